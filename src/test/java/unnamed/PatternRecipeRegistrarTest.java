/*
 * Crafts banners through the shared recipe registry, using 3x3 grids filled slot by slot. It
 * checks the base banner recipe, a single bottom-stripe pattern, and that mixed dye colours or a
 * shape that matches no pattern give null. The registries must be set up once before any test,
 * which the BeforeAll method does.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Banners and their patterns, crafted through the recipe registry as the crafting table does. */
class PatternRecipeRegistrarTest {
    @BeforeAll
    static void registerBlocksAndItems() {
        // The client sets up its language before the registries, whose item names it translates.
        new LanguageManager(null, "en_US");
        Bootstrap2.init();
    }

    /** A 3x3 crafting grid holding the given stacks row by row. */
    private static GridInventory grid(ItemStack... cells) {
        // The grid needs an owning container; this one allows any player to interact.
        GridInventory grid = new GridInventory(new Container() {
            @Override
            public boolean canInteractWith(PlayerEntity player) {
                return true;
            }
        }, 3, 3);
        // Stacks fill the slots left to right and top to bottom. If fewer than nine are given, the
        // remaining slots stay empty, and a null argument leaves its slot empty too.
        for (int slot = 0; slot < cells.length; ++slot) {
            grid.setStack(slot, cells[slot]);
        }
        return grid;
    }

    private static ItemStack wool(DyeColor color) {
        // The colour goes into the stack's damage value through getMetadata.
        return new ItemStack(Registry.blockDoubleSlab, 1, color.getMetadata());
    }

    private static ItemStack dye(DyeColor color) {
        // Dyes carry the colour's dye damage, which is a separate numbering from the colour
        // metadata used for the block stack above.
        return new ItemStack(Items.DYE, 1, color.getDyeDamage());
    }

    @Test
    void sixWoolOverAStickMakeABannerOfTheirColour() {
        ItemStack banner = RecipeRegistry.getInstance().getCraftingResult(grid(
                wool(DyeColor.BLUE), wool(DyeColor.BLUE), wool(DyeColor.BLUE),
                wool(DyeColor.BLUE), wool(DyeColor.BLUE), wool(DyeColor.BLUE),
                null, new ItemStack(Items.stick), null), null);
        // The colour of the banner comes from its damage value, which must equal the colour
        // metadata of the block stacks used.
        assertEquals(Items.banner, banner.getItem());
        assertEquals(DyeColor.BLUE.getMetadata(), banner.getItemDamage());
    }

    @Test
    void dyesAlongTheBottomRowAddABottomStripeInTheirColour() {
        ItemStack white = new ItemStack(Items.banner, 1, DyeColor.WHITE.getMetadata());
        ItemStack result = RecipeRegistry.getInstance().getCraftingResult(grid(
                null, white, null,
                null, null, null,
                dye(DyeColor.RED), dye(DyeColor.RED), dye(DyeColor.RED)), null);
        // The added pattern is stored as a list of layers under BlockEntityTag.
        ListTag layers = result.getSubTag("BlockEntityTag", false).getList("Patterns", 10);
        assertEquals(1, layers.size());
        assertEquals(BannerPattern.STRIPE_BOTTOM.getHashname(), layers.get(0).getString("Pattern"));
        assertEquals(DyeColor.RED.getMetadata(), layers.get(0).getInt("Color"));
        // Three dyes and one banner give back a single banner.
        assertEquals(1, result.stackSize);
    }

    @Test
    void dyesOfTwoColoursOrOutOfAnyShapeMakeNothing() {
        ItemStack white = new ItemStack(Items.banner, 1, DyeColor.WHITE.getMetadata());
        assertNull(RecipeRegistry.getInstance().getCraftingResult(grid(
                null, white, null,
                null, null, null,
                dye(DyeColor.RED), dye(DyeColor.BLUE), dye(DyeColor.RED)), null));
        // Two dyes in the corners and no full row match no pattern, even though both dyes are the
        // same colour.
        assertNull(RecipeRegistry.getInstance().getCraftingResult(grid(
                dye(DyeColor.RED), white, null,
                null, null, null,
                null, null, dye(DyeColor.RED)), null));
    }
}
