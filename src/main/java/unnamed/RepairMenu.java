/*
 * Action that opens a popup with three labelled buttons, each bound to its own repair action
 * created with this menu, passing 3 to the popup.
 */
package unnamed;

import java.util.Vector;

public final class RepairMenu implements Action {
   final GameScreen screen;

   RepairMenu(GameScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      Vector items;
      (items = new Vector()).addElement(new Button("Vũ khí", new RepairWeaponsAction(this)));
      items.addElement(new Button("Quần áo", new RepairArmorAction(this)));
      items.addElement(new Button("Tất cả", new RepairAllAction(this)));
      MainCanvas.popupMenu.open(items, 3);
   }
}
