/*
 * Registers shaped crafting recipes for four tool kinds across five materials, and one extra
 * recipe for shears made from iron ingots. The constructor builds two parallel tables.
 * registerRecipes walks them column by column, so each material in the first ingredient row is
 * paired with the tool in the same column of every later row and with the pattern at that row's
 * index.
 */
package unnamed;

public class ColoredRecipes {
    private final String[][] patterns;
    private final Object[][] ingredients;

    public void registerRecipes(final RecipeRegistry registry) {
        // Each column i is one material, taken from row 0. The loop stops at length - 1 because
        // rows 1..4 hold tools while patterns has only four entries; pattern j belongs to
        // ingredient row j + 1. For example, i = 2, j = 0 pairs Items.ironIngot with
        // Items.ironPickaxe and patterns[0].
        for (int i = 0; i < this.ingredients[0].length; ++i) {
            final Object o = this.ingredients[0][i];
            for (int j = 0; j < this.ingredients.length - 1; ++j) {
                final Item item = (Item)this.ingredients[j + 1][i];
                // In every pattern string, '#' stands for a stick and 'X' for the column's
                // material. Row 0 is typed Object because it mixes block registry entries with
                // items; rows 1 onward are cast to Item.
                registry.addShaped(new ItemStack(item), this.patterns[j], '#', Items.stick, 'X', o);
            }
        }
        // The shears recipe uses a two-row pattern in which '#' means an iron ingot.
        registry.addShaped(new ItemStack(Items.SHEARS), StringTable4.strings[~0x7e62 & 0xb3d], StringTable4.strings[0x11e & 0xd1e], '#', Items.ironIngot);
    }
    
    public ColoredRecipes() {
        this.patterns = new String[][] { { StringTable4.strings[0x211e & 0x571a], StringTable4.strings[~0x6f12 & 0x79], StringTable4.strings[0x979 & 0x669] }, { StringTableQ.strings[0x9b & ~0x6b64], StringTableQ.strings[0x17f9 & 0x41ed], StringTableQ.strings[0x59e9 & 0x1eb] }, { StringTable4.strings[~0x7ee4 & 0x63bf], StringTable4.strings[0x333c & 0x1de], StringTable4.strings[0x519f & ~0x7ec2] }, { StringTable4.strings[0x4d3f & 0x111b], StringTable4.strings[0x211f & 0x59d], StringTable4.strings[0x353d & 0x11d] } };
        this.ingredients = new Object[][] { { Registry.planks, Registry.blockAnvil, Items.ironIngot, Items.bjf, Items.goldIngot }, { Items.woodenPickaxe, Items.stonePickaxe, Items.ironPickaxe, Items.diamondPickaxe, Items.goldenPickaxe }, { Items.woodenShovel, Items.stoneShovel, Items.ironShovel, Items.diamondShovel, Items.goldenShovel }, { Items.woodenAxe, Items.stoneAxe, Items.ironAxe, Items.diamondAxe, Items.goldenAxe }, { Items.woodenHoe, Items.stoneHoe, Items.ironHoe, Items.diamondHoe, Items.goldenHoe } };
    }
}
