package unnamed;

/**
 * A list of destinations (or goods) with their prices, returned by Assets.readTravelList(): ids[i]
 * costs prices[i].
 */
public final class TravelList {

	public int[] ids;
	public int[] prices;
}
