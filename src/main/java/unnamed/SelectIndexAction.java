/*
 * Forwards the index fixed at construction to the shop's selectIndex when the action runs.
 */
package unnamed;

public final class SelectIndexAction implements Action {
    private DetailScreen shop;
    private final int index;

    SelectIndexAction(DetailScreen shop, int index) {
        this.shop = shop;
        this.index = index;
    }

    public final void execute() {
        this.shop.selectIndex(this.index);
    }
}
