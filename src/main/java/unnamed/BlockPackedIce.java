package unnamed;

import java.util.Random;

/**
 * Packed ice: as slippery as ice, but it never melts and breaking it drops nothing.
 */
public class BlockPackedIce extends Block {
	public BlockPackedIce() {
		super(Material.ICE_SOLID);
		this.slipperiness = 0.98F;
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public int quantityDropped(Random random) {
		return 0;
	}
}
