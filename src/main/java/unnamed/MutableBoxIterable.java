/*
 * Works like BoxIterable, but its iterators yield one reused MutableVec3.
 * PackedVec3.mutableBoxIterable creates it with the corners already ordered.
 */
package unnamed;

import java.util.Iterator;

final class MutableBoxIterable implements Iterable<MutableVec3>
{
  final PackedVec3 min;
  final PackedVec3 max;
  
  @Override
  public Iterator<MutableVec3> iterator()
  {
    return new MutableBoxIterator(this);
  }
  
  MutableBoxIterable(PackedVec3 pos1, PackedVec3 pos2) {
    this.min = pos1;
    this.max = pos2;
  }
}
