/*
 * Sends the same use-item request as ItemUseAction, using a MapEntity's id; amount is also cast
 * down to a byte.
 */
package unnamed;

public final class SkillUseAction implements Action {

    private final MapEntity target;
    private final int amount;

    SkillUseAction(DetailScreen parent, MapEntity item, int amount) {
        this.target = item;
        this.amount = amount;
    }

    public void execute() {
        PacketSender.getInstance().sendUseItem(target.id, (byte) 0, (byte) this.amount, (short) 0);
    }
}
