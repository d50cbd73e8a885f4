package unnamed;

/**
 * A list of destinations (or goods) with their prices, returned by Drawing.readQuest(): ids[i]
 * costs prices[i].
 */
public final class Quest {

	public int[] ids;
	public int[] prices;
}
