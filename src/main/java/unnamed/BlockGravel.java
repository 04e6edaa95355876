package unnamed;

import java.util.Random;

/**
 * Gravel: it falls like sand and sometimes breaks into flint instead of itself, one time in ten
 * without fortune and always from fortune 3 on.
 */
public class BlockGravel extends FallingBlock {
	public BlockGravel() {
		super();
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		if (fortune > 3) {
			fortune = 3;
		}

		return random.nextInt(10 - fortune * 3) == 0 ? Items.flint : super.getItemDropped(state, random, fortune);
	}
}
