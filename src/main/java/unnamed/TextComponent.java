/*
 * Tree node for formatted text. Each component has a style, a parent and a list of siblings that
 * follow it, and it iterates over components. addSibling, appendText and setStyle return a
 * TextComponent, so calls can be chained.
 */
package unnamed;

import java.util.List;

public interface TextComponent extends Iterable<TextComponent>
{
    String getText();

    String getName();

    String getUnformattedText();

    TextComponent appendText(String text);

    TextComponent getParent();

    TextComponent addSibling(TextComponent component);

    List<TextComponent> getSiblings();

    Style getStyle();

    TextComponent setStyle(Style style);
}
