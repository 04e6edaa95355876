/*
 * Wooden bookshelf block in the first creative tab; whatever the random source or fortune, it
 * drops three books.
 */
package unnamed;

import java.util.Random;

/**
 * A bookshelf: it breaks into three books.
 */
public class BlockBookshelf extends Block {
	public BlockBookshelf() {
		super(Material.WOOD);
		this.setCreativeTab(Category.FIRST);
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.book;
	}

	@Override
	public int quantityDropped(Random random) {
		return 3;
	}
}
