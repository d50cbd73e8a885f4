package unnamed;

public final class RefreshStateAction implements Action {
    private HeroData shop;

    RefreshStateAction(HeroData shop) {
        this.shop = shop;
    }

    /**
     * Calls the static refresh with the shop held since construction.
     */
    public final void execute() {
        HeroData.refresh(this.shop);
    }
}
