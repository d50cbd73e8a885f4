/*
 * Party list row: name, an id kept as index, state fixed at 2, and not selected at first.
 */
package unnamed;

public final class PartyEntry {

    int index;
    int state;
    public boolean selected = false;
    public String name = "";

    public PartyEntry(GameScreen screen, String name, int id, int cm) {
        this.name = name;
        this.index = id;
        this.state = 2;
    }
}
