package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Mouse;

/**
 * The add-on's module list: every component in the registry's order, one 16 px row each, with
 * its icon, which shows and switches whether the component is on, its name, and a button that
 * opens its settings (CategoryScreen). The rows that fit the panel are shown from savedScroll on,
 * and the mouse wheel moves the list by one row; when savedScroll goes back to the top is
 * BuildScreen's to decide as screens are left.
 */
public class SettingsScreen extends BuildScreen {
    /** The first row shown. */
    public static int savedScroll = 0;

    public SettingsScreen(GuiScreenBase parent) {
        super(parent);
    }

    @Override
    public void initGui() {
        this.widgets.clear();
        this.sections.clear();
        List<Component> components = new ArrayList<Component>(this.minecraft.serviceContainer.componentManager.componentRegistry.getSortedComponents());
        int left = this.width / 2 - this.getWidthInset() / 2 + 30;
        int right = this.width / 2 + this.getWidthInset() / 2 - 8;
        int top = this.height / 2 - this.getHeightInset() / 2 + 8;
        int rows = Math.max(1, (this.getHeightInset() - 16) / 16);
        savedScroll = Math.max(0, Math.min(savedScroll, components.size() - rows));
        for (int i = 0; i < rows && savedScroll + i < components.size(); ++i) {
            final Component component = components.get(savedScroll + i);
            int y = top + i * 16;
            // The icon path is the component's resource path below "client/".
            String icon = component.getResourceLocation().getPath().substring(StringTableQ.strings[0x27c].length());
            this.widgets.add(new FadeLabelWidget(left, y, 14, 14, icon, 0, true, component, widget -> component.setEnabled(!component.isEnabled())));
            this.widgets.add(new TextWidget(left + 20, y + 2, right - left - 40, 10, component.displayName, false));
            this.widgets.add(new AnimatedButton(right - 14, y, 14, 14, StringTable.strings[0x2d4], savedScroll + i, true, widget -> this.switchTo(new CategoryScreen(component, this))));
        }
        super.initGui();
    }

    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            savedScroll += wheel > 0 ? -1 : 1;
            this.initGui();
        }
    }
}
