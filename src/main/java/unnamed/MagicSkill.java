/*
 * Steps the caster through a one-shot spell, one attackFrame per updateState call, and launches a
 * kind-0 projectile through the player's fireProjectile.
 */
package unnamed;

/**
 * Casts a single projectile at the target.
 * offsetX / offsetY: launch offset per direction
 */
public final class MagicSkill extends Skill {

  private int[] offsetX;

  private int[] offsetY;

  public MagicSkill() {
    super("DuaPhep", -1);
    this.offsetX = new int[]{
        -2, 2, -8, 8
    };
    this.offsetY = new int[]{
        -10, -30, -10, -10
    };
  }

  public final void applyEffect(Monster monster) {
   
  }

  public final void updateState(Actor actor) {
    // With no target the cast is dropped and the actor reset to idle (mode 0, attackFrame 0,
    // animFrame -1).
    if (actor.target == null) {
      actor.mode = 0;
      actor.attackFrame = 0;
      actor.animFrame = -1;
      return;
    } else {
      actor.frame = 4;
      // Steps 2–3 show animFrame 5, 4–5 animFrame 6, 6–17 animFrame 7, other steps 4; step 18 ends
      // the cast.
      if (actor.attackFrame == 18) {
        actor.mode = 0;
        actor.attackFrame = 0;
        actor.animFrame = -1;
      } else if (actor.attackFrame >= 6 && actor.attackFrame < 18) {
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
      // The single shot leaves at step 3 from the offset for the facing, e.g. direction 1 launches
      // from (x+2, y-30).
      if (actor.attackFrame == 3) {
        MainCanvas.player.fireProjectile(0, actor, actor.target, actor.x + this.offsetX[actor.direction], actor.y + this.offsetY[actor.direction], actor.damage, actor.hitResult);
      }
      actor.attackFrame++;
    }
  }
}
