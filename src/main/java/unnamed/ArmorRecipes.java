package unnamed;

/**
 * The armour recipes: helmet, chestplate, leggings and boots of leather, iron, diamond and gold,
 * each shaped from its material ('X').
 */
public class ArmorRecipes {
    private static final String[][] PATTERNS = {
        {StringTable4.strings[0x11a], MessageKeys.strings[0x3c0]},
        {MessageKeys.strings[0x3c0], StringTable4.strings[0x11a], StringTable4.strings[0x11a]},
        {StringTable4.strings[0x11a], MessageKeys.strings[0x3c0], MessageKeys.strings[0x3c0]},
        {MessageKeys.strings[0x3c0], MessageKeys.strings[0x3c0]}
    };

    public void registerRecipes(RecipeRegistry registry) {
        Object[] materials = {Items.leather, Items.ironIngot, Items.bjf, Items.goldIngot};
        // Rows follow the materials; columns follow PATTERNS: helmet, chestplate, leggings, boots.
        Item[][] pieces = {
            {Items.HELMET_TIER_0, Items.CHEST_TIER_0, Items.LEGS_TIER_0, Items.BOOTS_TIER_0},
            {Items.HELMET_TIER_3, Items.CHEST_TIER_3, Items.LEGS_TIER_3, Items.BOOTS_TIER_3},
            {Items.HELMET_TIER_4, Items.CHEST_TIER_4, Items.LEGS_TIER_4, Items.BOOTS_TIER_4},
            {Items.HELMET_TIER_1, Items.CHEST_TIER_1, Items.LEGS_TIER_1, Items.BOOTS_TIER_1}
        };
        for (int material = 0; material < materials.length; ++material) {
            for (int piece = 0; piece < PATTERNS.length; ++piece) {
                registry.addShaped(new ItemStack(pieces[material][piece]), PATTERNS[piece], 'X', materials[material]);
            }
        }
    }
}
