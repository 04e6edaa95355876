/*
 * Maps a text component to its own iterator, which for AbstractNode yields the node and then its
 * descendants. AbstractNode.flatIterator concatenates these iterators child by child.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.Iterator;

final class ChildIteratorFunction implements Function<TextComponent, Iterator<TextComponent>>
{
  public Iterator<TextComponent> childIterator(TextComponent component)
  {
    return component.iterator();
  }
  
  @Override
  public Iterator<TextComponent> apply(TextComponent component)
  {
    return childIterator(component);
  }
}
