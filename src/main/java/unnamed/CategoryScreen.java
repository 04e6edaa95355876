package unnamed;

/**
 * The settings of one component: the component's name at the top of the panel, then each of its
 * settings as a control (BuildScreen.addSettingElement), one 14 px row apiece in the order they
 * were made. Back returns to the screen it was opened from.
 */
public class CategoryScreen extends BuildScreen {
    private final Component component;

    public CategoryScreen(Component component, GuiScreenBase parent) {
        super(parent);
        this.component = component;
    }

    @Override
    public void initGui() {
        // Rebuilt on every open and resize, so the rows follow the panel's size.
        this.widgets.clear();
        this.sections.clear();
        int x = this.width / 2 - this.getWidthInset() / 2 + 30;
        int y = this.height / 2 - this.getHeightInset() / 2 + 22;
        // The rows scroll with the wheel between the name and the panel's bottom edge; the list
        // only scrolls, as the rows are widgets that draw and take their clicks and drags.
        this.setScrollHandler(new AbstractScrollList(this.minecraft, this.width, this.height, y, this.height / 2 + this.getHeightInset() / 2, 14) {
            { this.setDraggable(false); }
            protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY) {}
            protected void onSlotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {}
            protected int getSlotCount() { return CategoryScreen.this.component.listeners.size(); }
            protected void prepareSlots() {}
            protected boolean isSlotSelected(int index) { return false; }
        });
        for (Setting setting : this.component.listeners) {
            this.addSettingElement(setting, x, y);
            y += 14;
        }
        super.initGui();
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The rows are clipped to the list, in window pixels counted from the bottom.
        this.beginScissor(this.resolution, 0, (this.height - (this.height / 2 + this.getHeightInset() / 2)) * this.resolution.getScale(), this.width * this.resolution.getScale(), (this.getHeightInset() - 22) * this.resolution.getScale());
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.drawString(this.fontRenderer, this.component.displayName, this.width / 2 - this.getWidthInset() / 2 + 24, this.height / 2 - this.getHeightInset() / 2 + 6, 0xFFFFFF);
    }
}
