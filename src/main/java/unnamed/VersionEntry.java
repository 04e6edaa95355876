/*
 * One row of the key binding editor, with the binding's translated description, a 75-wide button
 * showing its current key and a 50-wide reset button. render repositions both buttons inside the
 * row every frame. It enables reset only when the key differs from its default and decorates the
 * key label when the binding is pending or shares its key with another binding. Clicking the key
 * button makes this binding the parent screen's pendingKey; clicking reset restores the default
 * and rebuilds the key map.
 */
package unnamed;

public class VersionEntry implements ListEntry {
   private final Button mainButton;
   private final KeyBinding version;
   private final String versionName;
    final VersionSelectionList list;
   private final Button selectButton;

    public void render(int entryID, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected) {
        // Compared by reference to the binding the parent screen is waiting to reassign.
        boolean isPending = this.list.parentScreen.pendingKey == this.version;
        // Every name starts at x + 90 - maxNameWidth, so the longest one ends at x + 90. For
        // example, maxNameWidth 70 starts all names at x + 20.
        this.list.game2.fontRenderer.drawString(this.versionName, x + 90 - this.list.maxNameWidth, y + slotHeight / 2 - this.list.game2.fontRenderer.fontHeight / 2, 16777215);
        this.selectButton.x = x + 190;
        this.selectButton.y = y;
        this.selectButton.enabled = this.version.getKeyCode() != this.version.getDefaultKeyCode();
        this.selectButton.render(this.list.game2, mouseX, mouseY);
        this.mainButton.x = x + 105;
        this.mainButton.y = y;
        // The label is rebuilt from the key code every frame, so colour prefixes and brackets
        // never pile up across frames.
        this.mainButton.label = OptionsStore.getKeyDisplayName(this.version.getKeyCode());
        boolean isDuplicate = false;
        // Key code 0 is never flagged. The scan skips this binding by reference and stops at the
        // first other binding with the same code.
        if(this.version.getKeyCode() != 0) {
            KeyBinding[] allKeys = this.list.game2.gameSettings.allKeyBindings;
            int keyCount = allKeys.length;

            for(int index = 0; index < keyCount; ++index) {
                KeyBinding key = allKeys[index];
                if(key != this.version && key.getKeyCode() == this.version.getKeyCode()) {
                    isDuplicate = true;
                    break;
                }
            }
        }

        // Pending takes precedence: a pending binding gets brackets and the pending colour even if
        // its key is also duplicated.
        if(isPending) {
            this.mainButton.label = ChatColor.BRACKET_COLOR + StringTableQ.strings[23214 & ~24529] + ChatColor.PENDING_COLOR + this.mainButton.label + ChatColor.BRACKET_COLOR + StringTableQ.strings[10415 & ~16336];
        } else if(isDuplicate) {
            this.mainButton.label = ChatColor.CONFLICT_COLOR + this.mainButton.label;
        }

        this.mainButton.render(this.list.game2, mouseX, mouseY);
    }

    public boolean mouseClicked(int entryID, int x, int y, int mouseEvent, int relativeX, int relativeY) {
        // The key button is tested first, using the positions set by the last render.
        if(this.mainButton.mousePressed(this.list.game2, x, y)) {
            this.list.parentScreen.pendingKey = this.version;
            return true;
        } else if(this.selectButton.mousePressed(this.list.game2, x, y)) {
            // The default code is written through gameSettings, and then the shared key map is
            // rebuilt so lookups see the change.
            this.list.game2.gameSettings.setKeyCode(this.version, this.version.getDefaultKeyCode());
            KeyBinding.rebuildKeyMap();
            return true;
        } else {
            return false;
        }
    }

    VersionEntry(VersionSelectionList owner, KeyBinding binding) {
        this.list = owner;
        this.version = binding;
        this.versionName = TextUtil.translate(binding.getKeyDescription());
        this.mainButton = new Button(0, 0, 0, 75, 20, TextUtil.translate(binding.getKeyDescription()));
        this.selectButton = new Button(0, 0, 0, 50, 20, TextUtil.translate(StringTable.strings[477 & ~24098]));
    }

    public void mouseDragged(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY) {
        // A drag releases both buttons.
        this.mainButton.mouseReleased(x, y);
        this.selectButton.mouseReleased(x, y);
    }

    public void mouseReleased(int slotIndex, int x, int y) {
    }
}
