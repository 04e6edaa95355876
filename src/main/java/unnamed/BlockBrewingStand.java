/*
 * Brewing stand block with a TileEntityPanel inventory that a player opens by using the block. Its
 * three bottle flags live in the block state and pack into the low three metadata bits. On the
 * server a use opens that inventory, and removing the block drops its contents before the base
 * removal runs. Collision is a thin rod plus a base plate, built by changing the block bounds
 * twice. Afterwards the bounds are left at the plate size.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Brewing stand: opens its inventory on use and shows a bottle in each of the three holders that
 * holds one (HAS_BOTTLE_0..2, set by its tile entity). It drops the brewing stand item.
 */
public class BlockBrewingStand extends SupportedBlock {
	/**
	 * The array index of each property is the metadata bit it uses, so this order must match
	 * getStateFromMeta and getMetaFromState.
	 */
	public static final BooleanProperty[] HAS_BOTTLE = new BooleanProperty[] {BooleanProperty.create(ShaderStrings.strings[0x175]), BooleanProperty.create(ShaderStrings.strings[0x176]), BooleanProperty.create(ShaderStrings.strings[0x177])};

	public BlockBrewingStand() {
		super(Material.IRON);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(HAS_BOTTLE[0], Boolean.FALSE).withProperty(HAS_BOTTLE[1], Boolean.FALSE).withProperty(HAS_BOTTLE[2], Boolean.FALSE));
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public int getRenderTypeId() {
		return 3;
	}

	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return new TileEntityPanel();
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	/** The rod in the middle and the base plate. */
	@Override
	public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
		// Each super call adds one box from the bounds set just before it: first the central rod,
		// 2/16 wide and 14/16 tall, then the plate.
		this.setBlockBounds(0.4375F, 0.0F, 0.4375F, 0.5625F, 0.875F, 0.5625F);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.setBlockBoundsForItemRender();
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
	}

	@Override
	public void setBlockBoundsForItemRender() {
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		// On the client the use is reported as handled without opening anything; only the server
		// opens the container.
		if (world.isRemote) {
			return true;
		}
		TileEntity tileEntity = world.getTileEntity(pos);
		if (tileEntity instanceof TileEntityPanel) {
			player.openContainer((Inventory) tileEntity);
		}
		return true;
	}

	@Override
	public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random random) {
		// Smoke appears at a random point above the rod: x and z from pos+0.4 to pos+0.6, and y
		// from pos+0.7 to pos+1.0.
		double x = (double)(pos.getX() + 0.4F + random.nextFloat() * 0.2F);
		double y = (double)(pos.getY() + 0.7F + random.nextFloat() * 0.3F);
		double z = (double)(pos.getZ() + 0.4F + random.nextFloat() * 0.2F);
		world.spawnParticle(ParticleType.SMOKE_NORMAL, x, y, z, 0.0D, 0.0D, 0.0D, new int[0]);
	}

	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		TileEntity tileEntity = world.getTileEntity(pos);
		if (tileEntity instanceof TileEntityPanel) {
			// Contents are dropped here, before the base removal runs; any other tile entity type
			// drops nothing.
			ItemDropper.dropInventory(world, pos, (Inventory) tileEntity);
		}
		super.onBlockRemoved(world, pos, state);
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.bhK;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.bhK;
	}

	@Override
	public boolean hasComparatorOutput() {
		return true;
	}

	@Override
	public int getComparatorOverride(World world, BlockPos pos) {
		// The comparator level comes from the tile entity's inventory through
		// Container.getComparatorSignal.
		return Container.getComparatorSignal(world.getTileEntity(pos));
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		BlockState2 state = this.getDefaultState();
		for (int i = 0; i < 3; ++i) {
			// Bit i of meta sets bottle i. For example, meta 5 (binary 101) sets bottles 0 and 2
			// and clears bottle 1; higher bits are ignored.
			state = state.withProperty(HAS_BOTTLE[i], Boolean.valueOf((meta & 1 << i) > 0));
		}
		return state;
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		int meta = 0;
		for (int i = 0; i < 3; ++i) {
			if (state.getValue(HAS_BOTTLE[i]).booleanValue()) {
				// This is the reverse of getStateFromMeta, so a state with all three bottles gives
				// 7.
				meta |= 1 << i;
			}
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, HAS_BOTTLE[0], HAS_BOTTLE[1], HAS_BOTTLE[2]);
	}
}
