/*
 * Runs a single-target version of the 20-frame area attack. It uses the same pose timeline and the
 * same sprites that converge from 20 to 15 pixels during frames 0-5. It has no random jitter and
 * no extra target list. It aborts when there is no target. At frame 13 it shows hit sprites,
 * applies or resets knockback, and posts text for o.target alone.
 */
package unnamed;

public final class BuaDapdatvangSkill extends Skill {

    /**
     * Indexed by o.direction (0-3) to place back-layer sprite 11 near the caster every third early
     * frame.
     */
    private int[] offsetX;
    private int[] offsetY;

    public void applyEffect(Monster m) {
    }

    public BuaDapdatvangSkill() {
        super("Bua Dapdatvang", 0);
        this.offsetX = new int[]{-10, 10, 10, -10};
        this.offsetY = new int[]{-30, -26, -30, -30};
    }

    public void updateState(Actor o) {
        // A null target ends the skill at once and skips the increment.
        if (o.target == null) {
            o.mode = 0;
            o.attackFrame = 0;
            o.animFrame = -1;
            return;
        }
        o.frame = 4;
        // Frames 0-11 use pose 4 and cell 4, 12-13 cell 5, 14-15 pose 5 and cell 6, 16-19 cell 7,
        // and 20 ends.
        if (o.attackFrame == 20) {
            o.mode = 0;
            o.attackFrame = 0;
            o.animFrame = -1;
        } else {
            if (o.attackFrame == 17 || o.attackFrame == 16 || o.attackFrame == 18 || o.attackFrame == 19) {
                o.frame = 5;
                o.animFrame = 7;
            } else {
                if (o.attackFrame == 15 || o.attackFrame == 14) {
                    o.frame = 5;
                    o.animFrame = 6;
                } else {
                    if (o.attackFrame == 13 || o.attackFrame == 12) {
                        o.frame = 4;
                        o.animFrame = 5;
                    } else {
                        o.frame = 4;
                        o.animFrame = 4;
                        // On frames 0 to 5 the four sprites sit 20 down to 15 pixels from the
                        // caster, one on each side.
                        if (o.attackFrame < 6) {
                            EffectList.front.addElement(new Sprite(o.x - (20 - o.attackFrame), o.y - 4, 4));
                            EffectList.front.addElement(new Sprite(o.x + (20 - o.attackFrame), o.y - 4, 4));
                            EffectList.front.addElement(new Sprite(o.x, o.y - 4 - (20 - o.attackFrame), 4));
                            EffectList.front.addElement(new Sprite(o.x, o.y - 4 + (20 - o.attackFrame), 4));
                        }
                        // Only frames 0, 3, 6 and 9 reach this point.
                        if (o.attackFrame % 3 == 0) {
                            EffectList.back.addElement(new Sprite(o.x + this.offsetX[o.direction], o.y + this.offsetY[o.direction], 11));
                        }
                    }
                }
            }
        }

        // Hit step; the target is already non-null, guaranteed by the early return.
        if (o.attackFrame == 13) {
            if (o.target != null) {
                if (o.target.kind == 1) {
                    if (o.hitResult == 0) {
                        EffectList.back.addElement(new Sprite(o.target.x, o.target.y - 10, 11));
                        ((Monster) o.target).applyKnockback();
                    } else {
                        if (o.hitResult == 2) {
                            EffectList.back.addElement(new Sprite(o.target.x, o.target.y - 10, 12));
                            ((Monster) o.target).resetKnockback();
                        }
                    }
                }
                o.target.pauseTimer = 2;
            }

            // Three sprite-14 effects sit above the target: left, right and 10 pixels higher in
            // the middle.
            EffectList.front.addElement(new Sprite(o.target.x - 10, o.target.y - 25, 14));
            EffectList.front.addElement(new Sprite(o.target.x + 10, o.target.y - 25, 14));
            EffectList.front.addElement(new Sprite(o.target.x, o.target.y - 25 - 10, 14));

            // Damage text shows only when nonzero; hitResult also indexes Slot.RESULT_TEXTS for the
            // status label.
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
