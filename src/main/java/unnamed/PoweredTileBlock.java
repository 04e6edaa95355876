/*
 * A tile-entity block around a CommandTileEntity's command. A rising redstone edge in
 * neighborChanged sets powered and schedules a tick, and updateTick then executes the command and
 * notifies neighbours. Right-click runs the command for the player, the comparator reads the
 * command's count, and placement copies the item's display name and sets enabled from a game rule.
 * Only powered is stored, in metadata bit 0, and the block drops nothing.
 */
package unnamed;

import java.util.Random;

public class PoweredTileBlock extends SupportedBlock {
    public static final BooleanProperty powered = BooleanProperty.create(StringTableQ.strings[0x12ea & ~0x7507]);

    @Override
    public int getComparatorOverride(World world, BlockPos pos) {
        TileEntity te = world.getTileEntity(pos);

        // Returns 0 when no tile entity exists at the position or it is of another type.
        return te instanceof CommandTileEntity
                ? ((CommandTileEntity)te).getCommand().getCount()
                : 0;
    }

    @Override
    public int getRenderTypeId() {
        return 3;
    }

    @Override
    public boolean isTileEntity() {
        return true;
    }

    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.getTileEntity(pos);

        // Returns false when the tile is missing; otherwise the result of runForPlayer decides
        // whether the click is consumed.
        return tile instanceof CommandTileEntity && ((CommandTileEntity) tile).getCommand().runForPlayer(player);
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
        TileEntity tile = world.getTileEntity(pos);

        if (tile instanceof CommandTileEntity) {
            ((CommandTileEntity) tile).getCommand().execute(world);
            world.notifyNeighborsOfChange(pos, this);
        }
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, powered);
    }

    @Override
    public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity player, ItemStack stack) {
        TileEntity tile = world.getTileEntity(pos);

        if (tile instanceof CommandTileEntity) {
            BaseCommand command = ((CommandTileEntity) tile).getCommand();

            if (stack.hasDisplayName())
                command.setDescription(stack.getDisplayName());
            // The enabled flag is set only when world.isRemote is false.
            if (!world.isRemote)
                command.setEnabled(world.getGameRules().getBoolean(StringTableQ.strings[0x62e7 & 0x2e7]));
        }
    }

    @Override
    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ, int meta, LivingEntity entity) {
        return getDefaultState().withProperty(powered, false);
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        int meta = 0;

        if (state.getValue(powered))
            meta |= 1;

        return meta;
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return new CommandTileEntity();
    }

    @Override
    public int tickRate(World world) {
        return 1;
    }

    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block block) {
        if (!world.isRemote) {
            // Acting only on an edge means the command is scheduled once per power-on, not on
            // every neighbour change while power stays on; flag 4 updates the stored powered
            // value.
            boolean isPowered = world.isBlockPowered(pos);
            boolean wasPowered = state.getValue(powered);

            if (isPowered && !wasPowered) {
                world.setBlockState(pos, state.withProperty(powered, true), 4);
                // The delay is tickRate, which is 1.
                world.scheduleUpdate(pos, this, tickRate(world));
            } else if (!isPowered && wasPowered)
                world.setBlockState(pos, state.withProperty(powered, false), 4);
        }
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // Only bit 0 is read, so any odd metadata value means powered.
        return getDefaultState().withProperty(powered, (meta & 1) > 0);
    }

    public PoweredTileBlock () {
        super(Material.IRON, MapColor.ORANGE_TERRACOTTA);
        setDefaultState(stateDefinition.getDefaultState().withProperty(powered, false));
    }
}
