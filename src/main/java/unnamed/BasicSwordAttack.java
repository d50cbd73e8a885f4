package unnamed;

public final class BasicSwordAttack extends Skill {

	public BasicSwordAttack() {
		super("Kiem Basic", 0);
	}

	public final void applyEffect(Monster target) {
	}

	/**
	 * Ticks 0-1 show frame 4, 2-3 frame 5, 4-5 frame 6 and 6-7 frame 7. Tick 8 ends the swing.
	 * Losing the target resets the swing at once.
	 */
	public final void updateState(Actor player) {
		if (player.target == null) {
			player.skillIndex = 0;
			player.attackTick = 0;
			player.frame = -1;
			return;
		}
		player.pose = 4;
		if (player.attackTick == 8) {
			player.skillIndex = 0;
			player.attackTick = 0;
			player.frame = -1;
		} else if (player.attackTick == 7 || player.attackTick == 6) {
			player.pose = 5;
			player.frame = 7;
		} else if (player.attackTick == 5 || player.attackTick == 4) {
			player.pose = 5;
			player.frame = 6;
		} else if (player.attackTick == 3 || player.attackTick == 2) {
			player.pose = 4;
			player.frame = 5;
		} else {
			player.pose = 4;
			player.frame = 4;
		}
		// the hit lands on the fourth tick of the swing
		if (player.attackTick == 3 && player.target != null) {
			// Only type 1 targets are treated as Monster. Hit type 0 knocks back with effect 11,
			// and hit type 2 resets knockback with effect 12.
			if (player.target.type == 1) {
				if (player.hitType == 0) {
					EffectList.effects.addElement(new Sprite(
							player.target.posX, player.target.posY - 10, 11));
					((Monster) player.target).applyKnockback();
				} else if (player.hitType == 2) {
					EffectList.effects.addElement(new Sprite(
							player.target.posX, player.target.posY - 10, 12));
					((Monster) player.target).resetKnockback();
				}
			}
			player.target.pauseTimer = 2;
			// Damage text appears only for nonzero damage. Any nonzero hit type also shows its
			// name from Slot.NAMES.
			if (player.damage != 0) {
				MainCanvas.player
						.addFlyText(
								new StringBuffer().append("-").append(player.damage)
										.toString(), 0, player.target.posX,
								player.target.posY - 15, -1, -2);
				EffectList.effects.addElement(new Sprite(
						player.target.posX, player.target.posY - 20, 15));
			}
			if (player.hitType != 0) {
				MainCanvas.player
						.addFlyText(Slot.NAMES[player.hitType], 0, player.target.posX,
								player.target.posY - 15, 2, -2);
			}
		}
		player.attackTick++;
	}
}
