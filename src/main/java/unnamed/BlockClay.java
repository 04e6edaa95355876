package unnamed;

import java.util.Random;

/**
 * A clay block: it breaks into four clay balls.
 */
public class BlockClay extends Block {
	public BlockClay() {
		super(Material.CLAY);
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.clayBall;
	}

	@Override
	public int quantityDropped(Random random) {
		return 4;
	}
}
