/*
 * Hands the shop it was built with to the static DetailScreen.refresh.
 */
package unnamed;

public final class RefreshStateAction implements Action {
    private DetailScreen shop;

    RefreshStateAction(DetailScreen shop) {
        this.shop = shop;
    }

    public final void execute() {
        DetailScreen.refresh(this.shop);
    }
}
