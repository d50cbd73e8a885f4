package unnamed;

/**
 * Projectile skill: an 8-step cycle that launches effect 3 on step 3.
 */
public final class DuaPhepSkill extends Skill {

    private int[] offsetX;
    private int[] offsetY;

    public void applyEffect(Monster m) {
        // Launches from the monster's position plus its dir offset, with effect type 0.
        MainCanvas.player.spawnEffect(3, m, m.owner, m.x + this.offsetX[m.dir], m.y + this.offsetY[m.dir], m.ownerTag, (byte) 0);
    }

    public DuaPhepSkill() {
        super("DuaPhep", -1);
        // Offsets are indexed by dir, so dir must be 0..3.
        int[] ax = {-2, 2, -8, 8};
        this.offsetX = ax;
        int[] ay = {-10, -30, -10, -10};
        this.offsetY = ay;
    }

    public void updateState(Actor o) {
        if (o.target == null) {
            o.subStep = 0;
            o.step = 0;
            o.animation = -1;
            return;
        }
        o.frame = 4;
        // At step 8 the cycle resets; the increment below leaves step at 1.
        if (o.step == 8) {
            o.subStep = 0;
            o.step = 0;
            o.animation = -1;
        } else {
            if (o.step >= 6 && o.step < 8) {
                o.frame = 5;
                o.animation = 7;
            } else {
                if (o.step == 5 || o.step == 4) {
                    o.frame = 5;
                    o.animation = 6;
                } else {
                    if (o.step == 3 || o.step == 2) {
                        o.frame = 4;
                        o.animation = 5;
                    } else {
                        o.frame = 4;
                        o.animation = 4;
                    }
                }
            }
        }

        if (o.step == 3) {
            MainCanvas.player.spawnEffect(3, o, o.target, o.x + this.offsetX[o.dir], o.y + this.offsetY[o.dir], o.damage, o.effectType);
        }
        o.step++;
    }
}
