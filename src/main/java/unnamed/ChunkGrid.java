package unnamed;

/**
 * Grid of render chunks that wraps around a camera position
 */
public class ChunkGrid {
    public RenderChunk[] chunks;
    protected final World world;
    protected final World2 chunkProvider;
    protected int chunkCountX;
    protected int chunkCountY;
    protected int chunkCountZ;

    /**
     * The result differs from base by a multiple of span and lies within half a span of origin.
     * For negative offsets, subtracting span - 1 first makes the division round down rather than
     * toward zero. Example: -10 with span 48 gives -57 / 48 = -1, so -48.
     */
    private int computeAlignedOffset(int origin, int span, int index) {
        int base = 16 * index;
        int offset = base - origin + span / 2;
        if(offset < 0) {
            offset -= span - 1;
        }
        offset /= span;
        offset *= span;
        return base - offset;
    }

    /**
     * Moves render chunks so the grid wraps around the provided position
     * @param x x position of camera
     * @param z z position of camera
     */
    public void recenter(double x, double z) {
        // Moving back 8 blocks centres the grid on the middle of the camera's chunk.
        int offsetX = MathHelper.floor(x);
        int offsetZ = MathHelper.floor(z);
        offsetX -= 8;
        offsetZ -= 8;
        // X and Z counts are always equal (see setSize), so one span serves both axes.
        int span = chunkCountX << 4;
        for(int x1 = 0; x1 < chunkCountX; ++x1) {
            // Example: 3 columns with the camera at x 0 gives span 48 and slots 0, 1, 2 at x 0,
            // -32, -16.
            int xPos = computeAlignedOffset(offsetX, span, x1);

            for(int z1 = 0; z1 < chunkCountZ; ++z1) {
                int zPos = computeAlignedOffset(offsetZ, span, z1);

                for(int y1 = 0; y1 < chunkCountY; ++y1) {
                    // Heights are not wrapped; layer y1 always sits at y1 * 16.
                    int yPos = y1 * 16;
                    RenderChunk chunk = chunks[(z1 * chunkCountY + y1) * chunkCountX + x1];
                    BlockPos currentPos = chunk.getPosition();

                    if (currentPos.getX() != xPos || currentPos.getY() != yPos || currentPos.getZ() != zPos) {
                        BlockPos newPos = new BlockPos(xPos, yPos, zPos);

                        if (!newPos.equals(chunk.getPosition())) {
                            chunk.setPosition(newPos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets every render chunk in the grid
     */
    public void rebuildAll() {
        for (RenderChunk chunk : chunks) {
            chunk.reset();
        }
    }

    /**
     * Enables render chunks which cover the specified block region
     * @param x0 block x0 position
     * @param y0 block y0 position
     * @param z0 block z0 position
     * @param x1 block x1 position
     * @param y1 block y1 position
     * @param z1 block z1 position
     */
    public void markDirtyRegion(int x0, int y0, int z0, int x1, int y1, int z1) {
        // floorDiv keeps negative blocks in the lower chunk, so -1 maps to chunk -1. Bounds are
        // inclusive.
        x0 = MathHelper.floorDiv(x0, 16);
        y0 = MathHelper.floorDiv(y0, 16);
        z0 = MathHelper.floorDiv(z0, 16);
        x1 = MathHelper.floorDiv(x1, 16);
        y1 = MathHelper.floorDiv(y1, 16);
        z1 = MathHelper.floorDiv(z1, 16);
        for(int xPos = x0; xPos <= x1; ++xPos) {
            // Java % keeps the sign, so -1 % 3 = -1 is shifted to 2. A region wider than the grid
            // visits some slots more than once.
            int x2 = xPos % this.chunkCountX;
            if(x2 < 0) {
                x2 += this.chunkCountX;
            }
            for(int yPos = y0; yPos <= y1; ++yPos) {
                int y2 = yPos % this.chunkCountY;
                if(y2 < 0) {
                    y2 += this.chunkCountY;
                }
                for(int zPos = z0; zPos <= z1; ++zPos) {
                    int z2 = zPos % this.chunkCountZ;
                    if(z2 < 0) {
                        z2 += this.chunkCountZ;
                    }
                    // locate chunk element and enable it
                    int index = (z2 * this.chunkCountY + y2) * this.chunkCountX + x2;
                    this.chunks[index].setNeedsUpdate(true);
                }
            }
        }
    }

    /**
     * Creates render chunks for the grid
     */
    protected void createChunks(RenderChunkFactory factory) {
        // The counter follows x, y, z creation order, not the array index. In a 3 x 16 x 3 grid,
        // the second chunk gets counter 1 but index 48.
        chunks = new RenderChunk[chunkCountX * chunkCountY * chunkCountZ];
        int counter = 0;
        for (int x = 0; x < chunkCountX; x++) {
            for (int y = 0; y < chunkCountY; y++) {
                for (int z = 0; z < chunkCountZ; z++) {
                    int index = (z * chunkCountY + y) * chunkCountX + x;
                    BlockPos pos = new BlockPos(x * 16, y * 16, z * 16);
                    chunks[index] = factory.create(world, chunkProvider, pos, counter++);
                }
            }
        }
    }

    /**
     * Gets render chunk at specified position
     * @param pos block position
     * @return render chunk object, or null if the height is outside the grid
     */
    public RenderChunk getChunkAt(BlockPos pos) {
        int x = pos.getX() >> 4;
        int y = pos.getY() >> 4;
        int z = pos.getZ() >> 4;
        // Unlike markDirtyRegion, heights outside the grid return null instead of wrapping.
        if(y >= 0 && y < this.chunkCountY) {
            x %= this.chunkCountX;
            if(x < 0) {
                x += this.chunkCountX;
            }
            z %= this.chunkCountZ;
            if(z < 0) {
                z += this.chunkCountZ;
            }
            int index = (z * this.chunkCountY + y) * this.chunkCountX + x;
            return chunks[index];
        }
        return null;
    }

    protected void setSize(int range) {
        // Example: range 2 gives 5 x 16 x 5 = 400 chunks.
        int diameter = range * 2 + 1;
        this.chunkCountX = diameter;
        this.chunkCountY = 16;
        this.chunkCountZ = diameter;
    }

    public ChunkGrid(World world, int range, World2 source, RenderChunkFactory factory) {
        // world and chunkProvider must be set before createChunks, which passes them to the
        // factory.
        chunkProvider = source;
        this.world = world;
        setSize(range);
        createChunks(factory);
    }
}
