/*
 * Third sword skill, played tick by tick. updateState is called once per tick with the casting
 * actor. It advances actor.attackFrame and uses it to pick the pose and animation frame, spawns
 * trail sprites on early even ticks, fires the projectile fan at tick 9 and returns the actor to
 * mode 0 at tick 16. setLevel must run before a cast reaches tick 9, because level selects the
 * angle row. getHitCount should run too, because it sets the damage divisor as a side effect.
 */
package unnamed;

/**
 * Same tick timeline as SwordTwoSkill. At tick 9 it fires one projectile per angle for the current
 * level and splits the damage among them.
 */
public final class SwordThreeSkill extends Skill
{
    /**
     * Horizontal offset of the trail sprites and of the projectile origin from the actor, indexed
     * by actor.direction 0..3.
     */
    private int[] dxTable = {-2, 2, 20, -20};
    /**
     * Vertical offset of the projectile origin per direction; all four are -30.
     */
    private int[] dyTable = {-30, -30, -30, -30};
    /**
     * Extra x offset per projectile index i; its nine entries cover the largest fan, which has
     * eight projectiles.
     */
    private int offsetX[] = {
        0, 20, 20, 0, 0, 20, 20, 20, 20
    };
    /**
     * Extra y offset per projectile index, paired entry by entry with offsetX.
     */
    private int offsetY[] = {
        0, 0, 0, 20, 20, 20, 20, 20, 20
    };
    /**
     * Skill level, expected to be 1..9: level - 1 selects the angleTable row, so any other value
     * indexes outside the table at tick 9.
     */
    private int level;
    /**
     * Used as the damage divisor. It starts at 1 and changes only when getHitCount runs.
     */
    private byte frame;
    // projectile angles per direction and skill level
    private int[][][] angleTable = {
        {
            {
                90, 315, 225
            }, {
                90, 315, 225
            }, {
                90, 315, 225
            }, {
                90, 315, 225, 270
            }, {
                90, 315, 225, 270
            }, {
                90, 315, 225, 270, 45
            }, {
                90, 315, 225, 270, 45, 135
            }, {
                90, 315, 225, 270, 45, 135, 180
            }, {
                90, 315, 225, 270, 45, 135, 180, 0
            }
        }, {
            {
                270, 135, 45
            }, {
                270, 135, 45
            }, {
                270, 135, 45
            }, {
                270, 135, 45, 90
            }, {
                270, 135, 45, 90
            }, {
                270, 135, 45, 90, 315
            }, {
                270, 135, 45, 90, 315, 225
            }, {
                270, 135, 45, 90, 315, 225, 180
            }, {
                270, 135, 45, 90, 315, 225, 180, 0
            }
        }, {
            {
                180, 45, 315
            }, {
                180, 45, 315
            }, {
                180, 45, 315
            }, {
                180, 45, 315, 0
            }, {
                180, 45, 315, 0
            }, {
                180, 45, 315, 0, 135
            }, {
                180, 45, 315, 0, 135, 225
            }, {
                180, 45, 315, 0, 135, 225, 270
            }, {
                180, 45, 315, 0, 135, 225, 270, 90
            }
        }, {
            {
                0, 135, 225
            }, {
                0, 135, 225
            }, {
                0, 135, 225
            }, {
                0, 135, 225, 180
            }, {
                0, 135, 225, 180
            }, {
                0, 135, 225, 180, 45
            }, {
                0, 135, 225, 180, 45, 90
            }, {
                0, 135, 225, 180, 45, 90, 270
            }, {
                0, 135, 225, 180, 45, 90, 270, 315
            }
        }
    };

    public SwordThreeSkill()
    {
        super("Kiem3", -1);
        frame = 1;
    }

    public final void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * Returns the projectile count for the level and stores it in frame as the damage divisor. The
     * count matches the length of the level's angleTable row: 3 for levels 1-3, 4 for levels 4-5,
     * then one more per level up to 8 at level 9. For a level outside 1..9 no case matches, and
     * the previous frame value is returned.
     */
    public final int getHitCount()
    {
        switch(level)
        {
        case 1:
        case 2:
        case 3:
            frame = 3;
            break;

        case 4:
        case 5:
            frame = 4;
            break;

        case 6:
            frame = 5;
            break;

        case 7:
            frame = 6;
            break;

        case 8:
            frame = 7;
            break;

        case 9:
            frame = 8;
            break;
        }
        return frame;
    }

    /**
     * Empty: this skill deals its damage only through the projectiles fired in updateState.
     */
    public final void applyEffect(Monster monster)
    {
    }

    public final void updateState(Actor actor)
    {
        // Losing the target mid-cast puts the actor back in mode 0 with attackFrame 0 and
        // animFrame -1, without firing and without advancing the tick.
        if(actor.target == null)
        {
            actor.mode = 0;
            actor.attackFrame = 0;
            actor.animFrame = -1;
            return;
        }
        // Default pose for this tick; the branches below override it where needed.
        actor.frame = 4;
        // Tick 16 ends the cast. The increment at the end still runs after this reset, so
        // attackFrame leaves the tick at 1.
        if(actor.attackFrame == 16)
        {
            actor.mode = 0;
            actor.attackFrame = 0;
            actor.animFrame = -1;
        } else
        if(actor.attackFrame >= 14 && actor.attackFrame < 16)
        {
            actor.frame = 5;
            actor.animFrame = 7;
        } else
        if(actor.attackFrame == 13 || actor.attackFrame == 12)
        {
            actor.frame = 5;
            actor.animFrame = 6;
        } else
        if(actor.attackFrame == 11 || actor.attackFrame == 10)
        {
            actor.frame = 4;
            actor.animFrame = 5;
        } else
        {
            // Ticks 0-9 land here. On the even ticks 0, 2, 4, 6 and 8, two sprites join the back
            // effect list: one 80 pixels above the actor and one at the projectile origin height.
            if(actor.attackFrame % 2 == 0)
            {
                EffectList.back.addElement(new Sprite(actor.x + dxTable[actor.direction], actor.y - 80, 10));
                EffectList.back.addElement(new Sprite(actor.x + dxTable[actor.direction], actor.y + dyTable[actor.direction], 3));
            }
            actor.frame = 4;
            actor.animFrame = 4;
        }
        // The fan fires once, at tick 9, after that tick's pose is set. The loop length comes from
        // angleTable, not from frame, so count and divisor agree only when getHitCount has run for
        // the same level.
        if(actor.attackFrame == 9)
        {
            for(int i = 0; i < angleTable[actor.direction][level - 1].length; i++)
            {
                // Integer division applies: damage 100 at level 8 gives 7 projectiles of 14 each,
                // 98 in total. If getHitCount was never called, frame is still 1 and each
                // projectile carries the full damage.
                MainCanvas.player.fireProjectile(1, actor, actor.target, actor.x + dxTable[actor.direction] + offsetX[i], actor.y + dyTable[actor.direction] + offsetY[i], actor.damage / frame, actor.hitResult, angleTable[actor.direction][level - 1][i]);
            }

        }
        // Advances the timeline by one tick on every call that still has a target.
        actor.attackFrame++;
    }
}
