package unnamed;

/**
 * A button showing a colour as a swatch inside it. Pressing it (init) opens a ColorPicker over
 * the parent screen; every colour the picker reports becomes the selected colour.
 */
public class ColorSlider extends Button implements ColorSelectListener {
    private final GuiScreenBase parent;
    private int color;

    public ColorSlider(int id, int x, int y, int width, int height, int color, GuiScreenBase parent) {
        super(id, x, y, width, height, StringTable3.strings[0x2d]);
        this.color = color;
        this.parent = parent;
    }

    /**
     * Opens the picker, which returns to the parent screen.
     */
    public void init(GameClient client) {
        client.displayGuiScreen(new ColorPicker(this.parent, this.color, this));
    }

    @Override
    public void onSelect(int color) {
        this.color = color;
    }

    public int getSelectedColor() {
        return this.color;
    }

    @Override
    protected void renderExtra(GameClient client, int mouseX, int mouseY) {
        DrawUtils.drawRect(this.x + 4, this.y + 4, this.x + this.width - 4, this.y + this.height - 4, this.color);
    }
}
