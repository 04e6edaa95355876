/*
 * Holds the two corners of an inclusive box of positions and hands out a new BoxIterator on each
 * iterator call, so the box can be walked more than once.
 */
package unnamed;

import java.util.Iterator;

final class BoxIterable implements Iterable<PackedVec3>
{
  /**
   * Expected to be no greater than max on every axis; the corners are not reordered here.
   */
  final PackedVec3 min;
  final PackedVec3 max;
  
  @Override
  public Iterator<PackedVec3> iterator()
  {
    return new BoxIterator(this);
  }
  
  BoxIterable(PackedVec3 pos1, PackedVec3 pos2) {
    this.min = pos1;
    this.max = pos2;
  }
}
