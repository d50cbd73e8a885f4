/*
 * Base for skills: subclasses implement updateState and applyEffect; setTargets and setLevel do
 * nothing, and the hit count is 1.
 */
package unnamed;

import java.util.Vector;

public abstract class Skill {

    public abstract void updateState(Actor o);

    public abstract void applyEffect(Monster m);

    public void setTargets(Vector targets) {
    }

    public int getHitCount() {
        return 1;
    }

    public void setLevel(int level) {
    }

    public Skill(String name, int params) {
    }
}
