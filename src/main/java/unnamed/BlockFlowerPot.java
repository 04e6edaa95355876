/*
 * Holds a single plant in a PotionCloud tile entity created for every pot. onBlockActivated stores
 * the held BlockWrapper item and its metadata with setEffect. getLightOpacity, getPickItem and
 * onBlockRemoved read them back through getEffect and getDuration. Placement and survival need
 * World.canBlockBeSupported at the position below; otherwise the pot drops and becomes air.
 * Creative harvest clears the stored plant before removal, so onBlockRemoved spawns nothing for
 * it. LEGACY_DATA only carries meta through the state round trip.
 */
package unnamed;

import java.util.Random;

/**
 * Flower pot: a small block on a solid top that takes one flower, sapling, mushroom, cactus,
 * fern or dead bush from the player's hand. Its tile entity keeps the plant; breaking the pot
 * drops the pot and the plant.
 */
public class BlockFlowerPot extends SupportedBlock {
	public static final IntProperty LEGACY_DATA = IntProperty.create(StringTable.strings[0xe2], 0, 15);

	public BlockFlowerPot() {
		super(Material.AIR_PUSH);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(LEGACY_DATA, Integer.valueOf(0)));
		// Bounds are set at construction so the block starts with the small pot shape, not a full
		// cube.
		this.setBlockBoundsForItemRender();
	}

	@Override
	public void setBlockBoundsForItemRender() {
		float f = 0.375F;
		// With f = 0.375 and half = 0.1875, the pot spans 0.3125 to 0.6875 in x and z and 0 to
		// 0.375 in y.
		float half = f / 2.0F;
		this.setBlockBounds(0.5F - half, 0.0F, 0.5F - half, 0.5F + half, f, 0.5F + half);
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
	public boolean isFullCube() {
		return false;
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		ItemStack held = player.getHeldItem();
		// An empty hand or a non-block item leaves the pot untouched and reports the use as
		// unhandled.
		if (held == null || !(held.getItem() instanceof BlockWrapper)) {
			return false;
		}
		PotionCloud pot = this.getPot(world, pos);
		// A missing tile entity or a pot that already holds a plant refuses, so only one plant can
		// be held at a time.
		if (pot == null || pot.getEffect() != null) {
			return false;
		}
		Block block = Block.getBlockFromItem(held.getItem());
		// The item is checked as its block plus metadata. Metadata only matters for
		// Registry.blockJackOLantern, which is accepted only at meta 2.
		if (!this.canContain(block, held.getMetadata())) {
			return false;
		}
		pot.setEffect(held.getItem(), held.getMetadata());
		pot.markDirty();
		// The tile is marked dirty and the block queued for update after the plant is stored, so
		// the change is both kept and sent out.
		world.markBlockForUpdate(pos);
		// Outside creative mode one item is used up, and a stack that reaches zero is cleared from
		// the current hotbar slot.
		if (!player.abilities.isCreativeMode && --held.stackSize <= 0) {
			player.inventory.setStack(player.inventory.currentItem, null);
		}
		return true;
	}

	/** Flowers, saplings, mushrooms, cactus, dead bush and the fern (tall grass meta 2). */
	private boolean canContain(Block block, int meta) {
		return block == Registry.blockActivatorRail || block == Registry.blockRose || block == Registry.blockCactus || block == Registry.itemFishing || block == Registry.itemElytra || block == Registry.blockSapling || block == Registry.blockSoulSand || block == Registry.blockJackOLantern && meta == 2;
	}

	@Override
	public int getLightOpacity(World world, BlockPos pos) {
		PotionCloud pot = this.getPot(world, pos);
		// With a plant present, the light opacity equals the stored metadata from getDuration; an
		// empty pot gives 0.
		return pot != null && pot.getEffect() != null ? pot.getDuration() : 0;
	}

	@Override
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return super.canPlaceBlockAt(world, pos) && World.canBlockBeSupported(world, pos.down());
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		if (!World.canBlockBeSupported(world, pos.down())) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		}
	}

	/** The plant drops along with the pot. */
	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		PotionCloud pot = this.getPot(world, pos);
		if (pot != null && pot.getEffect() != null) {
			// The dropped stack rebuilds the plant from the stored item, with the stored metadata
			// as its damage.
			spawnAsEntity(world, pos, new ItemStack(pot.getEffect(), 1, pot.getDuration()));
		}
		super.onBlockRemoved(world, pos, state);
	}

	/** In creative mode the plant is taken out first, so breaking the pot drops nothing extra. */
	@Override
	public void onBlockHarvested(World world, BlockPos pos, BlockState2 state, PlayerEntity player) {
		super.onBlockHarvested(world, pos, state, player);
		if (player.abilities.isCreativeMode) {
			PotionCloud pot = this.getPot(world, pos);
			if (pot != null) {
				pot.setEffect(null, 0);
			}
		}
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.flowerPot;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		PotionCloud pot = this.getPot(world, pos);
		// Pick-block gives the plant when there is one, otherwise the empty pot item.
		return pot != null && pot.getEffect() != null ? pot.getEffect() : Items.flowerPot;
	}

	private PotionCloud getPot(World world, BlockPos pos) {
		TileEntity tileEntity = world.getTileEntity(pos);
		// Any other kind of tile entity counts as no pot, so every caller checks for null.
		return tileEntity instanceof PotionCloud ? (PotionCloud) tileEntity : null;
	}

	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return new PotionCloud();
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT;
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		return this.getDefaultState().withProperty(LEGACY_DATA, Integer.valueOf(meta));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(LEGACY_DATA).intValue();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, LEGACY_DATA);
	}
}
