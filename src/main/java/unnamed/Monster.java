/*
 * Client-side monster whose combat stats come from a shared template table and whose state is
 * driven by action codes set from outside. moveTo, stopMoving, setBehavior and setVelocity only
 * choose an action and reset its timer. Each updateMotion call then may ask the server for a
 * missing template, applies pending hp and runs one step of the chosen action: 0 idle, 2 walk
 * toward the target, 3 apply a skill and then walk, 4 play a short sequence and then idle, 5 slide
 * and then flag itself removed. paint and draw turn the current frame and facing into an image row
 * through the static frameTable.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Monster extends Fighter {
   private short targetX;
   private short targetY;
   private short moveSpeed;
   public Fighter victim;
   public Skill behavior;
   public short frame;
   public short actionTimer;
   public short slideVelocityX;
   public short slideVelocityY;
   public short action;
   public short templateId;
   /**
    * Earliest time a template request may be sent; setTemplate puts it 10 seconds ahead.
    */
   private long retryAt;
   /**
    * Maps dirIndex 0 to 4 to a 16-pixel column of markerImage used by draw; index 2 picks column
    * 0.
    */
   private byte[] dirFrames = new byte[]{1, 4, 0, 2, 3};
   private boolean templateRequested = false;
   public int spawnFlag = 0;
   public int strikeDamage = 0;
   /**
    * Indexed [frameSet][facing][frame] to give the row of a frame in a template image.
    */
   public static int[][][] frameTable;

   public final String getName() {
      return Assets.monsterTemplates[this.templateId].name;
   }

   /**
    * Copies the combat stats from the template, trying a load first when the slot is empty; if the
    * slot is still empty the stats keep their old values, and updateMotion may request the
    * template from the server after retryAt.
    */
   public final void setTemplate(short templateId) {
      this.templateId = templateId;
      if (Assets.monsterTemplates[templateId] == null) {
         Assets.loadMonsterTemplate(templateId);
         this.templateRequested = false;
      }

      if (Assets.monsterTemplates[templateId] != null) {
         this.maxHp = Assets.monsterTemplates[templateId].maxHp;
         this.attack = Assets.monsterTemplates[templateId].attack;
         this.defense = Assets.monsterTemplates[templateId].defense;
         this.hitChance = Assets.monsterTemplates[templateId].hitChance;
         this.evasion = Assets.monsterTemplates[templateId].evasion;
      }
      this.retryAt = System.currentTimeMillis() + 10000L;
   }

   public final void onHurt() {
   }

   public void paint(Graphics graphics) {
      // Nothing is drawn while maxHp is 0; a nonzero knockback forces frame 3 and also lowers the
      // body by knockback pixels below.
      if (this.maxHp != 0) {
         if (this.knockback != 0) {
            this.frame = 3;
         }

         if (Assets.monsterTemplates[this.templateId] != null) {
            // Frames are stacked vertically: frame set 1, facing 2, frame 3 gives row 3, read from
            // source y = 3 * frameHeight.
            int frameId = frameTable[Assets.monsterTemplates[this.templateId].frameSet][this.facing][this.frame];
            // Anchor 3 centers the shadow horizontally and vertically on the position.
            graphics.drawImage(Assets.shadowImage, this.posX, this.posY, 3);
            graphics.drawRegion(Assets.monsterTemplates[this.templateId].image, 0, frameId * Assets.monsterTemplates[this.templateId].frameHeight, Assets.monsterTemplates[this.templateId].frameWidth, Assets.monsterTemplates[this.templateId].frameHeight, 0, this.posX - Assets.monsterTemplates[this.templateId].anchorX + this.offsetX, this.posY - Assets.monsterTemplates[this.templateId].anchorY + this.knockback + this.offsetY, 0);
         }

         // Effects are drawn even when the template is not loaded.
         for(int index = 0; index < this.effects.size(); ++index) {
            ((Effect)this.effects.elementAt(index)).draw(graphics);
         }

      }
   }

   public void draw(Graphics graphics, int x, int y) {
      if (this.maxHp != 0) {
         if (this.knockback != 0) {
            this.frame = 3;
         }

         // This preview always uses facing 0 and a fixed y of 20. Unlike paint, it needs the
         // template already loaded.
         int frameId = frameTable[Assets.monsterTemplates[this.templateId].frameSet][0][this.frame];
         graphics.drawRegion(Assets.monsterTemplates[this.templateId].image, 0, frameId * Assets.monsterTemplates[this.templateId].frameHeight, Assets.monsterTemplates[this.templateId].frameWidth, Assets.monsterTemplates[this.templateId].frameHeight, 0, x - Assets.monsterTemplates[this.templateId].anchorX, 20 - Assets.monsterTemplates[this.templateId].anchorY, 0);
         // dirIndex 0 maps to column 1, so the 16-pixel cell is read from source x 16 and drawn
         // with its top-left at (x - 15, 25).
         graphics.drawRegion(Assets.markerImage, this.dirFrames[this.dirIndex] << 4, 0, 16, 16, 0, x - 15, 25, 20);
      }
   }

   /**
    * Updates every effect, drops finished ones and moves the rest onto the monster, raised effects
    * 12 pixels higher.
    */
   public final void tickEffects() {
      for(int index = 0; index < this.effects.size(); ++index) {
         Effect effect;
         (effect = (Effect)this.effects.elementAt(index)).update();
         if (effect.finished) {
            // Stepping the index back keeps the element that slides into this slot from being
            // skipped.
            this.effects.removeElementAt(index--);
         } else {
            effect.setPosition(this.posX, effect.isRaised() ? this.posY - 12 : this.posY);
         }
      }

   }

   /**
    * Starts action 5; each tick moves by the velocity and halves it, so 16 gives steps of 16, 8,
    * 4, 2, 1 and then 0, 31 pixels over the 8 ticks before removal.
    */
   public void setVelocity(int velocityX, int velocityY) {
      this.action = 5;
      this.actionTimer = 0;
      this.slideVelocityX = (short)velocityX;
      this.slideVelocityY = (short)velocityY;
   }

   /**
    * Runs one tick in a fixed order: template request, stun expiry, effects, the inherited motion
    * update, pending hp, timers and then the action switch, so an hp drop to 0 starts action 4 in
    * the same tick.
    */
   public void updateMotion() {
      try {
         // Ask the server once for a template that has not been loaded yet
         if (Assets.monsterTemplates != null && Assets.monsterTemplates[this.templateId] == null && !this.templateRequested && System.currentTimeMillis() > this.retryAt) {
            // Set before sending, so an exception below cannot lead to a resend on every tick.
            this.templateRequested = true;
            PacketSender sender = PacketSender.getInstance();
            // Message type 100 carries the template id as a short.
            ByteMessage message = new ByteMessage((byte)100);

            try {
               message.getOutput().writeShort(this.templateId);
               sender.connection.sendMessage(message);
               message.close();
            } catch (Exception e) {
            }

            System.out.println("LAY THONG TIN MONSTER TEMPLATE");
         }
      } catch (Exception e) {
      }

      // The stun ends on the first tick after stunEnd.
      if (this.stunned && System.currentTimeMillis() > this.stunEnd) {
         this.stunned = false;
      }

      this.tickEffects();
      super.updateMotion();
      // When pauseTimer counts down to 0, the pending hp is applied. Negative values
      // become 0, and hp can only drop: hp 50 with pendingHp 30 gives 30, while 70 leaves 50. Reaching 0
      // starts action 4.
      if (this.pauseTimer > 0 && --this.pauseTimer == 0) {
         if (this.pendingHp < 0) {
            this.pendingHp = 0;
         }

         if (this.hp > this.pendingHp || this.pendingHp == 0) {
            this.hp = this.pendingHp;
         }

         if (this.hp == 0) {
            this.action = 4;
         }
      }

      this.updateTimers();
      int reachedX;
      int reachedY;
      int distX;
      int distY;
      // Action 0 sets the idle frame and falls through to default, so both return at once; actions
      // 2 to 5 break out at the end.
      switch (this.action) {
         case 0:
            this.frame = 0;
         default:
            return;
         case 2:
            // The timer runs 1 to 6 and then resets to 0, so frame 0 shows for timer 0 to 2 and
            // frame 1 for 3 to 6, a 7-tick walk cycle.
            ++this.actionTimer;
            if (this.actionTimer > 6) {
               this.actionTimer = 0;
            }

            if (this.actionTimer > 2) {
               this.frame = 1;
            } else {
               this.frame = 0;
            }

            reachedX = 0;
            reachedY = 0;
            distX = Math.abs(this.posX - this.targetX);
            distY = Math.abs(this.posY - this.targetY);
            // With moveSpeed 3, posX 10 and targetX 15, the gap 5 gives a step to 13 facing 3; on
            // the next tick the gap 2 snaps posX to 15.
            if (distX <= this.moveSpeed) {
               this.posX = this.targetX;
               reachedX = 1;
            }

            if (distY < this.moveSpeed) {
               this.posY = this.targetY;
               reachedY = 1;
            }

            if (reachedX != 0 && reachedY != 0) {
               this.slideVelocityY = 0;
               this.slideVelocityX = 0;
               this.actionTimer = 0;
               this.action = 0;
            } else if (this.posX < this.targetX) {
               this.posX += this.moveSpeed;
               this.facing = 3;
            } else if (this.posX > this.targetX) {
               this.posX -= this.moveSpeed;
               this.facing = 2;
            } else if (this.posY > this.targetY) {
               this.posY -= this.moveSpeed;
               this.facing = 1;
            } else if (this.posY < this.targetY) {
               this.facing = 0;
               this.posY += this.moveSpeed;
            }
            break;
         case 3:
            // Shows frame 2 and calls the behavior on ticks 1 to 6; on the 7th tick it switches to
            // walking toward the current target instead.
            this.frame = 2;
            ++this.actionTimer;
            if (this.actionTimer > 6) {
               this.actionTimer = 0;
               this.action = 2;
            } else if (this.behavior != null) {
               this.behavior.applyEffect(this);
            }
            break;
         case 4:
            // Frame 3 for 8 ticks; on the 5th the player adds an effect at this position, and
            // after the 8th the monster goes back to idle.
            this.frame = 3;
            ++this.actionTimer;
            if (this.actionTimer == 5) {
               MainCanvas.player.addEffect(this.posX, this.posY);
            }

            if (this.actionTimer > 7) {
               this.actionTimer = 0;
               this.action = 0;
            }
            break;
         case 5:
            this.frame = 3;
            ++this.actionTimer;
            this.posX += this.slideVelocityX;
            this.posY += this.slideVelocityY;
            // The shift is arithmetic and rounds down, so -3 halves to -2 and then stays at -1.
            this.slideVelocityX >>= 1;
            this.slideVelocityY >>= 1;
            if (this.actionTimer == 5) {
               MainCanvas.player.addEffect(this.posX, this.posY);
            }

            // Unlike action 4, the end of the slide flags the monster removed rather than
            // returning to idle.
            if (this.actionTimer > 7) {
               this.removed = true;
            }
      }

   }

   /**
    * The target y gets random jitter: an int remainder by 8 lies in -7 to 7, so targetY lands
    * between y - 11 and y + 3; the idle check compares the position with the unshifted x and y.
    */
   public final void moveTo(short x, short y) {
      this.targetX = x;
      this.targetY = (short)(y - 4 + MainCanvas.random.nextInt() % 8);
      if (this.posX == x && this.posY == y) {
         this.action = 0;
      } else {
         this.action = 2;
      }

   }

   /**
    * Places the monster with the same y jitter as moveTo and resets its action state; the template
    * must already be loaded, since its speed and range are read from it directly.
    */
   public final void spawn(MonsterSpawn spawnData) {
      this.posX = spawnData.x;
      this.posY = (short)(spawnData.y - 4 + MainCanvas.random.nextInt() % 8);
      // A new monster stands at its spawn point until the server moves it.
      this.targetX = this.posX;
      this.targetY = this.posY;
      // pendingHp is what updateMotion applies when pauseTimer reaches 0.
      this.pendingHp = this.hp = spawnData.hp;
      this.dirIndex = spawnData.dirIndex;
      this.action = 0;
      this.actionTimer = 0;
      this.slideVelocityX = 0;
      this.slideVelocityY = 0;
      this.templateId = spawnData.templateId;
      this.moveSpeed = Assets.monsterTemplates[this.templateId].speed;
      this.range = Assets.monsterTemplates[this.templateId].range;
      this.direction = (byte)spawnData.direction;
   }

   /**
    * Enters action 3 without replacing behavior, so a behavior left by an earlier setBehavior is
    * applied again each tick until walking resumes.
    */
   public final void stopMoving() {
      this.action = 3;
      this.slideVelocityY = 0;
      this.slideVelocityX = 0;
      this.actionTimer = 0;
   }

   /**
    * Enters action 3 with a fresh behavior built from type and level, remembering whom it strikes
    * and how hard.
    */
   public void setBehavior(Fighter victim, int strikeDamage, byte type, byte level) {
      this.action = 3;
      this.slideVelocityY = 0;
      this.slideVelocityX = 0;
      this.actionTimer = 0;
      this.strikeDamage = strikeDamage;
      this.victim = victim;
      this.behavior = SkillTable.create(type, level);
   }

   /**
    * Builds four frame sets of four facings by four frames: set 0 gives each facing its own rows 0
    * to 15, sets 1 and 3 use rows 0 to 3 for facings 0 and 2 and rows 4 to 7 for facings 1 and 3,
    * and set 2 uses rows 0 to 3 for every facing.
    */
   public static void initTables() {
      frameTable = new int[][][]{{{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}}, {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}}, {{0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}}, {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}}};
   }

   /**
    * paint and draw need initTables to run again before use.
    */
   public static void clears() {
      frameTable = null;
   }

   static {
      Static.regClass(22);
      // The frame table is also built when the class is loaded.
      initTables();
   }
}
