/*
 * Opens a popup menu of travel destinations read from Assets.readTravelList. Each entry gets a
 * button labelled MapScreen.names[id] and bound to a BuyTripAction, which carries the list, the
 * entry's index and its id.
 */
package unnamed;

import java.util.Vector;

public final class TravelMenuAction implements Action {
    final GameScreen screen;

    TravelMenuAction(GameScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        TravelList quest;
        // When readTravelList returns null, no menu is shown.
        if ((quest = Assets.readTravelList()) != null) {
            Vector vector = new Vector();
            for (int i = 0; i < quest.ids.length; i++) {
                int index = i;
                int itemId = quest.ids[index];
                // Every id in the list must be a valid index into MapScreen.names, or building the
                // label throws.
                vector.addElement(new Button(MapScreen.names[quest.ids[index]], new BuyTripAction(this, quest, index, itemId)));
            }
            MainCanvas.popupMenu.open(vector, 3);
            return;
        }
    }
}
