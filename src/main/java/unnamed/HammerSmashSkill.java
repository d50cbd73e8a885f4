/*
 * Plays a multi-hit strike as a frame-stepped animation. updateState runs once per tick, reads
 * actor.attackFrame and adds one to it at the end. Frames below 12 show a wind-up with effect
 * sprites, frames 12 to 19 set the actor's frame and animFrame, and frame 20 ends the attack. Each
 * hit lands on frame 13, and while hits remain the counter is rewound so frames 11 to 13 repeat.
 * The hit total is hitCount, which setLevel alone doesn't change, so getHitCount must run after
 * setLevel for a new level to count.
 */
package unnamed;

import java.util.Random;

/**
 * Skill - Hammer Smash (Bua Dap Dat Vang).
 * Strikes the target several times in a row; the number of hits grows with the level.
 */
public final class HammerSmashSkill extends Skill {

    /**
     * Per-direction offsets, indexed by actor.direction (0 to 3), for the sprite added every third
     * wind-up frame.
     */
    private int[] dxOffsets = new int[]{-10, 10, 10, -10};
    private int[] dyOffsets = new int[]{-30, -26, -30, -30};
    private int level;
    /**
     * Stays 1 until getHitCount runs. Levels outside 1 to 9 keep the previous count.
     */
    private byte hitCount = 1;
    private int hitsDone;

    public HammerSmashSkill() {
        super("Bua Dapdatvang lan", 0);
    }

    public final void setLevel(int currentLevel) {
        // Only stores the level. hitCount changes on the next getHitCount call.
        this.level = currentLevel;
    }

    /**
     * Maps the stored level to a hit total and caches it in hitCount, which updateState uses for
     * the repeat count and the damage split; level 5 gives 4 hits and level 9 gives 8.
     */
    public final int getHitCount() {
        switch (this.level) {
            case 1:
            case 2:
            case 3:
                this.hitCount = 3;
                break;
            case 4:
            case 5:
                this.hitCount = 4;
                break;
            case 6:
                this.hitCount = 5;
                break;
            case 7:
                this.hitCount = 6;
                break;
            case 8:
                this.hitCount = 7;
                break;
            case 9:
                this.hitCount = 8;
                break;
        }

        return this.hitCount;
    }

    public final void updateState(Actor actor) {
        // Without a target the attack is cancelled at once, and attackFrame is not advanced.
        if (actor.target == null) {
            actor.mode = 0;
            actor.attackFrame = 0;
            actor.animFrame = -1;
            return;
        }

        actor.frame = 4;
        if (actor.attackFrame == 20) {
            actor.mode = 0;
            actor.attackFrame = 0;
            this.hitsDone = 0;
            actor.animFrame = -1;
        } else if (actor.attackFrame == 17 || actor.attackFrame == 16 || actor.attackFrame == 18 || actor.attackFrame == 19) {
            actor.frame = 5;
            actor.animFrame = 7;
        } else if (actor.attackFrame == 15 || actor.attackFrame == 14) {
            actor.frame = 5;
            actor.animFrame = 6;
        } else if (actor.attackFrame == 13 || actor.attackFrame == 12) {
            actor.frame = 4;
            actor.animFrame = 5;
        } else {
            actor.frame = 4;
            actor.animFrame = 4;
            // On frames 0 to 5, four sprites start 20 px out on each side of the actor and close
            // in by 1 px per frame, reaching 15 px at frame 5.
            if (actor.attackFrame < 6) {
                EffectList.front.addElement(new Sprite(actor.x - (20 - actor.attackFrame), actor.y - 4, 4));
                EffectList.front.addElement(new Sprite(actor.x + (20 - actor.attackFrame), actor.y - 4, 4));
                EffectList.front.addElement(new Sprite(actor.x, actor.y - 4 - (20 - actor.attackFrame), 4));
                EffectList.front.addElement(new Sprite(actor.x, actor.y - 4 + (20 - actor.attackFrame), 4));
            }

            // Adds a back sprite on frames 0, 3, 6 and 9; frame 11 on a repeated hit adds none.
            if (actor.attackFrame % 3 == 0) {
                EffectList.back.addElement(new Sprite(actor.x + this.dxOffsets[actor.direction], actor.y + this.dyOffsets[actor.direction], 11));
            }
        }

        if (actor.attackFrame == 13) {
            // Random jitter for the hit effects, along one axis depending on direction
            Random random = new Random(System.currentTimeMillis());
            // The value lies in -19..19 because % keeps the sign. Directions 0 and 1 jitter along
            // x, the others along y.
            int rng = random.nextInt() % 20;
            int xOffset = rng;
            int yOffset = rng;
            if (actor.direction != 0 && actor.direction != 1) {
                xOffset = 0;
            } else {
                yOffset = 0;
            }

            if (actor.target != null) {
                if (actor.target.kind == 1) {
                    // Target of kind 1 is a Monster
                    if (actor.hitResult == 0) {
                        EffectList.back.addElement(new Sprite(actor.target.x + xOffset, actor.target.y - 10 + yOffset, 11));
                        ((Monster) actor.target).applyKnockback();
                    } else if (actor.hitResult == 2) {
                        EffectList.back.addElement(new Sprite(actor.target.x + xOffset, actor.target.y - 10 + yOffset, 12));
                        ((Monster) actor.target).resetKnockback();
                    }
                }

                // Rewinding to 10 becomes 11 after the increment at the end, so each extra hit
                // costs three ticks (11, 12, 13). With hitCount 3, hits land three times before
                // frames 14 to 20 finish the attack.
                ++this.hitsDone;
                if (this.hitsDone < this.hitCount) {
                    actor.attackFrame = 10;
                }

                actor.target.pauseTimer = 2;
            }

            EffectList.front.addElement(new Sprite(actor.target.x - 10 + xOffset, actor.target.y - 25 + yOffset, 14));
            EffectList.front.addElement(new Sprite(actor.target.x + 10 + xOffset, actor.target.y - 25 + yOffset, 14));
            EffectList.front.addElement(new Sprite(actor.target.x + xOffset, actor.target.y - 25 - 10 + yOffset, 14));
            if (actor.damage != 0) {
                // Splits the damage evenly over the hits with integer division, so damage 100 over
                // 3 hits shows -33 on each hit.
                MainCanvas.player.showFloatText("-" + (actor.damage / this.hitCount), 0, actor.target.x, actor.target.y - 15, -1, -2);
            }

            if (actor.hitResult != 0) {
                MainCanvas.player.showFloatText(Slot.RESULT_TEXTS[actor.hitResult], 0, actor.target.x, actor.target.y - 15, 2, -2);
            }
        }

        ++actor.attackFrame;
    }

    public final void applyEffect(Monster monster) {
    }
}
