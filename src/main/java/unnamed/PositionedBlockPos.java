/*
 * A mutable block position that keeps its own x, y and z and can cache neighbour positions. step
 * returns a stored child for each direction, up to depth levels deep, so walking nearby positions
 * reuses objects. setPosition only marks the node dirty; the children are moved lazily on the next
 * step. Returned neighbours are shared and move with this position.
 */
package unnamed;

public class PositionedBlockPos extends PackedVec3
{
    private int posZ;
    /**
     * Set by setPosition and cleared by updateChildren once the cached children have been moved.
     */
    private boolean dirty;
    /**
     * How many further levels of neighbours step may cache. At 0, step delegates to PackedVec3 and
     * caches nothing.
     */
    private final int depth;
    private int posY;
    private int posX;
    private PositionedBlockPos[] children;

    @Override
    public PackedVec3 step(Direction facing)
    {
        // leaf node: no neighbour caching
        if (this.depth <= 0)
        {
            return super.scaledOffset(facing, 1);
        }
        // lazy-init array
        if (this.children == null)
        {
            this.children = new PositionedBlockPos[Direction.VALUES.length];
        }
        // check for invalidation
        if (this.dirty)
        {
            this.updateChildren();
        }
        // fetch the cached neighbour for this direction, creating it if missing
        int index = facing.getIndex();
        PositionedBlockPos child = this.children[index];
        if (child == null)
        {
            // Example: at (5,64,5) with depth 3, a direction with offsets (0,1,0) caches a depth-2
            // child at (5,65,5).
            int xc = this.posX + facing.getOffsetX();
            int yc = this.posY + facing.getOffsetY();
            int zc = this.posZ + facing.getOffsetZ();
            child = new PositionedBlockPos(xc, yc, zc, this.depth - 1);
            this.children[index] = child;
        }
        return child;
    }

    @Override
    public PackedVec3 scaledOffset(Direction facing, int distance)
    {
        // Only single steps use the cache; other distances go to PackedVec3.
        return (distance == 1) ? this.step(facing) : super.scaledOffset(facing, distance);
    }

    public void setPosition(int x, int y, int z)
    {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.dirty = true;
    }

    public void setPositionD(double x, double y, double z)
    {
        this.setPosition(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    @Override
    public int getX()
    {
        return this.posX;
    }

    @Override
    public int getY()
    {
        return this.posY;
    }

    @Override
    public int getZ()
    {
        return this.posZ;
    }

    private void updateChildren()
    {
        for (int i = 0; i < 6; ++i)
        {
            PositionedBlockPos child = this.children[i];
            if (child != null)
            {
                Direction facing = Direction.VALUES[i];
                int xc = this.posX + facing.getOffsetX();
                int yc = this.posY + facing.getOffsetY();
                int zc = this.posZ + facing.getOffsetZ();
                // setPosition marks each child dirty, so its own children move when that child
                // next steps. Slots never requested stay null.
                child.setPosition(xc, yc, zc);
            }
        }
        this.dirty = false;
    }


    /**
     * Sorts the two corners per axis, so the box is the same whichever order they come in. For
     * example, (3,0,5) and (1,2,4) give min (1,0,4) and max (3,2,5).
     */
    public static Iterable mutableBoxIterable(BlockPos pos1, BlockPos pos2)
    {
        PackedVec3 posA = new PackedVec3(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), Math.min(pos1.getZ(), pos2.getZ()));
        PackedVec3 posB = new PackedVec3(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), Math.max(pos1.getZ(), pos2.getZ()));
        return new BlockRangeIterable(posA, posB);
    }
    
    public PositionedBlockPos(int x, int y, int z)
    {
        this(x, y, z, 0);
    }

    public PositionedBlockPos(double x, double y, double z)
    {
        this(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    public PositionedBlockPos(int x, int y, int z, int depth)
    {
        // The PackedVec3 part stays at 0,0,0; getX, getY and getZ answer from this class's own
        // fields.
        super(0, 0, 0);
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.depth = depth;
    }

}
