/*
 * Walks an inclusive box with x changing fastest, then y, then z, writing each position into a
 * single MutableVec3 instead of allocating one per step.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;

class MutableBoxIterator extends AbstractIterator<MutableVec3>
{
  private MutableVec3 current = null;
  final MutableBoxIterable box;
  
  MutableBoxIterator(MutableBoxIterable box) {
    this.box = box;
  }
  
  @Override
  protected MutableVec3 computeNext() {
    return advance();
  }
  
  protected MutableVec3 advance() {
    if (current == null) {
      // Starts from a new MutableVec3 rather than box.min, so the corner itself is never modified.
      current = new MutableVec3(box.min.getX(), box.min.getY(), box.min.getZ());
      return current;
    }
    
    if (current.equals(box.max)) {
      return endOfData();
    }
    
    int x = current.getX();
    int y = current.getY();
    int z = current.getZ();
    
    // Example: min (0,0,0) and max (0,1,1) yield (0,0,0), (0,1,0), (0,0,1), (0,1,1).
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
    
    // the same instance is reused for every position
    current.x2 = x;
    current.y2 = y;
    current.z2 = z;
    // Callers that keep elements must copy them; storing the returned instance directly leaves
    // every stored entry showing the final position.
    return current;
  }
}
