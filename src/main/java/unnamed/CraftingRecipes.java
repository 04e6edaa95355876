package unnamed;

/**
 * The recipes of the crafting blocks and the worked stone: chests, furnace and crafting table,
 * sandstone and quartz in their cut forms, stone bricks, bars and panes, the lamp and the beacon,
 * nether brick, prismarine and the stone kinds. Blocks and items are looked up by their numeric
 * ids; a damage of 32767 accepts any kind (any wood's planks).
 */
public class CraftingRecipes {
    public void register(RecipeRegistry registry) {
        ItemStack planks = new ItemStack(Block.getById(5), 1, 32767);
        Block cobblestone = Block.getById(4);
        Block obsidian = Block.getById(49);
        Block glass = Block.getById(20);
        Block vine = Block.getById(106);
        Item quartz = Item.getById(406);
        Item shard = Item.getById(409);

        registry.addShaped(new ItemStack(Block.getById(54)), StringTableQ.strings[0x1e8], StringTable4.strings[0x75], StringTableQ.strings[0x1e8], '#', planks);
        registry.addShapeless(new ItemStack(Block.getById(146)), Block.getById(54), Block.getById(131));
        registry.addShaped(new ItemStack(Block.getById(130)), StringTableQ.strings[0x1e8], StringTable2.strings[0x383], StringTableQ.strings[0x1e8], '#', obsidian, 'E', Item.getById(381));
        registry.addShaped(new ItemStack(Block.getById(61)), StringTableQ.strings[0x1e8], StringTable4.strings[0x75], StringTableQ.strings[0x1e8], '#', cobblestone);
        registry.addShaped(new ItemStack(Block.getById(58)), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', planks);

        // Sand and red sand (12, kinds 0 and 1) make plain sandstone; four of it the smooth kind,
        // two of its slabs the chiseled kind.
        registry.addShaped(new ItemStack(Block.getById(24), 1, 0), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', new ItemStack(Block.getById(12), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(179), 1, 0), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', new ItemStack(Block.getById(12), 1, 1));
        registry.addShaped(new ItemStack(Block.getById(24), 4, 2), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', new ItemStack(Block.getById(24), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(179), 4, 2), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', new ItemStack(Block.getById(179), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(24), 1, 1), StringTableQ.strings[0x1e9], StringTableQ.strings[0x1e9], '#', new ItemStack(Block.getById(44), 1, StoneSlabType.SAND.getMetadata()));
        registry.addShaped(new ItemStack(Block.getById(179), 1, 1), StringTableQ.strings[0x1e9], StringTableQ.strings[0x1e9], '#', new ItemStack(Block.getById(182), 1, 0));

        registry.addShaped(new ItemStack(Block.getById(155), 1, 0), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', quartz);
        registry.addShaped(new ItemStack(Block.getById(155), 1, 1), StringTableQ.strings[0x1e9], StringTableQ.strings[0x1e9], '#', new ItemStack(Block.getById(44), 1, StoneSlabType.QUARTZ.getMetadata()));
        registry.addShaped(new ItemStack(Block.getById(155), 2, 2), StringTableQ.strings[0x1e9], StringTableQ.strings[0x1e9], '#', new ItemStack(Block.getById(155), 1, 0));

        registry.addShaped(new ItemStack(Block.getById(98), 4, 0), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', new ItemStack(Block.getById(1), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(98), 1, 3), StringTableQ.strings[0x1e9], StringTableQ.strings[0x1e9], '#', new ItemStack(Block.getById(44), 1, StoneSlabType.SMOOTH_BRICK.getMetadata()));
        registry.addShapeless(new ItemStack(Block.getById(98), 1, 1), new ItemStack(Block.getById(98), 1, 0), vine);
        registry.addShapeless(new ItemStack(Block.getById(48)), cobblestone, vine);

        registry.addShaped(new ItemStack(Block.getById(101), 16), StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8], '#', Item.getById(265));
        registry.addShaped(new ItemStack(Block.getById(102), 16), StringTableQ.strings[0x1e8], StringTableQ.strings[0x1e8], '#', glass);
        registry.addShaped(new ItemStack(Block.getById(123)), StringTable2.strings[0x2d7], StringTable2.strings[0x384], StringTable2.strings[0x2d7], 'R', Item.getById(331), 'G', Block.getById(89));
        registry.addShaped(new ItemStack(Block.getById(138)), MessageKeys.strings[0x3cf], StringTable2.strings[0x385], StringTable2.strings[0x386], 'G', glass, 'S', Item.getById(399), 'O', obsidian);
        registry.addShaped(new ItemStack(Block.getById(112)), StringTable2.strings[0x387], StringTable2.strings[0x387], 'N', Item.getById(405));

        // Prismarine (168) in its three kinds, and the sea lantern from shards and crystals.
        registry.addShaped(new ItemStack(Block.getById(168), 1, 0), StringTable2.strings[0x38b], StringTable2.strings[0x38b], 'S', shard);
        registry.addShaped(new ItemStack(Block.getById(168), 1, 1), StringTable2.strings[0x38c], StringTable2.strings[0x38c], StringTable2.strings[0x38c], 'S', shard);
        registry.addShaped(new ItemStack(Block.getById(168), 1, 2), StringTable2.strings[0x38c], StringTable2.strings[0x38d], StringTable2.strings[0x38c], 'S', shard, 'I', new ItemStack(Items.DYE, 1, DyeColor.BLACK.getDyeDamage()));
        registry.addShaped(new ItemStack(Block.getById(169)), StringTable2.strings[0x38e], MessageKeys.strings[0x3bf], StringTable2.strings[0x38e], 'S', shard, 'C', Item.getById(410));

        // Diorite from cobblestone and quartz; granite and andesite from diorite; four of each
        // make its polished kind.
        registry.addShaped(new ItemStack(Block.getById(1), 2, 3), StringTable2.strings[0x388], StringTable2.strings[0x389], 'C', cobblestone, 'Q', quartz);
        registry.addShapeless(new ItemStack(Block.getById(1), 1, 1), new ItemStack(Block.getById(1), 1, 3), quartz);
        registry.addShapeless(new ItemStack(Block.getById(1), 2, 5), new ItemStack(Block.getById(1), 1, 3), cobblestone);
        for (int kind = 1; kind <= 5; kind += 2) {
            registry.addShaped(new ItemStack(Block.getById(1), 4, kind + 1), StringTable4.strings[0x207], StringTable4.strings[0x207], '#', new ItemStack(Block.getById(1), 1, kind));
        }
        // Coarse dirt from dirt and gravel.
        registry.addShaped(new ItemStack(Block.getById(3), 4, 1), StringTable2.strings[0x38a], LabelStrings.strings[0x139], 'D', new ItemStack(Block.getById(3), 1, 0), 'G', Block.getById(13));
    }
}
