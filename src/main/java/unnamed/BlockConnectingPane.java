/*
 * Defines a pane-like block copied from a parent block, whose saved state holds only a PaneVariant
 * while its five side flags are worked out from the neighbours each time. canConnect decides every
 * link. getActualState fills the flags for rendering, and setBlockBoundsForState shapes the box
 * from the four horizontal checks. getCollisionBox reuses that shape but raises its top to 1.5.
 * Meta, damage value and creative sub-items all carry only the variant's meta.
 */
package unnamed;

import java.util.List;

public class BlockConnectingPane extends Block {
	/**
	 * These side flags are never written to meta; getActualState recomputes them from the world on
	 * each call.
	 */
	public static final BooleanProperty UP = BooleanProperty.create(StringTableQ.strings[~0x7e8d&0x4432]);
    public static final BooleanProperty NORTH = BooleanProperty.create(StringTableQ.strings[~0x7e04&0x45f3]);
    public static final BooleanProperty SOUTH = BooleanProperty.create(StringTableQ.strings[~0x6e03&0x2df4]);
    public static final BooleanProperty EAST = BooleanProperty.create(StringTableQ.strings[0x5fd&0x33f7]);
    public static final BooleanProperty WEST = BooleanProperty.create(StringTableQ.strings[0x7f6&0x21fe]);
	/**
	 * This is the only property that getMetaFromState and getStateFromMeta carry.
	 */
	public static final EnumProperty<PaneVariant> variant = EnumProperty.create(StringTableQ.strings[~0x5522&0x461f], PaneVariant.class);

	@Override
	public AxisBox getCollisionBox(World worldIn, BlockPos pos, BlockState2 state) {
		// The bounds must be rebuilt from the neighbours first. Raising maxY to 1.5 afterwards
		// makes the box that super builds stand half a block taller than the block itself.
		this.setBlockBoundsForState(worldIn, pos);
		this.maxY = 1.5D;
		return super.getCollisionBox(worldIn, pos, state);
	}

	public boolean isPassable(WorldView worldIn, BlockPos pos) {
		return false;
	}

	@Override
	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		// UP is true whenever the cell above is not air. The horizontal flags each come from
		// canConnect on an adjacent cell.
		return state.withProperty(UP, !world.isAirBlock(pos.up())).withProperty(NORTH, canConnect(world, pos.north())).withProperty(SOUTH, canConnect(world, pos.east())).withProperty(EAST, canConnect(world, pos.south())).withProperty(WEST, canConnect(world, pos.west()));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(variant).getMeta();
	}

	public boolean isSolid() {
		return false;
	}

	public int getDamageValue(BlockState2 state) {
		return state.getValue(variant).getMeta();
	}

	public boolean isSideSolid(WorldView world, BlockPos pos, Direction side) {
		// Every side except DOWN reports solid. DOWN defers to the parent class.
		return side != Direction.DOWN || super.isSideSolid(world, pos, side);
	}

	public void setBlockBoundsForState(WorldView worldIn, BlockPos pos) {
		boolean flag = this.canConnect(worldIn, pos.north());
		boolean flag1 = this.canConnect(worldIn, pos.south());
		boolean flag2 = this.canConnect(worldIn, pos.west());
		boolean flag3 = this.canConnect(worldIn, pos.east());
		float f = 0.25F;
		float f1 = 0.75F;
		float f2 = 0.25F;
		float f3 = 0.75F;
		float f4 = 1.0F;
		if (flag)
			f2 = 0.0F;
		if (flag1)
			f3 = 1.0F;
		if (flag2)
			f = 0.0F;
		if (flag3)
			f1 = 1.0F;
		// A straight run narrows and lowers the box. For example, with only north and south
		// connected, z spans 0 to 1, x narrows to 0.3125 to 0.6875 and the height drops to 0.8125.
		// A corner or a lone post keeps full height.
		if (flag && flag1 && !flag2 && !flag3) {
			f4 = 0.8125F;
			f = 0.3125F;
			f1 = 0.6875F;
		} else if (!flag && !flag1 && flag2 && flag3) {
			f4 = 0.8125F;
			f2 = 0.3125F;
			f3 = 0.6875F;
		}
		this.setBlockBounds(f, 0, f2, f1, f4, f3);
	}

	public BlockConnectingPane(Block parent) {
		super(parent.material);
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(UP, false).withProperty(NORTH, false).withProperty(SOUTH, false).withProperty(EAST, false).withProperty(WEST, false).withProperty(variant, PaneVariant.DEFAULT));
		this.setHardness(parent.hardness);
		// Hardness and sound are copied as they are, but resistance is a third of the parent's; a
		// parent resistance of 30 gives 10.
		this.setResistance(parent.resistance / 3F);
		this.setSoundType(parent.soundType);
		this.setCreativeTab(Category.FIRST);
	}

	public boolean isVisible() {
		return false;
	}

	public boolean canConnect(WorldView worldIn, PackedVec3 pos) {
		Block block = worldIn.getBlockStateAt(pos).getBlock();
		// The barrier never connects; this block and fence gates always do. Any other block must
		// be solid, block motion and not be PLANT_PUSH.
		return block == Registry.blockBarrier ? false : block == this ? true :
			block instanceof FenceGateBlock || block.material.blocksMotion() && block.isSolid() && block.material != Material.PLANT_PUSH;
	}

	public BlockState2 getStateFromMeta(int meta) {
		// Only the variant is restored from meta. The side flags stay false until getActualState
		// fills them.
		return this.getDefaultState().withProperty(variant, PaneVariant.byMetadata(meta));
	}

	/**
	 * Gets the localized name of this block.
	 */
	public String getDisplayName() {
		// Always builds the name from PaneVariant.DEFAULT, whatever variant the block holds.
		return I18n.translate(this.getDescriptionId() + StringTableQ.strings[0x408b&0x3986] + PaneVariant.DEFAULT.getDescriptionId() + StringTableQ.strings[0xed3&0x40d2]);
	}

	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[]{UP, NORTH, SOUTH, WEST, EAST, variant});
	}

	@Override
	public void getSubBlocks(Item itemIn, Category tab, List<ItemStack> subItems) {
		// Each stack's damage is the variant meta, so getStateFromMeta maps it back to the same
		// variant.
		for (PaneVariant b : PaneVariant.values())
            subItems.add(new ItemStack(itemIn, 1, b.getMeta()));
	}
}
