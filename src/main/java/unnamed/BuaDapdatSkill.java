/*
 * Plays a short single-target strike through updateState, using attackFrame as a clock. It ends at
 * once when the actor has no target. At frame 8 it shows hit sprites, can knock the target back
 * away from the caster, and posts damage and result text. At frame 15 it returns the actor to mode
 * 0.
 */
package unnamed;

public final class BuaDapdatSkill extends Skill {

    public void applyEffect(Monster m) {
    }

    public BuaDapdatSkill() {
        super("Bua Dapdat", 0);
    }

    public void updateState(Actor o) {
        // A missing target aborts without incrementing attackFrame, so the next skill starts from
        // 0.
        if (o.target == null) {
            o.mode = 0;
            o.attackFrame = 0;
            o.animFrame = -1;
            return;
        }
        o.frame = 4;
        // Timeline: frames 0-6 use pose 4 and cell 4, 7-8 pose 4 and cell 5, 9-10 pose 5 and cell
        // 6, 11-14 pose 5 and cell 7, and 15 ends.
        if (o.attackFrame == 15) {
            o.mode = 0;
            o.attackFrame = 0;
            o.animFrame = -1;
        } else {
            if (o.attackFrame == 12 || o.attackFrame == 11 || o.attackFrame == 13 || o.attackFrame == 14) {
                o.frame = 5;
                o.animFrame = 7;
            } else {
                if (o.attackFrame == 10 || o.attackFrame == 9) {
                    o.frame = 5;
                    o.animFrame = 6;
                } else {
                    if (o.attackFrame == 8 || o.attackFrame == 7) {
                        o.frame = 4;
                        o.animFrame = 5;
                    } else {
                        o.frame = 4;
                        o.animFrame = 4;
                    }
                }
            }
        }
        // Hit step. o.target is already known non-null here because of the early return above.
        if (o.attackFrame == 8) {
            if (o.target != null) {
                if (o.target.kind == 1) {
                    // Effect 0 knocks the target back from the caster.
                    if (o.hitResult == 0) {
                        EffectList.back.addElement(new Sprite(o.target.x, o.target.y - 10, 11));
                        ((Monster) o.target).knockBackFrom(o);
                    } else {
                        if (o.hitResult == 2) {
                            EffectList.back.addElement(new Sprite(o.target.x, o.target.y - 10, 12));
                            ((Monster) o.target).resetKnockback();
                        }
                    }

                }
                o.target.pauseTimer = 2;
            }
            // Results other than 1 get the front-layer sprite 13. For example, hitResult 0 shows
            // both sprite 11 behind and sprite 13 in front.
            if (o.hitResult != 1) {
                EffectList.front.addElement(new Sprite(o.target.x, o.target.y - 10, 13));
            }
            if (o.damage != 0) {
                MainCanvas.player.showFloatText("-" + o.damage, 0, o.target.x, o.target.y - 15, -1, -2);
            }
            if (o.hitResult != 0) {
                MainCanvas.player.showFloatText(Slot.RESULT_TEXTS[o.hitResult], 0, o.target.x, o.target.y - 15, 2, -2);
            }
        }
        o.attackFrame++;
    }
}
