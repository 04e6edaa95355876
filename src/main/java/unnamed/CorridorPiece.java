/*
 * Builds a 7 by 9 strip with two planted row pairs. create places a box only when it is valid and
 * overlaps no earlier part, and the constructor picks the two blocks. postProcess snaps the box
 * onto the ground once, then lays the floor, plants the rows and runs the per-column fills. The
 * two blocks are saved and restored as registry ids.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class CorridorPiece extends StructurePiece2 {
    private Block blockLeft;
    private Block blockRight;

    public static CorridorPiece create(StructurePiece start, List<StructurePiece> parts, Random rand, int x, int y, int z, Direction orientation, int genDepth) {
        // The 7, 4 and 9 extents match the 7 by 9 footprint walked in postProcess and the height
        // of 4 used when snapping to the ground.
        BoundingBox bb = BoundingBox.forOrientation(x, y, z, 0, 0, 0, 7, 4, 9, orientation);
        return (isValidBox(bb) && StructurePiece.findOverlapping(parts, bb) == null) ? new CorridorPiece(start, genDepth, rand, bb, orientation) : null;
    }

    /**
     * nextInt(5) yields 0 to 4, so crops and potato each come up one time in five and wool three
     * times in five.
     */
    private Block randomBlock(Random rand) {
        switch (rand.nextInt(5)) {
            case 0:
                return Registry.blockCrops;
            case 1:
                return Registry.blockPotato;
            default:
                return Registry.blockWool;
        }
    }

    @Override
    public boolean postProcess(World worldIn, Random randomIn, BoundingBox bounds) {
        // A negative groundLevel means the piece has not yet been fitted to the terrain. Once it
        // is set it stays set, so the shift below happens on one call only. When no level can be
        // measured, nothing is built and a later call measures again.
        if (this.groundLevel < 0) {
            // Example: ground 64 and maxY 70 give 64 - 70 + 3 = -3, which moves maxY to 67 and,
            // over the box's 4 layers, minY to 64.
            this.groundLevel = this.getAverageGroundLevel(worldIn, bounds);
            if (this.groundLevel < 0) {
                return true;
            }
            // move the piece so its floor sits on the ground level
            this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 4 - 1, 0);
        }

        // Air clears layers 1 to 4 first so no terrain survives above the floor. Layer 0 is then
        // set strip by strip, with redstone ore on the outer ring at x 0, x 6, z 0 and z 8.
        this.fillHollowBox(worldIn, bounds, 0, 1, 0, 6, 4, 8, Registry.blockAir.getDefaultState(), Registry.blockAir.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 0, 1, 2, 0, 7, Registry.blockConcretePowder.getDefaultState(), Registry.blockConcretePowder.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 4, 0, 1, 5, 0, 7, Registry.blockConcretePowder.getDefaultState(), Registry.blockConcretePowder.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 0, 0, 0, 0, 0, 8, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 6, 0, 0, 6, 0, 8, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 0, 0, 5, 0, 0, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 0, 8, 5, 0, 8, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 3, 0, 1, 3, 0, 7, Registry.blockNetherBrick.getDefaultState(), Registry.blockNetherBrick.getDefaultState(), false);
        // every block in a row gets its own random growth stage
        for (int z = 1; z <= 7; ++z) {
            // Each row makes four draws, 28 for the piece, in the order left, left, right, right.
            // Reordering them changes the stages a given seed produces.
            this.placeBlock(worldIn, this.blockLeft.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 1, 1, z, bounds);
            this.placeBlock(worldIn, this.blockLeft.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 2, 1, z, bounds);
            this.placeBlock(worldIn, this.blockRight.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 4, 1, z, bounds);
            this.placeBlock(worldIn, this.blockRight.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 5, 1, z, bounds);
        }

        // Visits each of the 63 columns of the 7 by 9 footprint, working upward from layer 4 and
        // downward from layer -1 with powered rail state.
        for (int z = 0; z < 9; ++z) {
            for (int x = 0; x < 7; ++x) {
                this.fillColumnUp(worldIn, x, 4, z, bounds);
                this.fillColumnDown(worldIn, Registry.blockPoweredRail.getDefaultState(), x, -1, z, bounds);
            }
        }

        return true;
    }

    public CorridorPiece(StructurePiece start, int genDepth, Random rand, BoundingBox bb, Direction orientation) {
        super(start, genDepth);
        this.orientation = orientation;
        this.boundingBox = bb;
        this.blockLeft = this.randomBlock(rand);
        this.blockRight = this.randomBlock(rand);
    }

    /**
     * Leaves both blocks null, so readAdditional must fill them before postProcess calls
     * getStateFromMeta on them.
     */
    public CorridorPiece() {
    }

    @Override
    protected void readAdditional(CompoundTag tagCompound) {
        super.readAdditional(tagCompound);
        // Reads the same two tag keys that writeAdditional writes. Both sides must use matching
        // table entries, or a reloaded piece gets different blocks.
        this.blockLeft = Block.getById(tagCompound.getInt(StringTable4.strings[1014]));
        this.blockRight = Block.getById(tagCompound.getInt(StringTable4.strings[1015]));
    }

    @Override
    protected void writeAdditional(CompoundTag tagCompound) {
        super.writeAdditional(tagCompound);
        tagCompound.putInt(StringTable4.strings[1014], Block.REGISTRY.getId(this.blockLeft));
        tagCompound.putInt(StringTable4.strings[1015], Block.REGISTRY.getId(this.blockRight));
    }
}
