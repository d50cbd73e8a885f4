/*
 * Maps small integer class ids to the static reset and release methods of the game's classes. Each
 * registered class calls regClass with its id from its own static block, so staticvector lists ids
 * in the order the classes were first initialized. Every Static instance hands that one shared
 * Vector to the Stack constructor. cinitclones rebuilds a class's static state by id and clears
 * nulls it; the ids match the regClass calls shown, such as 0 for SpeechBubble, 1 for MiniMap, 2
 * for Arrow and 27 for GameMidlet.
 */
package unnamed;

import game.GameMidlet;

import java.util.Vector;

import lib.Stack;

// Re-initializes or clears the static state of each registered class by its id.
public final class Static extends Stack {
    /**
     * Ids 0 to 35 each call one class's reinitializer, and any other id does nothing. Running a
     * cinitclone again does not register the class again, because only the static blocks call
     * regClass.
     */
    public final void cinitclones(final int number) {
        switch (number) {
            case 0: {
                SpeechBubble.cinitclone();
                return;
            }
            case 1: {
                MiniMap.cinitclone();
                return;
            }
            case 2: {
                Arrow.cinitclone();
                return;
            }
            case 3: {
                Projectile.cinitclone();
                return;
            }
            case 4: {
                ScreenManager.cinitclone();
                return;
            }
            case 5: {
                GameScreen.cinitclone();
                return;
            }
            case 6: {
                PopupMenu.cinitclone();
                return;
            }
            case 7: {
                EffectList.cinitclone();
                return;
            }
            case 8: {
                TileMap.cinitclone();
                return;
            }
            case 9: {
                Fighter.cinitclone();
                return;
            }
            case 10: {
                BaseScreen.cinitclone();
                return;
            }
            case 11: {
                Actor.cinitclone();
                return;
            }
            case 12: {
                ServerConfig.cinitclone();
                return;
            }
            case 13: {
                PacketSender.cinitclone();
                return;
            }
            case 14: {
                Slot.cinitclone();
                return;
            }
            case 15: {
                FontRenderer.cinitclone();
                return;
            }
            case 16: {
                MapNpc.cinitclone();
                return;
            }
            case 17: {
                InventoryItem.cinitclone();
                return;
            }
            case 18: {
                MainCanvas.cinitclone();
                return;
            }
            case 19: {
                SpriteBank.cinitclone();
                return;
            }
            case 20: {
                MapScreen.cinitclone();
                return;
            }
            case 21: {
                // Ids 21, 22 and 35 use initTables or initStatics rather than a method named
                // cinitclone. clears pairs them with Sprite.clears, Monster.clears and
                // SkillSlot.clearStatics.
                Sprite.initTables();
                return;
            }
            case 22: {
                Monster.initTables();
                return;
            }
            case 23: {
                TextField.cinitclone();
                return;
            }
            case 24: {
                MovingSprite.cinitclone();
                return;
            }
            case 25: {
                BodyPart.cinitclone();
                return;
            }
            case 26: {
                ConnectionManager.cinitclone();
                return;
            }
            case 27: {
                GameMidlet.cinitclone();
                return;
            }
            case 28: {
                Trig.cinitclone();
                return;
            }
            case 29: {
                PopupBox.cinitclone();
                return;
            }
            case 30: {
                DetailScreen.cinitclone();
                return;
            }
            case 31: {
                MainMenu.cinitclone();
                return;
            }
            case 32: {
                MessageBox.cinitclone();
                return;
            }
            case 33: {
                SkillTable.cinitclone();
                return;
            }
            case 34: {
                Assets.cinitclone();
                return;
            }
            case 35: {
                SkillSlot.initStatics();
                return;
            }
            default: {}
        }
    }
    
    /**
     * Mirrors cinitclones id for id, calling each class's clears to release its static state; an
     * id outside 0 to 35 does nothing.
     */
    public final void clears(final int number) {
        switch (number) {
            case 0: {
                SpeechBubble.clears();
                return;
            }
            case 1: {
                MiniMap.clears();
                return;
            }
            case 2: {
                Arrow.clears();
                return;
            }
            case 3: {
                Projectile.clears();
                return;
            }
            case 4: {
                ScreenManager.clears();
                return;
            }
            case 5: {
                GameScreen.clears();
                return;
            }
            case 6: {
                PopupMenu.clears();
                return;
            }
            case 7: {
                EffectList.clears();
                return;
            }
            case 8: {
                TileMap.clears();
                return;
            }
            case 9: {
                Fighter.clears();
                return;
            }
            case 10: {
                BaseScreen.clears();
                return;
            }
            case 11: {
                Actor.clears();
                return;
            }
            case 12: {
                ServerConfig.clears();
                return;
            }
            case 13: {
                PacketSender.clears();
                return;
            }
            case 14: {
                Slot.clears();
                return;
            }
            case 15: {
                FontRenderer.clears();
                return;
            }
            case 16: {
                MapNpc.clears();
                return;
            }
            case 17: {
                InventoryItem.clears();
                return;
            }
            case 18: {
                MainCanvas.clears();
                return;
            }
            case 19: {
                SpriteBank.clears();
                return;
            }
            case 20: {
                MapScreen.clears();
                return;
            }
            case 21: {
                Sprite.clears();
                return;
            }
            case 22: {
                Monster.clears();
                return;
            }
            case 23: {
                TextField.clears();
                return;
            }
            case 24: {
                MovingSprite.clears();
                return;
            }
            case 25: {
                BodyPart.clears();
                return;
            }
            case 26: {
                ConnectionManager.clears();
                return;
            }
            case 27: {
                GameMidlet.clears();
                return;
            }
            case 28: {
                Trig.clears();
                return;
            }
            case 29: {
                PopupBox.clears();
                return;
            }
            case 30: {
                DetailScreen.clears();
                return;
            }
            case 31: {
                MainMenu.clears();
                return;
            }
            case 32: {
                MessageBox.clears();
                return;
            }
            case 33: {
                SkillTable.clears();
                return;
            }
            case 34: {
                Assets.clears();
                return;
            }
            case 35: {
                SkillSlot.clearStatics();
                return;
            }
            default: {}
        }
    }
    
    /**
     * Holds every id passed to regClass, in call order with duplicates kept, and is shared by all
     * Static instances.
     */
    private static Vector staticvector;
    
    static {
        // Calling regClass from another class first initializes Static, so this block has created
        // the vector before the first id is added.
        Static.staticvector = new Vector();
    }
    
    public Static() {
        // Every instance is built over the same shared Vector.
        super(Static.staticvector);
    }
    
    public static void regClass(final int classid) {
        // Vector holds only objects, so the id is boxed in an Integer.
        Static.staticvector.addElement(new Integer(classid));
    }
}
