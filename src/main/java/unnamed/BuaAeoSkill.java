/*
 * Drives an area attack one step per updateState call, using the actor's attackFrame as a clock.
 * Each step picks the body pose (frame) and animation cell (animFrame) from the current frame
 * number. It also queues Sprite effects into the shared EffectList front and back layers. At frame
 * 13 it resolves the hit on o.target and on every monster stored through setTargets. At frame 20
 * it puts the actor back in mode 0. applyEffect is left empty, so all visible work happens inside
 * updateState.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public final class BuaAeoSkill extends Skill {

    /**
     * Both tables have four entries indexed by o.direction, so direction must be 0 to 3; they
     * place the recurring back-layer sprite 11 relative to the caster.
     */
    private int[] offsetX;
    private int[] offsetY;
    /**
     * Extra monsters hit at frame 13 besides o.target; starts empty and is replaced wholesale by
     * setTargets, and each element is cast to Monster.
     */
    private Vector targets;

    public void applyEffect(Monster m) {
    }

    public void setTargets(Vector targets) {
        this.targets = targets;
    }

    public BuaAeoSkill() {
        super("Bua aeo", 0);
        this.targets = new Vector();
        this.offsetX = new int[]{-10, 10, 10, -10};
        this.offsetY = new int[]{-30, -26, -30, -30};
    }

    /**
     * Timeline: frames 0-11 use pose 4 and cell 4, 12-13 pose 4 and cell 5, 14-15 pose 5 and cell
     * 6, 16-19 pose 5 and cell 7, and 20 ends. The reset at 20 still reaches the increment at the
     * end, so attackFrame leaves that call as 1.
     */
    public void updateState(Actor o) {
        o.frame = 4;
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
                        // For frames 0-5, four sprites sit left, right, above and below at
                        // distance 20 - attackFrame, so they close in from 20 to 15 pixels.
                        if (o.attackFrame < 6) {
                            EffectList.front.addElement(new Sprite(o.x - (20 - o.attackFrame), o.y - 4, 4));
                            EffectList.front.addElement(new Sprite(o.x + (20 - o.attackFrame), o.y - 4, 4));
                            EffectList.front.addElement(new Sprite(o.x, o.y - 4 - (20 - o.attackFrame), 4));
                            EffectList.front.addElement(new Sprite(o.x, o.y - 4 + (20 - o.attackFrame), 4));
                        }
                        // Only frames 0 to 11 reach this branch, so the sprite spawns on frames 0,
                        // 3, 6 and 9.
                        if (o.attackFrame % 3 == 0) {
                            EffectList.back.addElement(new Sprite(o.x + this.offsetX[o.direction], o.y + this.offsetY[o.direction], 11));
                        }
                    }
                }
            }
        }
        // Frame 13 is the single hit step; it runs after the pose selection, so the pose for 13 is
        // already set.
        if (o.attackFrame == 13) {
            // random jitter, applied on one axis only depending on direction
            Random random = new Random(System.currentTimeMillis());
            // nextInt() may be negative, so ranx falls in -19..19.
            int ranx = random.nextInt() % 20;
            int rany = ranx;
            // Directions 0 and 1 keep the horizontal jitter; directions 2 and 3 keep the vertical
            // one.
            if (o.direction == 0 || o.direction == 1) {
                rany = 0;
            } else {
                ranx = 0;
            }
            if (o.target != null) {
                // Only kind 1 targets are cast to Monster; hitResult 0 shows sprite 11 and knocks
                // back, 2 shows sprite 12 and resets knockback, and other results show nothing
                // here.
                if (o.target.kind == 1) {
                    if (o.hitResult == 0) {
                        EffectList.back.addElement(new Sprite(o.target.x + ranx, o.target.y - 10 + rany, 11));
                        ((Monster) o.target).applyKnockback();
                    } else {
                        if (o.hitResult == 2) {
                            EffectList.back.addElement(new Sprite(o.target.x + ranx, o.target.y - 10 + rany, 12));
                            ((Monster) o.target).resetKnockback();
                        }
                    }
                }
                // Every non-null target is paused for 2, whatever its kind.
                o.target.pauseTimer = 2;
            }
            // Each extra target gets three sprite-14 effects and float text. Every one of them
            // uses the caster's single damage and hitResult values.
            for (int ii = 0; ii < this.targets.size(); ++ii) {
                Monster target = (Monster) this.targets.elementAt(ii);
                EffectList.front.addElement(new Sprite(target.x - 10 + ranx, target.y - 25 + rany, 14));
                EffectList.front.addElement(new Sprite(target.x + 10 + ranx, target.y - 25 + rany, 14));
                EffectList.front.addElement(new Sprite(target.x + ranx, target.y - 25 - 10 + rany, 14));
                if (o.damage != 0) {
                    MainCanvas.player.showFloatText("-" + o.damage, 0, target.x, target.y - 15, -1, -2);
                }
                // hitResult is used as an index into Slot.RESULT_TEXTS, so it must lie in that
                // array's range.
                if (o.hitResult != 0) {
                    MainCanvas.player.showFloatText(Slot.RESULT_TEXTS[o.hitResult], 0, target.x, target.y - 15, 2, -2);
                }
            }
        }
        o.attackFrame++;
    }
}
