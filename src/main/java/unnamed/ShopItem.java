package unnamed;

/**
 * One row of the shop cart sent by PacketSender.sendItemBuy (op 24): item type, item id, quantity.
 */
public final class ShopItem {

	public byte type;
	public short itemId;
	public short quantity;
}
