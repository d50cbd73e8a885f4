/*
 * Runs the player's basic sword swing one tick per updateState call. attackFrame picks the body
 * frame and animation frame, the hit effects are applied once mid-swing, and the counter then
 * advances. The swing ends, putting mode back to 0, when attackFrame reaches 8 or the target is
 * gone. The outcome is read from player.hitResult and player.damage, which this class only reads.
 */
package unnamed;

public final class BasicSwordAttack extends Skill {

	public BasicSwordAttack() {
		super("Kiem Basic", 0);
	}

	/**
	 * Nothing is applied here; all hit handling for this skill happens inside updateState.
	 */
	public final void applyEffect(Monster target) {
	}

	/**
	 * Ticks 0–1 show animFrame 4, ticks 2–3 show 5, ticks 4–5 show 6 and ticks 6–7 show 7. Body
	 * frame 5 is used from tick 4 on. Tick 8 resets the state without drawing.
	 */
	public final void updateState(Actor player) {
		if (player.target == null) {
			player.mode = 0;
			player.attackFrame = 0;
			player.animFrame = -1;
			return;
		}
		player.frame = 4;
		if (player.attackFrame == 8) {
			player.mode = 0;
			player.attackFrame = 0;
			player.animFrame = -1;
		} else if (player.attackFrame == 7 || player.attackFrame == 6) {
			player.frame = 5;
			player.animFrame = 7;
		} else if (player.attackFrame == 5 || player.attackFrame == 4) {
			player.frame = 5;
			player.animFrame = 6;
		} else if (player.attackFrame == 3 || player.attackFrame == 2) {
			player.frame = 4;
			player.animFrame = 5;
		} else {
			player.frame = 4;
			player.animFrame = 4;
		}
		// the hit lands on the fourth tick of the swing
		if (player.attackFrame == 3 && player.target != null) {
			// Only a kind 1 target is cast to Monster. hitResult 0 adds sprite 11 and a knockback,
			// 2 adds sprite 12 and resetKnockback, and other results add neither.
			if (player.target.kind == 1) {
				if (player.hitResult == 0) {
					EffectList.back.addElement(new Sprite(
							player.target.posX, player.target.posY - 10, 11));
					((Monster) player.target).applyKnockback();
				} else if (player.hitResult == 2) {
					EffectList.back.addElement(new Sprite(
							player.target.posX, player.target.posY - 10, 12));
					((Monster) player.target).resetKnockback();
				}
			}
			// Holds off the target's pending hp change for two more ticks, so it lands with the
			// hit effects.
			player.target.pauseTimer = 2;
			// Damage text appears only for nonzero damage. Any nonzero hit type also shows its
			// name from Slot.RESULT_TEXTS.
			if (player.damage != 0) {
				MainCanvas.player
						.showFloatText(
								new StringBuffer().append("-").append(player.damage)
										.toString(), 0, player.target.posX,
								player.target.posY - 15, -1, -2);
				EffectList.back.addElement(new Sprite(
						player.target.posX, player.target.posY - 20, 15));
			}
			if (player.hitResult != 0) {
				MainCanvas.player
						.showFloatText(Slot.RESULT_TEXTS[player.hitResult], 0, player.target.posX,
								player.target.posY - 15, 2, -2);
			}
		}
		player.attackFrame++;
	}
}
