/*
 * Marks or unmarks the selected bag item for trade. It refuses a new mark once 12 items are marked
 * and skips locked items. Otherwise it sends an op-66 message with sub-code 2 and the item id,
 * then flips the screen's itemToggle.
 */
package unnamed;

public final class ToggleTradeItemAction implements Action {

    private DetailScreen screen;

    ToggleTradeItemAction(DetailScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // The 12-item cap applies only while itemToggle is false, so unmarking still goes through
        // when 12 or more items are marked.
        if (MainCanvas.player.playerData.markedItems.size() >= 12 && !this.screen.itemToggle) {
            MainCanvas.showMessage("Kh\u00f4ng th\u1ec3 th\u00eam.", false);
            return;
        }

        // selectedIndex must be a valid position in bagItems, or elementAt throws.
        InventoryItem item = (InventoryItem) MainCanvas.player.playerData.bagItems.elementAt(this.screen.selectedIndex);
        if (item.locked) {
            return;
        }

        PacketSender sender = MainCanvas.player.sender;
        short itemId = item.id;
        ByteMessage sendMsg = new ByteMessage((byte) 66);

        try {
            sendMsg.getOutput().writeByte(2);
            sendMsg.getOutput().writeShort(itemId);
            sender.connection.sendMessage(sendMsg);
            sendMsg.close();
        } catch (Exception ex) {
        }

        // The flag flips even when sending failed, since the exception above is swallowed.
        this.screen.itemToggle = !this.screen.itemToggle;
    }
}
