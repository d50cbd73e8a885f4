/*
 * When the detail screen is on tab 4, toggles the selected entry of a combined list: bag items
 * first, then reserve records. A bag item becomes, or stops being, the actor's single selected
 * item, and its icon is loaded as the avatar. A record is added to or removed from the actor's
 * upgrade list. Either way the change is reported to the server, as message 75 with the item id or
 * message 76 with the record code, and recordToggle flips.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ToggleItemAction implements Action {

    private DetailScreen screen;
    private final Actor actor;

    ToggleItemAction(DetailScreen screen, Actor actor) {
        this.screen = screen;
        this.actor = actor;
    }

    public final void execute() {
        if (screen.tab == 4) {
            // Indexes below the bag size address bag items; with 5 bag items, index 7 maps to
            // reserve record 2.
            if (screen.selectedIndex < actor.bagItems.size()) {
                InventoryItem item = (InventoryItem) actor.bagItems.elementAt(screen.selectedIndex);
                if (actor.selectedItem != null) {
                    // Only one item can be selected. Picking a different one shows a message and
                    // returns before anything is sent; picking the same one clears the selection.
                    if (actor.selectedItem.id != item.id) {
                        MainCanvas.showMessage("Kh\u00f4ng c\u00f2n ch\u1ed7.", false);
                        return;
                    }
                    actor.selectedItem = null;
                    DetailScreen.avatarImage = null;
                } else if (!item.locked) {
                    // A locked item isn't selected, but its id is still sent below.
                    actor.selectedItem = item;
                    try {
                        if (item.template.type < 3 || item.template.type > 7) {
                            // Items outside types 3 to 7 take a 16x16 cell from the icon sheet.
                            // When iconId is above 113, the cell is in column x 16 with imageId
                            // picking the row; otherwise it is in column 0 with iconId picking the
                            // row. For example, iconId 20 gives the cell at (0, 320).
                            DetailScreen.avatarImage = Image.createImage(
                                    Assets.iconSheet,
                                    item.template.iconId > 113 ? 16 : 0,
                                    (item.template.iconId > 113 ? item.template.imageId : item.template.iconId) * 16,
                                    16,
                                    16,
                                    0
                            );
                        } else if (item.template.type >= 3 && item.template.type < 8) {
                            DetailScreen.avatarImage = Image.createImage("/wpa/wpa_" + item.template.type + "_" + item.template.imageId + ".png");
                        }
                    } catch (IOException e) {
                        System.out.println("LOI LOAD HINH AVATAR TRONG UPDATEIMBUE");
                    }
                }

                PacketSender sender = PacketSender.getInstance();
                short itemId = item.id;
                ByteMessage sendMsg = new ByteMessage((byte) 75);

                try {
                    sendMsg.getOutput().writeShort(itemId);
                    sender.connection.sendMessage(sendMsg);
                } catch (Exception ex) {
                }
            } else {
                // With 8 or more records this refuses the toggle while recordToggle is false, even
                // when the record would be removed.
                if (actor.upgradeRecords.size() >= 8 && !screen.recordToggle) {
                    MainCanvas.showMessage("Kh\u00f4ng th\u1ec3 th\u00eam", false);
                    return;
                }

                int catalogIdx = screen.selectedIndex - actor.bagItems.size();
                RecordData record = (RecordData) actor.reserveItems.elementAt(catalogIdx);
                if (Actor.indexOf(actor.upgradeRecords, record) == -1) {
                    // Only records being added are checked: kind below 5 is refused when common
                    // records exist, and kind 8 or more when rare ones exist.
                    if (actor.countCommonRecords() > 0 && record.kind < 5) {
                        MainCanvas.showMessage("Ch\u1ec9 c\u00f3 th\u1ec3 s\u1eed d\u1ee5ng 1 lo\u1ea1i b\u1ea3o hi\u1ec3m cho 1 l\u1ea7n luy\u1ec7n.", false);
                        return;
                    }

                    if (actor.countRareRecords() > 0 && record.kind >= 8) {
                        MainCanvas.showMessage("Kh\u00f4ng th\u1ec3 s\u1eed d\u1ee5ng 2 lo\u1ea1i ng\u1ecdc cho 1 l\u1ea7n luy\u1ec7n.", false);
                        return;
                    }

                    actor.upgradeRecords.addElement(record);
                } else {
                    actor.upgradeRecords.removeElement(record);
                }

                PacketSender sender = PacketSender.getInstance();
                short code = record.code;
                ByteMessage msg = new ByteMessage((byte) 76);

                try {
                    msg.getOutput().writeShort(code);
                    sender.connection.sendMessage(msg);
                } catch (Exception ex) {
                }
            }

            screen.recordToggle = !screen.recordToggle;
        }
    }
}
