/*
 * Handles a request to add one point to a skill. It reads the skill from the owning DetailScreen's
 * skillIndex at the time execute runs. It checks three things in order: that the player has spare
 * points, the level that SkillTable requires, and the cap of 9. The first check that fails shows
 * its message and stops. If all pass, it sends a type-36 message carrying the skill index and
 * shows a cancellable waiting message.
 */
package unnamed;

import java.io.IOException;

// AddSkillPointAction - Add point to skill
public final class AddSkillPointAction implements Action
{
    private DetailScreen owner;

    AddSkillPointAction(DetailScreen owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // Check if player has skill points
        if(MainCanvas.player.playerData.skillPoints == 0)
        {
            MainCanvas.showMessage("Đã hết điểm kỹ năng để cộng. Xin đánh lên level để có điểm kỹ năng.", false);
            return;
        }

        // Check level requirement
        int requiredLevel = SkillTable.getRequiredLevel(MainCanvas.player.playerData.skillTree, owner.skillIndex, MainCanvas.player.playerData.skillLevels[owner.skillIndex]);
        // The requirement is looked up for the skill's current level, so each further point can
        // need a higher player level.
        if(MainCanvas.player.playerData.level < requiredLevel)
        {
            MainCanvas.showMessage("Chưa đủ cấp độ để cộng. Xin đánh lên level yêu cầu để có thể cộng.", false);
            return;
        }

        // Check max level (9)
        if(MainCanvas.player.playerData.skillLevels[owner.skillIndex] >= 9)
        {
            MainCanvas.showMessage("Không thể cộng thêm", false);
            return;
        }

        // Send packet to server
        PacketSender sender = PacketSender.getInstance();
        int skillIndex = owner.skillIndex;
        ByteMessage msg = new ByteMessage((byte) 36);
        try
        {
            // The payload is a single byte, so writeByte keeps only the low 8 bits of the index.
            msg.getOutput().writeByte(skillIndex);
            sender.connection.sendMessage(msg);
            msg.close();
        }
        catch(IOException e)
        {
        }

        // Show waiting message
        MainCanvas.showCancelMessage("Xin chờ..", true);
    }
}
