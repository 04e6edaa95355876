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

        registry.addShaped(new ItemStack(Block.getById(54)), "###", "# #", "###", '#', planks);
        registry.addShapeless(new ItemStack(Block.getById(146)), Block.getById(54), Block.getById(131));
        registry.addShaped(new ItemStack(Block.getById(130)), "###", "#E#", "###", '#', obsidian, 'E', Item.getById(381));
        registry.addShaped(new ItemStack(Block.getById(61)), "###", "# #", "###", '#', cobblestone);
        registry.addShaped(new ItemStack(Block.getById(58)), "##", "##", '#', planks);

        // Sand and red sand (12, kinds 0 and 1) make plain sandstone; four of it the smooth kind,
        // two of its slabs the chiseled kind.
        registry.addShaped(new ItemStack(Block.getById(24), 1, 0), "##", "##", '#', new ItemStack(Block.getById(12), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(179), 1, 0), "##", "##", '#', new ItemStack(Block.getById(12), 1, 1));
        registry.addShaped(new ItemStack(Block.getById(24), 4, 2), "##", "##", '#', new ItemStack(Block.getById(24), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(179), 4, 2), "##", "##", '#', new ItemStack(Block.getById(179), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(24), 1, 1), "#", "#", '#', new ItemStack(Block.getById(44), 1, StoneSlabType.SAND.getMetadata()));
        registry.addShaped(new ItemStack(Block.getById(179), 1, 1), "#", "#", '#', new ItemStack(Block.getById(182), 1, 0));

        registry.addShaped(new ItemStack(Block.getById(155), 1, 0), "##", "##", '#', quartz);
        registry.addShaped(new ItemStack(Block.getById(155), 1, 1), "#", "#", '#', new ItemStack(Block.getById(44), 1, StoneSlabType.QUARTZ.getMetadata()));
        registry.addShaped(new ItemStack(Block.getById(155), 2, 2), "#", "#", '#', new ItemStack(Block.getById(155), 1, 0));

        registry.addShaped(new ItemStack(Block.getById(98), 4, 0), "##", "##", '#', new ItemStack(Block.getById(1), 1, 0));
        registry.addShaped(new ItemStack(Block.getById(98), 1, 3), "#", "#", '#', new ItemStack(Block.getById(44), 1, StoneSlabType.SMOOTH_BRICK.getMetadata()));
        registry.addShapeless(new ItemStack(Block.getById(98), 1, 1), new ItemStack(Block.getById(98), 1, 0), vine);
        registry.addShapeless(new ItemStack(Block.getById(48)), cobblestone, vine);

        registry.addShaped(new ItemStack(Block.getById(101), 16), "###", "###", '#', Item.getById(265));
        registry.addShaped(new ItemStack(Block.getById(102), 16), "###", "###", '#', glass);
        registry.addShaped(new ItemStack(Block.getById(123)), " R ", "RGR", " R ", 'R', Item.getById(331), 'G', Block.getById(89));
        registry.addShaped(new ItemStack(Block.getById(138)), "GGG", "GSG", "OOO", 'G', glass, 'S', Item.getById(399), 'O', obsidian);
        registry.addShaped(new ItemStack(Block.getById(112)), "NN", "NN", 'N', Item.getById(405));

        // Prismarine (168) in its three kinds, and the sea lantern from shards and crystals.
        registry.addShaped(new ItemStack(Block.getById(168), 1, 0), "SS", "SS", 'S', shard);
        registry.addShaped(new ItemStack(Block.getById(168), 1, 1), "SSS", "SSS", "SSS", 'S', shard);
        registry.addShaped(new ItemStack(Block.getById(168), 1, 2), "SSS", "SIS", "SSS", 'S', shard, 'I', new ItemStack(Items.DYE, 1, DyeColor.BLACK.getDyeDamage()));
        registry.addShaped(new ItemStack(Block.getById(169)), "SCS", "CCC", "SCS", 'S', shard, 'C', Item.getById(410));

        // Diorite from cobblestone and quartz; granite and andesite from diorite; four of each
        // make its polished kind.
        registry.addShaped(new ItemStack(Block.getById(1), 2, 3), "CQ", "QC", 'C', cobblestone, 'Q', quartz);
        registry.addShapeless(new ItemStack(Block.getById(1), 1, 1), new ItemStack(Block.getById(1), 1, 3), quartz);
        registry.addShapeless(new ItemStack(Block.getById(1), 2, 5), new ItemStack(Block.getById(1), 1, 3), cobblestone);
        for (int kind = 1; kind <= 5; kind += 2) {
            registry.addShaped(new ItemStack(Block.getById(1), 4, kind + 1), "##", "##", '#', new ItemStack(Block.getById(1), 1, kind));
        }
        // Coarse dirt from dirt and gravel.
        registry.addShaped(new ItemStack(Block.getById(3), 4, 1), "DG", "GD", 'D', new ItemStack(Block.getById(3), 1, 0), 'G', Block.getById(13));
    }
}
