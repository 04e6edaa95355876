/*
 * Registers shaped recipes for swords across the same five materials used by the tool recipes,
 * plus one bow recipe and one arrow recipe. The constructor fills a single pattern and two
 * ingredient rows. registerRecipes pairs each material column in row 0 with the sword in the same
 * column of row 1.
 */
package unnamed;

public class DyeRecipes
{
    private final Object[][] ingredients;
    private final String[][] patterns;
    
    public void registerRecipes(final RecipeRegistry registry) {
        // Column x picks the material. Because there are two ingredient rows, the inner loop runs
        // once, using patterns[0]. For example, x = 3 pairs Items.bjf with Items.diamondSword.
        for (int x = 0; x < this.ingredients[0].length; ++x) {
            final Object o = this.ingredients[0][x];
            for (int y = 0; y < this.ingredients.length - 1; ++y) {
                final Item item = (Item)this.ingredients[y + 1][x];
                registry.addShaped(new ItemStack(item), this.patterns[y], '#', Items.stick, 'X', o);
            }
        }
        // The bow yields one item from a three-row pattern in which 'X' is string and '#' is a
        // stick.
        registry.addShaped(new ItemStack(Items.BOW, 1), MessageKeys.strings[0x2735 & 0x53ac], MessageKeys.strings[~0x7cda & 0x767], MessageKeys.strings[0x1324 & ~0x50cb], 'X', Items.string, '#', Items.stick);
        // The arrow recipe yields a stack of four: 'Y' is a feather, 'X' is flint and '#' is a
        // stick.
        registry.addShaped(new ItemStack(Items.ARROW, 4), StringTableQ.strings[0x8bb & ~0x1b64], StringTableQ.strings[~0x7e14 & 0x47e9], StringTableQ.strings[0xbf & 0x4d9d], 'Y', Items.feather, 'X', Items.flint, '#', Items.stick);
    }
    
    public DyeRecipes() {
        this.patterns = new String[][] { { StringTableQ.strings[0x42bf & 0x28db], StringTableQ.strings[~0x7a24 & 0xa9b], StringTableQ.strings[~0x1e14 & 0x15f9] } };
        this.ingredients = new Object[][] { { Registry.planks, Registry.blockAnvil, Items.ironIngot, Items.bjf, Items.goldIngot }, { Items.woodenSword, Items.stoneSword, Items.ironSword, Items.diamondSword, Items.goldenSword } };
    }
}
