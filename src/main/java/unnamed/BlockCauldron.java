/*
 * Block that stores one ItemStack in a TileEntityCauldron and mirrors whether it holds anything in
 * the LEVEL_FILLED state property. fillWithItem stores a one-item copy and sets LEVEL_FILLED.
 * Activating a filled block, or removing the block, goes through ejectContents, which clears the
 * stored stack and spawns a copy as a DroppedItemEntity. Comparators read the stored item's id
 * relative to Items.DROP_RANGE_START, and only LEVEL_FILLED reaches the metadata, as 1 or 0.
 */
package unnamed;

public class BlockCauldron extends SupportedBlock {

    protected BlockCauldron() {
        super(Material.WOOD, MapColor.DIRT);
        setDefaultState(stateDefinition.getDefaultState().withProperty(LEVEL_FILLED, Boolean.FALSE));
        setCreativeTab(Category.SECOND);
    }

    public int getRenderTypeId() {
        return 3;
    }

    protected StateDefinition createBlockState() {
        return new StateDefinition(this, LEVEL_FILLED);
    }

    public TileEntity createTileEntity(World world, int md) {
        return new TileEntityCauldron();
    }

    public boolean isTileEntity() {
        return true;
    }

    /**
     * Signal is the disc's item id offset from the first disc's, e.g. the first disc gives 1; empty gives 0.
     */
    public int getComparatorOverride(World world, BlockPos pos) {
        TileEntity tileEntity = world.getBlockEntityAt(pos);
        if (tileEntity instanceof TileEntityCauldron) {
            ItemStack itemstack = ((TileEntityCauldron) tileEntity).getContents();
            if (itemstack != null) {
                return Item.getIdFromItem(itemstack.getItem()) + 1 - Item.getIdFromItem(Items.DROP_RANGE_START);
            }
        }

        return 0;
    }

    /**
     * Drops run only on the server, and the fortune argument i1 is replaced with 0.
     */
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float fallDistance, int i1) {
        if (!world.isRemote) {
            super.dropBlockAsItemWithChance(world, pos, state, fallDistance, 0);
        }

    }

    public int getMetaFromState(BlockState2 state) {
        return state.getValue(LEVEL_FILLED) ? 1 : 0;
    }

    /**
     * Any positive meta reads as filled, so only 0 gives the empty state.
     */
    public BlockState2 getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(LEVEL_FILLED, meta > 0);
    }

    /**
     * ejectContents reads the block entity, so it is called ahead of the superclass removal.
     */
    public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
        BlockCauldron.this.ejectContents(world, pos, state);
        super.onBlockRemoved(world, pos, state);
    }

    /**
     * Returns false for an empty block. Otherwise it ejects and then clears LEVEL_FILLED here,
     * because ejectContents never changes the state.
     */
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
        if (state.getValue(LEVEL_FILLED)) {
            ejectContents(world, pos, state);
            world.setBlockState(pos, state.withProperty(LEVEL_FILLED, Boolean.FALSE), 2);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Server-only. The stored stack is cleared before a copy is spawned, so the block entity no
     * longer holds it. Each horizontal offset is rand*0.7 + 0.15, which lies in [0.15, 0.85). The
     * vertical one is rand*0.7 + 0.66, so rand 0.5 gives 1.01 above the block's base.
     */
    private void ejectContents(World world, BlockPos pos, BlockState2 state) {
        if (!world.isRemote) {
            TileEntity tileEntity = world.getBlockEntityAt(pos);

            if (tileEntity instanceof TileEntityCauldron) {
                TileEntityCauldron cauldron = (TileEntityCauldron) tileEntity;
                ItemStack itemstack = cauldron.getContents();

                if (itemstack != null) {
                    world.playEvent(1005, pos, 0);
                    world.playRecord(pos, null);
                    cauldron.setContents(null);
                    float spread = 0.7F;
                    double offsetX = (double) (world.random.nextFloat() * spread) + (double) (1.0F - spread) * 0.5D;
                    double offsetY = (double) (world.random.nextFloat() * spread) + (double) (1.0F - spread) * 0.2D + 0.6D;
                    double offsetZ = (double) (world.random.nextFloat() * spread) + (double) (1.0F - spread) * 0.5D;
                    ItemStack copy = itemstack.copy();
                    DroppedItemEntity droppedItem = new DroppedItemEntity(world, pos.getX() + offsetX, pos.getY() + offsetY, pos.getZ() + offsetZ, copy);
                    droppedItem.setDefaultPickupDelay();
                    world.spawnEntity(droppedItem);
                }
            }
        }
    }

    /**
     * Server-only. Stores a new stack of count 1 with the given item and damage, replacing any
     * existing contents, and sets LEVEL_FILLED.
     */
    public void fillWithItem(World world, BlockPos pos, BlockState2 state, ItemStack itemstack) {
        if (!world.isRemote) {
            TileEntity tileEntity = world.getBlockEntityAt(pos);

            if (tileEntity instanceof TileEntityCauldron) {
                ((TileEntityCauldron) tileEntity).setContents(new ItemStack(itemstack.getItem(), 1, itemstack.getItemDamage()));
                world.setBlockState(pos, state.withProperty(LEVEL_FILLED, Boolean.TRUE), 2);
            }
        }
    }

    public static final BooleanProperty LEVEL_FILLED = BooleanProperty.create(MessageKeys.strings[0xed & ~0x4f18]);
}
