/*
 * Registers one shaped banner recipe per dye colour, plus AddPattern, which inspects the whole
 * grid itself. The static block fills LAYOUTS with three row strings per pattern. AddPattern first
 * requires a 3x3 grid holding exactly one banner with fewer than six patterns, then looks for a
 * layout whose '#' cells hold dyes of a single colour. assemble repeats that match, copies the
 * banner and appends one layer tag that names the pattern and the colour.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The banner recipes: a banner of each colour from six wool of that colour over a stick, and the
 * patterns: a banner in the crafting table with dyes of one colour laid out in a pattern's shape
 * ('#' cells below; the banner takes one of the empty cells) gets that pattern in that colour on
 * top of its layers, up to six patterns.
 */
public class PatternRecipeRegistrar {
    /**
     * An EnumMap iterates in BannerPattern's declaration order, not in the order of the layout
     * calls below. If two layouts could fit the same grid, the pattern declared first wins.
     */
    private static final Map<BannerPattern, String[]> LAYOUTS = new EnumMap<BannerPattern, String[]>(BannerPattern.class);

    static {
        // Each row string is read with charAt(x) for x from 0 to 2, so every row must be at least
        // three characters long.
        layout(BannerPattern.SQUARE_BOTTOM_LEFT, StringTable4.strings[0x4e], StringTable4.strings[0x4e], StringTable4.strings[0x4f]);
        layout(BannerPattern.SQUARE_BOTTOM_RIGHT, StringTable4.strings[0x4e], StringTable4.strings[0x4e], StringTable4.strings[0x53]);
        layout(BannerPattern.SQUARE_TOP_LEFT, StringTable4.strings[0x4f], StringTable4.strings[0x4e], StringTable4.strings[0x4e]);
        layout(BannerPattern.SQUARE_TOP_RIGHT, StringTable4.strings[0x53], StringTable4.strings[0x4e], StringTable4.strings[0x4e]);
        layout(BannerPattern.STRIPE_BOTTOM, StringTable4.strings[0x4e], StringTable4.strings[0x4e], StringTableQ.strings[0x1e8]);
        layout(BannerPattern.STRIPE_TOP, StringTableQ.strings[0x1e8], StringTable4.strings[0x4e], StringTable4.strings[0x4e]);
        layout(BannerPattern.STRIPE_LEFT, StringTable4.strings[0x4f], StringTable4.strings[0x4f], StringTable4.strings[0x4f]);
        layout(BannerPattern.STRIPE_RIGHT, StringTable4.strings[0x53], StringTable4.strings[0x53], StringTable4.strings[0x53]);
        layout(BannerPattern.STRIPE_CENTER, StringTable4.strings[0x69], StringTable4.strings[0x69], StringTable4.strings[0x69]);
        layout(BannerPattern.STRIPE_MIDDLE, StringTable4.strings[0x4e], StringTableQ.strings[0x1e8], StringTable4.strings[0x4e]);
        layout(BannerPattern.STRIPE_DOWNRIGHT, StringTable4.strings[0x4f], StringTable4.strings[0x69], StringTable4.strings[0x53]);
        layout(BannerPattern.STRIPE_DOWNLEFT, StringTable4.strings[0x53], StringTable4.strings[0x69], StringTable4.strings[0x4f]);
        layout(BannerPattern.STRIPE_SMALL, StringTable4.strings[0x75], StringTable4.strings[0x75], StringTable4.strings[0x4e]);
        layout(BannerPattern.CROSS, StringTable4.strings[0x75], StringTable4.strings[0x69], StringTable4.strings[0x75]);
        layout(BannerPattern.STRAIGHT_CROSS, StringTable4.strings[0x69], StringTableQ.strings[0x1e8], StringTable4.strings[0x69]);
        layout(BannerPattern.TRIANGLE_BOTTOM, StringTable4.strings[0x4e], StringTable4.strings[0x69], StringTable4.strings[0x75]);
        layout(BannerPattern.TRIANGLE_TOP, StringTable4.strings[0x75], StringTable4.strings[0x69], StringTable4.strings[0x4e]);
        layout(BannerPattern.TRIANGLES_BOTTOM, StringTable4.strings[0x4e], StringTable4.strings[0x75], StringTable4.strings[0x69]);
        layout(BannerPattern.TRIANGLES_TOP, StringTable4.strings[0x69], StringTable4.strings[0x75], StringTable4.strings[0x4e]);
        layout(BannerPattern.DIAGONAL_LEFT, StringTable4.strings[0x8a], StringTable4.strings[0x4f], StringTable4.strings[0x4e]);
        layout(BannerPattern.DIAGONAL_RIGHT, StringTable4.strings[0x4e], StringTable4.strings[0x53], StringTable4.strings[0x8e]);
        layout(BannerPattern.DIAGONAL_LEFT_MIRROR, StringTable4.strings[0x4e], StringTable4.strings[0x4f], StringTable4.strings[0x8a]);
        layout(BannerPattern.DIAGONAL_RIGHT_MIRROR, StringTable4.strings[0x8e], StringTable4.strings[0x53], StringTable4.strings[0x4e]);
        layout(BannerPattern.CIRCLE_MIDDLE, StringTable4.strings[0x4e], StringTable4.strings[0x69], StringTable4.strings[0x4e]);
        layout(BannerPattern.RHOMBUS_MIDDLE, StringTable4.strings[0x69], StringTable4.strings[0x75], StringTable4.strings[0x69]);
        layout(BannerPattern.HALF_VERTICAL, StringTable4.strings[0x8a], StringTable4.strings[0x8a], StringTable4.strings[0x8a]);
        layout(BannerPattern.HALF_HORIZONTAL, StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8], StringTable4.strings[0x4e]);
        layout(BannerPattern.HALF_VERTICAL_MIRROR, StringTable4.strings[0x8e], StringTable4.strings[0x8e], StringTable4.strings[0x8e]);
        layout(BannerPattern.HALF_HORIZONTAL_MIRROR, StringTable4.strings[0x4e], StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8]);
        layout(BannerPattern.BORDER, StringTableQ.strings[0x1e8], StringTable4.strings[0x75], StringTableQ.strings[0x1e8]);
        layout(BannerPattern.GRADIENT, StringTable4.strings[0x75], StringTable4.strings[0x69], StringTable4.strings[0x69]);
        layout(BannerPattern.GRADIENT_UP, StringTable4.strings[0x69], StringTable4.strings[0x69], StringTable4.strings[0x75]);
    }

    /**
     * The varargs array is stored as given; a second call for the same pattern replaces the first
     * layout.
     */
    private static void layout(BannerPattern pattern, String... rows) {
        LAYOUTS.put(pattern, rows);
    }

    public void registerRecipes(RecipeRegistry registry) {
        for (DyeColor color : DyeColor.values()) {
            // The three rows go to addShaped with '#' standing for the block at the colour's
            // metadata and '|' for a stick. The resulting banner takes the same metadata.
            registry.addShaped(new ItemStack(Items.banner, 1, color.getMetadata()), new String[] {StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8], StringTable.strings[0x17c]}, '#', new ItemStack(Registry.blockDoubleSlab, 1, color.getMetadata()), '|', Items.stick);
        }
        // Added straight to the recipe list, because its result is worked out from the grid rather
        // than from a fixed shape.
        registry.getRecipes().add(new AddPattern());
    }

    /** A banner and dyes in a pattern's shape: the banner with that pattern added. */
    static class AddPattern implements Recipe {
        /** The pattern the grid's dyes lay out, or null when the grid is not a banner and such dyes. */
        private static BannerPattern findPattern(GridInventory grid) {
            // The size check comes first, so fits can read cells 0 to 2 in both directions without
            // going out of the grid.
            if (grid.getWidth() != 3 || grid.getHeight() != 3 || findBanner(grid) == null) {
                return null;
            }
            // Stops at the first layout that fits and returns null if none do.
            for (Map.Entry<BannerPattern, String[]> entry : LAYOUTS.entrySet()) {
                if (fits(grid, entry.getValue())) {
                    return entry.getKey();
                }
            }
            return null;
        }

        /** Whether the dyes stand exactly on the '#' cells, all of one colour, and nothing but the banner elsewhere. */
        private static boolean fits(GridInventory grid, String[] rows) {
            // -1 means no dye has been seen yet. The first '#' cell sets the colour and later ones
            // must match it, so dyes with damage 4, 4, 1 fail on the third.
            int colour = -1;
            for (int y = 0; y < 3; ++y) {
                for (int x = 0; x < 3; ++x) {
                    ItemStack stack = grid.getStackAt(x, y);
                    if (rows[y].charAt(x) == '#') {
                        if (stack == null || stack.getItem() != Items.DYE || colour != -1 && stack.getItemDamage() != colour) {
                            return false;
                        }
                        colour = stack.getItemDamage();
                    } else if (stack != null && stack.getItem() != Items.banner) {
                        return false;
                    }
                }
            }
            return true;
        }

        /** The grid's one banner when it has room for another pattern, else null. */
        private static ItemStack findBanner(GridInventory grid) {
            ItemStack banner = null;
            for (int slot = 0; slot < grid.getSize(); ++slot) {
                ItemStack stack = grid.getStack(slot);
                if (stack != null && stack.getItem() == Items.banner) {
                    // A second banner makes the grid unusable at once.
                    if (banner != null) {
                        return null;
                    }
                    banner = stack;
                }
            }
            // A banner that already carries six patterns gives null, so matches is false for it.
            return banner != null && BannerTileEntity.getPatternCount(banner) < 6 ? banner : null;
        }

        @Override
        public boolean matches(GridInventory grid, World world) {
            return findPattern(grid) != null;
        }

        @Override
        public ItemStack assemble(GridInventory grid) {
            // Matches the grid again instead of relying on an earlier matches call, and gives null
            // when the grid no longer fits.
            BannerPattern pattern = findPattern(grid);
            if (pattern == null) {
                return null;
            }
            int dyeDamage = 0;
            // Takes the damage of the last dye found; fits has made all the dyes the same colour,
            // so any one of them would do.
            for (int slot = 0; slot < grid.getSize(); ++slot) {
                ItemStack stack = grid.getStack(slot);
                if (stack != null && stack.getItem() == Items.DYE) {
                    dyeDamage = stack.getItemDamage();
                }
            }
            // Copies the banner so the one in the grid is left unchanged, and sets the count to 1
            // so a stack of banners still yields one.
            ItemStack result = findBanner(grid).copy();
            result.stackSize = 1;
            CompoundTag layer = new CompoundTag();
            layer.putString(StringTable.strings[0x11], pattern.getHashname());
            // The dye damage is turned into a DyeColor and stored as that colour's metadata, not
            // as the raw dye damage.
            layer.putInt(DialogMessages.strings[0x28e], DyeColor.byDyeDamage(dyeDamage).getMetadata());
            CompoundTag entity = result.getSubTag(DialogMessages.strings[0x382], true);
            // 10 is the NBT type id for compound tags, so only compound entries are read as
            // layers.
            ListTag layers = entity.getList(StringTable.strings[0x10], 10);
            layers.add(layer);
            // Stores the list back under the same key, so the result holds it whether or not
            // getList returned the tag's own list.
            entity.put(StringTable.strings[0x10], layers);
            return result;
        }

        @Override
        public int getPriority() {
            return 10;
        }

        @Override
        public ItemStack getResult() {
            // The output depends on the grid.
            return null;
        }

        /** The banner and the dyes are used up. */
        @Override
        public ItemStack[] getRemainingItems(GridInventory grid) {
            // One entry per slot, all of them null.
            return new ItemStack[grid.getSize()];
        }
    }
}
