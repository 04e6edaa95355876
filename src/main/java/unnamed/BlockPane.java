/*
 * Implements a thin pane whose four connection flags are recomputed from the neighbouring blocks
 * by getActualState and never written to metadata, which is always 0. The same connection test
 * drives the collision boxes, one or two half or full bars per axis, and the selection outline, a
 * single box covering those bars. The canDrop flag decides whether breaking gives the parent's
 * drop or nothing.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A thin pane (iron bars, glass pane) that joins with full solid blocks, other panes and glass
 * beside it. The four side flags are worked out from the neighbours, never stored.
 */
public class BlockPane extends Block {
	public static final BooleanProperty NORTH = BooleanProperty.create(StringTableQ.strings[0x1f3]);
	public static final BooleanProperty EAST = BooleanProperty.create(StringTableQ.strings[0x1f4]);
	public static final BooleanProperty SOUTH = BooleanProperty.create(StringTableQ.strings[0x1f5]);
	public static final BooleanProperty WEST = BooleanProperty.create(StringTableQ.strings[0x1f6]);
	/** Iron bars drop themselves; a glass pane drops nothing. */
	private final boolean canDrop;

	protected BlockPane(Material material, boolean canDrop) {
		super(material);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(NORTH, Boolean.FALSE).withProperty(EAST, Boolean.FALSE).withProperty(SOUTH, Boolean.FALSE).withProperty(WEST, Boolean.FALSE));
		this.canDrop = canDrop;
		this.setCreativeTab(Category.SECOND);
	}

	@Override
	public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos pos) {
		// Rebuilt on every call from the four horizontal neighbours, so the flags never go stale.
		return state.withProperty(NORTH, Boolean.valueOf(this.canPaneConnectTo(world.getBlockStateAt(pos.north()).getBlock())))
			.withProperty(SOUTH, Boolean.valueOf(this.canPaneConnectTo(world.getBlockStateAt(pos.south()).getBlock())))
			.withProperty(WEST, Boolean.valueOf(this.canPaneConnectTo(world.getBlockStateAt(pos.west()).getBlock())))
			.withProperty(EAST, Boolean.valueOf(this.canPaneConnectTo(world.getBlockStateAt(pos.east()).getBlock())));
	}

	public final boolean canPaneConnectTo(Block block) {
		// Connects to full cubes, to itself, to any BlockPane and to three specific registry
		// blocks.
		return block.isFullCube() || block == this || block == Registry.blockCarpet || block == Registry.blockColored || block == Registry.itemCompass || block instanceof BlockPane;
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		// A null item means no drop when canDrop is false.
		return !this.canDrop ? null : super.getItemDropped(state, random, fortune);
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
		boolean north = this.canPaneConnectTo(world.getBlockState(pos.north()).getBlock());
		boolean south = this.canPaneConnectTo(world.getBlockState(pos.south()).getBlock());
		boolean west = this.canPaneConnectTo(world.getBlockState(pos.west()).getBlock());
		boolean east = this.canPaneConnectTo(world.getBlockState(pos.east()).getBlock());
		// X-axis bar: with exactly one of west or east joined, a half bar runs from the centre to
		// that side. With both joined, or no connection at all, a full-width bar is used. With
		// only north or south joined, no X bar is added.
		if ((!west || !east) && (west || east || north || south)) {
			if (west) {
				this.setBlockBounds(0.0F, 0.0F, 0.4375F, 0.5F, 1.0F, 0.5625F);
				// Each super call adds a box from the bounds set just before it, so the bounds
				// must be set first.
				super.addCollisionBoxes(world, pos, state, mask, list, entity);
			} else if (east) {
				this.setBlockBounds(0.5F, 0.0F, 0.4375F, 1.0F, 1.0F, 0.5625F);
				super.addCollisionBoxes(world, pos, state, mask, list, entity);
			}
		} else {
			this.setBlockBounds(0.0F, 0.0F, 0.4375F, 1.0F, 1.0F, 0.5625F);
			super.addCollisionBoxes(world, pos, state, mask, list, entity);
		}
		// Same rule along Z. An isolated pane therefore gets two crossing full bars, and a pane
		// joined only to the north gets just a north half bar.
		if ((!north || !south) && (west || east || north || south)) {
			if (north) {
				this.setBlockBounds(0.4375F, 0.0F, 0.0F, 0.5625F, 1.0F, 0.5F);
				super.addCollisionBoxes(world, pos, state, mask, list, entity);
			} else if (south) {
				this.setBlockBounds(0.4375F, 0.0F, 0.5F, 0.5625F, 1.0F, 1.0F);
				super.addCollisionBoxes(world, pos, state, mask, list, entity);
			}
		} else {
			this.setBlockBounds(0.4375F, 0.0F, 0.0F, 0.5625F, 1.0F, 1.0F);
			super.addCollisionBoxes(world, pos, state, mask, list, entity);
		}
	}

	@Override
	public void setBlockBoundsForItemRender() {
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		float minX = 0.4375F;
		float maxX = 0.5625F;
		float minZ = 0.4375F;
		float maxZ = 0.5625F;
		boolean north = this.canPaneConnectTo(world.getBlockStateAt(pos.north()).getBlock());
		boolean south = this.canPaneConnectTo(world.getBlockStateAt(pos.south()).getBlock());
		boolean west = this.canPaneConnectTo(world.getBlockStateAt(pos.west()).getBlock());
		boolean east = this.canPaneConnectTo(world.getBlockStateAt(pos.east()).getBlock());
		// The bars are combined into one outline. A pane joined only to the east spans x 0.4375 to
		// 1 and z 0.4375 to 0.5625, and an isolated pane spans the whole block.
		if ((!west || !east) && (west || east || north || south)) {
			if (west) {
				minX = 0.0F;
			} else if (east) {
				maxX = 1.0F;
			}
		} else {
			minX = 0.0F;
			maxX = 1.0F;
		}
		if ((!north || !south) && (west || east || north || south)) {
			if (north) {
				minZ = 0.0F;
			} else if (south) {
				maxZ = 1.0F;
			}
		} else {
			minZ = 0.0F;
			maxZ = 1.0F;
		}
		this.setBlockBounds(minX, 0.0F, minZ, maxX, 1.0F, maxZ);
	}

	@Override
	protected boolean canSilkHarvest() {
		return true;
	}

	@Override
	public BlockRenderType getRenderType() {
		return BlockRenderType.CUTOUT_MIPPED;
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		// All four flags come from getActualState, so nothing is stored.
		return 0;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, NORTH, EAST, WEST, SOUTH);
	}
}
