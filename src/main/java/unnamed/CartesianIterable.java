/*
 * Makes the Cartesian product over a fixed array of iterables repeatable by creating a fresh
 * CartesianIterator on each iterator call.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

class CartesianIterable<T> implements Iterable<T[]>
{
  private final Iterable<? extends T>[] iterables;
  private final Class<T> componentType;
  
  @Override
  public Iterator<T[]> iterator()
  {
    // With no sources, the product holds exactly one element, an empty array. CartesianIterator
    // itself needs at least one source.
    if (iterables.length <= 0) {
      return Collections.singletonList(ArrayIterables.newArray(componentType, 0)).iterator();
    }
    return new CartesianIterator<>(componentType, iterables);
  }
  
  CartesianIterable(Class<T> componentType, Iterable<? extends T>[] iterables)
  {
    this.componentType = componentType;
    this.iterables = iterables;
  }
}
