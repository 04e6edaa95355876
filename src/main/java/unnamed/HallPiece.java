/*
 * Builds a 13 by 9 strip with four planted strip pairs at x 1-2, 4-5, 7-8 and 10-11. Nether brick
 * at x 3 and 9 separates the pairs, and redstone ore at x 0, 6 and 12 and along z 0 and 8 frames
 * them. create rejects invalid or overlapping boxes, and the constructor picks four blocks.
 * postProcess snaps the box onto the ground once before building. The four blocks are saved as
 * registry ids, two of them under the same key entries CorridorPiece uses.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class HallPiece extends StructurePiece2 {
    /**
     * Each block field plants one pair of columns: blockLeft at x 1-2, blockRight at x 4-5,
     * blockFront at x 7-8 and blockBack at x 10-11.
     */
    private Block blockFront;
    private Block blockRight;
    private Block blockLeft;
    private Block blockBack;

    public static HallPiece create(StructurePiece start, List<StructurePiece> parts, Random rand, int x, int y, int z, Direction orientation, int genDepth) {
        // The extents 13, 4 and 9 match the 13 by 9 footprint walked in postProcess and the height
        // of 4 used when snapping to the ground.
        BoundingBox bb = BoundingBox.forOrientation(x, y, z, 0, 0, 0, 13, 4, 9, orientation);
        return (isValidBox(bb) && StructurePiece.findOverlapping(parts, bb) == null) ? new HallPiece(start, genDepth, rand, bb, orientation) : null;
    }

    /**
     * Gives crops or potato one time in five each and wool three times in five. The four picks are
     * independent, so two fields can hold the same block.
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

    /**
     * Left and right use the same table entries CorridorPiece writes, and front and back use two
     * more. readAdditional must read exactly these four keys.
     */
    @Override
    protected void writeAdditional(CompoundTag tagCompound) {
        super.writeAdditional(tagCompound);
        tagCompound.putInt(StringTable4.strings[1014], Block.REGISTRY.getId(this.blockLeft));
        tagCompound.putInt(StringTable4.strings[1015], Block.REGISTRY.getId(this.blockRight));
        tagCompound.putInt(StringTable4.strings[52], Block.REGISTRY.getId(this.blockFront));
        tagCompound.putInt(StringTable4.strings[1016], Block.REGISTRY.getId(this.blockBack));
    }

    @Override
    protected void readAdditional(CompoundTag tagCompound) {
        super.readAdditional(tagCompound);
        this.blockLeft = Block.getById(tagCompound.getInt(StringTable4.strings[1014]));
        this.blockRight = Block.getById(tagCompound.getInt(StringTable4.strings[1015]));
        this.blockFront = Block.getById(tagCompound.getInt(StringTable4.strings[52]));
        this.blockBack = Block.getById(tagCompound.getInt(StringTable4.strings[1016]));
    }

    /**
     * Leaves all four blocks null, so readAdditional must run before postProcess uses them.
     */
    public HallPiece() {
    }

    /**
     * Draws left, right, front and back in that order from the shared generator. For a given seed,
     * this order decides which pair gets which block.
     */
    public HallPiece(StructurePiece start, int genDepth, Random rand, BoundingBox bb, Direction orientation) {
        super(start, genDepth);
        this.orientation = orientation;
        this.boundingBox = bb;
        this.blockLeft = this.randomBlock(rand);
        this.blockRight = this.randomBlock(rand);
        this.blockFront = this.randomBlock(rand);
        this.blockBack = this.randomBlock(rand);
    }

    @Override
    public boolean postProcess(World worldIn, Random randomIn, BoundingBox bounds) {
        // A negative groundLevel means the piece is not yet fitted to the terrain, so the shift
        // below runs on one call only. With no measurable ground, the call builds nothing and
        // returns true.
        if (this.groundLevel < 0) {
            // Example: ground 70 and maxY 75 give 70 - 75 + 3 = -2, so maxY becomes 73 and the
            // 4-layer box starts at 70.
            this.groundLevel = this.getAverageGroundLevel(worldIn, bounds);
            if (this.groundLevel < 0) {
                return true;
            }
            // move the piece so its floor sits on the ground level
            this.boundingBox.offset(0, this.groundLevel - this.boundingBox.maxY + 4 - 1, 0);
        }

        // Air over layers 1 to 4 goes first so no terrain remains above the floor. Every floor
        // strip after it lies on layer 0.
        this.fillHollowBox(worldIn, bounds, 0, 1, 0, 12, 4, 8, Registry.blockAir.getDefaultState(), Registry.blockAir.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 0, 1, 2, 0, 7, Registry.blockConcretePowder.getDefaultState(), Registry.blockConcretePowder.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 4, 0, 1, 5, 0, 7, Registry.blockConcretePowder.getDefaultState(), Registry.blockConcretePowder.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 7, 0, 1, 8, 0, 7, Registry.blockConcretePowder.getDefaultState(), Registry.blockConcretePowder.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 10, 0, 1, 11, 0, 7, Registry.blockConcretePowder.getDefaultState(), Registry.blockConcretePowder.getDefaultState(), false);
        // Ore columns at x 0, 6 and 12, plus the rows at z 0 and 8, frame both halves of the
        // floor.
        this.fillHollowBox(worldIn, bounds, 0, 0, 0, 0, 0, 8, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 6, 0, 0, 6, 0, 8, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 12, 0, 0, 12, 0, 8, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 0, 0, 11, 0, 0, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 1, 0, 8, 11, 0, 8, Registry.blockRedstoneOre.getDefaultState(), Registry.blockRedstoneOre.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 3, 0, 1, 3, 0, 7, Registry.blockNetherBrick.getDefaultState(), Registry.blockNetherBrick.getDefaultState(), false);
        this.fillHollowBox(worldIn, bounds, 9, 0, 1, 9, 0, 7, Registry.blockNetherBrick.getDefaultState(), Registry.blockNetherBrick.getDefaultState(), false);
        // every block in a row gets its own random growth stage
        for (int z = 1; z <= 7; ++z) {
            // Each row makes eight draws, 56 for the piece, always in x order 1, 2, 4, 5, 7, 8,
            // 10, 11. Reordering them changes which stage each block gets for a seed.
            this.placeBlock(worldIn, this.blockLeft.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 1, 1, z, bounds);
            this.placeBlock(worldIn, this.blockLeft.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 2, 1, z, bounds);
            this.placeBlock(worldIn, this.blockRight.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 4, 1, z, bounds);
            this.placeBlock(worldIn, this.blockRight.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 5, 1, z, bounds);
            this.placeBlock(worldIn, this.blockFront.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 7, 1, z, bounds);
            this.placeBlock(worldIn, this.blockFront.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 8, 1, z, bounds);
            this.placeBlock(worldIn, this.blockBack.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 10, 1, z, bounds);
            this.placeBlock(worldIn, this.blockBack.getStateFromMeta(MathHelper.randomBetween(randomIn, 2, 7)), 11, 1, z, bounds);
        }

        // Covers all 117 columns of the 13 by 9 footprint, working upward from layer 4 and
        // downward from layer -1 with powered rail state.
        for (int z = 0; z < 9; ++z) {
            for (int x = 0; x < 13; ++x) {
                this.fillColumnUp(worldIn, x, 4, z, bounds);
                this.fillColumnDown(worldIn, Registry.blockPoweredRail.getDefaultState(), x, -1, z, bounds);
            }
        }

        return true;
    }
}
