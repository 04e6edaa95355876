/*
 * Implements a note block backed by a TileEntityNote, which keeps the pitch and the last redstone
 * state. Rising redstone edges, left clicks and uses all call triggerNote, and a use first
 * advances the pitch. eventReceived turns an instrument id and a note number into a sound.
 */
package unnamed;

/**
 * Note block: plays its note when powered, clicked or used; use also raises the pitch one step.
 * The instrument comes from the material of the block below it.
 */
public class BlockNote extends SupportedBlock {
	/**
	 * Indexed by the event id through getInstrument.
	 */
	private static final String[] INSTRUMENTS = new String[] {StringTable2.strings[0x2b3], StringTable2.strings[0x2b4], StringTable2.strings[0x2b5], DialogMessages.strings[0x3ca], StringTable2.strings[0x2b6]};

	public BlockNote() {
		super(Material.WOOD);
		this.setCreativeTab(Category.THIRD);
	}

	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		// The note plays only on a change from unpowered to powered. The stored
		// previousRedstoneState stops repeated updates while powered from replaying it.
		boolean powered = world.isBlockPowered(pos);
		TileEntity tileEntity = world.getTileEntity(pos);
		if (tileEntity instanceof TileEntityNote) {
			TileEntityNote note = (TileEntityNote) tileEntity;
			if (note.previousRedstoneState != powered) {
				if (powered) {
					note.triggerNote(world, pos);
				}
				note.previousRedstoneState = powered;
			}
		}
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		if (world.isRemote) {
			return true;
		}
		TileEntity tileEntity = world.getTileEntity(pos);
		if (tileEntity instanceof TileEntityNote) {
			TileEntityNote note = (TileEntityNote) tileEntity;
			// The pitch changes before the trigger, so the new note is the one heard.
			note.changePitch();
			note.triggerNote(world, pos);
		}
		return true;
	}

	@Override
	public void onBlockClicked(World world, BlockPos pos, PlayerEntity player) {
		if (!world.isRemote) {
			TileEntity tileEntity = world.getTileEntity(pos);
			if (tileEntity instanceof TileEntityNote) {
				((TileEntityNote) tileEntity).triggerNote(world, pos);
			}
		}
	}

	@Override
	public TileEntity createTileEntity(World world, int meta) {
		return new TileEntityNote();
	}

	/** eventId is the instrument, press the note (0-24); note 12 plays at pitch 1. */
	@Override
	public boolean eventReceived(World world, BlockPos pos, BlockState2 state, int eventId, int press) {
		// Twelve steps per octave: press 12 gives 2^0 = 1, press 0 gives 0.5 and press 24 gives 2.
		float pitch = (float)Math.pow(2.0D, (press - 12) / 12.0D);
		world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, StringTable2.strings[0x2b2] + this.getInstrument(eventId), 3.0F, pitch);
		return true;
	}

	private String getInstrument(int id) {
		// An unknown instrument id falls back to the first entry.
		if (id < 0 || id >= INSTRUMENTS.length) {
			id = 0;
		}
		return INSTRUMENTS[id];
	}

	@Override
	public int getRenderTypeId() {
		return 3;
	}
}
