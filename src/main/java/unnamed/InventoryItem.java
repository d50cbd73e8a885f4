package unnamed;

/**
 * An item the player owns (bag, equipment, exchange): server id, lock flag, durability and wear,
 * and its definition (template = ((ItemData[]) Assets.itemData.elementAt(0))[templateId], T17/T89).
 */
public final class InventoryItem {

	public short id;
	public boolean locked;
	public int durability;
	public int wear;
	public ItemData template;

	static {
		Static.regClass(17);
		cinitclone();
	}

	/** InventoryItem keeps no static state; the two methods are the registry's hooks. */
	public static void cinitclone() {
	}

	public static void clears() {
	}
}
