/*
 * Checks the name typed on the character creation screen. If it is 4 to 10 characters long, sends
 * a type 14 message with name, gender, face and region, then shows a wait message; otherwise it
 * shows a length error.
 */
package unnamed;

import java.io.IOException;

public final class CreateCharAction implements Action {

	private CharCreateScreen screen;

	CreateCharAction(CharCreateScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (screen.nameField.getText().length() >= 4
				&& screen.nameField.getText().length() <= 10) {
			PacketSender sender = PacketSender
					.getInstance();
			String name = screen.nameField.getText();
			int gender = screen.gender;
			// The face comes from the preset for the chosen gender and the shared static region.
			short face = CharCreateScreen.presets[screen.gender][CharCreateScreen.region].face;
			int region = CharCreateScreen.region;
			ByteMessage message = new ByteMessage(
					(byte) 14);
			// An IOException while writing or sending is dropped, and the wait message still
			// shows.
			try {
				message.getOutput().writeUTF(name);
				message.getOutput().writeByte(gender);
				message.getOutput().writeByte(face);
				message.getOutput().writeByte(region);
				sender.connection.sendMessage(message);
				message.close();
			} catch (IOException ex) {
			}
			MainCanvas.showCancelMessage(
					"Xin chờ", true);
		} else {
			MainCanvas.showMessage(
					"Tên nhân vật phải từ 4 đến 10 ký tự", false);
		}
	}
}
