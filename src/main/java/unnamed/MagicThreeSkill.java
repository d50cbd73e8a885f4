/*
 * Animates a spell that fires several projectiles in one cast: setLevel stores a level,
 * getHitCount turns it into shotCount, and updateState steps the actor's attack timeline,
 * launching one shot per pass and rewinding the windup until shotCount shots have gone out. Damage
 * and launch angle for each shot come from that shared count and the shotIndex counter.
 */
package unnamed;

/**
 * Fires a burst of projectiles whose count depends on the level;
 * the damage is split among the projectiles.
 */
public final class MagicThreeSkill extends Skill {

  private int[] offsetX;

  private int[] offsetY;

  private int level;

  /**
   * Index of the next shot within the current cast; it also picks the launch angle, and returns to
   * 0 whenever a cast ends or is abandoned.
   */
  private byte shotIndex;

  /**
   * Starts at 1, so until getHitCount runs, a cast is one shot at full damage.
   */
  private byte shotCount;

  public MagicThreeSkill() {
    super("DuaPhep3", -1);
    this.offsetX = new int[]{
        -2, 2, -8, 8
    };
    this.offsetY = new int[]{
        -10, -30, -10, -10
    };
    // Built but never used
    int[] unusedDelaysA = new int[]{
        0, 20, 20, 0, 0, 20, 20, 20, 20
    };
    int[] unusedDelaysB = new int[]{
        0, 0, 0, 20, 20, 20, 20, 20, 20
    };
    int[][][] unusedAngleTable = new int[4][][];
    unusedAngleTable[0] = new int[][]{
        {90, 315, 225},
        {90, 315, 235},
        {90, 315, 225},
        {90, 315, 225, 270},
        {90, 315, 225, 270},
        {90, 315, 225, 270, 45},
        {90, 315, 225, 270, 45, 135},
        {90, 315, 225, 270, 45, 135, 180},
        {90, 315, 225, 270, 45, 135, 0}
    };
    unusedAngleTable[1] = new int[][]{
        {270, 135, 45},
        {270, 135, 45},
        {270, 135, 45},
        {270, 135, 45, 90},
        {270, 135, 45, 90},
        {270, 135, 45, 90, 315},
        {270, 135, 45, 90, 315, 235},
        {270, 135, 45, 90, 315, 235, 180},
        {270, 135, 45, 90, 315, 235, 0}
    };
    unusedAngleTable[2] = new int[][]{
        {180, 45, 315},
        {180, 45, 315},
        {180, 45, 315},
        {180, 45, 315, 0},
        {180, 45, 315, 0},
        {180, 45, 315, 0, 135},
        {180, 45, 315, 0, 135, 225},
        {180, 45, 315, 0, 135, 225, 270},
        {180, 45, 315, 0, 135, 225, 270, 90}
    };
    unusedAngleTable[3] = new int[][]{
        {0, 135, 225},
        {0, 135, 225},
        {0, 135, 225},
        {0, 135, 225, 180},
        {0, 135, 225, 180},
        {0, 135, 225, 180, 45},
        {0, 135, 225, 180, 45, 90},
        {0, 135, 225, 180, 45, 90, 270},
        {0, 135, 225, 180, 45, 90, 270, 315}
    };
    this.shotCount = 1;
  }

  public final void setLevel(int level) {
    this.level = level;
  }

  public final int getHitCount() {
    // Levels 1–3 give 3 shots, 4–5 give 4, then one more per level up to 8 at level 9; any other
    // level leaves shotCount as it was.
    switch (this.level) {
      case 1:
      case 2:
      case 3:
        this.shotCount = 3;
        break;
      case 4:
      case 5:
        this.shotCount = 4;
        break;
      case 6:
        this.shotCount = 5;
        break;
      case 7:
        this.shotCount = 6;
        break;
      case 8:
        this.shotCount = 7;
        break;
      case 9:
        this.shotCount = 8;
        break;
    }
    return this.shotCount;
  }

  public final void applyEffect(Monster monster) {

  }

  public final void updateState(Actor actor) {
    if (actor.target == null) {
      actor.mode = 0;
      actor.attackFrame = 0;
      actor.animFrame = -1;
      this.shotIndex = 0;
      return;
    } else {
      actor.frame = 4;
      // The timeline here ends at step 8 instead of 18, so after the last shot only steps 4–7 play
      // before the actor returns to idle.
      if (actor.attackFrame == 8) {
        actor.mode = 0;
        actor.attackFrame = 0;
        actor.animFrame = -1;
        this.shotIndex = 0;
      } else if (actor.attackFrame >= 6 && actor.attackFrame < 8) {
        actor.frame = 5;
        actor.animFrame = 7;
      } else if (actor.attackFrame != 5 && actor.attackFrame != 4) {
        if (actor.attackFrame != 3 && actor.attackFrame != 2) {
          actor.frame = 4;
          actor.animFrame = 4;
        } else {
          actor.frame = 4;
          actor.animFrame = 5;
        }
      } else {
        actor.frame = 5;
        actor.animFrame = 6;
      }
      if (actor.attackFrame == 3) {
        short[][] angles = new short[4][];
        angles[0] = new short[]{
            90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225
        };
        angles[1] = new short[]{
            270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45
        };
        angles[2] = new short[]{
            180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315
        };
        angles[3] = new short[]{
            0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225
        };
        // Each shot carries actor.damage / shotCount, rounded down (100 damage over 3 shots is 33
        // each), and its angle is read from the direction's row at shotIndex.
        MainCanvas.player.fireProjectile(3, actor, actor.target, actor.x + this.offsetX[actor.direction], actor.y + this.offsetY[actor.direction], actor.damage / this.shotCount, actor.hitResult, angles[actor.direction][this.shotIndex]);
        this.shotIndex++;
        // While shots remain, attackFrame is set to 0 and then bumped to 1 below, so steps 1–3
        // replay and step 3 fires again; with 3 shots the frames run 0–3, 1–3, 1–8.
        if (this.shotIndex < this.shotCount) {
          actor.attackFrame = 0;
        }
      }
      actor.attackFrame++;
    }
  }
}
