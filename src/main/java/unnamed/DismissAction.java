/*
 * A menu action that calls the player's dismiss and ignores its screen argument.
 */
package unnamed;

public final class DismissAction implements Action
{
  DismissAction(HelpScreen helpScreen)
  {
  }
  
  @Override
  public final void execute()
  {
    MainCanvas.player.dismiss();
  }
}
