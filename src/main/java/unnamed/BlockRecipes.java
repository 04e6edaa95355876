package unnamed;

/**
 * The storage blocks: nine of an item make its block, and the block breaks back into nine. The
 * pairs are gold, iron, diamond, emerald, lapis (dye 4), redstone, coal, wheat (hay) and slime.
 */
public class BlockRecipes {
    public void registerRecipes(RecipeRegistry registry) {
        Object[][] pairs = {
            {Registry.blockQuartzBlock, new ItemStack(Items.goldIngot, 1, 0)},
            {Registry.blockSlime, new ItemStack(Items.ironIngot, 1, 0)},
            {Registry.blockTubeCoral, new ItemStack(Items.bjf, 1, 0)},
            {Registry.blockEmeraldBlock, new ItemStack(Items.EMERALD, 1, 0)},
            {Registry.blockLapis, new ItemStack(Items.DYE, 1, 4)},
            {Registry.blockRedstoneBlock, new ItemStack(Items.redstone, 1, 0)},
            {Registry.blockNetherFence, new ItemStack(Items.coal, 1, 0)},
            {Registry.blockHayBale, new ItemStack(Items.WHEAT, 1, 0)},
            {Registry.blockTripwireHook, new ItemStack(Items.slimeBall, 1, 0)}
        };
        for (Object[] pair : pairs) {
            Block block = (Block)pair[0];
            ItemStack item = (ItemStack)pair[1];
            registry.addShaped(new ItemStack(block), StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8], '#', item);
            registry.addShapeless(new ItemStack(item.getItem(), 9, item.getItemDamage()), block);
        }
    }
}
