/*
 * Builds lazy Cartesian products over a sequence of iterables. The result is either typed arrays
 * through CartesianIterable or lists of objects, made by wrapping each array with ArrayToList.
 */
package unnamed;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.lang.reflect.Array;
import java.util.List;

public class ArrayIterables
{
  private static <T> Iterable<List<T>> transformToLists(Iterable<Object[]> iterable)
  {
    return Iterables.transform(iterable, new ArrayToList<>());
  }
  
  @SuppressWarnings("unchecked")
  static <T> T[] newArray(Class<? super T> c, int size)
  {
    // Array.newInstance makes an array whose runtime component type is c, so the unchecked cast
    // holds for that type.
    return (T[])Array.newInstance(c, size);
  }
  
  @SuppressWarnings("unchecked")
  private static <T> T[] toArray(Class<? super T> componentType, Iterable<? extends T> elements)
  {
    // The elements are collected into a list first because the count is needed before the array
    // can be sized.
    List<T> list = Lists.newArrayList();
    for (T element : elements) {
      list.add(element);
    }
    
    return (T[])list.toArray((Object[])newArray(componentType, list.size()));
  }
  
  @SuppressWarnings("unchecked")
  public static <T> Iterable<T[]> cartesianProduct(Class<T> componentType, Iterable<? extends Iterable<? extends T>> iterables)
  {
    // The outer iterable is read into an array at call time. Each inner iterable is iterated again
    // from its start whenever a position wraps around.
    return new CartesianIterable(componentType, toArray(Iterable.class, iterables));
  }
  
  public static <T> Iterable<List<T>> cartesianProductLists(Iterable<? extends Iterable<? extends T>> iterables)
  {
    // Object is used as the component type so each product row can be viewed as a List of any
    // element type.
    return transformToLists(cartesianProduct(Object.class, iterables));
  }
}
