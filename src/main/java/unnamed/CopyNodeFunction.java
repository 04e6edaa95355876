/*
 * Maps each element of AbstractNode's flattened iteration to the result of its getParent, which
 * for the node types defined here is a recursive copy.
 */
package unnamed;

import com.google.common.base.Function;

final class CopyNodeFunction implements Function<TextComponent, TextComponent>
{
  public TextComponent copyNode(TextComponent component)
  {
    TextComponent newCopy = component.getParent();
    // Gives the returned node a deep copy of its own style in place of the style it held.
    newCopy.setStyle(newCopy.getStyle().deepCopy());
    return newCopy;
  }
  
  @Override
  public TextComponent apply(TextComponent component)
  {
    return copyNode(component);
  }
}
