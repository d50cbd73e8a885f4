/*
 * Draws a monster whose body is flanked by four extra images and which, once pushed, breaks into a
 * spray of effects. Any setVelocity call switches it to state 5, where each updateMotion slides it
 * with a halving speed and spawns one AnimatedEffect near it until 15 exist; from then on paint
 * draws only the effects. updateMotion also runs the effects and drops finished ones, bobs the
 * body through knockback and decays the offsets. setBehavior enters attack state 3, which applies
 * the looked-up behavior to this monster.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BurstMonster extends Monster {
    /**
     * The four part images. They load in one try block, so the entries after a failed load stay
     * null.
     */
    private Image[] images;
    /**
     * AnimatedEffect instances spawned in state 5; paint renders them and updateMotion advances
     * and removes them.
     */
    private Vector effects = new Vector();
    /**
     * How many effects have been spawned, capped at 15; at 15 paint stops drawing the body and
     * parts.
     */
    private byte effectCount;
    /**
     * The bob step, -1, 0 or 1, added to knockback on each update of a cycle.
     */
    private int phase;
    /**
     * Nonzero while a bob cycle runs, 0 while waiting for the next one to start.
     */
    private long flashTimer;

    public BurstMonster() {
        byte[] table = new byte[3];
        table[1] = 1;
        table[2] = 2;
        this.effectCount = 0;
        this.phase = -1;
        // Starts inside a bob cycle at phase -1.
        this.flashTimer = 1;
        try {
            this.images = new Image[4];
            for (int i = 0; i < this.images.length; i++) {
                // Builds the paths /m/m390.png through /m/m393.png.
                this.images[i] = Image.createImage(new StringBuffer("/m/m39").append(i).append(".png").toString());
            }
        } catch (Exception ex) {
        }
    }

    public final void paint(Graphics graphics) {
        // The template slot stays null when /monsters has no row for the id, so nothing but the
        // effects is drawn then.
        if (this.effectCount < 15 && Assets.monsterTemplates[this.templateId] != null) {
            graphics.drawImage(this.images[0], this.posX - Assets.monsterTemplates[this.templateId].anchorX + this.offsetX, this.posY - Assets.monsterTemplates[this.templateId].anchorY + this.offsetY - this.images[0].getHeight() / 2, 0);
            // The right-hand parts sit at +anchorX, the left-hand ones at -2*anchorX. With anchorX
            // 10 and offsetX 0, images[1] lands at posX+23 here and at posX-25 below.
            graphics.drawImage(this.images[1], this.posX + Assets.monsterTemplates[this.templateId].anchorX + this.offsetX + 13, this.posY - Assets.monsterTemplates[this.templateId].anchorY + this.offsetY + 3, 0);
            graphics.drawImage(this.images[2], this.posX + Assets.monsterTemplates[this.templateId].anchorX + this.offsetX + 3, this.posY - Assets.monsterTemplates[this.templateId].anchorY + this.offsetY + 10, 0);
            graphics.drawImage(this.images[1], this.posX - (Assets.monsterTemplates[this.templateId].anchorX << 1) + this.offsetX - 5, this.posY - Assets.monsterTemplates[this.templateId].anchorY + this.offsetY + 3, 0);
            graphics.drawImage(this.images[3], this.posX - (Assets.monsterTemplates[this.templateId].anchorX << 1) + this.offsetX - 3, this.posY - Assets.monsterTemplates[this.templateId].anchorY + this.offsetY + 10, 0);
            // Anchor 3 is HCENTER | VCENTER, so the shadow is centred on (posX, posY).
            graphics.drawImage(Assets.shadowImage, this.posX, this.posY, 3);
            // The sheet row comes straight from this.frame, and only the body gets the knockback
            // bob; the parts stay still.
            graphics.drawRegion(Assets.monsterTemplates[this.templateId].image, 0, this.frame * Assets.monsterTemplates[this.templateId].frameHeight, Assets.monsterTemplates[this.templateId].frameWidth, Assets.monsterTemplates[this.templateId].frameHeight, 0, this.posX - Assets.monsterTemplates[this.templateId].anchorX + this.offsetX, this.posY - Assets.monsterTemplates[this.templateId].anchorY + this.knockback + this.offsetY, 0);
        }
        // Effects keep drawing after the body is hidden.
        int size = this.effects.size();
        for (int i = 0; i < size; i++) {
            ((EffectBase) this.effects.elementAt(i)).render(graphics);
        }
    }

    /**
     * Overrides with an empty body, so a call here changes nothing.
     */
    public final void applyKnockback() {
    }

    public final void onEnter(Sprite sprite) {
        super.onEnter(sprite);
    }

    public final void setVelocity(int px, int py) {
        // Any push switches straight to state 5, which spawns the burst.
        this.action = 5;
    }

    /**
     * Draws one frame at (x, y) with y ignored; a maxHp of 0 draws nothing.
     */
    public final void draw(Graphics graphics, int x, int y) {
        if (this.maxHp == 0) {
            return;
        }
        // paint uses this.frame as the row, but here it goes through row 0 of frameTable for the
        // template's frameSet.
        int frameIndex = Monster.frameTable[Assets.monsterTemplates[this.templateId].frameSet][0][this.frame];
        // Drawn at a fixed y of 20 minus the anchor, not at posY.
        graphics.drawRegion(Assets.monsterTemplates[this.templateId].image, 0, frameIndex * Assets.monsterTemplates[this.templateId].frameHeight, Assets.monsterTemplates[this.templateId].frameWidth, Assets.monsterTemplates[this.templateId].frameHeight, 0, x - Assets.monsterTemplates[this.templateId].anchorX, 20 - Assets.monsterTemplates[this.templateId].anchorY, 0);
    }

    public final void updateMotion() {
        // size() is re-read each pass because finished effects are removed inside the loop; i steps
        // back after a removal so the next element, shifted into index i, still updates.
        for (int i = 0; i < this.effects.size(); i++) {
            EffectBase actor;
            (actor = (EffectBase) this.effects.elementAt(i)).update();
            if (actor.finished) {
                this.effects.removeElement(actor);
                i--;
                if (this.effects.size() == 0) {
                    // The visible flag is set once the last effect finishes.
                    this.visible = true;
                }
            }
        }
        // Bob cycle: phase runs -1, 0, 1, adding a net 0 to knockback. It then idles until
        // MainCanvas.frame is a multiple of 10.
        if (this.flashTimer != 0) {
            this.knockback += this.phase;
            this.phase++;
            if (this.phase > 1) {
                this.flashTimer = 0;
                this.phase = -1;
            }
        } else if (MainCanvas.frame % 10 == 0) {
            this.flashTimer = 1;
        }
        // Each velocity component moves 1 toward 0 per update. velocityX 3 adds 3, 2 and 1, for an
        // offsetX of 6.
        this.offsetX += this.velocityX;
        this.offsetY += this.velocityY;
        if (this.velocityX > 0) {
            this.velocityX--;
        }
        if (this.velocityX < 0) {
            this.velocityX++;
        }
        if (this.velocityY > 0) {
            this.velocityY--;
        }
        if (this.velocityY < 0) {
            this.velocityY++;
        }
        // Once both velocities reach 0, positive offsets halve until they reach 0, as in 6, 3, 1,
        // 0. A negative offset is not above 1, so it snaps to 0 at once.
        if (this.velocityX == 0 && this.velocityY == 0) {
            if (this.offsetX > 1) {
                this.offsetX >>= 1;
            } else {
                this.offsetX = 0;
            }
            if (this.offsetY > 1) {
                this.offsetY >>= 1;
            } else {
                this.offsetY = 0;
            }
        }
        // When the pause ends, pendingHp is clamped at 0 and becomes hp if lower or zero. An hp of
        // 0 moves to state 4.
        if (this.pauseTimer > 0) {
            this.pauseTimer--;
            if (this.pauseTimer == 0) {
                if (this.pendingHp < 0) {
                    this.pendingHp = 0;
                }
                // With hp 50, a pendingHp of 30 sets hp to 30, while 70 leaves it at 50.
                if (this.hp > this.pendingHp || this.pendingHp == 0) {
                    this.hp = this.pendingHp;
                }
                if (this.hp == 0) {
                    this.action = 4;
                }
            }
        }
        // States: 0 is idle, 2 loops its timer, 3 attacks, 4 freezes and 5 bursts. Any other value
        // changes nothing here.
        switch (this.action) {
            case 0:
                this.frame = 0;
                return;
            case 2:
                // The timer cycles through 0..6 while frame 0 shows.
                this.actionTimer++;
                if (this.actionTimer > 6) {
                    this.actionTimer = 0;
                }
                this.frame = 0;
                break;
            // Starting from timer 0, the behavior fires on the second update. On the seventh
            // update the timer passes 6 and the state falls back to 2.
            case 3:
                this.frame = 1;
                this.actionTimer++;
                if (this.actionTimer > 6) {
                    this.actionTimer = 0;
                    this.action = 2;
                    return;
                }
                if (this.actionTimer == 2 && this.behavior != null) {
                    this.behavior.applyEffect(this);
                    return;
                }
                break;
            // Keeps the current frame and moves nothing.
            case 4:
                return;
            case 5: {
                this.frame = 2;
                this.actionTimer++;
                // The slide halves on each update. A positive slide of 8 moves 8, 4, 2 and 1, for
                // 15 in all.
                this.posX += this.slideVelocityX;
                this.posY += this.slideVelocityY;
                this.slideVelocityX >>= 1;
                this.slideVelocityY >>= 1;
                // One effect per update until 15 exist. After abs, x lies in posX-12..posX+12 and
                // y in posY-30..posY+4.
                if (this.effectCount < 15) {
                    this.effectCount++;
                    Random random = new Random(System.currentTimeMillis());
                    // nextInt() % 25 lies in -24..24 and nextInt() % 35 in -34..34 before
                    // GameScreen.abs is applied.
                    this.effects.addElement(new AnimatedEffect(this.posX - 12 + GameScreen.abs(random.nextInt() % 25), this.posY - 30 + GameScreen.abs(random.nextInt() % 35), 0));
                }
                return;
            }
        }
    }

    /**
     * Starts an attack: clears the burst velocities and the timer, records the victim, and looks up
     * the behavior by kind and level.
     */
    public final void setBehavior(Fighter victim, int strikeDamage, byte kind, byte level) {
        // The velocities and timer are reset, so updateMotion's state 3 runs its full seven-update
        // attack.
        this.action = 3;
        this.slideVelocityY = 0;
        this.slideVelocityX = 0;
        this.actionTimer = 0;
        this.strikeDamage = strikeDamage;
        this.victim = victim;
        this.behavior = SkillTable.create(kind, level);
    }
}
