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
    this.targets = new Vector();
  }

  /**
   * Keeps the given Vector itself, so changes the caller makes before frame 3 decide who is hit.
   */
  public final void setTargets(Vector vector) {
    this.targets = vector;
  }

  /**
   * There is no target check here: frame 3 hits every Monster in the list, each with full damage.
   * An empty list still plays the whole animation.
   */
  public final void updateState(Actor actor) {
    actor.animState = 4;
    if (actor.frameCounter == 18) {
      actor.phase = 0;
      actor.frameCounter = 0;
      actor.animFrame = -1;
    } else if (actor.frameCounter >= 6 && actor.frameCounter < 18) {
      actor.animState = 5;
      actor.animFrame = 7;
    } else if (actor.frameCounter != 5 && actor.frameCounter != 4) {
      if (actor.frameCounter != 3 && actor.frameCounter != 2) {
        actor.animState = 4;
        actor.animFrame = 4;
      } else {
        actor.animState = 4;
        actor.animFrame = 5;
      }
    } else {
      actor.animState = 5;
      actor.animFrame = 6;
    }
    if (actor.frameCounter == 3) {
      for (int i = 0; i < this.targets.size(); i++) {
        Monster monster = (Monster) this.targets.elementAt(i);
        MainCanvas.player.applySkill(5, actor, monster, (actor.baseX + this.offsetX[actor.direction]), (actor.baseY + this.offsetY[actor.direction]), actor.damage, actor.effectArg);
      }
    }
    actor.frameCounter++;
  }

  public final void applyEffect(Monster monster) {
  }

}
