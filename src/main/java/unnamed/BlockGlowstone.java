package unnamed;

import java.util.Random;

/**
 * A glowstone block: it breaks into two to four glowstone dust. Fortune adds up to its level more,
 * but never past four.
 */
public class BlockGlowstone extends Block {
	public BlockGlowstone(Material material) {
		super(material);
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public int quantityDropped(Random random) {
		return 2 + random.nextInt(3);
	}

	@Override
	public int getQuantityDroppedWithBonus(int fortune, Random random) {
		return Math.min(4, Math.max(1, this.quantityDropped(random) + random.nextInt(fortune + 1)));
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.GLOWING_ITEM;
	}
}
