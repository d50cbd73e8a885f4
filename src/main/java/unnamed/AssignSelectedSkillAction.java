/*
 * Assigns the player's selected skill to the skill slot, passing 2 as the second argument.
 */
package unnamed;

public final class AssignSelectedSkillAction implements Action
{
    AssignSelectedSkillAction(DetailScreen screen) {}

    public final void execute()
    {
        MainCanvas.player.skillSlot.assignSkill(MainCanvas.player.playerData.selectedSkill, 2);
    }
}
