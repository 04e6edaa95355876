package unnamed;

/**
 * Obsidian: a plain rock block that shows black on maps and drops itself.
 */
public class BlockObsidian extends Block {
	public BlockObsidian() {
		super(Material.STONE_TRANSPARENT, MapColor.BLACK);
		this.setCreativeTab(Category.FIRST);
	}
}
