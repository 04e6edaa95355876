package unnamed;

/**
 * Note block entity: the note (0-24) it plays and whether it was powered at the last neighbour change.
 */
public class TileEntityNote extends TileEntity {
	public byte note;
	public boolean previousRedstoneState;

	@Override
	public void saveToNbt(CompoundTag tag) {
		super.saveToNbt(tag);
		tag.putByte(StringTable.strings[0x17f], this.note);
		tag.putBoolean(StringTable.strings[0x80], this.previousRedstoneState);
	}

	@Override
	public void load(CompoundTag tag) {
		super.load(tag);
		this.note = (byte)Math.max(0, Math.min(24, tag.getByte(StringTable.strings[0x17f])));
		this.previousRedstoneState = tag.getBoolean(StringTable.strings[0x80]);
	}

	/** Raises the note one step, wrapping from 24 back to 0. */
	public void changePitch() {
		this.note = (byte)((this.note + 1) % 25);
		this.markDirty();
	}

	/**
	 * Plays the note through a block event when the block above is air; the instrument comes from the
	 * material below (see BlockNote.eventReceived).
	 */
	public void triggerNote(World world, BlockPos pos) {
		if (world.getBlockState(pos.up()).getBlock().getMaterial() != Material.AIR) {
			return;
		}
		Material below = world.getBlockState(pos.down()).getBlock().getMaterial();
		int instrument = 0;
		if (below == Material.STONE_TRANSPARENT) {
			instrument = 1;
		} else if (below == Material.SAND) {
			instrument = 2;
		} else if (below == Material.GLASS) {
			instrument = 3;
		} else if (below == Material.WOOD) {
			instrument = 4;
		}
		world.addBlockEvent(pos, Block.getById(25), instrument, this.note);
	}
}
