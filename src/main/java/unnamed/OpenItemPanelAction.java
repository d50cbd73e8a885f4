/*
 * Shows the item dialog with the screen's item names and the Assets name looked up for itemId.
 */
package unnamed;

public final class OpenItemPanelAction implements Action {
    private GameScreen screen;
    private final int itemId;

    OpenItemPanelAction(GameScreen screen, int itemId) {
        this.screen = screen;
        this.itemId = itemId;
    }

    public final void execute() {
        ItemDialog.show(this.screen.itemNames, Assets.itemName(this.itemId));
    }
}
