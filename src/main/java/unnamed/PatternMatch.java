/*
 * Records where and in which orientation a BlockPattern matched, together with the pattern's width
 * and height. It gives access to matched cells by pattern coordinates. getBlockInfo maps x, y, z
 * through BlockPattern.offsetPos from pos and reads the same cache the search filled, so cells
 * tested during matching are not fetched again.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.cache.LoadingCache;

public class PatternMatch
{
    private final int width;
    private final int height;
    private final Direction up;
    private final Direction forwards;
    private final BlockPos pos;
    private final LoadingCache<BlockPos, BlockInfo> cache;

    public int getWidth()
    {
        return this.width;
    }

    public String toString()
    {
        return Objects.toStringHelper(this).add(StringTableQ.strings[~0x7ecd & 0x1032], this.up).add(StringTable.strings[0x63f7 & 0x4fd], this.forwards).add(StringTable.strings[0x40f6 & 0xbf7], this.pos).toString();
    }

    public BlockPos getPos()
    {
        return this.pos;
    }

    public BlockInfo getBlockInfo(int x, int y, int z)
    {
        // Coordinates are pattern-local: x along the width axis, y against up, and z along
        // forwards.
        return this.cache.getUnchecked(BlockPattern.offsetPos(this.pos, this.getForwards(), this.getUp(), x, y, z));
    }

    public Direction getForwards()
    {
        return this.forwards;
    }

    public int getHeight()
    {
        return this.height;
    }

    public Direction getUp()
    {
        return this.up;
    }

    public PatternMatch(BlockPos posIn, Direction forwardsIn, Direction upIn, LoadingCache<BlockPos, BlockInfo> cacheIn, int widthIn, int heightIn)
    {
        this.pos = posIn;
        this.forwards = forwardsIn;
        this.up = upIn;
        this.cache = cacheIn;
        this.width = widthIn;
        this.height = heightIn;
    }
}
