package unnamed;

// ActivateSkillZeroAction - Activate skill 0
public final class ActivateSkillZeroAction implements Action
{
    ActivateSkillZeroAction(DetailScreen screen) {}

    public final void execute()
    {
        // Always skill 0 with second argument 1, regardless of selection.
        MainCanvas.player.skillSlot.activateSkill(0, 1);
    }
}
