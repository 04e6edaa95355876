package unnamed;

import java.util.List;

/**
 * Tile entity of a moving piston block (BlockPistonMoving): the moved state, the direction it moves
 * in, and its progress from 0 to 1 in steps of 0.5 a tick. At 1 the moved state is put in place.
 */
public class PistonTileEntity extends TileEntity implements Tickable {
	private BlockState2 pistonState;
	private Direction facing;
	private boolean extending;
	private boolean shouldHeadBeRendered;
	private float progress;
	private float lastProgress;

	/** Used when the tile entity is loaded from a tag. */
	public PistonTileEntity() {
	}

	public PistonTileEntity(BlockState2 pistonState, Direction facing, boolean extending, boolean shouldHeadBeRendered) {
		this.pistonState = pistonState;
		this.facing = facing;
		this.extending = extending;
		this.shouldHeadBeRendered = shouldHeadBeRendered;
	}

	public BlockState2 getPistonState() {
		return this.pistonState;
	}

	public Direction getFacing() {
		return this.facing;
	}

	/** True while the block moves out of the piston (extending). */
	public boolean isSource() {
		return this.extending;
	}

	/** True when this moving block is the piston head itself. */
	public boolean isHead() {
		return this.shouldHeadBeRendered;
	}

	public float getProgress(float partialTicks) {
		if (partialTicks > 1.0F) {
			partialTicks = 1.0F;
		}
		return this.lastProgress + (this.progress - this.lastProgress) * partialTicks;
	}

	public float getOffsetX(float partialTicks) {
		return this.getOffset(partialTicks) * this.facing.getOffsetX();
	}

	public float getOffsetY(float partialTicks) {
		return this.getOffset(partialTicks) * this.facing.getOffsetY();
	}

	public float getOffsetZ(float partialTicks) {
		return this.getOffset(partialTicks) * this.facing.getOffsetZ();
	}

	/** Distance, along facing, from this position to where the block is drawn. */
	private float getOffset(float partialTicks) {
		float progress = this.getProgress(partialTicks);
		return this.extending ? progress - 1.0F : 1.0F - progress;
	}

	/** Moves the entities in the way of the block by the step it makes this tick. */
	private void pushEntities(float newProgress) {
		float step = newProgress - this.progress;
		AxisBox box = Registry.blockPistonExtension.getCollisionBox(this.world, this.pos, this.pistonState);
		if (box == null || step <= 0.0F) {
			return;
		}
		double dx = (double)(step * this.facing.getOffsetX());
		double dy = (double)(step * this.facing.getOffsetY());
		double dz = (double)(step * this.facing.getOffsetZ());
		if (!this.extending) {
			dx = -dx;
			dy = -dy;
			dz = -dz;
		}
		List<Entity> entities = this.world.getEntitiesInBox(null, box.addCoord(dx, dy, dz));
		for (Entity entity : entities) {
			entity.moveEntity(dx, dy, dz);
		}
	}

	/** Ends the move at once: the moved state is put in place of the moving block. */
	public void clearPistonTileEntity() {
		if (this.lastProgress < 1.0F && this.world != null) {
			this.lastProgress = this.progress = 1.0F;
			this.finish();
		}
	}

	private void finish() {
		this.world.removeTileEntity(this.pos);
		this.markRemoved();
		if (this.world.getBlockState(this.pos).getBlock() == Registry.blockPistonExtension) {
			this.world.setBlockState(this.pos, this.pistonState, 3);
			this.world.notifyNeighbor(this.pos, this.pistonState.getBlock());
		}
	}

	@Override
	public void tick() {
		this.lastProgress = this.progress;
		if (this.lastProgress >= 1.0F) {
			this.pushEntities(1.0F);
			this.finish();
		} else {
			float newProgress = Math.min(1.0F, this.progress + 0.5F);
			this.pushEntities(newProgress);
			this.progress = newProgress;
		}
	}

	@Override
	public void load(CompoundTag tag) {
		super.load(tag);
		this.pistonState = Block.getById(tag.getInt(StringTable2.strings[0x42])).getStateFromMeta(tag.getInt(StringTable2.strings[0x43]));
		this.facing = Direction.byIndex(tag.getInt(StringTableQ.strings[0xcb]));
		this.lastProgress = this.progress = tag.getFloat(StringTable2.strings[0x44]);
		this.extending = tag.getBoolean(StringTable2.strings[0x45]);
	}

	@Override
	public void saveToNbt(CompoundTag tag) {
		super.saveToNbt(tag);
		tag.putInt(StringTable2.strings[0x42], Block.getIdFromBlock(this.pistonState.getBlock()));
		tag.putInt(StringTable2.strings[0x43], this.pistonState.getBlock().getMetaFromState(this.pistonState));
		tag.putInt(StringTableQ.strings[0xcb], this.facing.getIndex());
		tag.putFloat(StringTable2.strings[0x44], this.lastProgress);
		tag.putBoolean(StringTable2.strings[0x45], this.extending);
	}
}
