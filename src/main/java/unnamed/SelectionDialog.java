/*
 * Draws a small modal form of FormItems with a title and two soft-key captions, and drives it from
 * MainCanvas key flags on each update. Keys 2 and 8 move a selection index and pass the focused
 * flag between editable TextFields. Key 12 runs the selected item's action and key 13 closes the
 * dialog by clearing MainCanvas.activeDialog. Typed keys go through handleKey, which feeds the
 * selected field and records whether it consumed the key; that record blocks navigation until a
 * later key returns false.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SelectionDialog extends BaseScreen {
    public Vector items = new Vector();
    /**
     * Index into items, or -1 while nothing is selected; navigation never brings it back to -1
     * once set.
     */
    private int selected = -1;
    private String title;
    int x;
    int y;
    int height;
    int width;
    /**
     * Last result of the selected field's onKey; while true, the up and down keys do not move the
     * selection.
     */
    private boolean keyTyped = false;

    public SelectionDialog(String title) {
        this.title = title;
        // A 120 by 70 box, centred horizontally, whose bottom edge sits 20 px above the screen's
        // bottom.
        this.x = MainCanvas.midX - 60;
        this.y = MainCanvas.height - 90;
        this.width = 120;
        this.height = 70;
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(16777215);
        // White fill under a fill inset by 2 px leaves a 2 px white border.
        graphics.fillRect(this.x, this.y, this.width, this.height);
        graphics.setColor(2181450);
        graphics.fillRect(this.x + 2, this.y + 2, this.width - 4, this.height - 4);
        FontRenderer.font.drawString(graphics, this.title, this.x + 60, this.y + 2, 2);
        for (int i = 0; i < this.items.size(); i++) {
            // Resets the clip before each item so every row starts from the full screen, whatever
            // the previous paint left.
            graphics.setClip(0, 0, MainCanvas.width, MainCanvas.height);
            FormItem entity;
            if (!(entity = (FormItem) this.items.elementAt(i)).label.equals("")) {
                FontRenderer.font.drawString(graphics, entity.label, entity.posX + 2, entity.posY - 12, 0);
            }
            entity.paint(graphics);
        }
        graphics.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        FontRenderer.font.drawString(graphics, "Ok", this.x + 5, this.y + this.height - 20, 0);
        FontRenderer.font.drawString(graphics, "X\u00f3a", this.x + this.width - 5, this.y + this.height - 20, 1);
    }

    public final void update() {
        for (int i = 0; i < this.items.size(); i++) {
            ((FormItem) this.items.elementAt(i)).update();
        }
        if (MainCanvas.keyPressed[12]) {
            MainCanvas.keyPressed[12] = false;
            // Key 5 is cleared as well, so this press is consumed for it too.
            MainCanvas.keyPressed[5] = false;
            FormItem entity;
            // Nothing runs when no row is selected or the selected row has no action.
            if (this.selected != -1 && (entity = (FormItem) this.items.elementAt(this.selected)).action != null) {
                entity.action.execute();
            }
        }
        if (MainCanvas.keyPressed[13]) {
            MainCanvas.keyPressed[13] = false;
            MainCanvas.activeDialog = null;
        }
        if (MainCanvas.keyPressed[2]) {
            MainCanvas.keyPressed[2] = false;
            // keyTyped, set when the focused field took the key, blocks moving. The selection also
            // stops at index 0.
            if (!this.keyTyped && this.selected > 0) {
                FormItem oldEntity;
                // editable marks a TextField; focus moves off the old field and onto the new one.
                if ((oldEntity = (FormItem) this.items.elementAt(this.selected)).editable) {
                    ((TextField) oldEntity).focused = false;
                }
                this.selected--;
                FormItem newEntity;
                if ((newEntity = (FormItem) this.items.elementAt(this.selected)).editable) {
                    ((TextField) newEntity).focused = true;
                }
            }
        }
        if (MainCanvas.keyPressed[8]) {
            MainCanvas.keyPressed[8] = false;
            // Moving down from -1 selects row 0 with no old row to unfocus; the last row is the
            // limit, so with 3 items the index stops at 2.
            if (!this.keyTyped && this.selected < this.items.size() - 1) {
                FormItem oldEntity;
                if (this.selected != -1 && (oldEntity = (FormItem) this.items.elementAt(this.selected)).editable) {
                    ((TextField) oldEntity).focused = false;
                }
                this.selected++;
                FormItem newEntity;
                if ((newEntity = (FormItem) this.items.elementAt(this.selected)).editable) {
                    ((TextField) newEntity).focused = true;
                }
            }
        }
    }

    public final void addItem(FormItem entity) {
        this.items.addElement(entity);
    }

    public final void selectItem(FormItem entity) {
        for (int i = 0; i < this.items.size(); i++) {
            // Matches by equals and takes the first hit; with no match the selection is kept, and
            // focused flags are never changed here.
            if (this.items.elementAt(i).equals(entity)) {
                this.selected = i;
                return;
            }
        }
    }

    public final boolean handleKey(int key) {
        FormItem entity;
        // Only an editable selection takes keys. Returning false leaves the key to the caller.
        if (this.selected != -1 && (entity = (FormItem) this.items.elementAt(this.selected)).editable) {
            TextField field = (TextField) entity;
            this.keyTyped = field.onKey(key);
            // After the key reaches the field, -7 also empties it and -6 also clears all
            // MainCanvas key state.
            if (key == -7) {
                field.clear();
            }
            if (key == -6) {
                MainCanvas.clearKeyDown();
                MainCanvas.clearKeyPressed();
            }
            // Returns true whenever an editable row is selected, even if onKey did not consume the
            // key.
            return true;
        }
        return false;
    }
}
