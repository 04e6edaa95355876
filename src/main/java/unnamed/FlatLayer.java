/*
 * Holds one band of a flat world: a block state, how many layers it spans, the height where it
 * starts, and a format number that picks how toString writes it. For format 3 and above the block
 * is written by registry name, and below that by numeric id. The count is prefixed only when it is
 * above 1, and metadata is appended only when it is above 0.
 */
package unnamed;

public class FlatLayer {
	private BlockState2 blockState;
	private int minY;
	private int count = 1;
	private final int format;

	public FlatLayer(int format, int count, Block block) {
		this.format = format;
		this.count = count;
		blockState = block.getDefaultState();
	}

	private Block getBlockType() {
		return blockState.getBlock();
	}

	private int getBlockMetadata() {
		return blockState.getBlock().getMetaFromState(blockState);
	}

	@Override
	public String toString() {
		String s;

		if (format >= 3) {
			ResourceLocation resourcelocation = Block.REGISTRY.getKey(getBlockType());
			s = resourcelocation == null ? StringTable.strings[0x41da & 0x219b] : resourcelocation.toString();

			if (count > 1) {
				s = count + StringTableQ.strings[0xddd & 0x21bd] + s;
			}
		} else {
			s = Integer.toString(Block.getIdFromBlock(getBlockType()));

			if (count > 1) {
				s = count + StringTableQ.strings[~0x7963 & 0x409c] + s;
			}
		}

		int i = getBlockMetadata();

		if (i > 0) {
			s = s + StringTableQ.strings[0x6ac & ~0x65da] + i;
		}

		return s;
	}

	public void setMinY(int minY) {
		this.minY = minY;
	}

	public BlockState2 getBlockState() {
		return blockState;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Replaces the default state that the delegated constructor set with the state for the given
	 * metadata.
	 */
	public FlatLayer(int format, int count, Block block, int metadata) {
		this(format, count, block);
		blockState = block.getStateFromMeta(metadata);
	}

	/**
	 * Returns the height at which this layer starts.
	 */
	public int getMinY() {
		return minY;
	}

	/**
	 * Uses format 3, the name-based form.
	 */
	public FlatLayer(int count, Block block) {
		this(3, count, block);
	}
}
