/*
 * A text node whose name is a fixed string. NodeRewriter passes that string to
 * SelectorParser.selectItems to build the node's replacement. copy rebuilds the node with a
 * shallow style copy and recursively copied children, and getParent returns such a copy.
 */
package unnamed;

public class LiteralNode extends AbstractNode
{
  private final String text;
  
  @Override
  public String getName()
  {
    return text;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LiteralNode)) {
      return false;
    }
    LiteralNode literalText = (LiteralNode)obj;
    // Adds the text to AbstractNode's comparison of children and style.
    return (text.equals(literalText.text)) && (super.equals(obj));
  }
  
  @Override
  public String toString()
  {
    return ShaderStrings.strings[~0x7c92 & 0x76d] + text + '\'' + ShaderStrings.strings[~0x2c90 & 0xbee] + children + ShaderStrings.strings[0x23ff & 0x476f] + getStyle() + '}';
  }
  
  @Override
  public TextComponent getParent()
  {
    return copy();
  }
  
  public LiteralNode copy() {
    LiteralNode literalText = new LiteralNode(text);
    // The style is shallow-copied; addSibling then links each copied child's style to this new
    // style.
    literalText.setStyle(getStyle().shallowCopy());
    for (TextComponent child : getSiblings()) {
      // For the node types defined here, getParent on each child returns that child's own copy, so
      // the whole subtree is duplicated.
      literalText.addSibling(child.getParent());
    }
    
    return literalText;
  }
  
  public LiteralNode(String text) { this.text = text; }
  
  public String getText2() {
    return text;
  }
}
