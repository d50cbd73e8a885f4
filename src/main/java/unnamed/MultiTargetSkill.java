/*
 * Plays the same 18-step cast timeline as the single-shot spell but, at step 3, fires one kind-5
 * projectile at every Monster in the list given by setTargets.
 */
package unnamed;

import java.util.Vector;

public final class MultiTargetSkill extends Skill {

  /**
   * offsetX / offsetY: launch offset per direction
   */
  private int[] offsetX;

  private int[] offsetY;

  private Vector targets;

  public MultiTargetSkill() {
    super("DuaPhep4", -1);
    this.offsetX = new int[]{
        -2, 2, -8, 8
    };
    this.offsetY = new int[]{
        -10, -30, -10, -10
    };
    // Empty until setTargets replaces it with the caller's Vector, which is held by reference, not
    // copied.
    this.targets = new Vector();
  }

  public final void setTargets(Vector vector) {
    this.targets = vector;
  }

  /**
   * Unlike the single-target skills, there is no check for a missing target; the cast runs until
   * step 18.
   */
  public final void updateState(Actor actor) {
    actor.frame = 4;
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
    if (actor.attackFrame == 3) {
      // Every projectile starts from the same launch point and carries the actor's full damage and
      // hit result.
      for (int i = 0; i < this.targets.size(); i++) {
        Monster monster = (Monster) this.targets.elementAt(i);
        MainCanvas.player.fireProjectile(5, actor, monster, actor.x + this.offsetX[actor.direction], actor.y + this.offsetY[actor.direction], actor.damage, actor.hitResult);
      }
    }
    actor.attackFrame++;
  }

  public final void applyEffect(Monster monster) {
  }

}
