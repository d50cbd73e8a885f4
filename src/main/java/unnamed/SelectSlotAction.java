package unnamed;

// SelectSlotAction - Select party/menu slot
public final class SelectSlotAction implements Action
{
    private DetailScreen owner;

    SelectSlotAction(DetailScreen owner)
    {
        this.owner = owner;
    }

    /**
     * Uses the member's id with second argument 0; on any failure nothing is activated and no
     * message is shown.
     */
    public final void execute()
    {
        try
        {
            // Get selected party member and activate their skill
            PartyMemberInfo member = (PartyMemberInfo)MainCanvas.player.playerData.partyMembers.elementAt(owner.selectedIndex);
            MainCanvas.player.skillSlot.assignSkill(member.id, 0);
        }
        catch(Exception e)
        {
            // Ignore exceptions (index out of bounds, etc.)
        }
    }
}
