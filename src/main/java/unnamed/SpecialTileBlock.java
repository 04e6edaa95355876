/*
 * A wooden block with a SignTileEntity and no collision box. It can be placed only where
 * hasAdjacentSupport is false and the parent allows placement. On the server, activation succeeds
 * only when the tile entity accepts the player. Both its drop and its pick item are BLOCK_ITEM.
 */
package unnamed;

import java.util.Random;

/**
 * Has no collision box and bounds of 0.25..0.75 horizontally at full height. Its tile entity is a
 * SignTileEntity.
 */
public class SpecialTileBlock extends SupportedBlock
{
    @Override
    public TileEntity createTileEntity(final World world, final int meta)
    { return new SignTileEntity(); }

    @Override
    public boolean canPlaceBlockAt(final World worldIn, final BlockPos pos)
    { return !this.hasAdjacentSupport(worldIn, pos) && super.canPlaceBlockAt(worldIn, pos); }

    @Override
    public AxisBox getCollisionBox(final World worldIn, final BlockPos pos, final BlockState2 state)
    { return null; }

    @Override
    public boolean isVisible()
    { return false; }

    protected SpecialTileBlock() {
        super(Material.WOOD);
        // A width of 0.25 gives x and z from 0.25 to 0.75 and full height from 0 to 1.
        final float width = 0.25f;
        this.setBlockBounds(0.5f - width, 0.0f, 0.5f - width, 0.5f + width, 1.0f, 0.5f + width);
    }

    @Override
    public boolean isSolid()
    { return false; }

    @Override
    public boolean isBurnable()
    { return true; }

    @Override
    public boolean isPassable(final WorldView world, final BlockPos pos) { return true; }

    @Override
    public Item getItemDropped(final BlockState2 state, final Random rand, final int fortune)
    { return Items.BLOCK_ITEM; }

    @Override
    public Item getPickItem(final World world, final BlockPos pos)
    { return Items.BLOCK_ITEM; }

    @Override
    public boolean onBlockActivated(final World world, final BlockPos pos, final BlockState2 state, final PlayerEntity player, final Direction side, final float hitX, final float hitY, final float hitZ) {
        if (world.isRemote) {
            // Clients report success without reading the tile entity.
            return true;
        }
        final TileEntity tile = world.getBlockEntityAt(pos);
        // Returns false when the tile at pos is missing or is not a SignTileEntity.
        return tile instanceof SignTileEntity && ((SignTileEntity)tile).isUsableByPlayer(player);
    }

    @Override
    public AxisBox getSelectedBoundingBox(final World world, final BlockPos pos) {
        // Bounds are reset from the state at pos before the parent builds the selection box.
        this.setBlockBoundsBasedOnState(world, pos);
        return super.getSelectedBoundingBox(world, pos);
    }
}
