/*
 * Base for WOOD-material blocks with a DISTANCE property taken from the clicked face on placement;
 * removing one marks nearby PLANT_DESTROY blocks as decayable.
 */
package unnamed;

import java.util.Iterator;

public abstract class LeavesBlockBase extends BaseBlock {
    public static final EnumProperty<LeafDistance> DISTANCE = EnumProperty.create(DialogMessages.strings[~0x7d35 & 0x292], LeafDistance.class);

    @Override
    public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
        int i = 4;
        int j = i + 1;

        // The loaded check covers an 11x11x11 box, one block wider on each side than the 9x9x9 box
        // scanned below.
        if (world.isAreaLoaded(pos.offset(-j, -j, -j), pos.offset(j, j, j))) {
            Iterator iterator = PackedVec3.boxIterable(pos.offset(-i, -i, -i), pos.offset(i, i, i)).iterator();

            while (iterator.hasNext()) {
                PackedVec3 blockpos1 = (PackedVec3) iterator.next();
                BlockState2 iblockstate = world.getBlockStateAt(blockpos1);

                if (iblockstate.getBlock().getMaterial() == Material.PLANT_DESTROY) {
                    // Only blocks whose DECAYABLE is still false are rewritten, so
                    // already-decayable neighbours cause no extra state writes.
                    if (!iblockstate.getValue(DecayingBlock.DECAYABLE).booleanValue()) {
                        world.setBlockState(blockpos1, iblockstate.withProperty(DecayingBlock.DECAYABLE, Boolean.TRUE), 4);
                    }
                }
            }
        }
    }

    /**
     * Gets the state for placement by a owner
     */
    @Override
    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction face, float hitX, float hitY, float hitZ, int placeMeta, LivingEntity placer) {
        // DISTANCE is whatever LeafDistance.fromIndex returns for the face index, so the clicked
        // side alone decides it.
        return super.getStateForPlacement(world, pos, face, hitX, hitY, hitZ, placeMeta, placer).withProperty(DISTANCE, LeafDistance.fromIndex(face.getIndex()));
    }

    public LeavesBlockBase() {
        super(Material.WOOD);
        this.setCreativeTab(Category.FIRST);
        this.setHardness(2.0F);
        this.setSoundType(WOOD_SOUND);
    }


}
