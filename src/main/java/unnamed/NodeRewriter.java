/*
 * Rebuilds a text component tree for a command sender. Selector names in named nodes are resolved
 * to one entity, and a named node may be bound to the subject entity. Literal nodes are replaced
 * by an item selection, format arguments are rewritten recursively and plain text nodes are
 * copied. Each new node then receives a shallow copy of the original style and rewritten versions
 * of every child.
 */
package unnamed;

import java.util.List;

public class NodeRewriter
{
  public static TextComponent rewrite(CommandSender sender, TextComponent component, Entity subject) throws CommandUsageException
  {
    TextComponent newNode;
    if ((component instanceof NamedNode)) {
      NamedNode namedNode = (NamedNode)component;
      String name = namedNode.getName2();
      if (SelectorParser.matchesSelector(name))
      {
        List<Entity> result = SelectorParser.selectEntities(sender, name, Entity.class);
        if (result.size() != 1) {
          // Zero matches and several matches are both rejected; the selector must resolve to
          // exactly one entity.
          throw new CommandUsageException();
        }
        
        name = result.get(0).getName();
      }
      
      // A non-null subject replaces the name only when the name equals one fixed table string. In
      // either case, the new node then takes the original's getName result as its cached text, and
      // that call may trigger the original's scoreboard lookup.
      if ((subject == null) || (!name.equals(StringTableQ.strings[0x1bd & ~0x2460]))) {
        newNode = new NamedNode(name, namedNode.getValue());
      } else {
        newNode = new NamedNode(subject.getName(), namedNode.getValue());
      }
      
      ((NamedNode)newNode).setText(namedNode.getName());
    } else { if ((component instanceof LiteralNode)) {
        newNode = SelectorParser.selectItems(sender, ((LiteralNode)component).getText2());
        if (newNode == null) {
          // When selectItems returns null, a text node built from a fixed table string is used
          // instead.
          newNode = new TextNode(StringTableQ.strings[0x44d4 & 0x3038]);
        }
      }
      else if ((component instanceof TextNode)) {
        newNode = new TextNode(((TextNode)component).getText3());
      }
      else if ((component instanceof FormatComponent)) {
        Object[] objects = ((FormatComponent)component).getArgs();
        // Only arguments that are text components are rewritten; other arguments are passed on
        // unchanged.
        for (int i = 0; i < objects.length; i++) {
          Object o = objects[i];
          if ((o instanceof TextComponent)) {
            objects[i] = rewrite(sender, (TextComponent)o, subject);
          }
        }
        newNode = new FormatComponent(((FormatComponent)component).getKey(), objects);
      } else {
        // Other component types are returned as they are, without copying their style or rewriting
        // their children.
        return component;
      }
    }
    Style style = component.getStyle();
    // AbstractNode.getStyle never returns null, so this check matters only for other TextComponent
    // implementations.
    if (style != null) {
      newNode.setStyle(style.shallowCopy());
    }
    
    for (TextComponent current : component.getSiblings()) {
      // Each child is rewritten with the same sender and subject, so a CommandUsageException
      // anywhere in the tree aborts the whole rewrite.
      newNode.addSibling(rewrite(sender, current, subject));
    }
    
    return newNode;
  }
}
