/*
 * Provides the shared tree behaviour for text components. Each node keeps a child list and a
 * lazily created Style, and every child's style is linked to its parent's style whenever the child
 * is added or the parent's style is replaced. Iteration visits the node itself and then its
 * descendants in pre-order, passing each descendant through CopyNodeFunction. getUnformattedText
 * and getText build their strings from that walk, while subclasses supply getName and getParent.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractNode implements TextComponent
{
  /**
   * Subclass toString methods read this list directly. An entry added here without addSibling gets
   * its style linked only when a later getStyle call has to create a style.
   */
  protected List<TextComponent> children = Lists.newArrayList();
  private Style attributes;

  @Override
  public List<TextComponent> getSiblings()
  {
    return children;
  }

  @Override
  public Iterator<TextComponent> iterator()
  {
    // This node is yielded uncopied first, then the copied descendants. For example, a root a
    // whose child b holds c yields a, b, c.
    return Iterators.concat(Iterators.forArray(new AbstractNode[] {this}), flatIterator(children));
  }

  /**
   * Each child's own iterator (the child, then its subtree) is concatenated lazily as the caller
   * advances, and every element is mapped through CopyNodeFunction.
   */
  public static Iterator<TextComponent> flatIterator(Iterable<TextComponent> children)
  {
    return Iterators.transform(
            Iterators.concat(Iterators.transform(children.iterator(), new ChildIteratorFunction())), new CopyNodeFunction());
  }

  @Override
  public final String getUnformattedText()
  {
    StringBuilder builder = new StringBuilder();

    // Example: a root "a" with child "b", whose child is "c", gives "abc".
    for (TextComponent component : this) {
      String name = component.getName();
      builder.append(name);
    }

    return builder.toString();
  }

  @Override
  public final String getText() {
    StringBuilder builder = new StringBuilder();

    for (TextComponent component : this) {
      // Each piece carries its own format codes and ends with ChatColor.RESET, so one piece's
      // formatting does not carry into the next.
      builder.append(component.getStyle().toFormatCodes());
      builder.append(component.getName());
      builder.append(ChatColor.RESET);
    }

    return builder.toString();
  }

  @Override
  public TextComponent appendText(String text)
  {
    return addSibling(new TextNode(text));
  }

  @Override
  public TextComponent addSibling(TextComponent component)
  {
    // The child's style is linked to this node's style before the child is stored. getStyle
    // creates that style first if none exists yet.
    component.getStyle().setParent(getStyle());
    children.add(component);
    return this;
  }

  @Override
  public Style getStyle()
  {
    // The style is created lazily. After setStyle(null), the next call makes a fresh Style and
    // relinks every existing child to it.
    if (attributes == null) {
      attributes = new Style();

      for (TextComponent child : children) {
        child.getStyle().setParent(attributes);
      }
    }

    return attributes;
  }

  @Override
  public TextComponent setStyle(Style style)
  {
    attributes = style;

    // Children still point at the replaced style until they are relinked here. getStyle is used so
    // that a null argument becomes a new Style.
    for (TextComponent component : children) {
      component.getStyle().setParent(getStyle());
    }

    return this;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AbstractNode)) {
      return false;
    }
    AbstractNode abstractNode = (AbstractNode)obj;
    // Child lists are compared in order, along with the styles. getStyle may create a style on
    // either node as a side effect.
    return (children.equals(abstractNode.children)) && (getStyle().equals(abstractNode.getStyle()));
  }

  @Override
  public int hashCode()
  {
    return 31 * getStyle().hashCode() + children.hashCode();
  }

  @Override
  public String toString()
  {
    // The style field is read directly, so it prints null when no style has been created and none
    // is created here.
    return MessageKeys.strings[~0x6c00 & 0xb7f] + attributes + ShaderStrings.strings[~0x7491 & 0x436e] + children + '}';
  }
}
