/*
 * Produces every combination of one element per source, with the last source varying fastest, like
 * an odometer. hasNext decides which positions must be refilled and records the first of them in
 * index. nextArray then fills output from index to the end. If any source is empty, or the first
 * source runs out, index becomes -1 and iteration stops.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

class CartesianIterator<T> extends UnmodifiableIterator<T[]>
{
  private final T[] output;
  private final Iterator<? extends T>[] iterators;
  private final Iterable<? extends T>[] sources;
  // -2 before the first hasNext, -1 once exhausted, else the first position to refill
  private int index = -2;
  
  CartesianIterator(Class<T> componentType, Iterable<? extends T>[] sources) {
    this.sources = sources;
    this.iterators = ArrayIterables.newArray(Iterator.class, this.sources.length);
    for (int i = 0; i < this.sources.length; i++) {
      this.iterators[i] = sources[i].iterator();
    }
    
    output = ArrayIterables.newArray(componentType, this.iterators.length);
  }
  
  @Override
  public T[] next() {
    return nextArray();
  }
  
  private void reset() {
    // Marks the iterator as exhausted and drops its references to iterators and elements.
    index = -1;
    Arrays.fill(iterators, null);
    Arrays.fill(output, null);
  }
  
  @Override
  public boolean hasNext()
  {
    // On the first call, this only checks that every source has an element; a single empty source
    // makes the whole product empty.
    if (index == -2) {
      index = 0;
      for (Iterator<?> iterator : iterators) {
        if (!iterator.hasNext()) {
          reset();
          break;
        }
      }
      return index >= 0;
    }
    // An index equal to the length means the last row is complete. The scan moves backward to the
    // rightmost iterator with elements left, restarting each exhausted iterator from its source.
    if (index >= iterators.length) {
      index = (iterators.length - 1);
      while (index >= 0) {
        if (iterators[index].hasNext()) {
          break;
        }
        // An exhausted leftmost iterator means every combination has been produced.
        if (index == 0) {
          reset();
          break;
        }
        
        Iterator<? extends T> iterator = sources[index].iterator();
        iterators[index] = iterator;
        
        if (!iterator.hasNext()) {
          reset();
          break;
        }
        index -= 1;
      }
    }
    

    return index >= 0;
  }
  
  public T[] nextArray()
  {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Example: sources [a,b] and [1,2] yield [a,1], [a,2], [b,1], [b,2]. After [a,2], the second
    // iterator restarts and index becomes 0, so both slots are refilled.
    while (index < iterators.length) {
      output[index] = iterators[index].next();
      index += 1;
    }
    
    // The array is cloned because output is overwritten for the next row.
    return output.clone();
  }
}
