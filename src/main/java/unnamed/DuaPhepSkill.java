/*
 * Casts a projectile skill. updateState animates eight frames and, at frame 3, fires projectile
 * type 3 from a point offset by the caster's direction. applyEffect fires the same projectile type
 * for a Monster. It uses the monster's position, victim and strikeDamage, with the last argument
 * fixed at 0.
 */
package unnamed;

public final class DuaPhepSkill extends Skill {

    /**
     * Four-entry tables indexed by direction 0-3 giving the launch point relative to the caster.
     */
    private int[] offsetX;
    private int[] offsetY;

    public void applyEffect(Monster m) {
        MainCanvas.player.fireProjectile(3, m, m.victim, m.posX + this.offsetX[m.direction], m.posY + this.offsetY[m.direction], m.strikeDamage, 0);
    }

    public DuaPhepSkill() {
        super("DuaPhep", -1);
        this.offsetX = new int[]{-2, 2, -8, 8};
        this.offsetY = new int[]{-10, -30, -10, -10};
    }

    public void updateState(Actor o) {
        if (o.target == null) {
            o.mode = 0;
            o.attackFrame = 0;
            o.animFrame = -1;
            return;
        }
        o.frame = 4;
        // Frames 0-1 use cell 4, 2-3 cell 5, 4-5 pose 5 and cell 6, 6-7 cell 7, and 8 ends the
        // skill.
        if (o.attackFrame == 8) {
            o.mode = 0;
            o.attackFrame = 0;
            o.animFrame = -1;
        } else {
            if (o.attackFrame >= 6 && o.attackFrame < 8) {
                o.frame = 5;
                o.animFrame = 7;
            } else {
                if (o.attackFrame == 5 || o.attackFrame == 4) {
                    o.frame = 5;
                    o.animFrame = 6;
                } else {
                    if (o.attackFrame == 3 || o.attackFrame == 2) {
                        o.frame = 4;
                        o.animFrame = 5;
                    } else {
                        o.frame = 4;
                        o.animFrame = 4;
                    }
                }
            }
        }

        // Fires once, carrying the caster's damage and hitResult into the projectile call.
        if (o.attackFrame == 3) {
            MainCanvas.player.fireProjectile(3, o, o.target, o.x + this.offsetX[o.direction], o.y + this.offsetY[o.direction], o.damage, o.hitResult);
        }
        o.attackFrame++;
    }
}
