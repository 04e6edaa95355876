/*
 * Holds an inclusive box from min to max; each iterator walks every position in it through
 * BlockRangeIterator.
 */
package unnamed;

import java.util.Iterator;

final class BlockRangeIterable implements Iterable
{
    final PackedVec3 max;
    final PackedVec3 min;

    @Override
    public Iterator iterator()
    {
        return new BlockRangeIterator(this);
    }
    BlockRangeIterable(PackedVec3 minIn, PackedVec3 maxIn)
    {
        this.min = minIn;
        this.max = maxIn;
    }
}
