/*
 * Sends a travel request for the destination at index, then resets the overlay closer, clears the
 * asset cache and sets the shown map name; the screen argument is not kept.
 */
package unnamed;

public final class MapTravelAction implements Action {

  private final short[] mapCoords;

  private final int index;

  private final String[] mapNames;

  MapTravelAction(GameScreen screen, short[] mapCoords, int index,
      String[] mapNames) {
    this.mapCoords = mapCoords;
    this.index = index;
    this.mapNames = mapNames;
  }

  public final void execute() {
    // Three coordinates per destination: index 2 reads entries 6, 7 and 8.
    PacketSender.getInstance().sendTravel(
        this.mapCoords[this.index * 3],
        this.mapCoords[this.index * 3 + 1],
        this.mapCoords[this.index * 3 + 2]);
    MainCanvas.overlayCloser.reset();
    Assets.clearCache();
    GameScreen.mapName = this.mapNames[this.index];
  }
}
