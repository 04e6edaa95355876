/*
 * Works out which faces of a 16-block cube can see each other through non-opaque cells. Each cell
 * is packed into a 12-bit index. markOpaque sets the cell's visited bit and counts down
 * openBlocks. computeVisibility flood-fills from each unvisited boundary cell and links all faces
 * one fill reaches. Opaque marks and fills share the same visited bits, so every markOpaque call
 * must come before computeVisibility, and the fills used up cells for that builder.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Set;

/**
 * The graph/set generator used in the visibility graph
 */
public class VisibilityGraphBuilder {
    /**
     * Index offsets between neighbouring cells of the 16x16x16 region
     */
    private static final int X_STEP = (int) Math.pow(16.0D, 2.0D);
    /**
     * With these steps, moving one cell changes the packed index by 256 along x, 16 along y and 1
     * along z.
     */
    private static final int Y_STEP = (int) Math.pow(16.0D, 1.0D);
    private static final int Z_STEP = (int) Math.pow(16.0D, 0.0D);
    /**
     * One bit for each of the 16^3 = 4096 cells; a set bit means the cell is opaque or has already
     * been reached by a fill.
     */
    private final BitSet visited = new BitSet(4096);
    /**
     * The 1352 boundary cells of the cube, which are 4096 minus the 14^3 = 2744 interior cells.
     */
    private static final int[] EDGE_INDICES;
    /**
     * Counts non-opaque cells, starting from all 4096.
     */
    private int openBlocks;


    public VisibilityGraphBuilder() {
        this.openBlocks = 4096;
    }

    /**
     * Encodes a position relative to a chunk into an integer index
     * The integer index is made up from the bits of the position as follows:
     * Low 4 bits: z value within range 0..15
     * Next 4 bits: y value within range 0..15
     * Next 4 bits: x value within range 0..15
     */
    private static int packPosition(int x, int y, int z) {
        // For example, x=1, y=2, z=3 gives 256 | 32 | 3 = 291.
        return x << 8 | y << 4 | z;
    }

    private static int packBlockPosition(BlockPos position) {
        // Masking with 15 keeps the position within the cube, and it also works for negative
        // coordinates (-1 & 15 is 15).
        return packPosition(position.getX() & 15, position.getY() & 15, position.getZ() & 15);
    }

    /**
     * Marks the block at the given position as opaque. All other blocks are considered open
     */
    public void markOpaque(BlockPos pos) {
        this.visited.set(packBlockPosition(pos), true);
        // Marking the same position twice lowers openBlocks twice.
        --this.openBlocks;
    }

    private int getNeighborIndex(int index, Direction dir) {
        switch (dir) {
            case DOWN:
                // Each case returns -1 when the step would leave the cube. For example, index 291
                // (x 1, y 2, z 3) going DOWN gives 275, while any index with y 0 gives -1.
                if ((index >> 4 & 15) == 0) {
                    return -1;
                }

                return index - Y_STEP;

            case UP:
                if ((index >> 4 & 15) == 15) {
                    return -1;
                }

                return index + Y_STEP;

            case NORTH:
                if ((index & 15) == 0) {
                    return -1;
                }

                return index - Z_STEP;

            case SOUTH:
                if ((index & 15) == 15) {
                    return -1;
                }

                return index + Z_STEP;

            case WEST:
                if ((index >> 8 & 15) == 0) {
                    return -1;
                }

                return index - X_STEP;

            case EAST:
                if ((index >> 8 & 15) == 15) {
                    return -1;
                }

                return index + X_STEP;

            default:
                return -1;
        }
    }

    private void collectOpenFaces(int pos, Set setOut) {
        // A cell on the boundary adds the face it touches for each axis, so a corner cell adds
        // three faces and an interior cell adds none.
        int lowBits = pos & 15;

        if (lowBits == 0) {
            setOut.add(Direction.NORTH);
        } else if (lowBits == 15) {
            setOut.add(Direction.SOUTH);
        }

        int highBits = pos >> 8 & 15;

        if (highBits == 0) {
            setOut.add(Direction.WEST);
        } else if (highBits == 15) {
            setOut.add(Direction.EAST);
        }

        int middleBits = pos >> 4 & 15;

        if (middleBits == 0) {
            setOut.add(Direction.DOWN);
        } else if (middleBits == 15) {
            setOut.add(Direction.UP);
        }
    }

    /**
     * Flood fill from the given index using a queue; returns the faces that were reached
     */
    private Set floodFill(int pos) {
        EnumSet set = EnumSet.noneOf(Direction.class);
        // 384 is only an initial capacity; the deque grows as needed.
        ArrayDeque queue = new ArrayDeque(384);
        queue.add(IntegerCache2.boxInt(pos));
        // A cell is marked when it is enqueued, not when it is polled, so each cell enters the
        // queue at most once.
        this.visited.set(pos, true);

        while (!queue.isEmpty()) {
            int index = (Integer) queue.poll();
            this.collectOpenFaces(index, set);
            Direction[] directions = Direction.DIRECTIONS;

            for (Direction direction : directions) {
                int index1 = this.getNeighborIndex(index, direction);

                if (index1 >= 0 && !this.visited.get(index1)) {
                    this.visited.set(index1, true);
                    queue.add(IntegerCache2.boxInt(index1));
                }
            }
        }

        return set;
    }

    public Set floodFillFrom(BlockPos pos) {
        return this.floodFill(packBlockPosition(pos));
    }

    public FaceConnectivity computeVisibility() {
        FaceConnectivity connectivity = new FaceConnectivity();

        // With fewer than 256 opaque cells, all faces are linked without filling; for example, 200
        // marks leave openBlocks at 3896, giving 200. With no open cells, nothing is linked.
        if (4096 - this.openBlocks < 256) {
            connectivity.setAll(true);
        } else if (this.openBlocks == 0) {
            connectivity.setAll(false);
        } else {
            int[] edgeIndices = EDGE_INDICES;

            // Boundary cells that are opaque or were reached by an earlier fill are skipped, so
            // each connected open region is filled once.
            for (int edgeIndex : edgeIndices) {
                if (!this.visited.get(edgeIndex)) {
                    connectivity.setAllConnected(this.floodFill(edgeIndex));
                }
            }
        }

        return connectivity;
    }

    static
    {   int count = 0;
        // 1352 is exactly the number of cells the condition below accepts, so count fills the
        // array.
        EDGE_INDICES = new int[1352];

        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    // Cells are taken in ascending x, then y, then z, so the array is sorted by
                    // packed index.
                    if (x == 0 || x == 15 || y == 0 || y == 15 || z == 0 || z == 15) {
                        EDGE_INDICES[count++] = packPosition(x, y, z);
                    }
                }
            }
        }
    }
}
