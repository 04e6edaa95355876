/*
 * Passes every food recipe to the given registry in one call and keeps no state of its own. Shaped
 * recipes take pattern rows from string tables, then pairs of a character and the ingredient it
 * stands for in those rows; shapeless recipes take the result and then the list of ingredients.
 */
package unnamed;

/**
 * The food recipes: stews, cookies, melon and pumpkin produce, pie and the golden foods. Items
 * and blocks are looked up by their numeric ids.
 */
public class FoodRecipes {
    public void registerRecipes(RecipeRegistry registry) {
        // Ingredients that more than one recipe needs are looked up once here.
        Block brownMushroom = Block.getById(39);
        Block redMushroom = Block.getById(40);
        Block pumpkin = Block.getById(86);
        Item goldNugget = Item.getById(371);
        registry.addShapeless(new ItemStack(Item.getById(282)), brownMushroom, redMushroom, Items.bowl);
        // Yields eight per craft, and the dye is matched by its brown damage value.
        registry.addShaped(new ItemStack(Items.COOKIE, 8), StringTable4.strings[0x206], 'X', new ItemStack(Items.DYE, 1, DyeColor.BROWN.getDyeDamage()), '#', Items.WHEAT);
        registry.addShaped(new ItemStack(Block.getById(103)), StringTable2.strings[0x2da], StringTable2.strings[0x2da], StringTable2.strings[0x2da], 'M', Items.melon);
        registry.addShaped(new ItemStack(Item.getById(362)), StringTable2.strings[0x2db], 'M', Items.melon);
        // Yields four from a single pumpkin, using the same pattern row as the recipe above.
        registry.addShaped(new ItemStack(Item.getById(361), 4), StringTable2.strings[0x2db], 'M', pumpkin);
        registry.addShapeless(new ItemStack(Items.PUMPKIN_PIE), pumpkin, Items.SUGAR, Items.egg);
        registry.addShaped(new ItemStack(Item.getById(396)), StringTableQ.strings[0x1e8], StringTable4.strings[0x206], StringTableQ.strings[0x1e8], '#', goldNugget, 'X', Items.carrot);
        registry.addShaped(new ItemStack(Item.getById(382)), StringTableQ.strings[0x1e8], StringTable4.strings[0x206], StringTableQ.strings[0x1e8], '#', goldNugget, 'X', Items.melon);
        registry.addShapeless(new ItemStack(Item.getById(376)), Items.SPIDER_EYE, brownMushroom, Items.SUGAR);
        registry.addShapeless(new ItemStack(Item.getById(378)), Items.blazePowder, Items.slimeBall);
    }
}
