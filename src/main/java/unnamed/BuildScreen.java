/*
 * Base for a centered, scrollable settings panel. Subclasses call addSettingElement to turn each
 * Setting into a widget whose callback writes the user's edit back to that Setting, and initGui
 * adds a vertical navigation strip. Navigation goes through switchTo, which records the
 * destination in returnScreen before showing it; onGuiClosed then reads it to decide whether
 * SettingsScreen.savedScroll is kept. getWidthInset and getHeightInset size the panel for both
 * layout and drawBackground.
 */
package unnamed;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BuildScreen extends AbstractScrollScreen {

    /**
     * parent may be null; then no back button is shown and key code 1 switches to null.
     */
    public BuildScreen(GuiScreenBase parent) {
        this.parentScreen = parent;
    }

    /**
     * Settings with a value get an editor widget chosen by type, placed one pixel in from x and y
     * (sliders four down); those without a value become a TextWidget label shifted 7 left and 3
     * down. A type with no case leaves widget null and adds nothing.
     */
    protected void addSettingElement(Setting setting, int x, int y) {
        if (setting.hasValue()) {
            SettingWidget widget = null;
            switch (setting.getType()) {
                case COLOR:
                    // Expanding a picker grows the content by 37 and pushes the later widgets down
                    // 34, and collapsing reverses both, so the two calls must stay paired; the
                    // second callback stores the picked color with its alpha, the chroma toggle
                    // and the speed slider value as a ColorCycle.
                    widget = new ColorPickerPanel(x + 1, y + 1, 10, 10, this.getWidthInset() - 100, 0, setting, (picker, expanded) -> {
                        if (expanded) {
                            this.addContentHeight(37);
                        } else {
                            this.addContentHeight(-37);
                        }
                        // widgets after the picker move to make room for it
                        AtomicBoolean afterPicker = new AtomicBoolean(false);
                        // Relies on list order: afterPicker turns true at the picker itself, so
                        // only SettingWidget or TextWidget entries after it move, and the picker
                        // stays put.
                        this.widgets.forEach(other -> {
                            if ((other instanceof SettingWidget || other instanceof TextWidget) && (other == picker || afterPicker.get())) {
                                afterPicker.set(true);
                                if (other != picker) {
                                    other.moveY(expanded ? 34 : -34);
                                }
                            }
                        });
                    }, (target, element) -> target.setValue(new ColorCycle(RenderUtils.withAlpha(((ColorPickerPanel) element).color, ((ColorPickerPanel) element).alpha), ((ColorPickerPanel) element).chromaToggle.checked, (int) ((ColorPickerPanel) element).speedSlider.getValue())), this);
                    break;
                case BOOLEAN:
                    // The callback flips the current boolean rather than reading the widget, so
                    // each click inverts it.
                    widget = new CheckmarkWidget(x + 1, y + 1, 10, 10, setting, (owner, element) -> setting.setValue(Boolean.valueOf(!setting.getBoolean())), this);
                    break;
                case INTEGER:
                    {
                        // The slider's normalizedValue is mapped through SinCosLookup.lerpSnapped
                        // with the three limits and truncated to int; the x offset leaves room for
                        // the setting name in the title font plus 6 px.
                        widget = new FloatSliderWidget(x + 1, y + 4, 75, 5, setting.getLimit(0), setting.getLimit(1), setting.getLimit(2), setting.getInt(), setting, (owner, element) -> setting.setValue((Object) Integer.valueOf((int) SinCosLookup.lerpSnapped(((FloatSliderWidget) element).normalizedValue, setting.getLimit(0), setting.getLimit(1), setting.getLimit(2)))), this);
                        widget.setOffsetX((int) GameClient2.titleFont.getStringWidth(setting.getName()) + 6);
                        break;
                    }
                case FLOAT:
                    {
                        // Same mapping as INTEGER, but stored as a Float without truncation.
                        widget = new FloatSliderWidget(x + 1, y + 4, 75, 5, setting.getLimit(0), setting.getLimit(1), setting.getLimit(2), setting.getFloat(), setting, (owner, element) -> setting.setValue((Object) Float.valueOf(SinCosLookup.lerpSnapped(((FloatSliderWidget) element).normalizedValue, setting.getLimit(0), setting.getLimit(1), setting.getLimit(2)))), this);
                        widget.setOffsetX((int) GameClient2.titleFont.getStringWidth(setting.getName()) + 6);
                        break;
                    }
                case KEYBIND:
                    {
                        // Stores the widget's captured keyCode wrapped in a Cooldown.
                        widget = new KeyBindWidget(x + 1, y + 1, 10, 10, setting, (owner, element) -> setting.setValue((Object) new Cooldown(((KeyBindWidget) element).keyCode)), this);
                        widget.setOffsetX((int) (GameClient2.titleFont.getStringWidth(setting.getName()) + 4.0F));
                        break;
                    }
                case MODE:
                    // Stores the chosen index as an Integer; the width shrinks and grows with the
                    // panel inset.
                    widget = new ModeSelectorWidget(x + 1, y + 1, this.getWidthInset() - 145, 100, 10, setting.getInt(), setting, (owner, element) -> setting.setValue((Object) Integer.valueOf(((ModeSelectorWidget) element).selectedIndex)), this);
                    break;
                default:
                    break;
            }
            if (widget == null) {
                return;
            }
            this.widgets.add(widget);
        } else {
            this.widgets.add(new TextWidget(x - 7, y + 3, 0, 10, setting.getName(), true));
        }
    }

    @Override
    public void initGui() {
        super.initGui();
        this.resolution = new ResolutionScaler(this.minecraft);
        // a vertical strip 16 px wide on the panel's left edge; back appears only with a parent,
        // the modules button is hidden on SettingsScreen itself, and the button passed false is
        // never added
        this.sections.add(new GridLayout(this.width / 2 - this.getWidthInset() / 2, this.height / 2 - this.getHeightInset() / 2, this.width / 2 - this.getWidthInset() / 2 + 16, this.height / 2 + this.getHeightInset() / 2, 3, 14, Orientation.VERTICAL).setOffset(1, 1).addChild(new AnimatedButton(14, 14, StringTable.strings[0x2d3], button -> this.switchTo(null)), Placement.START).addChildIf(new AnimatedButton(14, 14, StringTableQ.strings[0x1ec], button -> this.switchTo(this.parentScreen)), Placement.START, this.parentScreen != null).addChildIf(new AnimatedButton(14, 14, StringTable.strings[0x2d4], button -> {
        }), Placement.END, false).addChildIf(new AnimatedButton(14, 14, StringTableQ.strings[0x1ee], button -> this.switchTo(new SettingsScreen(this))), Placement.END, !(this instanceof SettingsScreen)).addChild(new AnimatedButton(14, 14, StringTableQ.strings[0x1ed], button -> this.switchTo(new DragEditorScreen(this))), Placement.END));
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        // Key code 1 leaves for the parent only while no KeyBindWidget is listening; otherwise the
        // key goes to super.keyTyped, so a listening widget can take it.
        if (keyCode == 1 && (this.widgets.stream().noneMatch(entry -> entry instanceof KeyBindWidget) || this.widgets.stream().filter(entry -> entry instanceof KeyBindWidget).noneMatch(entry -> ((KeyBindWidget) entry).listening))) {
            this.switchTo(this.parentScreen);
            // When the switch leaves no screen open, the mouse is released.
            if (this.minecraft.currentScreen == null) {
                this.minecraft.releaseMouse();
            }
        } else {
            super.keyTyped(typedChar, keyCode);
        }
    }

    protected int getWidthInset() {
        // Two thirds of the width, but at least 356: width 900 gives 600, and width 480 gives 320,
        // which is raised to 356.
        return Math.max(356, this.width - this.width / 3);
    }

    protected int getHeightInset() {
        // Two thirds of the height with no minimum; height 600 gives 400.
        return this.height - this.height / 3;
    }

    protected void switchTo(GuiScreenBase screen) {
        // Stored before displayGuiScreen so onGuiClosed can tell where navigation went.
        this.returnScreen = screen;
        this.minecraft.displayGuiScreen(screen);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Recomputed every frame after drawing: scrolling stays off while the pointer is over any
        // picker's saturation, brightness or hue control.
        this.scrollEnabled = this.widgets.stream().filter(entry -> entry instanceof ColorPickerPanel).noneMatch(entry -> {
            ColorPickerPanel picker = (ColorPickerPanel) entry;
            return picker.saturationPicker.hovered || picker.brightnessSlider.hovered || picker.hueSlider.hovered;
        });
    }

    @Override
    public void onGuiClosed() {
        super.onGuiClosed();
        // The scroll position is reset only when leaving for a screen other than the parent and
        // either the destination is not a BuildScreen (null included) or this screen has no
        // parent; opening a child BuildScreen or returning to the parent keeps it.
        if (this.returnScreen == null || !(this.returnScreen instanceof BuildScreen) || this.returnScreen == this.parentScreen || this.parentScreen == null) {
            if (this.returnScreen != this.parentScreen) {
                SettingsScreen.savedScroll = 0;
            }
        }
    }

    @Override
    public void drawBackground() {
        RenderUtils.drawRect(0.0f, 0.0f, this.width, this.height, new Color(0, 0, 0, 125).getRGB());
        // The panel starts 18 px right of the inset's left edge, clearing the 16 px button strip
        // from initGui; the corner radius works out to about 5.
        RenderUtils.drawRoundedRectColored(this.width / 2 - this.getWidthInset() / 2 + 18, this.height / 2 - this.getHeightInset() / 2, this.width / 2 + this.getWidthInset() / 2, this.height / 2 + this.getHeightInset() / 2, 5.8666663F * 0.85227275F, new Color(0, 0, 0, 140).getRGB());
        if (LookOptions.instance.menuIcon.getBoolean()) {
            IconRenderer.renderIcon(this.minecraft, this.width, this.height);
        }
    }

    protected final GuiScreenBase parentScreen;

    /**
     * Last screen given to switchTo; null until then, and again after switchTo(null).
     */
    private GuiScreenBase returnScreen;

    protected ResolutionScaler resolution;
}
