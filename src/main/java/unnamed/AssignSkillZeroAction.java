/*
 * Calls the player's skillSlot.assignSkill with skill 0 and 1 as the second argument.
 */
package unnamed;

// AssignSkillZeroAction - Assign skill 0 to GameScreen.skillSlot
public final class AssignSkillZeroAction implements Action
{
    AssignSkillZeroAction(DetailScreen screen) {}

    public final void execute()
    {
        MainCanvas.player.skillSlot.assignSkill(0, 1);
    }
}
