package unnamed;

/**
 * A gate cell of a map, read by TileMap.loadMap as three bytes MapEvent(a, b, c) after the cell's
 * own x, y. Stepping on the cell travels (J08, MapTravelAction / op 12 [s mapId, s x, s y]):
 * a = destination map id, b = destination tile column, c = destination tile row (16-pixel tiles,
 * so the bytes reach every cell of a 255x255 map). GameScreen sends op 12 with the pixel point of
 * that tile, {mapId, x*16+8, y*16+8}.
 */
public final class MapEvent {

	public int mapId;
	public int x;
	public int y;

	public MapEvent(int mapId, int x, int y) {
		this.mapId = mapId;
		this.x = x;
		this.y = y;
	}

}
