package unnamed;

import com.google.common.collect.Lists;
import java.util.List;

/**
 * A section of a scroll screen's layout: a group of widgets that the screen ticks, clicks and
 * keys through, drawn on top of the screen's own widgets.
 */
public abstract class Container2 {
    public final List<Widget2> children = Lists.newArrayList();

    /** Draws every child in the order it was added, as the screen draws its own widgets. */
    public void render(int mouseX, int mouseY, float partialTicks) {
        for (Widget2 widget : this.children) {
            widget.render(mouseX, mouseY, partialTicks);
        }
    }
}
