/*
 * Builds a 5 by 9 building from a lower room up to layer 4 along the whole length and a tower over
 * the front 5 by 5 that reaches layer 11. A ladder at (3, 3) joins the two. create accepts the 5
 * by 12 by 9 box only when it is valid and free of overlap. postProcess snaps the box onto the
 * ground once, clears air, raises anvil walls and floors, then adds fittings, the door, an
 * optional front step, the column fills and the spawnVillagers call. The order matters because
 * later placements replace earlier blocks.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TowerPiece extends StructurePiece2 {
    public static TowerPiece create(StructurePiece start, List<StructurePiece> components, Random rnd, int x, int y, int z, Direction orientation, int genDepth) {
        // The extents 5, 12 and 9 match the 5 by 9 footprint walked in postProcess and the height
        // of 12 used when snapping to the ground.
        BoundingBox bb = BoundingBox.forOrientation(x, y, z, 0, 0, 0, 5, 12, 9, orientation);
        return (isValidBox(bb) && StructurePiece.findOverlapping(components, bb) == null) ? new TowerPiece(start, genDepth, rnd, bb, orientation) : null;
    }

    /**
     * Returns 2 for every position, whatever x and z are.
     */
    @Override
    protected int getOffset(int x, int z) {
        return 2;
    }

    @Override
    public boolean postProcess(World worldIn, Random randomIn, BoundingBox bounds) {
        // A negative groundLevel means the piece is not yet fitted, so the shift runs on one call
        // only. With no measurable ground, nothing is built and true is returned.
        if (this.groundLevel < 0) {
            // Example: ground 64 and maxY 80 give 64 - 80 + 11 = -5, so maxY becomes 75 and the
            // 12-layer box starts at 64.
            this.groundLevel = this.getAverageGroundLevel(worldIn, bounds);
            if (this.groundLevel < 0) {
                return true;
            }
            // move the piece so its floor sits on the ground level
            this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 12 - 1, 0);
        }

        // Clears the lower room (x 1-3, layers 1-3, z 1-7) and the tower shaft (layers 5-9, z 1-3)
        // before the walls. The full layers at 4 and 9 then overwrite parts of that air.
        this.fillHollowBox(worldIn, bounds, 1, 1, 1, 3, 3, 7, Registry.blockAir.getDefaultState(), Registry.blockAir.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 5, 1, 3, 9, 3, Registry.blockAir.getDefaultState(), Registry.blockAir.getDefaultState(), false);

        this.fillHollowBox(worldIn, bounds, 1, 0, 0, 3, 0, 8, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 1, 0, 3, 10, 0, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 0, 1, 1, 0, 10, 3, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 4, 1, 1, 4, 10, 3, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 0, 0, 4, 0, 4, 7, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 4, 0, 4, 4, 4, 7, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 1, 8, 3, 4, 8, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 5, 4, 3, 10, 4, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 5, 5, 3, 5, 7, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        // The full 5 by 5 layers at 9 and 4 form the tower roof and the floor between the room and
        // the tower. The ladder placed later replaces one block of each.
        this.fillHollowBox(worldIn, bounds, 0, 9, 0, 4, 9, 4, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 0, 4, 0, 4, 4, 4, Registry.blockAnvil.getDefaultState(), Registry.blockAnvil.getDefaultState(), false);

        // One block sits at the middle of each edge of the 5 by 5 top, on layer 11.
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 0, 11, 2, bounds);
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 4, 11, 2, bounds);
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 2, 11, 0, bounds);
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 2, 11, 4, bounds);

        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 1, 1, 6, bounds);
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 1, 1, 7, bounds);
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 2, 1, 7, bounds);
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 3, 1, 6, bounds);
        this.placeBlock(worldIn, Registry.blockAnvil.getDefaultState(), 3, 1, 7, bounds);

        // Each stair meta goes through rotateBlockData with the stair block before it becomes a
        // state, so the piece's orientation can change the placed state.
        this.placeBlock(worldIn, Registry.blockStoneStairs.getStateFromMeta(this.rotateBlockData(Registry.blockStoneStairs, 3)), 1, 1, 5, bounds);
        this.placeBlock(worldIn, Registry.blockStoneStairs.getStateFromMeta(this.rotateBlockData(Registry.blockStoneStairs, 3)), 2, 1, 6, bounds);
        this.placeBlock(worldIn, Registry.blockStoneStairs.getStateFromMeta(this.rotateBlockData(Registry.blockStoneStairs, 3)), 3, 1, 5, bounds);
        this.placeBlock(worldIn, Registry.blockStoneStairs.getStateFromMeta(this.rotateBlockData(Registry.blockStoneStairs, 1)), 1, 2, 7, bounds);
        this.placeBlock(worldIn, Registry.blockStoneStairs.getStateFromMeta(this.rotateBlockData(Registry.blockStoneStairs, 0)), 3, 2, 7, bounds);

        // Placed after the walls, so each pane replaces a wall block: two in each tower side wall
        // at layers 2-3 and 6-7, two in the front and back at 6-7, and three in the lower room at
        // layer 3.
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 0, 2, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 0, 3, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 4, 2, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 4, 3, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 0, 6, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 0, 7, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 4, 6, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 4, 7, 2, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 2, 6, 0, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 2, 7, 0, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 2, 6, 4, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 2, 7, 4, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 0, 3, 6, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 4, 3, 6, bounds);
        this.placeBlock(worldIn, Registry.blockGlassPane.getDefaultState(), 2, 3, 8, bounds);

        // The four blocks surround (2, 4, 6), each taking a FACING value derived from orientation,
        // so they keep their layout relative to the piece when it is rotated.
        this.placeBlock(worldIn, Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, this.orientation.getOpposite()), 2, 4, 7, bounds);
        this.placeBlock(worldIn, Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, this.orientation.rotateY()), 1, 4, 6, bounds);
        this.placeBlock(worldIn, Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, this.orientation.rotateYCCW()), 3, 4, 6, bounds);
        this.placeBlock(worldIn, Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, this.orientation), 2, 4, 5, bounds);

        // The ladder meta is computed once and reused for all nine blocks. Running after the
        // floors lets it replace the layer-4 and layer-9 blocks at (3, 3) and open the climb.
        int rotation = this.rotateBlockData(Registry.blockLadder, 4);
        for (int y = 1; y <= 9; ++y) {
            this.placeBlock(worldIn, Registry.blockLadder.getStateFromMeta(rotation), 3, y, 3, bounds);
        }

        // Two air blocks open a doorway in the front wall at layers 1 and 2 before the faced block
        // is placed at its bottom.
        this.placeBlock(worldIn, Registry.blockAir.getDefaultState(), 2, 1, 0, bounds);
        this.placeBlock(worldIn, Registry.blockAir.getDefaultState(), 2, 2, 0, bounds);
        this.placeFacedBlock(worldIn, bounds, randomIn, 2, 1, 0, Direction.byHorizontalIndex(this.rotateBlockData(Registry.blockOakDoor, 1)));
        // add a step in front of the entrance when it hangs above open air
        if (this.getBlockStateAt(worldIn, 2, 0, -1, bounds).getBlock().getMaterial() == Material.AIR && this.getBlockStateAt(worldIn, 2, -1, -1, bounds).getBlock().getMaterial() != Material.AIR) {
            // rotation is reused for the step's stair meta, since the ladder loop no longer needs
            // it.
            rotation = this.rotateBlockData(Registry.blockStoneStairs, 3);
            this.placeBlock(worldIn, Registry.blockStoneStairs.getStateFromMeta(rotation), 2, 0, -1, bounds);
        }

        // Visits each of the 45 columns of the 5 by 9 footprint, working upward from layer 12 and
        // downward from layer -1 with the anvil state.
        for (int z = 0; z < 9; ++z) {
            for (int x = 0; x < 5; ++x) {
                this.fillColumnUp(worldIn, x, 12, z, bounds);
                this.fillColumnDown(worldIn, Registry.blockAnvil.getDefaultState(), x, -1, z, bounds);
            }
        }

        // Called only after every block of the piece has been set.
        this.spawnVillagers(worldIn, bounds, 2, 1, 2, 1);
        return true;
    }

    public TowerPiece() {
    }

    /**
     * Makes no random choices, so rnd does not affect this piece.
     */
    public TowerPiece(StructurePiece start, int genDepth, Random rnd, BoundingBox bb, Direction orientation) {
        super(start, genDepth);
        this.orientation = orientation;
        this.boundingBox = bb;
    }
}
