/*
 * Holds one list of crafting recipes and answers two questions about a crafting grid: what it
 * produces, and what is left in it afterwards. Both lookups walk the list in order and use the
 * first recipe whose matches call accepts, so list order decides which recipe wins when several
 * fit. The private constructor fills the list through registrar objects, ready-made recipe
 * instances and many addShaped and addShapeless calls, then sorts it once with a RecipeComparator.
 * The list is shared mutable state: getRecipes hands it out directly, and addRecipe and the add
 * methods append without sorting again.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Only one instance exists, built when the class initializes and reached through getInstance; the
 * constructor is private so nothing else can build a second list.
 */
public class RecipeRegistry
{
    /**
     * Built during class initialization, so the whole constructor, including every registrar call,
     * runs on first use of the class. Until the constructor returns, this field is still null.
     * Registrars must therefore use the registry passed to them, not getInstance.
     */
    private static final RecipeRegistry instance = new RecipeRegistry();
    /**
     * Order matters because lookups stop at the first match. The constructor sorts the list once
     * at its end, and anything appended after that sort sits at the tail in insertion order.
     */
    private final List<Recipe> recipes = Lists.newArrayList();

    /**
     * Asks the first matching recipe what stays in the grid after crafting. If no recipe matches,
     * the result is one entry per grid slot, filled from getStack, so an unmatched grid is
     * reported as left just as it is. For a 9-slot grid with no match, the result has length 9 and
     * entry 4 is whatever getStack(4) returns.
     */
    public ItemStack[] getRemainingItems(GridInventory gridInventory, World world)
    {
        // Uses the same first-match rule as getCraftingResult, so both methods consult the same
        // recipe for the same list and grid.
        for (Recipe recipe : this.recipes)
        {
            if (recipe.matches(gridInventory, world))
            {
                return recipe.getRemainingItems(gridInventory);
            }
        }

        // The fallback array is sized from getSize, not from any recipe, so its length always
        // equals the grid's slot count.
        ItemStack[] itemStacks = new ItemStack[gridInventory.getSize()];

        for (int i = 0; i < itemStacks.length; ++i)
        {
            // Stores the references getStack returns; this method makes no copies.
            itemStacks[i] = gridInventory.getStack(i);
        }

        return itemStacks;
    }

    /**
     * Returns the live list, not a copy. Changes made by callers affect every later lookup, and
     * added entries skip the constructor's sort.
     */
    public List<Recipe> getRecipes()
    {
        return this.recipes;
    }

    /**
     * Returns whatever assemble builds from the first recipe that matches the grid and world.
     */
    public ItemStack getCraftingResult(GridInventory gridInventory, World world)
    {
        for (Recipe recipe : this.recipes)
        {
            if (recipe.matches(gridInventory, world))
            {
                return recipe.assemble(gridInventory);
            }
        }

        // Null is the only signal that no recipe matched, so callers must check for it before
        // using the result.
        return null;
    }

    /**
     * Registers a recipe whose ingredients are given as a flat list with no grid positions. Each
     * argument becomes exactly one ingredient stack, so passing paper three times gives three
     * paper entries. Unlike addShaped, the new recipe is not returned.
     */
    public void addShapeless(ItemStack result, Object... input)
    {
        List stacks = Lists.newArrayList();
        Object[] inputs = input;
        int length = input.length;

        for (int index = 0; index < length; ++index)
        {
            Object object = inputs[index];

            // ItemStack arguments are stored through copy() rather than as the caller's object.
            // Item and Block arguments are wrapped with their single-argument ItemStack
            // constructors.
            if (object instanceof ItemStack)
            {
                stacks.add(((ItemStack) object).copy());
            }
            else if (object instanceof Item)
            {
                stacks.add(new ItemStack((Item) object));
            }
            else
            {
                // Any other argument type is rejected with an IllegalArgumentException whose
                // message includes the argument's class name. A null argument fails every
                // instanceof test, so it reaches object.getClass() here and throws a
                // NullPointerException instead.
                if (!(object instanceof Block))
                {
                    throw new IllegalArgumentException(MessageKeys.strings[0x27f7 & 0xbd7] + object.getClass().getName() + DialogMessages.strings[0x1386 & ~0x5469]);
                }

                stacks.add(new ItemStack((Block) object));
            }
        }

        // Appended at the end of the list. Only the constructor's final sort reorders entries, so
        // a call made after construction stays last.
        this.recipes.add(new ShapelessRecipe(result, stacks));
    }

    /**
     * Input must come in two parts. First come the pattern rows, given either as a single String[]
     * or as consecutive String arguments. Then come pairs of a Character key and an ingredient,
     * which may be an Item, a Block or an ItemStack. Each pattern character becomes one grid slot
     * filled with a copy of its mapped ingredient. The recipe is returned as well as stored, so
     * the caller can keep a reference to it.
     */
    public ShapedRecipe addShaped(ItemStack result, Object... input)
    {
        // The pattern starts from a string-table entry, and each row is appended after it. Slot j
        // later reads character j of the pattern, so slots line up with the rows only from the
        // start of this accumulated string.
        String pattern = StringTableQ.strings[0x9b4 & 0x410];
        // index is the read position in input. It advances past the rows and then through the key
        // and ingredient pairs.
        int index = 0;
        int width = 0;
        int height = 0;

        // The pattern rows come first, either as one String[] or as separate strings
        if (input[index] instanceof String[])
        {
            // index++ consumes the whole array as one argument, so pair parsing starts at the next
            // element.
            String[] rows = (String[]) input[index++];

            for (int j = 0; j < rows.length; ++j)
            {
                String row = rows[j];
                ++height;
                // Width is overwritten on every row, so the last row's length becomes the width
                // for all rows; rows are expected to be equal in length. For two rows of length 3,
                // width is 3, height is 2, and 6 slots are filled.
                width = row.length();
                pattern = pattern + row;
            }
        }
        else
        {
            // Row reading stops at the first argument that is not a String. At least one such
            // argument must follow the rows; otherwise the index runs past the end of input and
            // the array access throws.
            while (input[index] instanceof String)
            {
                String row = (String) input[index++];
                ++height;
                width = row.length();
                pattern = pattern + row;
            }
        }

        // The rest are pairs of a pattern character and its ingredient
        Map ingredientMap = Maps.newHashMap();

        // Steps by two, one key and ingredient pair at a time. The remaining argument count must
        // be even; an odd count makes input[index + 1] read past the end. A key that is not a
        // Character fails the cast on the next line.
        for (; index < input.length; index += 2)
        {
            Character character = (Character) input[index];
            // If the ingredient is none of the three accepted types, null stays here and is stored
            // in the map. Using that key in the pattern then makes the copy() call at slot filling
            // fail.
            ItemStack ingredient = null;

            if (input[index + 1] instanceof Item)
            {
                // Items are wrapped with the single-argument ItemStack constructor.
                ingredient = new ItemStack((Item) input[index + 1]);
            }
            else if (input[index + 1] instanceof Block)
            {
                // Blocks get a count of 1 and the fixed metadata value 32767. They do not use the
                // default that the single-argument constructor gives Items.
                ingredient = new ItemStack((Block) input[index + 1], 1, 32767);
            }
            else if (input[index + 1] instanceof ItemStack)
            {
                // A given ItemStack keeps its own count and metadata. It is stored as is here, and
                // each slot copies it later.
                ingredient = (ItemStack) input[index + 1];
            }

            // A key given twice keeps only its last ingredient, because HashMap.put replaces the
            // earlier value.
            ingredientMap.put(character, ingredient);
        }

        // One entry per cell, width * height in total. This assumes the pattern holds at least
        // that many characters from its start.
        ItemStack[] stacks = new ItemStack[width * height];

        for (int j = 0; j < width * height; ++j)
        {
            char c = pattern.charAt(j);

            // A pattern character with no key pair leaves its slot null. Only characters that were
            // mapped get an ingredient.
            if (ingredientMap.containsKey(Character.valueOf(c)))
            {
                // Each slot receives its own copy(), so two cells with the same key do not share
                // one stack object.
                stacks[j] = ((ItemStack) ingredientMap.get(Character.valueOf(c))).copy();
            }
            else
            {
                stacks[j] = null;
            }
        }

        // The recipe is handed its width, height, slots and result. It is both stored and
        // returned.
        ShapedRecipe shapedRecipe = new ShapedRecipe(width, height, stacks, result);
        this.recipes.add(shapedRecipe);
        return shapedRecipe;
    }

    /**
     * Registration order is: registrar classes, then ready-made recipe objects, then
     * CraftingRecipes, then the inline shaped and shapeless calls, and the sort comes last.
     * Collections.sort is stable, so entries the comparator ranks equal keep this insertion order
     * and are tried in it.
     */
    private RecipeRegistry()
    {
        (new ColoredRecipes()).registerRecipes(this);
        (new DyeRecipes()).registerRecipes(this);
        (new ToolRecipes()).registerRecipes(this);
        (new ArmorRecipes()).registerRecipes(this);
        (new BlockRecipes()).registerRecipes(this);
        (new PatternRecipeRegistrar()).registerRecipes(this);
        (new FoodRecipes()).registerRecipes(this);
        // These recipes are added as finished Recipe objects instead of being built from rows or
        // ingredient lists. Their matching is whatever their own classes implement.
        this.recipes.add(new ArmorDyeRecipe());
        this.recipes.add(new FireworkStarRecipe());
        this.recipes.add(new FireworkRocketRecipe2());
        this.recipes.add(new FireworkStarRecipe2());
        this.recipes.add(new FireworkRocketRecipe());
        this.recipes.add(new ToolRepairRecipe());
        // CraftingRecipes registers through a method named register, unlike the registerRecipes
        // calls above, but it is also handed this registry.
        new CraftingRecipes().register(this);
        // The inline recipes below all follow addShaped's layout: pattern rows read from string
        // tables, then pairs pairing a key character with an ingredient. This first one has a
        // single row with '#' mapped to reeds and yields 3 paper.
        this.addShaped(new ItemStack(Items.paper, 3), StringTableQ.strings[0x57e8 & 0x1fc], Character.valueOf('#'), Items.reeds);
        this.addShapeless(new ItemStack(Items.book, 1), Items.paper, Items.paper, Items.paper, Items.leather);
        // The dye ingredient is an explicit ItemStack carrying DyeColor.BLACK's damage value.
        // addShapeless copies it, so the metadata stays part of the ingredient.
        this.addShapeless(new ItemStack(Items.WRITABLE_BOOK, 1), Items.book, new ItemStack(Items.DYE, 1, DyeColor.BLACK.getDyeDamage()), Items.feather);
        this.addShaped(new ItemStack(Registry.blockFence, 3), MessageKeys.strings[0x23f6 & 0x3b6], MessageKeys.strings[0x67bf & 0x13b6], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.OAK.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockBirchFence, 3), MessageKeys.strings[0x43b6 & ~0x6c41], MessageKeys.strings[0x13b6 & 0xbf7], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.BIRCH.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockSpruceFence, 3), MessageKeys.strings[0x23b6 & 0x3b7], MessageKeys.strings[0x2fbf & ~0x6c49], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.SPRUCE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockCoralFan, 3), MessageKeys.strings[~0x7849 & 0x2bbf], MessageKeys.strings[0x23b6 & ~0x2449], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.JUNGLE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockAcaciaFence, 3), MessageKeys.strings[~0x4c49 & 0x7fe], MessageKeys.strings[~0x3c48 & 0x1ff6], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.ACACIA.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockStickyPiston, 3), MessageKeys.strings[~0x7449 & 0x7b6], MessageKeys.strings[0x4fb7 & 0x33f6], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.DARK_OAK.getMetadata()));
        // The result carries metadata from PaneVariant. This recipe and the next have the same
        // count but different metadata and ingredients.
        this.addShaped(new ItemStack(Registry.blockConcrete, 6, PaneVariant.DEFAULT.getMeta()), StringTableQ.strings[0x41fd & ~0x5817], StringTableQ.strings[0x1f8 & ~0x5a16], Character.valueOf('#'), Registry.blockAnvil);
        this.addShaped(new ItemStack(Registry.blockConcrete, 6, PaneVariant.MOSSY.getMeta()), StringTableQ.strings[0x33e8 & 0x4dfa], StringTableQ.strings[0x61e8 & 0x3f8], Character.valueOf('#'), Registry.blockMossyCobble);
        this.addShaped(new ItemStack(Registry.blockBookshelf, 6), StringTableQ.strings[~0x5e17 & 0x1e9], StringTableQ.strings[0x21e8 & 0x43ea], Character.valueOf('#'), Registry.blockStone);
        this.addShaped(new ItemStack(Registry.blockFenceGate, 1), MessageKeys.strings[0x3bbf & 0x47f7], MessageKeys.strings[0x27bf & 0x3b7], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.OAK.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockBirchFenceGate, 1), MessageKeys.strings[0x53b7 & 0x3ff], MessageKeys.strings[0x43b7 & ~0x7c48], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.BIRCH.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockSpruceFenceGate, 1), MessageKeys.strings[0x3b7 & ~0x7008], MessageKeys.strings[0xbff & ~0x5c48], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.SPRUCE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockJungleFenceGate, 1), MessageKeys.strings[0x5ff7 & 0x3b7], MessageKeys.strings[~0x5408 & 0x7b7], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.JUNGLE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockAcaciaFenceGate, 1), MessageKeys.strings[0x7bb7 & 0x3f7], MessageKeys.strings[0x43b7 & 0x1bbf], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.ACACIA.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockDarkOakFenceGate, 1), MessageKeys.strings[0x3b7 & 0x2ff7], MessageKeys.strings[0x4bb7 & ~0x4848], Character.valueOf('#'), Items.stick, Character.valueOf('W'), new ItemStack(Registry.planks, 1, WoodType.DARK_OAK.getMetadata()));
        // Three pattern rows, with '#' mapped to any planks and 'X' to a second ingredient. The
        // note block and the next recipe use the same layout with a different 'X'.
        this.addShaped(new ItemStack(Registry.blockJukebox, 1), StringTableQ.strings[0x1ea & 0x1ed], StringTable4.strings[~0x75b1 & 0x4626], StringTableQ.strings[0x9e8 & 0x3ea], Character.valueOf('#'), Registry.planks, Character.valueOf('X'), Items.bjf);
        // A two-key recipe: '~' maps to string and 'O' to a slime ball. It yields a count of 2.
        this.addShaped(new ItemStack(Items.LEAD, 2), MessageKeys.strings[0xbf9 & 0x17be], MessageKeys.strings[~0x7c42 & 0x4bf9], MessageKeys.strings[0x43bf & ~0x7c45], Character.valueOf('~'), Items.string, Character.valueOf('O'), Items.slimeBall);
        this.addShaped(new ItemStack(Registry.blockNoteBlock, 1), StringTableQ.strings[0x61ed & ~0x7617], StringTable4.strings[0x286 & ~0xd99], StringTableQ.strings[0x15f8 & 0x1ed], Character.valueOf('#'), Registry.planks, Character.valueOf('X'), Items.redstone);
        this.addShaped(new ItemStack(Registry.blockNetherWartBlock, 1), StringTableQ.strings[0x1ee & 0x5e9], StringTable4.strings[~0x54a5 & 0x119a], StringTableQ.strings[0x3e8 & 0x31ec], Character.valueOf('#'), Registry.planks, Character.valueOf('X'), Items.book);
        this.addShaped(new ItemStack(Registry.blockClay, 1), StringTable4.strings[0x787 & ~0x3df8], StringTable4.strings[0x7307 & ~0x79d0], Character.valueOf('#'), Items.SNOWBALL);
        this.addShaped(new ItemStack(Registry.blockBubbleColumn, 6), StringTableQ.strings[0x1ed & 0x13e8], Character.valueOf('#'), Registry.blockClay);
        this.addShaped(new ItemStack(Registry.blockKelp, 1), StringTable4.strings[0x3207 & ~0x7998], StringTable4.strings[0x687 & 0x1a0f], Character.valueOf('#'), Items.clayBall);
        this.addShaped(new ItemStack(Registry.blockBrick, 1), StringTable4.strings[0x607 & 0xa17], StringTable4.strings[0x217 & 0x5387], Character.valueOf('#'), Items.brick);
        this.addShaped(new ItemStack(Registry.blockGlowstone, 1), StringTable4.strings[0x5207 & ~0x7588], StringTable4.strings[0x2a47 & 0x337], Character.valueOf('#'), Items.GLOWING_ITEM);
        this.addShaped(new ItemStack(Registry.blockEndBricks, 1), StringTable4.strings[0x647 & 0xa97], StringTable4.strings[0x5647 & ~0x5578], Character.valueOf('#'), Items.quartz);
        this.addShaped(new ItemStack(Registry.blockDoubleSlab, 1), StringTable4.strings[0x22b7 & 0x1207], StringTable4.strings[0x307 & 0x2217], Character.valueOf('#'), Items.string);
        this.addShaped(new ItemStack(Registry.blockTorch2, 1), MessageKeys.strings[~0x1440 & 0x17fb], StringTable4.strings[0x2206 & ~0x7d58], MessageKeys.strings[0x3fb & 0x67bb], Character.valueOf('X'), Items.gunpowder, Character.valueOf('#'), Registry.blockCoalBlock);
        this.addShaped(new ItemStack(Registry.itemSign, 6, StoneSlabType.COBBLESTONE.getMetadata()), StringTableQ.strings[0x23e8 & ~0x7217], Character.valueOf('#'), Registry.blockAnvil);
        this.addShaped(new ItemStack(Registry.itemSign, 6, StoneSlabType.STONE.getMetadata()), StringTableQ.strings[0x4de8 & 0x3e9], Character.valueOf('#'), new ItemStack(Registry.blockChest, StoneType.STONE.getMetadata()));
        this.addShaped(new ItemStack(Registry.itemSign, 6, StoneSlabType.SAND.getMetadata()), StringTableQ.strings[0x13e8 & ~0x7617], Character.valueOf('#'), Registry.blockMelon);
        this.addShaped(new ItemStack(Registry.itemSign, 6, StoneSlabType.BRICK.getMetadata()), StringTableQ.strings[~0x7e12 & 0xdea], Character.valueOf('#'), Registry.blockBrick);
        this.addShaped(new ItemStack(Registry.itemSign, 6, StoneSlabType.SMOOTH_BRICK.getMetadata()), StringTableQ.strings[0x49e8 & 0x11eb], Character.valueOf('#'), Registry.blockDiamondBlock);
        this.addShaped(new ItemStack(Registry.itemSign, 6, StoneSlabType.NETHER_BRICK.getMetadata()), StringTableQ.strings[~0x7e17 & 0x29e8], Character.valueOf('#'), Registry.blockStone);
        this.addShaped(new ItemStack(Registry.itemSign, 6, StoneSlabType.QUARTZ.getMetadata()), StringTableQ.strings[0x41eb & 0x21fc], Character.valueOf('#'), Registry.blockEndBricks);
        // The result uses StoneSlab2Type metadata, unlike the StoneSlabType lines just above.
        this.addShaped(new ItemStack(Registry.blockStoneSlab2, 6, StoneSlab2Type.RED_SANDSTONE.getMetadata()), StringTableQ.strings[~0x6614 & 0x25e8], Character.valueOf('#'), Registry.blockRail);
        // The oak variant passes a literal 0 as its result metadata. The following lines take
        // theirs from WoodType.getMetadata.
        this.addShaped(new ItemStack(Registry.itemCarrot, 6, 0), StringTableQ.strings[0x1e9 & ~0x2e05], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.OAK.getMetadata()));
        this.addShaped(new ItemStack(Registry.itemCarrot, 6, WoodType.BIRCH.getMetadata()), StringTableQ.strings[0x7e9 & ~0x3e03], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.BIRCH.getMetadata()));
        this.addShaped(new ItemStack(Registry.itemCarrot, 6, WoodType.SPRUCE.getMetadata()), StringTableQ.strings[0x43e8 & 0x5fb], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.SPRUCE.getMetadata()));
        this.addShaped(new ItemStack(Registry.itemCarrot, 6, WoodType.JUNGLE.getMetadata()), StringTableQ.strings[~0x7e12 & 0x2de8], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.JUNGLE.getMetadata()));
        this.addShaped(new ItemStack(Registry.itemCarrot, 6, WoodType.ACACIA.getMetadata()), StringTableQ.strings[0x4de9 & 0x23e8], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.ACACIA.getMetadata()));
        this.addShaped(new ItemStack(Registry.itemCarrot, 6, WoodType.DARK_OAK.getMetadata()), StringTableQ.strings[0x4ff8 & 0x1ea], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.DARK_OAK.getMetadata()));
        // Mixes rows from both StringTable4 and StringTableQ; addShaped treats them the same once
        // they are Strings.
        this.addShaped(new ItemStack(Registry.blockLadder, 3), StringTable4.strings[~0x4f8a & 0x4075], StringTableQ.strings[0xbfc & 0x21e8], StringTable4.strings[0x647d & 0x875], Character.valueOf('#'), Items.stick);
        this.addShaped(new ItemStack(Items.OAK_DOOR, 3), StringTable4.strings[0x607 & 0x1327], StringTable4.strings[~0x7878 & 0x2207], StringTable4.strings[0x207 & 0x2e4f], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.OAK.getMetadata()));
        this.addShaped(new ItemStack(Items.spruceDoor, 3), StringTable4.strings[~0x3df8 & 0x1277], StringTable4.strings[0x3257 & ~0x39f0], StringTable4.strings[0x223f & 0x5bc7], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.SPRUCE.getMetadata()));
        this.addShaped(new ItemStack(Items.birchDoor, 3), StringTable4.strings[0x331f & 0x207], StringTable4.strings[~0x5db0 & 0x5a37], StringTable4.strings[~0x1db8 & 0x1637], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.BIRCH.getMetadata()));
        this.addShaped(new ItemStack(Items.jungleDoor, 3), StringTable4.strings[0xe07 & 0x624f], StringTable4.strings[0x62f & ~0x7d78], StringTable4.strings[~0x7d38 & 0x1b0f], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.JUNGLE.getMetadata()));
        this.addShaped(new ItemStack(Items.acaciaDoor, 3), StringTable4.strings[0x1707 & 0x229f], StringTable4.strings[0x4287 & 0x224f], StringTable4.strings[0xbc7 & 0x637], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.ACACIA.getMetadata()));
        this.addShaped(new ItemStack(Items.darkOakDoor, 3), StringTable4.strings[0x387 & 0x2267], StringTable4.strings[~0x60f0 & 0x6207], StringTable4.strings[0x287 & ~0x6cf0], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.DARK_OAK.getMetadata()));
        // Maps '#' to plain planks with no metadata, so the ingredient gets the one-argument
        // constructor's default from addShaped.
        this.addShaped(new ItemStack(Registry.blockTrapdoor, 2), StringTableQ.strings[~0x6605 & 0x61e9], StringTableQ.strings[0x41e8 & ~0x4813], Character.valueOf('#'), Registry.planks);
        this.addShaped(new ItemStack(Items.ironDoor, 3), StringTable4.strings[0x175f & 0x207], StringTable4.strings[0x520f & ~0x7dd8], StringTable4.strings[0x5aa7 & 0x307], Character.valueOf('#'), Items.ironIngot);
        this.addShaped(new ItemStack(Registry.blockIronTrapdoor, 1), StringTable4.strings[~0x55e0 & 0x6a7], StringTable4.strings[0x717 & ~0x25f8], Character.valueOf('#'), Items.ironIngot);
        this.addShaped(new ItemStack(Items.BLOCK_ITEM, 3), StringTableQ.strings[0x7f8 & ~0x5615], StringTableQ.strings[0x25e8 & 0xbea], MessageKeys.strings[0x13bd & 0x3be], Character.valueOf('#'), Registry.planks, Character.valueOf('X'), Items.stick);
        this.addShaped(new ItemStack(Items.cake, 1), MessageKeys.strings[0x3bd & 0x6bff], MessageKeys.strings[~0x2c41 & 0x3fe], MessageKeys.strings[0x3bf & 0xfbf], Character.valueOf('A'), Items.milkBucket, Character.valueOf('B'), Items.SUGAR, Character.valueOf('C'), Items.WHEAT, Character.valueOf('E'), Items.egg);
        this.addShaped(new ItemStack(Items.SUGAR, 1), StringTableQ.strings[~0x6a12 & 0x61e9], Character.valueOf('#'), Items.reeds);
        this.addShaped(new ItemStack(Registry.planks, 4, WoodType.OAK.getMetadata()), StringTableQ.strings[~0x7606 & 0x21ed], Character.valueOf('#'), new ItemStack(Registry.blockRedstoneOre, 1, WoodType.OAK.getMetadata()));
        this.addShaped(new ItemStack(Registry.planks, 4, WoodType.SPRUCE.getMetadata()), StringTableQ.strings[0x5ef & 0x9e9], Character.valueOf('#'), new ItemStack(Registry.blockRedstoneOre, 1, WoodType.SPRUCE.getMetadata()));
        this.addShaped(new ItemStack(Registry.planks, 4, WoodType.BIRCH.getMetadata()), StringTableQ.strings[~0x5416 & 0x11ed], Character.valueOf('#'), new ItemStack(Registry.blockRedstoneOre, 1, WoodType.BIRCH.getMetadata()));
        this.addShaped(new ItemStack(Registry.planks, 4, WoodType.JUNGLE.getMetadata()), StringTableQ.strings[~0x3a16 & 0x9e9], Character.valueOf('#'), new ItemStack(Registry.blockRedstoneOre, 1, WoodType.JUNGLE.getMetadata()));
        // The blockLog2 metadata is the WoodType metadata minus 4, so a WoodType value of n maps
        // to n - 4. This offset must stay in step with WoodType's numbering.
        this.addShaped(new ItemStack(Registry.planks, 4, WoodType.ACACIA.getMetadata()), StringTableQ.strings[0x19fd & 0x1e9], Character.valueOf('#'), new ItemStack(Registry.blockLog2, 1, WoodType.ACACIA.getMetadata() - 4));
        this.addShaped(new ItemStack(Registry.planks, 4, WoodType.DARK_OAK.getMetadata()), StringTableQ.strings[~0x3e14 & 0x5fd], Character.valueOf('#'), new ItemStack(Registry.blockLog2, 1, WoodType.DARK_OAK.getMetadata() - 4));
        this.addShaped(new ItemStack(Items.stick, 4), StringTableQ.strings[0x1e9 & 0x41e9], StringTableQ.strings[0x41eb & 0x25e9], Character.valueOf('#'), Registry.planks);
        // This recipe and the next give the same result. They differ only in the 'X' ingredient:
        // plain coal here, and coal with metadata 1 there.
        this.addShaped(new ItemStack(Registry.blockWhiteTerracotta, 4), StringTableQ.strings[0x19fb & ~0x7d64], StringTableQ.strings[~0x2e02 & 0x7eb], Character.valueOf('X'), Items.coal, Character.valueOf('#'), Items.stick);
        this.addShaped(new ItemStack(Registry.blockWhiteTerracotta, 4), StringTableQ.strings[0x70db & 0x9b], StringTableQ.strings[0x1e9 & 0x1f9], Character.valueOf('X'), new ItemStack(Items.coal, 1, 1), Character.valueOf('#'), Items.stick);
        this.addShaped(new ItemStack(Items.bowl, 4), StringTable4.strings[0x975 & 0x77], StringTable4.strings[0x4069 & 0x79], Character.valueOf('#'), Registry.planks);
        this.addShaped(new ItemStack(Items.glassBottle, 3), StringTable4.strings[0x475 & ~0x7c88], StringTable4.strings[0x4069 & 0x6d], Character.valueOf('#'), Registry.blockCarpet);
        this.addShaped(new ItemStack(Registry.blockSandstone, 16), MessageKeys.strings[~0x703f & 0x43e0], MessageKeys.strings[0x73bb & 0x7bb], MessageKeys.strings[~0x3c3f & 0x13da], Character.valueOf('X'), Items.ironIngot, Character.valueOf('#'), Items.stick);
        this.addShaped(new ItemStack(Registry.blockCobble, 6), MessageKeys.strings[0x47d4 & 0x3c8], MessageKeys.strings[0x63bb & ~0x7c00], MessageKeys.strings[0x17c3 & 0x2bd5], Character.valueOf('X'), Items.goldIngot, Character.valueOf('R'), Items.redstone, Character.valueOf('#'), Items.stick);
        this.addShaped(new ItemStack(Registry.blockDriedKelp, 6), MessageKeys.strings[0x4bca & 0x13d3], MessageKeys.strings[0x3bb & ~0x7c40], MessageKeys.strings[0x73f2 & 0xbcf], Character.valueOf('X'), Items.ironIngot, Character.valueOf('#'), Registry.cactus, Character.valueOf('S'), Items.stick);
        this.addShaped(new ItemStack(Registry.blockDetectorRail, 6), MessageKeys.strings[0x7da & ~0x2c1b], MessageKeys.strings[0x23bb & ~0x6840], MessageKeys.strings[0x4bc1 & 0x3d1], Character.valueOf('X'), Items.ironIngot, Character.valueOf('R'), Items.redstone, Character.valueOf('#'), Registry.blockTurtleEgg);
        this.addShaped(new ItemStack(Items.minecart, 1), StringTable4.strings[~0x2f8a & 0x2077], StringTableQ.strings[~0x7e13 & 0x45e9], Character.valueOf('#'), Items.ironIngot);
        this.addShaped(new ItemStack(Items.cauldron, 1), StringTable4.strings[0x10fd & 0x275], StringTable4.strings[~0x730a & 0x1075], StringTableQ.strings[0xffc & ~0x2e17], Character.valueOf('#'), Items.ironIngot);
        // Maps 'B' to the WISP_DROP item; the rest follows the usual two-key layout.
        this.addShaped(new ItemStack(Items.bhK, 1), MessageKeys.strings[0x63d7 & 0x13eb], StringTableQ.strings[0x51e9 & ~0x5613], Character.valueOf('#'), Registry.blockAnvil, Character.valueOf('B'), Items.WISP_DROP);
        this.addShaped(new ItemStack(Registry.blockLitPumpkin, 1), MessageKeys.strings[0x3d4 & 0x13c6], MessageKeys.strings[0x23d7 & 0xbed], Character.valueOf('A'), Registry.blockGlass, Character.valueOf('B'), Registry.blockWhiteTerracotta);
        this.addShaped(new ItemStack(Items.chestMinecart, 1), MessageKeys.strings[0x17c4 & 0xbec], MessageKeys.strings[~0x7c38 & 0x4fc5], Character.valueOf('A'), Registry.blockCauldron, Character.valueOf('B'), Items.minecart);
        this.addShaped(new ItemStack(Items.furnaceMinecart, 1), MessageKeys.strings[0x4bdc & ~0x783b], MessageKeys.strings[0x13cd & ~0x743a], Character.valueOf('A'), Registry.blockFurnace, Character.valueOf('B'), Items.minecart);
        this.addShaped(new ItemStack(Items.tntMinecart, 1), MessageKeys.strings[0x13e5 & 0x3c4], MessageKeys.strings[0x57cd & 0x3c7], Character.valueOf('A'), Registry.blockTorch2, Character.valueOf('B'), Items.minecart);
        this.addShaped(new ItemStack(Items.hopperMinecart, 1), MessageKeys.strings[0x43e5 & 0x23c4], MessageKeys.strings[~0x3828 & 0x1bcd], Character.valueOf('A'), Registry.hopper, Character.valueOf('B'), Items.minecart);
        this.addShaped(new ItemStack(Items.boat, 1), StringTable4.strings[0x75 & 0x427d], StringTableQ.strings[0x5ec & 0x49ea], Character.valueOf('#'), Registry.planks);
        this.addShaped(new ItemStack(Items.bucket, 1), StringTable4.strings[0x8f5 & 0x275], StringTable4.strings[0x269 & 0x10e9], Character.valueOf('#'), Items.ironIngot);
        this.addShaped(new ItemStack(Items.flowerPot, 1), StringTable4.strings[0x1277 & ~0x3a0a], StringTable4.strings[0xa69 & ~0x5e92], Character.valueOf('#'), Items.brick);
        // Shapeless with explicit one-count ItemStacks, which addShapeless copies instead of
        // wrapping.
        this.addShapeless(new ItemStack(Items.flintAndSteel, 1), new ItemStack(Items.ironIngot, 1), new ItemStack(Items.flint, 1));
        this.addShaped(new ItemStack(Items.bread, 1), StringTableQ.strings[0x1f8 & 0x57ea], Character.valueOf('#'), Items.WHEAT);
        this.addShaped(new ItemStack(Registry.blockOakStairs, 4), StringTable4.strings[~0x3f90 & 0x3acf], StringTable4.strings[0xc8a & 0x1ae], StringTableQ.strings[~0x7e15 & 0x21e8], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.OAK.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockBirchStairs, 4), StringTable4.strings[~0x4730 & 0x27f], StringTable4.strings[0x44ea & 0x228e], StringTableQ.strings[0x5ea & 0x11ed], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.BIRCH.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockSpruceStairs, 4), StringTable4.strings[0x406f & 0x275f], StringTable4.strings[0x8a & 0x29b], StringTableQ.strings[0x3e9 & 0x45ec], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.SPRUCE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockJungleStairs, 4), StringTable4.strings[0x104f & 0x40ef], StringTable4.strings[0x209a & ~0x3875], StringTableQ.strings[0x7e8 & 0x41eb], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.JUNGLE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockAcaciaStairs, 4), StringTable4.strings[0x144f & ~0x7e90], StringTable4.strings[~0x3f04 & 0x28e], StringTableQ.strings[~0x5e12 & 0x59f8], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.ACACIA.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockDarkOakStairs, 4), StringTable4.strings[0x127f & 0x284f], StringTable4.strings[0x608b & ~0x7f41], StringTableQ.strings[0x1eb & ~0x2017], Character.valueOf('#'), new ItemStack(Registry.planks, 1, WoodType.DARK_OAK.getMetadata()));
        this.addShaped(new ItemStack(Items.fishingRod, 1), StringTable4.strings[~0x5f2c & 0x4053], MessageKeys.strings[0x1324 & 0x47a7], MessageKeys.strings[0x1b75 & ~0x38da], Character.valueOf('#'), Items.stick, Character.valueOf('X'), Items.string);
        this.addShaped(new ItemStack(Items.carrotOnAStick, 1), StringTable4.strings[0x619e & 0xd5f], MessageKeys.strings[~0x3c39 & 0x1bce], Character.valueOf('#'), Items.fishingRod, Character.valueOf('X'), Items.carrot);
        this.addShaped(new ItemStack(Registry.blockStoneStairs, 4), StringTable4.strings[~0x7f30 & 0x4f], StringTable4.strings[0x19da & 0x2aa], StringTableQ.strings[0x1e8 & ~0x6a04], Character.valueOf('#'), Registry.blockAnvil);
        this.addShaped(new ItemStack(Registry.blockBrickStairs, 4), StringTable4.strings[0x104f & ~0x1f80], StringTable4.strings[0x4df & 0x218a], StringTableQ.strings[0x23fc & 0x51ea], Character.valueOf('#'), Registry.blockBrick);
        this.addShaped(new ItemStack(Registry.blockPurpur, 4), StringTable4.strings[0x44f & ~0x1730], StringTable4.strings[0x10aa & 0x659b], StringTableQ.strings[~0x7c07 & 0x15ec], Character.valueOf('#'), Registry.blockDiamondBlock);
        this.addShaped(new ItemStack(Registry.blockNetherBrickStairs, 4), StringTable4.strings[0x94f & 0x6f], StringTable4.strings[0x2ea & ~0x7b71], StringTableQ.strings[0x5e9 & ~0x5607], Character.valueOf('#'), Registry.blockStone);
        this.addShaped(new ItemStack(Registry.blockSandstoneStairs, 4), StringTable4.strings[0x614f & 0x10ef], StringTable4.strings[~0x7a54 & 0x89a], StringTableQ.strings[~0x6e13 & 0x1ea], Character.valueOf('#'), Registry.blockMelon);
        this.addShaped(new ItemStack(Registry.blockRedSandstoneStairs, 4), StringTable4.strings[0x18df & 0x436f], StringTable4.strings[0x68ea & 0x58a], StringTableQ.strings[0x31e9 & ~0x3413], Character.valueOf('#'), Registry.blockRail);
        this.addShaped(new ItemStack(Registry.blockQuartzStairs, 4), StringTable4.strings[0xd4f & ~0x1fb0], StringTable4.strings[~0x3275 & 0x8b], StringTableQ.strings[0x9e8 & ~0x3e11], Character.valueOf('#'), Registry.blockEndBricks);
        this.addShaped(new ItemStack(Items.painting, 1), StringTableQ.strings[0x75f8 & ~0x7616], StringTable4.strings[0x1206 & 0x635e], StringTableQ.strings[0x71fa & ~0x7e13], Character.valueOf('#'), Items.stick, Character.valueOf('X'), Registry.blockDoubleSlab);
        this.addShaped(new ItemStack(Items.itemFrame, 1), StringTableQ.strings[0x7e9 & 0x29f8], StringTable4.strings[0x326 & 0x369f], StringTableQ.strings[0x49e9 & 0x5ea], Character.valueOf('#'), Items.stick, Character.valueOf('X'), Items.leather);
        this.addShaped(new ItemStack(Items.goldenApple, 1, 0), StringTableQ.strings[0xdff & 0x51e8], StringTable4.strings[0x2a6 & 0x520e], StringTableQ.strings[0x1e8 & 0x47fb], Character.valueOf('#'), Items.goldIngot, Character.valueOf('X'), Items.APPLE);
        this.addShaped(new ItemStack(Items.goldenApple, 1, 1), StringTableQ.strings[0x61ea & 0x15e8], StringTable4.strings[0x1206 & 0x2687], StringTableQ.strings[0x11ef & ~0x7e17], Character.valueOf('#'), Registry.blockQuartzBlock, Character.valueOf('X'), Items.APPLE);
        this.addShaped(new ItemStack(Items.goldenCarrot, 1, 0), StringTableQ.strings[0x9e9 & 0x45f8], StringTable4.strings[0x13b6 & ~0x3df8], StringTableQ.strings[~0x5e07 & 0x3ea], Character.valueOf('#'), Items.goldNugget, Character.valueOf('X'), Items.carrot);
        this.addShaped(new ItemStack(Items.speckledMelon, 1), StringTableQ.strings[0x25e9 & 0x51f8], StringTable4.strings[~0x7db8 & 0x2ae], StringTableQ.strings[0x47ec & 0x11ea], Character.valueOf('#'), Items.goldNugget, Character.valueOf('X'), Items.melon);
        this.addShaped(new ItemStack(Registry.blockLever, 1), StringTableQ.strings[~0x5c64 & 0x40df], StringTableQ.strings[~0x7e12 & 0x7e9], Character.valueOf('#'), Registry.blockAnvil, Character.valueOf('X'), Items.stick);
        // One pattern row comes from ShaderStrings. Any String row is accepted no matter which
        // table it comes from.
        this.addShaped(new ItemStack(Registry.blockDaylightSensor, 2), MessageKeys.strings[~0x7428 & 0x27c7], ShaderStrings.strings[0x35a & ~0x7c64], StringTableQ.strings[0x29e9 & ~0x6e16], Character.valueOf('#'), Registry.planks, Character.valueOf('S'), Items.stick, Character.valueOf('I'), Items.ironIngot);
        this.addShaped(new ItemStack(Registry.cactus, 1), StringTableQ.strings[~0x6760 & 0x229b], StringTableQ.strings[~0x5214 & 0x1e9], Character.valueOf('#'), Items.stick, Character.valueOf('X'), Items.redstone);
        // 'I' maps to an ItemStack of blockChest with count 1 and STONE metadata, so only that
        // metadata variant is stored as the ingredient.
        this.addShaped(new ItemStack(Items.repeater, 1), StringTable4.strings[~0x7df9 & 0x1206], MessageKeys.strings[0x5fcd & 0x3d8], Character.valueOf('#'), Registry.cactus, Character.valueOf('X'), Items.redstone, Character.valueOf('I'), new ItemStack(Registry.blockChest, 1, StoneType.STONE.getMetadata()));
        this.addShaped(new ItemStack(Items.comparator, 1), StringTable4.strings[~0x7e94 & 0x40e9], StringTable4.strings[0xa27 & ~0x7c79], MessageKeys.strings[0x2bca & 0x13f9], Character.valueOf('#'), Registry.cactus, Character.valueOf('X'), Items.quartz, Character.valueOf('I'), new ItemStack(Registry.blockChest, 1, StoneType.STONE.getMetadata()));
        this.addShaped(new ItemStack(Items.clock, 1), StringTable4.strings[0x24e9 & 0x5b69], StringTable4.strings[0x1a86 & 0x246], StringTable4.strings[0x7679 & ~0x7694], Character.valueOf('#'), Items.goldIngot, Character.valueOf('X'), Items.redstone);
        this.addShaped(new ItemStack(Items.compass, 1), StringTable4.strings[~0x5b96 & 0x51eb], StringTable4.strings[0x2227 & ~0x7879], StringTable4.strings[~0x7794 & 0x4469], Character.valueOf('#'), Items.ironIngot, Character.valueOf('X'), Items.redstone);
        this.addShaped(new ItemStack(Items.filledMap, 1), StringTableQ.strings[0x65f9 & 0x9ea], StringTable4.strings[0x7b7 & 0x1206], StringTableQ.strings[0x31e8 & 0x4be8], Character.valueOf('#'), Items.paper, Character.valueOf('X'), Items.compass);
        this.addShaped(new ItemStack(Registry.blockCoralBlock, 1), StringTableQ.strings[0x6deb & 0x1f9], Character.valueOf('#'), new ItemStack(Registry.blockChest, 1, StoneType.STONE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockWoodButton, 1), StringTableQ.strings[0x9ff & ~0x6c16], Character.valueOf('#'), Registry.planks);
        this.addShaped(new ItemStack(Registry.blockTurtleEgg, 1), StringTable4.strings[~0x1d70 & 0x1217], Character.valueOf('#'), new ItemStack(Registry.blockChest, 1, StoneType.STONE.getMetadata()));
        this.addShaped(new ItemStack(Registry.blockEnchantingTable, 1), StringTable4.strings[0x327 & ~0x6928], Character.valueOf('#'), Registry.planks);
        this.addShaped(new ItemStack(Registry.blockIronPlate, 1), StringTable4.strings[0x23f & 0x607], Character.valueOf('#'), Items.ironIngot);
        this.addShaped(new ItemStack(Registry.blockAcaciaDoor, 1), StringTable4.strings[0x607 & ~0x24a8], Character.valueOf('#'), Items.goldIngot);
        this.addShaped(new ItemStack(Registry.blockDispenser, 1), StringTableQ.strings[0x23e8 & 0x9f8], StringTable4.strings[0x6297 & ~0x7df1], MessageKeys.strings[~0x3436 & 0x27cf], Character.valueOf('#'), Registry.blockAnvil, Character.valueOf('X'), Items.BOW, Character.valueOf('R'), Items.redstone);
        this.addShaped(new ItemStack(Registry.blockWheat, 1), StringTableQ.strings[0x5e9 & 0x6bec], StringTable4.strings[0x147d & 0x28f7], MessageKeys.strings[0x43d9 & 0xfc9], Character.valueOf('#'), Registry.blockAnvil, Character.valueOf('R'), Items.redstone);
        // A four-key recipe. addShaped accepts any number of pairs as long as they come after the
        // rows.
        this.addShaped(new ItemStack(Registry.itemBucket, 1), MessageKeys.strings[0x2bfb & 0x43ce], StringTable4.strings[0x62f & ~0x2d29], MessageKeys.strings[0x63c9 & ~0x6434], Character.valueOf('#'), Registry.blockAnvil, Character.valueOf('X'), Items.ironIngot, Character.valueOf('R'), Items.redstone, Character.valueOf('T'), Registry.planks);
        // The ingredient for 'P' is itemBucket, which the line just above also registers as a
        // result.
        this.addShaped(new ItemStack(Registry.blockEndPortalFrame, 1), ShaderStrings.strings[0x735a & ~0x70e1], MessageKeys.strings[0xfcb & ~0xc20], Character.valueOf('S'), Items.slimeBall, Character.valueOf('P'), Registry.itemBucket);
        this.addShaped(new ItemStack(Items.bjE, 1), StringTableQ.strings[0x1fc & ~0x5616], StringTable4.strings[0x51a & 0x435a], Character.valueOf('#'), Registry.blockDoubleSlab, Character.valueOf('X'), Registry.planks);
        this.addShaped(new ItemStack(Registry.blockTripwire, 1), MessageKeys.strings[0x3c3 & ~0x343c], MessageKeys.strings[0x3cc & ~0x6c13], StringTableQ.strings[0x3f8 & 0x21ed], Character.valueOf('#'), Registry.blockObsidian, Character.valueOf('B'), Items.book, Character.valueOf('D'), Items.bjf);
        // Keys are case-sensitive Characters, so 'I' and 'i' are separate map entries with
        // different ingredients.
        this.addShaped(new ItemStack(Registry.blockRedMushroom, 1), MessageKeys.strings[0x43d8 & 0x1bca], MessageKeys.strings[~0x4422 & 0x3cd], MessageKeys.strings[~0x7c31 & 0x17ce], Character.valueOf('I'), Registry.blockSlime, Character.valueOf('i'), Items.ironIngot);
        // The result uses the single-argument ItemStack constructor, so its count is that
        // constructor's default.
        this.addShaped(new ItemStack(Items.leather), StringTable4.strings[0x4207 & ~0x4478], StringTable4.strings[0x3307 & 0xaa7], Character.valueOf('#'), Items.rabbitHide);
        this.addShapeless(new ItemStack(Items.enderEye, 1), Items.enderPearl, Items.blazePowder);
        // This shapeless recipe and the next give the same result. They differ only in the coal
        // ingredient: the default metadata here, and metadata 1 in the next.
        this.addShapeless(new ItemStack(Items.fireCharge, 3), Items.gunpowder, Items.blazePowder, Items.coal);
        this.addShapeless(new ItemStack(Items.fireCharge, 3), Items.gunpowder, Items.blazePowder, new ItemStack(Items.coal, 1, 1));
        this.addShaped(new ItemStack(Registry.blockRedNetherBrick), MessageKeys.strings[0xfcf & 0x43cf], MessageKeys.strings[~0x3c0f & 0x7d9], MessageKeys.strings[0x73d1 & 0x3d7], Character.valueOf('G'), Registry.blockCarpet, Character.valueOf('Q'), Items.quartz, Character.valueOf('W'), Registry.itemCarrot);
        this.addShaped(new ItemStack(Registry.hopper), MessageKeys.strings[~0x7c0d & 0x47d6], MessageKeys.strings[0x1bd3 & 0x7f3], MessageKeys.strings[0x7d6 & 0x6bd5], Character.valueOf('I'), Items.ironIngot, Character.valueOf('C'), Registry.blockCauldron);
        // Uses '/' and '_' as keys; any Character can be a key, not only letters or '#'.
        this.addShaped(new ItemStack(Items.armorStand, 1), MessageKeys.strings[0x2bd5 & ~0x7c2a], AbilityKeys.strings[~0x7c11 & 0x37ae], MessageKeys.strings[~0x7809 & 0x3d6], Character.valueOf('/'), Items.stick, Character.valueOf('_'), new ItemStack(Registry.itemSign, 1, StoneSlabType.STONE.getMetadata()));
        // Must stay the last step so the ordering covers every recipe registered above. The
        // comparator receives this registry as an argument.
        Collections.sort(this.recipes, new RecipeComparator(this));
    }

    /**
     * Returns the one registry built at class initialization. It returns null if called from
     * inside the constructor's registration calls, because the field is not yet assigned then.
     */
    public static RecipeRegistry getInstance()
    {
        return instance;
    }

    /**
     * Appends at the end without sorting again. A recipe added here is checked after every
     * existing one, so any earlier match for the same grid takes precedence.
     */
    public void addRecipe(Recipe recipe)
    {
        this.recipes.add(recipe);
    }
}
