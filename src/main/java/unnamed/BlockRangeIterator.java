/*
 * Walks the box of a BlockRangeIterable one position at a time, with x changing fastest, then y,
 * then z. It reuses a single mutable PositionedBlockPos that each next call moves.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;

class BlockRangeIterator extends AbstractIterator
{
    /**
     * Every step hands out this same object, so a caller that keeps a returned position sees it
     * change on the next call.
     */
    private PositionedBlockPos cursor = null;
    final BlockRangeIterable range;

    PositionedBlockPos advance()
    {
        if (this.cursor == null)
        {
            // The first call returns min. Depth 3 lets step cache neighbour positions three levels
            // deep.
            this.cursor = new PositionedBlockPos(this.range.min.getX(), this.range.min.getY(), this.range.min.getZ(), 3);
            return this.cursor;
        }
        else if (cursor.equals(range.max))
        {
            return (PositionedBlockPos)this.endOfData();
        }
        else
        {
            int xc = this.cursor.getX();
            int yc = this.cursor.getY();
            int zc = this.cursor.getZ();

            // Example for the box (0,0,0) to (1,1,0): the calls return (0,0,0), (1,0,0), (0,1,0)
            // and (1,1,0). The next call finds the cursor equal to max and ends the iteration.
            if (xc < this.range.max.getX())
            {
                ++xc;
            }
            else if (yc < this.range.max.getY())
            {
                xc = this.range.min.getX();
                ++yc;
            }
            else if (zc < this.range.max.getZ())
            {
                xc = this.range.min.getX();
                yc = this.range.min.getY();
                ++zc;
            }

            this.cursor.setPosition(xc, yc, zc);
            return this.cursor;
        }
    }

    protected Object computeNext()
    {
        return this.advance();
    }
    BlockRangeIterator(BlockRangeIterable range)
    {
        this.range = range;
    }
}
