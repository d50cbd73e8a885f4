package unnamed;

/**
 * Shorter single-target cycle: 15 steps, hit on step 8, and no converging sprites.
 */
public final class BuaDapdatSkill extends Skill {

    public void applyEffect(Monster m) {
    }

    public BuaDapdatSkill() {
        super("Bua Dapdat", 0);
    }

    public void updateState(Actor o) {
        if (o.target == null) {
            o.subStep = 0;
            o.step = 0;
            o.animation = -1;
            return;
        }
        o.frame = 4;
        // Ending at 15 leaves step at 1 after the increment below.
        if (o.step == 15) {
            o.subStep = 0;
            o.step = 0;
            o.animation = -1;
        } else {
            if (o.step == 12 || o.step == 11 || o.step == 13 || o.step == 14) {
                o.frame = 5;
                o.animation = 7;
            } else {
                if (o.step == 10 || o.step == 9) {
                    o.frame = 5;
                    o.animation = 6;
                } else {
                    if (o.step == 8 || o.step == 7) {
                        o.frame = 4;
                        o.animation = 5;
                    } else {
                        o.frame = 4;
                        o.animation = 4;
                    }
                }
            }
        }
        if (o.step == 8) {
            if (o.target != null) {
                if (o.target.side == 1) {
                    // Effect 0 calls takeHitFrom with the caster, so the caster must also be an
                    // Entity2.
                    if (o.effectType == 0) {
                        EffectList.back.addElement(new Sprite(o.target.x, o.target.y - 10, 11));
                        ((Monster) o.target).takeHitFrom((Entity2) o);
                    } else {
                        if (o.effectType == 2) {
                            EffectList.back.addElement(new Sprite(o.target.x, o.target.y - 10, 12));
                            ((Monster) o.target).takeHeal();
                        }
                    }

                }
                o.target.pauseTimer = 2;
            }
            // Sprite 13 is shown for every effect type except 1, whatever the target's side.
            if (o.effectType != 1) {
                EffectList.front.addElement(new Sprite(o.target.x, o.target.y - 10, 13));
            }
            if (o.damage != 0) {
                MainCanvas.player.showFloatText("-" + o.damage, 0, o.target.x, o.target.y - 15, -1, -2);
            }
            if (o.effectType != 0) {
                MainCanvas.player.showFloatText(Slot.NAMES[o.effectType], 0, o.target.x, o.target.y - 15, 2, -2);
            }
        }
        o.step++;
    }
}
