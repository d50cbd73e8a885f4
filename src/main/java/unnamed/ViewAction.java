/*
 * Action that sends sendShortByte with 0 and the current target's id, read after casting the
 * target to Actor.
 */
package unnamed;

public final class ViewAction implements Action
{
    ViewAction(final GameScreen player) {
        this.player = player;
    }
    
    public final void execute() {
        this.player.sender.sendShortByte(((Actor)this.player.target).id, 0);
    }
    
    private GameScreen player;
}
