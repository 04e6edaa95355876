/*
 * A text node whose name is a fixed string kept as given. NodeRewriter copies it into a new
 * TextNode and also creates one when an item selection returns null. copy rebuilds the node with a
 * shallow style copy and recursively copied children, which is what getParent returns and what
 * AbstractNode's iteration relies on.
 */
package unnamed;

public class TextNode extends AbstractNode
{
  private final String text;
  
  public TextNode(String text)
  {
    this.text = text;
  }
  
  public String getText3() {
    return text;
  }
  
  @Override
  public String getName() {
    return text;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TextNode)) {
      return false;
    }
    TextNode textNode = (TextNode)obj;
    // Adds the text to AbstractNode's comparison of children and style; text must be non-null,
    // since equals is called on it.
    return (text.equals(textNode.getText3())) && (super.equals(obj));
  }
  
  @Override
  public String toString()
  {
    return StringTable2.strings[0x285e & ~0x7fa9] + text + '\'' + ShaderStrings.strings[~0x7881 & 0x236e] + children + ShaderStrings.strings[~0x7890 & 0xb7f] + getStyle() + '}';
  }
  
  public TextNode copy()
  {
    TextNode textNode = new TextNode(text);
    textNode.setStyle(getStyle().shallowCopy());
    for (TextComponent child : getSiblings()) {
      // Each child contributes its own getParent copy, so for the node types defined here the new
      // node shares no child objects with this one.
      textNode.addSibling(child.getParent());
    }
    
    return textNode;
  }
  
  @Override
  public TextComponent getParent()
  {
    return copy();
  }
}
