package unnamed;

/**
 * A usable item row (ItemUseAction sends its id with op 51).
 */
public final class UsableItem {

	public short id;
}
