/*
 * Adapts an object array to a fixed-size List for use with Guava's transform functions.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.Arrays;
import java.util.List;

class ArrayToList<T> implements Function<Object[], List<T>>
{
  @SuppressWarnings("unchecked")
  public List<T> asList(Object[] array)
  {
    // Arrays.asList returns a view backed by the array, so writes through the list land in the
    // array.
    return (List<T>)Arrays.asList(array);
  }
  
  @Override
  public List<T> apply(Object[] array)
  {
    return asList(array);
  }
}
