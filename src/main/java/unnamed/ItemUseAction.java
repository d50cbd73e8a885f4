/*
 * Sends a use-item request for the item's id; amount is cast to byte, so 300 would go as 44.
 */
package unnamed;

public final class ItemUseAction implements Action {

    private final UsableItem item;
    private final int amount;

    ItemUseAction(DetailScreen parent, UsableItem item, int amount) {
        this.item = item;
        this.amount = amount;
    }

    public void execute() {
        PacketSender.getInstance().sendUseItem(item.id, (byte) 0, (byte) this.amount, (short) 0);
    }
}
