/*
 * Drives an in-game menu overlay of sixteen labels. While it is visible, draw paints a scrolling
 * list and update moves the highlight, runs the chosen entry and eases the list toward the
 * highlight. The static initializer builds a single instance after registering the class; clears
 * drops it and cinitclone builds a new one. Every entry but the last hides the menu and then opens
 * a panel mode, a screen or a popup, or sends a request; the last ends the midlet.
 */
package unnamed;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Main menu overlay showing game options (Cau hinh, Cua hang, Hanh trang, etc.).
 * Rendered as a centered 128x83 panel with a scrollable item list.
 * Singleton accessed via {@link #instance}.
 */
public final class MainMenu {

    /**
     * Set by the static initializer and by cinitclone; null after clears until cinitclone runs
     * again.
     */
    public static MainMenu instance;

    // Whether the menu overlay is currently visible
    public boolean visible;

    // Menu item labels
    private String[] menuItems = new String[]{
        "C\u1ea5u h\u00ecnh", "C\u1eeda h\u00e0ng", "H\u00e0nh trang", "K\u1ef9 n\u0103ng", "Ti\u1ec1m n\u0103ng",
        "Trang b\u1ecb", "Th\u00f4ng tin", "Nhi\u1ec7m v\u1ee5", "\u0110\u1ed3 s\u00e1t", "Nh\u00f3m",
        "B\u1ea1n b\u00e8", "B\u1ea3n \u0111\u1ed3", "B\u1ea3n \u0111\u1ed3 l\u1edbn", "H\u01B0\u1edbng d\u1eabn",
        "B\u1eadt/t\u1eaft giao di\u1ec7n", "Tho\u00e1t"
    };

    // Currently highlighted item index (0-based)
    private int selectedIndex = 0;

    // Soft-key labels shown at the bottom corners
    private String leftLabel = "Ch\u1ecdn";
    private String rightLabel = "\u0110\u00f3ng";

    // Scroll animation state
    private int targetScroll;
    private int scrollOffset = 0;
    private int scrollVelocity;
    private int scrollStep;

    // Maximum scroll offset so the last items are visible
    private int maxScroll = (this.menuItems.length - 6) * 18 + 5;

    public static void clears() {
        instance = null;
    }

    // ─── Static factory ───────────────────────────────────────────────────────

    static {
        Static.regClass(31);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new MainMenu();
    }

    // ─── Painting and input ────────────────────────────────────────────────────

    private MainMenu() {
    }

    public final void draw(Graphics gfx) {
        if (!this.visible) {
            return;
        }

        // Draw the panel behind the menu
        Assets.drawPanelBackground(gfx, MainCanvas.midY - 63);
        Assets.drawPanelBorder(gfx, MainCanvas.midY - 63);

        int topY = MainCanvas.midY - 43;
        gfx.setClip(MainCanvas.midX - 64, topY, 128, 83);
        // Each row sits 16 px below the previous one, shifted up by scrollOffset; the clip set
        // above hides rows outside the 83 px window.
        for (int itemIdx = 0; itemIdx < this.menuItems.length; itemIdx++) {
            if (itemIdx == this.selectedIndex) {
                // Highlighted item: teal fill (#008885) + grey border (#B5B6B6)
                gfx.setColor(34949);
                gfx.fillRect(MainCanvas.midX - 60, -this.scrollOffset + topY + 2, 120, 16);
                gfx.setColor(11908790);
                gfx.drawRect(MainCanvas.midX - 60, -this.scrollOffset + topY + 2, 120, 16);
                FontRenderer.base.drawString(gfx, this.menuItems[itemIdx], MainCanvas.midX, -this.scrollOffset + topY + 3, 2);
            } else {
                FontRenderer.menuItem.drawString(gfx, this.menuItems[itemIdx], MainCanvas.midX, -this.scrollOffset + topY + 3, 2);
            }

            topY += 16;
        }

        // Soft-key labels at bottom corners
        gfx.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        // Drawn after the full-screen clip is restored, so the list window's clip doesn't cut
        // these labels off.
        FontRenderer.standard.drawString(gfx, this.leftLabel, 5, MainCanvas.height - BaseScreen.softKeyY, 0);
        FontRenderer.standard.drawString(gfx, this.rightLabel, MainCanvas.width - 5, MainCanvas.height - BaseScreen.softKeyY, 1);
    }

    public final void update() {
        if (!this.visible) {
            return;
        }

        // Navigate menu with directional keys (scroll/wrap)
        if (MainCanvas.keyPressed[8]) {
            // Key 8 steps forward and wraps from the last item to the first; key 2 below steps
            // back and wraps from the first item to the last.
            ++this.selectedIndex;
            if (this.selectedIndex >= this.menuItems.length) {
                this.selectedIndex = 0;
            }

            // Aims the scroll so the highlight sits about 45 px into the window. Index 5 gives 45,
            // and index 15 gives 225, which the clamp below cuts to 185. Indexes 0 to 2 give a
            // negative target, which clamps to 0.
            this.targetScroll = this.selectedIndex * 18 - 45;
        }

        if (MainCanvas.keyPressed[2]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.menuItems.length - 1;
            }

            this.targetScroll = this.selectedIndex * 18 - 45;
        }

        // Execute selected menu item on confirm or select key
        if (MainCanvas.keyPressed[12] || MainCanvas.keyPressed[5]) {
            // Cau Hinh
            if (this.selectedIndex == 0) {
                // Navigation is handled before this check, so a confirm pressed in the same tick
                // as a move acts on the newly highlighted entry.
                MainCanvas.player.openSettings();
                this.visible = false;
            }

            // Cua Hang
            if (this.selectedIndex == 1) {
                this.visible = false;
                MainCanvas.player.panel.open(11, false);
                MainCanvas.player.panel.subMode = 1;
                MainCanvas.player.panel.actionLabel = "Mua";
            }

            // Hanh Trang
            if (this.selectedIndex == 2) {
                this.visible = false;
                MainCanvas.player.panel.open(1, false);
            }

            // Ky Nang
            if (this.selectedIndex == 3) {
                this.visible = false;
                MainCanvas.player.panel.open(4, false);
            }

            // Tiem Nang
            if (this.selectedIndex == 4) {
                this.visible = false;
                MainCanvas.player.panel.open(3, false);
            }

            // Trang Bi
            if (this.selectedIndex == 5) {
                this.visible = false;
                MainCanvas.player.panel.open(2, false);
            }

            // Thong Tin
            if (this.selectedIndex == 6) {
                this.visible = false;
                MainCanvas.player.panel.open(5, false);
            }

            // Nhiem Vu
            if (this.selectedIndex == 7) {
                this.visible = false;
                MainCanvas.player.panel.open(7, false);
            }

            // Do Sat
            if (this.selectedIndex == 8) {
                this.visible = false;
                // Sends message type 67 carrying the single byte 1; any exception while writing or
                // sending is swallowed, and the menu stays hidden with nothing shown.
                ByteMessage message = new ByteMessage((byte) 67);

                try {
                    message.getOutput().writeByte(1);
                    MainCanvas.player.sender.connection.sendMessage(message);
                    message.close();
                } catch (Exception ex) {
                }
            }

            // Nhom
            if (this.selectedIndex == 9) {
                this.visible = false;
                MainCanvas.player.panel.open(6, false);
            }

            // Ban Be
            if (this.selectedIndex == 10) {
                this.visible = false;
                // friendIds and friendNames are read as parallel vectors by the same index. Each
                // id must parse as an int, or NumberFormatException propagates out of update.
                if (MainCanvas.player.playerData.friendIds.size() != 0) {
                    Vector friendList = new Vector();
                    for (int friendIdx = 0; friendIdx < MainCanvas.player.playerData.friendIds.size(); friendIdx++) {
                        int friendId = Integer.parseInt((String) MainCanvas.player.playerData.friendIds.elementAt(friendIdx));
                        // Each button carries a FriendStatusAction built with the parsed id, and
                        // the finished list opens in popup mode 3.
                        Button friendBtn = new Button(
                            (String) MainCanvas.player.playerData.friendNames.elementAt(friendIdx),
                            new FriendStatusAction(this, friendId)
                        );
                        friendList.addElement(friendBtn);
                    }

                    MainCanvas.popupMenu.open(friendList, 3);
                } else {
                    // With no friends only a message is shown, and the menu stays hidden.
                    MainCanvas.showMessage("Ch\u01b0a c\u00f3 b\u1ea1n", false);
                }
            }

            // Ban Do
            if (this.selectedIndex == 11) {
                this.visible = false;
                MiniMap.instance.open();
            }

            // Ban Do Lon
            if (this.selectedIndex == 12) {
                this.visible = false;
                MainCanvas.mapScreen.show();
            }

            // Huong Dan
            if (this.selectedIndex == 13) {
                this.visible = false;
                MainCanvas.guideScreen.show();
            }

            // Toggle Interface
            if (this.selectedIndex == 14) {
                this.visible = false;
                // Cycles interfaceMode through 0, 1 and 2, wrapping from 2 back to 0.
                MainCanvas.player.interfaceMode++;
                if (MainCanvas.player.interfaceMode > 2) {
                    MainCanvas.player.interfaceMode = 0;
                }
            }

            // Thoat (Exit)
            if (this.selectedIndex == 15) {
                // Exit ends the midlet without hiding the menu first.
                GameMidlet.instance.notifyDestroyed();
            }
        }

        // Cancel/back key closes the menu
        if (MainCanvas.keyPressed[13]) {
            this.visible = false;
            MainCanvas.player.panel.close();
        }

        // Smooth scroll animation toward targetScroll
        if (this.scrollOffset != this.targetScroll) {
            // Eases toward the target by a quarter of the gap per tick, carrying a 4-bit fraction
            // in scrollVelocity. From 0 toward 45, the step is 180, the offset moves by 11 and 4
            // is kept; on the next tick the step is 136, velocity is 140, the offset reaches 19
            // and 12 is kept.
            this.scrollStep = this.targetScroll - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollStep;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
            // Clamping to 0..maxScroll also covers targets outside that range, which the animation
            // keeps approaching each tick without reaching.
            if (this.scrollOffset > this.maxScroll) {
                this.scrollOffset = this.maxScroll;
            }

            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
        }

        // Clears key-down and key-pressed state after the menu has read it, on every tick the menu
        // is visible.
        MainCanvas.clearKeyDown();
        MainCanvas.clearKeyPressed();
    }

    public final void show() {
        this.visible = true;
    }
}
