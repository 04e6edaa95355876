/*
 * Abstract base for tile-entity-backed blocks. Block events are passed on to the tile entity at
 * the position, and removal deletes that tile entity after the parent handler runs. The render
 * type defaults to -1. hasAdjacentSupport is true when any horizontal neighbour has
 * Material.PLANT_PUSH_DESTROY.
 */
package unnamed;

public abstract class SupportedBlock extends Block implements ContainerFactory {

    @Override
    public boolean eventReceived(World world, BlockPos pos, BlockState2 state, int eventID, int eventArg) {
        super.eventReceived(world, pos, state, eventID, eventArg);
        TileEntity tile = world.getTileEntity(pos);

        // Returns false when no tile entity exists; otherwise the tile's receiveEvent decides the
        // result.
        return tile != null && tile.receiveEvent(eventID, eventArg);
    }

    protected SupportedBlock(Material material, MapColor mapColor) {
        super(material, mapColor);
        this.hasTileEntity = (0x7846 & 0x57bc ^ 0x38a) > (~0x6082 & 0x6082);
    }

    protected boolean hasAdjacentSupport (World world, BlockPos pos) {
        return isSupportedFrom(world, pos, Direction.NORTH) ||
                isSupportedFrom(world, pos, Direction.SOUTH) ||
                isSupportedFrom(world, pos, Direction.WEST) ||
                isSupportedFrom(world, pos, Direction.EAST);
    }

    @Override
    public int getRenderTypeId() {
        return -1;
    }

    protected SupportedBlock(Material material) {
        this(material, material.getColor());
    }

    @Override
    public void onBlockRemoved (World world, BlockPos pos, BlockState2 state) {
        super.onBlockRemoved(world, pos, state);
        // The tile entity is removed after the parent's removal logic has run.
        world.removeTileEntity(pos);
    }

    protected boolean isSupportedFrom(World world, BlockPos pos, Direction side) {
        return world.getBlockState(pos.step(side)).getBlock().getMaterial() == Material.PLANT_PUSH_DESTROY;
    }
}
