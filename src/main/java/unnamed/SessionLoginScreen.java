package unnamed;

import com.google.common.collect.Lists;

import java.awt.Desktop;
import java.util.List;

/**
 * Resource packs: every pack found in the resource pack folder as a button that switches it on or
 * off (as many as fit on the screen, in folder order), a button that opens the folder, and Done.
 * Done applies a changed selection: it is stored in the options by name, saved, and the game's
 * resources are reloaded with it.
 */
public class SessionLoginScreen extends GuiScreenBase {
    private final GuiScreenBase parentScreen;
    private final List<CacheEntry2> available = Lists.newArrayList();
    private final List<CacheEntry2> selected = Lists.newArrayList();
    private boolean changed;

    public SessionLoginScreen(GuiScreenBase parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void initGui() {
        if (this.available.isEmpty()) {
            FileCache repository = this.minecraft.getResourcePackRepository();
            repository.reload();
            this.available.addAll(repository.getEntries());
            this.selected.addAll(repository.getSelected());
        }
        // Pack buttons have ids from 0 in folder order; rows of 22 above the two bottom buttons.
        int rows = Math.max(0, (this.height - 32 - 52) / 22);
        for (int i = 0; i < this.available.size() && i < rows; ++i) {
            this.buttons.add(new Button(i, this.width / 2 - 100, 32 + i * 22, this.getLabel(this.available.get(i))));
        }
        this.buttons.add(new Button(300, this.width / 2 - 154, this.height - 48, 150, 20, TextUtil.translate(LabelStrings.strings[0x2a3])));
        this.buttons.add(new Button(301, this.width / 2 + 4, this.height - 48, 150, 20, TextUtil.translate(ExtraStringTable.strings[0x8a])));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 300) {
            try {
                Desktop.getDesktop().browse(this.minecraft.getResourcePackRepository().getRootDir().toURI());
            } catch (Throwable ex) {
                // No desktop support or no folder: nothing is opened.
                ex.printStackTrace();
            }
        } else if (button.id == 301) {
            if (this.changed) {
                this.minecraft.getResourcePackRepository().setSelected(this.selected);
                this.minecraft.gameSettings.resourcePacks.clear();
                for (CacheEntry2 entry : this.selected) {
                    this.minecraft.gameSettings.resourcePacks.add(entry.getName());
                }
                this.minecraft.gameSettings.saveOptions();
                this.minecraft.reloadResources();
            }
            this.minecraft.displayGuiScreen(this.parentScreen);
        } else if (button.id >= 0 && button.id < this.available.size()) {
            CacheEntry2 entry = this.available.get(button.id);
            if (!this.selected.remove(entry)) {
                this.selected.add(entry);
            }
            this.changed = true;
            button.label = this.getLabel(entry);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        this.drawCenteredString(this.fontRenderer, TextUtil.translate(LabelStrings.strings[0x2a4]), this.width / 2, 16, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    private String getLabel(CacheEntry2 entry) {
        String state = this.selected.contains(entry) ? TextUtil.translate(ShaderStrings.strings[0x3b4]) : TextUtil.translate(ShaderStrings.strings[0x3b5]);
        return entry.getName() + AttributeKeys.strings[0x1aa] + state;
    }
}
