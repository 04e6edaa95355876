/*
 * Walks every position of a BoxIterable's inclusive box with x changing fastest, then y, then z,
 * creating a new PackedVec3 at each step so returned positions can be kept.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;

class BoxIterator extends AbstractIterator<PackedVec3>
{
  private PackedVec3 current = null;
  final BoxIterable box;
  
  BoxIterator(BoxIterable box) {
    this.box = box;
  }
  
  @Override
  protected PackedVec3 computeNext() {
    return advance();
  }
  
  protected PackedVec3 advance() {
    // The first element returned is the box's own min instance.
    if (current == null) {
      current = box.min;
      return current;
    }
    
    // Iteration ends on the call after the position equal to max has been returned.
    if (current.equals(box.max)) {
      return endOfData();
    }
    
    int x = current.getX();
    int y = current.getY();
    int z = current.getZ();
    
    // Example: min (0,0,0) and max (1,1,0) yield (0,0,0), (1,0,0), (0,1,0), (1,1,0).
    if (x < box.max.getX()) {
      x++;
    } else {
      if (y < box.max.getY()) {
        x = box.min.getX();
        y++;
      } else if (z < box.max.getZ()) {
        x = box.min.getX();
        y = box.min.getY();
        z++;
      }
    }
    
    return current = new PackedVec3(x, y, z);
  }
}
