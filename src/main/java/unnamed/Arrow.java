/*
 * Homing projectile for a skill hit. perform places it with an owner and a target, and update,
 * called once per frame, steers it toward the target, moves it and drops trail sprites into
 * EffectList.back. When it is close enough or old enough, it spawns impact sprites, floating text
 * and knockback on the target and sets finished. render draws a rotated frame from
 * Assets.projectileImages chosen by kind, or the fire image for kinds of 20 and above. The speed
 * and frame tables are static and set by cinitclone, which the static block runs after registering
 * id 2 with Static.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Arrow extends SkillEffect
{
    public Arrow() {
    }
    
    /**
     * Velocity is speed times the Trig value shifted right by 10 bits, that is divided by 1024.
     * perform and update use the same formula.
     */
    public final void setAngle(final int angle) {
        this.angle = angle;
        this.velocityX = this.speed * Trig.cos(angle) >> 10;
        this.velocityY = this.speed * Trig.sin(angle) >> 10;
    }
    
    public final void perform(int kind, final int x, final int y, final int damage, final byte hitResult, final Fighter owner, final Fighter targ) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.target = targ;
        this.hitResult = hitResult;
        // The owner's facing picks the starting angle; a facing outside 0 to 3 leaves the angle
        // from the previous use.
        switch (owner.facing) {
            case 0: {
                this.angle = 90;
                break;
            }
            case 1: {
                this.angle = 270;
                break;
            }
            case 2: {
                this.angle = 180;
                break;
            }
            case 3: {
                this.angle = 0;
                break;
            }
        }
        // Kind 20 borrows the speed of kind 2, but the field keeps 20, so update spawns no
        // kind-specific sprites for it and render draws the fire image. For example, kind 2 gives
        // a speed of 256 * 8 = 2048.
        if (kind == 20) {
            kind = 2;
        }
        this.speed = (short)(256 * Arrow.speeds[kind]);
        this.age = 0;
        this.damage = damage;
        // damage and baseDamage start equal; on a hit, update shows baseDamage for kinds below 20
        // and damage otherwise.
        this.baseDamage = damage;
        this.velocityX = this.speed * Trig.cos(this.angle) >> 10;
        this.velocityY = this.speed * Trig.sin(this.angle) >> 10;
    }
    
    /**
     * Called once per frame. It sets finished when the flight is over, and does so at once if there
     * is no target.
     */
    public final void update() {
        if (this.target == null) {
            this.finished = true;
            return;
        }
        // The aim point is the target's x, and its y raised by half of headOffset.
        int dx = this.target.x - this.x;
        int dy = this.target.y - (this.target.headOffset >> 1) - this.y;
        ++this.age;
        // Hit when close enough to the target or after 60 frames.
        if ((Trig.abs(dx) < 16 && Trig.abs(dy) < 16) || this.age > 60) {
            final Arrow arrow = this;
            switch (kind) {
                case 0: {
                    MainCanvas.player.showHitAt(arrow.target.x, arrow.target.y);
                    break;
                }
                case 1: {
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 3));
                    EffectList.front.addElement(new Sprite(arrow.target.x, arrow.target.y - 25, 11));
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 15, 11));
                    EffectList.back.addElement(new Sprite(arrow.target.x - 10, arrow.target.y - 20, 11));
                    EffectList.back.addElement(new Sprite(arrow.target.x + 10, arrow.target.y - 20, 11));
                    break;
                }
                case 2: {
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 5));
                    break;
                }
                case 3: {
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 7));
                    break;
                }
                case 4: {
                    EffectList.front.addElement(new Sprite(arrow.target.x, arrow.target.y - 25, 15));
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 15, 15));
                    EffectList.back.addElement(new Sprite(arrow.target.x - 10, arrow.target.y - 20, 15));
                    EffectList.back.addElement(new Sprite(arrow.target.x + 10, arrow.target.y - 20, 15));
                    break;
                }
                case 5: {
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 30));
                    break;
                }
            }
            // A nonzero hitResult indexes Slot.RESULT_TEXTS for an extra text above the damage
            // number. A zero baseDamage shows MISS instead of a number.
            if (arrow.hitResult != 0) {
                MainCanvas.player.showFloatText(Slot.RESULT_TEXTS[arrow.hitResult], 0, arrow.target.x, arrow.target.y - 25, 1, -2);
            }
            if (arrow.baseDamage != 0) {
                if (arrow.kind < 20) {
                    MainCanvas.player.showFloatText("-" + arrow.baseDamage, 0, arrow.target.x, arrow.target.y - 15, 1, -2);
                }
                else {
                    MainCanvas.player.showFloatText("-" + arrow.damage, 0, arrow.target.x, arrow.target.y - 15, 1, -2);
                }
            }
            else {
                MainCanvas.player.showFloatText("MISS", 0, arrow.target.x, arrow.target.y - 15, 1, -2);
            }
            // pauseTimer is set on every hit, whatever the result.
            arrow.target.pauseTimer = 2;
            // Type 1 is a Monster and type 0 an Actor. hitResult 0 knocks back, and hitResult 2
            // resets the knockback.
            if (arrow.target.kind == 1) {
                if (arrow.hitResult == 0) {
                    ((Monster)arrow.target).applyKnockback();
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 11));
                }
                else if (arrow.hitResult == 2) {
                    ((Monster)arrow.target).resetKnockback();
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 12));
                }
            }
            else if (arrow.target.kind == 0) {
                if (arrow.hitResult == 0) {
                    ((Actor)arrow.target).applyKnockback();
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 11));
                }
                else if (arrow.hitResult == 2) {
                    ((Actor)arrow.target).resetKnockback();
                    EffectList.back.addElement(new Sprite(arrow.target.x, arrow.target.y - 10, 12));
                }
            }
            arrow.finished = true;
            return;
        }
        // Steer towards the target by at most 15 degrees per frame.
        final int newAngle = Trig.atan2(dx, dy);
        // The heading changes only when the target lies within 90 degrees of it or more than 64
        // units away (64 * 64 = 4096); otherwise it is held.
        if (Math.abs(newAngle - this.angle) < 90 || dx * dx + dy * dy > 4096) {
            if (Math.abs(newAngle - this.angle) < 15) {
                this.angle = newAngle;
            }
            else if (newAngle - this.angle >= 0 && newAngle - this.angle < 180) {
                this.angle = Trig.normalizeAngle(this.angle + 15);
            }
            else if (newAngle - this.angle < -180) {
                this.angle = Trig.normalizeAngle(this.angle + 15);
            }
            else {
                this.angle = Trig.normalizeAngle(this.angle - 15);
            }
        }
        // Speed grows by 1024 per frame while below 8192. Kind 0 starts at 256 and reaches 8448
        // after eight frames, then stays; kind 1 starts at 15360 and never accelerates.
        if (this.speed < 8192) {
            this.speed += 1024;
        }
        this.velocityX = this.speed * Trig.cos(this.angle) >> 10;
        this.velocityY = this.speed * Trig.sin(this.angle) >> 10;
        // The step each frame is the remaining offset plus the velocity, divided by 1024 by the
        // shift.
        dx += this.velocityX;
        this.x += dx >> 10;
        dy += this.velocityY;
        this.y += dy >> 10;
        // The drawing frame comes from the direction of this frame's step, with y negated.
        // Projectile's angle index maps it to a frame row and a transform.
        final int index = Projectile.angleToIndex(Trig.atan2(dx >> 10, -(dy >> 10)));
        this.frameRow = Projectile.frameRows[index];
        this.frameTransform = Projectile.frameOffsets[index];
        // Each kind from 0 to 5 leaves its own trail sprites behind it every frame; any other kind
        // leaves none.
        switch (this.kind) {
            case 0: {
                EffectList.back.addElement(new Sprite(this.x, this.y, 1));
                break;
            }
            case 1: {
                EffectList.back.addElement(new Sprite(this.x, this.y, 2));
                break;
            }
            case 2: {
                EffectList.back.addElement(new Sprite(this.x, this.y, 4));
                break;
            }
            case 3: {
                EffectList.back.addElement(new Sprite(this.x, this.y, 6));
                EffectList.back.addElement(new Sprite(this.x, this.y, 7));
                break;
            }
            case 4: {
                EffectList.back.addElement(new Sprite(this.x, this.y, 8));
                break;
            }
            case 5: {
                EffectList.back.addElement(new Sprite(this.x, this.y, 29));
                break;
            }
        }
    }
    
    public final void render(final Graphics g) {
        if (this.kind < 20) {
            // A frameIndex of -1 means the kind has no projectile image, and nothing is drawn.
            // Only kinds 3, 4 and 5 map to an image.
            if (Arrow.frameIndex[this.kind] == -1) {
                return;
            }
            final int id = Arrow.frameIndex[this.kind];
            // The image is a column of square frames with side regionSizes[id]. frameRow picks the
            // frame, and anchor 3 (HCENTER | VCENTER) centres it on the position.
            g.drawRegion(Assets.projectileImages[id], 0, this.frameRow * Projectile.regionSizes[id], Projectile.regionSizes[id], Projectile.regionSizes[id], this.frameTransform, this.x, this.y, 3);
        }
        else {
            g.drawImage(Arrow.sprite, this.x, this.y, 3);
        }
    }
    
    public static void cinitclone() {
        Arrow.speeds = new short[] { 1, 60, 8, 1, 1, 16 };
        Arrow.frameIndex = new int[] { -1, -1, -1, 4, 3, 4, -1 };
        // The fire image loads once and is kept across later calls; a load failure is ignored and
        // leaves sprite null.
        try {
            if (Arrow.sprite != null) {
                return;
            }
            Arrow.sprite = Image.createImage("/fire.png");
        }
        catch (Exception ex) {}
    }
    
    public static void clears() {
        Arrow.speeds = null;
        Arrow.frameIndex = null;
        Arrow.sprite = null;
    }
    
    static {
        Static.regClass(2);
        cinitclone();
    }
    
    private static short[] speeds;
    private static int[] frameIndex;
    private static Image sprite;
    private int x;
    private int y;
    private int baseDamage;
    private int velocityX;
    private int velocityY;
    private int frameRow;
    private int frameTransform;
    private int kind;
    private Fighter target;
    private int angle;
    private short speed;
    private int age;
    private int damage;
    private byte hitResult;
}
