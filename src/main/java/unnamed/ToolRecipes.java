package unnamed;

/**
 * The dye recipes: dyes from bones and flowers, and for each of the sixteen colours its dye
 * colouring white wool, eight blocks of hardened clay or of glass, and the coloured wool and
 * glass turned into carpet and panes.
 */
public class ToolRecipes {
    public void registerRecipes(RecipeRegistry registry) {
        registry.addShapeless(new ItemStack(Items.DYE, 3, DyeColor.WHITE.getDyeDamage()), Items.BONE);
        registry.addShapeless(new ItemStack(Items.DYE, 1, DyeColor.YELLOW.getDyeDamage()), Registry.blockActivatorRail);
        registry.addShapeless(new ItemStack(Items.DYE, 1, DyeColor.RED.getDyeDamage()), Registry.blockRose);

        for (DyeColor color : DyeColor.values()) {
            ItemStack dye = new ItemStack(Items.DYE, 1, color.getDyeDamage());
            int meta = color.getMetadata();
            if (color != DyeColor.WHITE) {
                registry.addShapeless(new ItemStack(Registry.blockDoubleSlab, 1, meta), dye, new ItemStack(Registry.blockDoubleSlab, 1, DyeColor.WHITE.getMetadata()));
            }
            registry.addShaped(new ItemStack(Registry.blockBed, 8, meta), new String[] {StringTableQ.strings[0x1e8], StringTable4.strings[0x206], StringTableQ.strings[0x1e8]}, '#', Registry.blockBlastFurnace, 'X', dye);
            registry.addShaped(new ItemStack(Registry.blockColored, 8, meta), new String[] {StringTableQ.strings[0x1e8], StringTable4.strings[0x206], StringTableQ.strings[0x1e8]}, '#', Registry.blockCarpet, 'X', dye);
            registry.addShaped(new ItemStack(Registry.blockPrismarine, 3, meta), new String[] {StringTable4.strings[0x207]}, '#', new ItemStack(Registry.blockDoubleSlab, 1, meta));
            registry.addShaped(new ItemStack(Registry.itemCompass, 16, meta), new String[] {StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8]}, '#', new ItemStack(Registry.blockColored, 1, meta));
        }
    }
}
