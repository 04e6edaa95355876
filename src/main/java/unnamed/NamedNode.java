/*
 * A text node tied to a scoreboard entry, where name is the score holder and value is the
 * objective. The text field caches the rendered result. getName fills text on demand from world
 * 0's scoreboard when a server with a data directory is present and text is empty. copy duplicates
 * the node including the cached text, and NodeRewriter builds new instances after resolving
 * selectors.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

public class NamedNode extends AbstractNode
{
  private final String name;
  private final String value;
  private String text = StringTableQ.strings[0x2bdc & 0x5030];
  
  public NamedNode copy() {
    // The cached text is carried over, so a copy that already holds text does not look the score
    // up again.
    NamedNode namedText = new NamedNode(name, value);
    namedText.setText(text);
    namedText.setStyle(getStyle().shallowCopy());
    for (TextComponent child : getSiblings()) {
      namedText.addSibling(child.getParent());
    }
    
    return namedText;
  }
  
  public NamedNode(String name, String value) {
    this.name = name;
    this.value = value;
  }
  
  public String getName2() { return name; }
  
  public String getValue() {
    return value;
  }
  
  public void setText(String text) {
    this.text = text;
  }
  
  // fills the text lazily from the score of name in the objective value
  @Override
  public String getName() {
    // Without a server, or with one lacking a data directory, the stored text is returned as it
    // is.
    AbstractServer server = AbstractServer.getInstance();
    // StringUtils.isEmpty treats null and "" alike, so either one triggers a lookup. Once text is
    // non-empty, later calls return it without touching the scoreboard.
    if ((server != null) && (server.hasDataDir()) && (StringUtils.isEmpty(text))) {
      World world = server.getWorld(0);
      Scoreboard scoreboard = world.getScoreboard();
      LevelKey objective = scoreboard.getObjective(value);
      
      // The score is read and formatted only when hasScore reports one; otherwise text is set to a
      // fixed table string.
      if (scoreboard.hasScore(name, objective)) {
        Score score = scoreboard.getOrCreateScore(name, objective);
        setText(String.format(StringTableQ.strings[0xef6 & 0x70f6], new Object[] { Integer.valueOf(score.getScorePoints()) }));
      } else {
        text = StringTableQ.strings[0x3015 & 0x10];
      }
    }
    
    return text;
  }
  
  @Override
  public String toString()
  {
    return MessageKeys.strings[0x25f8 & 0x417d] + name + '\'' + MessageKeys.strings[~0x7a84 & 0x1179] + value + '\'' + ShaderStrings.strings[0x76e & 0xbee] + children + ShaderStrings.strings[0xb7f & 0x43ef] + 
      getStyle() + '}';
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof NamedNode)) {
      return false;
    }
    NamedNode namedText = (NamedNode)obj;
    // The cached text is not compared, so nodes with the same name, value, children and style are
    // equal whatever their text.
    return (name.equals(namedText.name)) && (value.equals(namedText.value)) && (super.equals(obj));
  }
  
  @Override
  public TextComponent getParent() {
    return copy();
  }
}
