/*
 * Builds and holds the game's statistic objects. Loading the class first creates the four lists
 * and the id map, then registers 48 fixed stats in the static block, then allocates four arrays
 * indexed by id. init() fills those arrays in a fixed order: per-block stats, per-item stats,
 * stats for stackable items, then stats for items produced by crafting or furnace recipes,
 * followed by Achievements and EntityRegistry setup. Each filling pass ends with mergeBlockPairs,
 * which makes listed block pairs share or swap array slots. findByName looks stats up by id, and
 * the two entry factories build one stat per spawn egg.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MappingRegistry
{
	/**
	 * mergeBlockPair removes each stat it drops from this list, from generalStatList and from
	 * blockStatList.
	 */
	public static List<Stat> allStats = Lists.newArrayList();
	public static List<Stat> generalStatList = Lists.newArrayList();
	/**
	 * Indexed by block id and allocated with 4096 slots at the end of the static block; a slot
	 * stays null when the block has no item, its item has no name, or the block is not opaque.
	 */
	public static final Stat[] blockStats;
	/**
	 * Indexed by item id (32000 slots) and filled by initItemStats for every named item, so
	 * block-wrapping items get a slot here even though they are left out of itemStatList.
	 */
	public static final Stat[] statGroupTwo;
	/**
	 * Indexed by item id (32000 slots) and filled by initCraftedStats only for items that some
	 * crafting or furnace recipe produces.
	 */
	public static final Stat[] statGroupOne;
	/**
	 * Looked up by findByName with a stat's id string as the key; an id with no entry yields null.
	 */
	protected static Map<String, Stat> statsById = Maps.<String, Stat>newHashMap();
	/**
	 * Indexed by item id (32000 slots) and filled by initStackableStats only for stackable items;
	 * those stats are added to no list in that pass.
	 */
	public static final Stat[] statGroupFour;
	/**
	 * Filled by initItemStats with the stat of each named item that is not a BlockWrapper;
	 * mergeBlockPair does not remove entries from this list.
	 */
	public static List<ItemStat> itemStatList = Lists.newArrayList();
	/**
	 * Filled by initBlockStats in block registry order; mergeBlockPair removes any stat it drops
	 * from a slot.
	 */
	public static List<ItemStat> blockStatList = Lists.newArrayList();
	/**
	 * Each of these 48 fields is assigned once in the static block to the object returned by
	 * register(); their numbering does not follow the order of assignment.
	 */
	public static Stat stat01;
	public static Stat stat02;
	public static Stat stat03;
	public static Stat stat04;
	public static Stat stat05;
	public static Stat stat06;
	public static Stat stat07;
	public static Stat stat08;
	public static Stat stat09;
	public static Stat stat10;
	public static Stat stat11;
	public static Stat stat12;
	public static Stat stat13;
	public static Stat stat14;
	public static Stat stat15;
	public static Stat stat16;
	public static Stat stat17;
	public static Stat stat18;
	public static Stat stat19;
	public static Stat stat20;
	public static Stat stat21;
	public static Stat stat22;
	public static Stat stat23;
	public static Stat stat24;
	public static Stat stat25;
	public static Stat stat26;
	public static Stat stat27;
	public static Stat stat28;
	public static Stat stat29;
	public static Stat stat30;
	public static Stat stat31;
	public static Stat stat32;
	public static Stat stat33;
	public static Stat stat34;
	public static Stat stat35;
	public static Stat stat36;
	public static Stat stat37;
	public static Stat stat38;
	public static Stat stat39;
	public static Stat stat40;
	public static Stat stat41;
	public static Stat stat42;
	public static Stat stat43;
	public static Stat stat44;
	public static Stat stat45;
	public static Stat stat46;
	public static Stat stat47;
	public static Stat stat48;

	/**
	 * Walks the item registry and, for every non-null item that has a registry key, creates one
	 * ItemStat stored at that item's id in statGroupTwo; items without a key leave their slot
	 * null. An item id of 32000 or more throws ArrayIndexOutOfBoundsException.
	 */
	private static void initItemStats()
	{
		for (Item item : Item.registry)
		{
			if (item != null)
			{
				int i = Item.getIdFromItem(item);
				String s = getItemName(item);

				if (s != null)
				{
					// The stat gets a table string, the dotted item name and a display component
					// wrapping the hover text of a new ItemStack of the item; the slot stores what
					// register() returns.
					statGroupTwo[i] = (new ItemStat(ShaderStrings.strings[0x2f4 & 0x46d2], s, new FormatComponent(ShaderStrings.strings[0x22d7 & 0xfd1], new Object[] {(new ItemStack(item)).createHoverText()}), item)).register();

					// Block-wrapping items still get a stat in statGroupTwo but are left out of
					// itemStatList.
					if (!(item instanceof BlockWrapper))
					{
						itemStatList.add((ItemStat)statGroupTwo[i]);
					}
				}
			}
		}

		// Runs after the whole registry pass, so every slot a pair refers to has already been
		// filled or left empty.
		mergeBlockPairs(statGroupTwo);
	}

	/**
	 * Applies mergeBlockPair to 14 fixed pairs, in order. Order matters because later pairs see
	 * earlier results: blockCarrot and blockConcretePowder both name blockPoweredRail as the
	 * second block, so once the first call fills that slot, the later call finds it non-null and
	 * replaces blockConcretePowder's stat with the one now at blockPoweredRail.
	 */
	private static void mergeBlockPairs(Stat[] stats)
	{
		mergeBlockPair(stats, Registry.blockNetherBrick, Registry.blockFlowingWater);
		mergeBlockPair(stats, Registry.blockLava, Registry.blockFlowingLava);
		mergeBlockPair(stats, Registry.blockLitPumpkin, Registry.blockGlass);
		mergeBlockPair(stats, Registry.blockLitFurnace, Registry.blockFurnace);
		mergeBlockPair(stats, Registry.blockLitRedstoneOre, Registry.blockNetherrack);
		mergeBlockPair(stats, Registry.blockPoweredRepeater, Registry.blockRepeater);
		mergeBlockPair(stats, Registry.blockPoweredComparator, Registry.blockComparator);
		mergeBlockPair(stats, Registry.cactus, Registry.dragon_egg);
		mergeBlockPair(stats, Registry.blockLitRedstoneLamp, Registry.blockRedstoneLamp);
		mergeBlockPair(stats, Registry.blockDoubleStoneSlab, Registry.itemSign);
		mergeBlockPair(stats, Registry.itemNetherWart, Registry.itemCarrot);
		mergeBlockPair(stats, Registry.blockDoubleStoneSlab2, Registry.blockStoneSlab2);
		mergeBlockPair(stats, Registry.blockCarrot, Registry.blockPoweredRail);
		mergeBlockPair(stats, Registry.blockConcretePowder, Registry.blockPoweredRail);
	}

	/**
	 * Runs the four filling passes and then Achievements.init and EntityRegistry.init in this
	 * fixed order. Nothing here prevents a second call, which would create and register a new stat
	 * for every slot again.
	 */
	public static void init()
	{
		initBlockStats();
		initItemStats();
		initStackableStats();
		initCraftedStats();
		Achievements.init();
		EntityRegistry.init();
	}

	/**
	 * Collects the result items of all crafting recipes and all furnace outputs into a HashSet, so
	 * an item made by several recipes is handled once. It then creates an ItemStat for each item
	 * at its id in statGroupOne.
	 */
	private static void initCraftedStats()
	{
		Set<Item> set = Sets.<Item>newHashSet();
		Iterator<Recipe> iterator = RecipeRegistry.getInstance().getRecipes().iterator();

		while (iterator.hasNext())
		{
			Recipe irecipe = iterator.next();

			// Recipes whose result is null add nothing to the set.
			if (irecipe.getResult() != null)
			{
				set.add(irecipe.getResult().getItem());
			}
		}

		Iterator<ItemStack> iterator1 = FurnaceRecipes.getInstance().getRecipes().values().iterator();

		while (iterator1.hasNext())
		{
			ItemStack itemstack = iterator1.next();
			set.add(itemstack.getItem());
		}

		// Null entries in the set are skipped, as are items with no registry key.
		for (Item item : set)
		{
			if (item != null)
			{
				int i = Item.getIdFromItem(item);
				String s = getItemName(item);

				if (s != null)
				{
					statGroupOne[i] = (new ItemStat(ShaderStrings.strings[0x6ec & 0x6ace], s, new FormatComponent(ShaderStrings.strings[0x42cd & 0x3add], new Object[] {(new ItemStack(item)).createHoverText()}), item)).register();
				}
			}
		}

		mergeBlockPairs(statGroupOne);
	}

	// Lets the second block share the first block's stat; otherwise the first block's stat is dropped and replaced by the second's
	private static void mergeBlockPair(Stat[] statArr, Block blockIn, Block blockToMap)
	{
		// Both ids index the same array, so each must be below its length: 4096 for blockStats and
		// 32000 for the other arrays.
		int i = Block.getIdFromBlock(blockIn);
		int j = Block.getIdFromBlock(blockToMap);

		// Example: slot 10 holds a stat and slot 11 is null, so slot 11 gets the same object and
		// both ids count into one stat. If slot 11 already holds a stat, or slot 10 is null, the
		// else branch runs instead.
		if (statArr[i] != null && statArr[j] == null)
		{
			statArr[j] = statArr[i];
		}
		else
		{
			// The dropped stat is removed, by equals(), from only these three lists. When slot i
			// is empty, removing null takes out the first null element of a list if it has one.
			// Slot i then takes slot j's value, which may itself be null.
			allStats.remove(statArr[i]);
			blockStatList.remove(statArr[i]);
			generalStatList.remove(statArr[i]);
			statArr[i] = statArr[j];
		}
	}

	/**
	 * Returns null when the egg's id has no entity name, so callers must handle null. Otherwise it
	 * builds a Stat whose id is a table prefix followed by the entity name, with a display
	 * component that nests a second component made of prefix, name and suffix, and returns what
	 * register() gives back.
	 */
	public static Stat createEntry(SpawnEggData egg)
	{
		String s = EntityRegistry.getNameById(egg.id);
		return s == null ? null : (new Stat(ShaderStrings.strings[0x42d6 & ~0x702b] + s, new FormatComponent(ShaderStrings.strings[0x12df & 0x2f5], new Object[] {new FormatComponent(StringTableQ.strings[0x2d3 & 0x44d7] + s + StringTableQ.strings[~0x3729 & 0x25d2])}))).register();
	}

	/**
	 * Exact, case-sensitive map lookup that returns null for an unknown name;
	 * ProgressTracker.fromJson relies on that null to log and skip unknown keys in a save file.
	 */
	public static Stat findByName(String name)
	{
		return statsById.get(name);
	}

	/**
	 * Built the same way as createEntry but with different table strings for the id prefix and the
	 * two display texts; it also returns null for an entity id with no name.
	 */
	public static Stat createAltEntry(SpawnEggData egg)
	{
		String s = EntityRegistry.getNameById(egg.id);
		return s == null ? null : (new Stat(ShaderStrings.strings[~0x7d29 & 0x67d7] + s, new FormatComponent(ShaderStrings.strings[0x13d7 & 0x4ad7], new Object[] {new FormatComponent(StringTableQ.strings[0x10d3 & 0x4bd3] + s + StringTableQ.strings[~0x725 & 0xd2])}))).register();
	}

	/**
	 * Walks the block registry; a block gets a stat only when it has a matching item, that item
	 * has a registry key and the block reports isOpaque(). The slot index comes from the block id,
	 * while the name comes from the item.
	 */
	private static void initBlockStats()
	{
		for (Block block : Block.REGISTRY)
		{
			Item item = Item.getByKey(block);

			if (item != null)
			{
				int i = Block.getIdFromBlock(block);
				String s = getItemName(item);

				if (s != null && block.isOpaque())
				{
					blockStats[i] = (new ItemStat(ShaderStrings.strings[~0x3d31 & 0x2ef], s, new FormatComponent(ShaderStrings.strings[0x13cf & 0x4aef], new Object[] {(new ItemStack(block)).createHoverText()}), item)).register();
					// Only blocks that received a stat are listed, in registry order.
					blockStatList.add((ItemStat)blockStats[i]);
				}
			}
		}

		mergeBlockPairs(blockStats);
	}

	/**
	 * Runs the same pass as initItemStats but only for items whose isStackable() is true; the
	 * results go into statGroupFour alone.
	 */
	private static void initStackableStats()
	{
		for (Item item : Item.registry)
		{
			if (item != null)
			{
				int i = Item.getIdFromItem(item);
				String s = getItemName(item);

				if (s != null && item.isStackable())
				{
					statGroupFour[i] = (new ItemStat(ShaderStrings.strings[0x5ad2 & 0x2f3], s, new FormatComponent(ShaderStrings.strings[0x6ef3 & ~0x6d20], new Object[] {(new ItemStack(item)).createHoverText()}), item)).register();
				}
			}
		}

		mergeBlockPairs(statGroupFour);
	}

	/**
	 * Turns the item's registry key into a dotted name by replacing every ':' with '.', so a key
	 * whose text is "mod:stone" gives "mod.stone". It returns null when the registry has no key
	 * for the item, and every caller then skips that item.
	 */
	private static String getItemName(Item itemIn)
	{
		ResourceLocation resourcelocation = Item.registry.getKey(itemIn);
		return resourcelocation != null ? resourcelocation.toString().replace(':', '.') : null;
	}

	/**
	 * Java runs this block after the field initializers written above it, so the lists and
	 * statsById already exist when these register() calls run. The first 17 stats are marked
	 * special, 14 of them with a time or distance format; the next two use a ratio format and the
	 * rest take no format argument.
	 */
	static
	{
		stat45 = (new ListedStat(ShaderStrings.strings[0x12f9 & ~0x7c27], new FormatComponent(ShaderStrings.strings[0x12dc & 0x62fa]))).markSpecial().register();
		stat24 = (new ListedStat(ShaderStrings.strings[0x2ed9 & 0x12f9], new FormatComponent(ShaderStrings.strings[0x7dd & 0x6af9]), Stat.TIME_FORMAT)).markSpecial().register();
		stat42 = (new ListedStat(ShaderStrings.strings[0x22da & ~0x3c00], new FormatComponent(ShaderStrings.strings[~0x7524 & 0x13fa]), Stat.TIME_FORMAT)).markSpecial().register();
		stat48 = (new ListedStat(ShaderStrings.strings[0x2db & 0x16db], new FormatComponent(ShaderStrings.strings[~0x3d24 & 0x17fb]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat13 = (new ListedStat(ShaderStrings.strings[0x73dc & 0x6dd], new FormatComponent(ShaderStrings.strings[0xade & 0x37dc]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat14 = (new ListedStat(ShaderStrings.strings[0x12dd & ~0x7922], new FormatComponent(ShaderStrings.strings[0x23df & 0xefd]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat06 = (new ListedStat(ShaderStrings.strings[0x3ade & 0x2df], new FormatComponent(ShaderStrings.strings[0x12de & 0x4adf]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat32 = (new ListedStat(ShaderStrings.strings[0x42df & ~0x5400], new FormatComponent(ShaderStrings.strings[0x72df & 0x3df]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat18 = (new ListedStat(ShaderStrings.strings[~0x7919 & 0x13f0], new FormatComponent(ShaderStrings.strings[0x6e1 & 0x3ae8]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat23 = (new ListedStat(ShaderStrings.strings[0x42e1 & ~0x4d0c], new FormatComponent(ShaderStrings.strings[0x7f1 & 0xae5]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat31 = (new ListedStat(ShaderStrings.strings[0x66fa & 0x2e2], new FormatComponent(ShaderStrings.strings[0x2ee & 0x42e2]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat03 = (new ListedStat(ShaderStrings.strings[0xae3 & ~0x7d14], new FormatComponent(ShaderStrings.strings[0x3e3 & ~0x6d18]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat40 = (new ListedStat(ShaderStrings.strings[~0x7d02 & 0x1be4], new FormatComponent(ShaderStrings.strings[~0x7919 & 0x22f5]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat36 = (new ListedStat(ShaderStrings.strings[0x23e5 & ~0x791a], new FormatComponent(ShaderStrings.strings[~0x7912 & 0x2e5]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat41 = (new ListedStat(ShaderStrings.strings[~0x7d18 & 0x6e6], new FormatComponent(ShaderStrings.strings[0x3ae6 & 0x42f6]), Stat.DISTANCE_FORMAT)).markSpecial().register();
		stat39 = (new ListedStat(ShaderStrings.strings[0x2e7 & ~0x3118], new FormatComponent(ShaderStrings.strings[0x3e7 & ~0x5100]))).markSpecial().register();
		stat15 = (new ListedStat(ShaderStrings.strings[~0x7d03 & 0x62e8], new FormatComponent(ShaderStrings.strings[0x2e8 & ~0x5513]))).markSpecial().register();
		stat30 = (new ListedStat(ShaderStrings.strings[0x6ed & 0x4af9], new FormatComponent(ShaderStrings.strings[0x2ed & 0x13e9]), Stat.RATIO_FORMAT)).register();
		stat43 = (new ListedStat(ShaderStrings.strings[0x2fe & ~0x6415], new FormatComponent(ShaderStrings.strings[0x46eb & 0x2bee]), Stat.RATIO_FORMAT)).register();
		stat04 = (new ListedStat(ShaderStrings.strings[0x2ef & ~0x3914], new FormatComponent(ShaderStrings.strings[0x22fb & ~0x7d14]))).register();
		stat09 = (new ListedStat(ShaderStrings.strings[0x6eed & 0x2ee], new FormatComponent(ShaderStrings.strings[~0x7013 & 0x42ee]))).register();
		stat29 = (new ListedStat(ShaderStrings.strings[0xeed & 0x2ed], new FormatComponent(ShaderStrings.strings[~0x2512 & 0x3ff]))).register();
		stat17 = (new ListedStat(ShaderStrings.strings[0x56ee & ~0x7d00], new FormatComponent(ShaderStrings.strings[0x13ff & 0xaee]))).register();
		stat01 = (new ListedStat(ShaderStrings.strings[0x3aef & 0x46ef], new FormatComponent(ShaderStrings.strings[0x42ef & 0x26ef]))).register();
		stat07 = (new ListedStat(ShaderStrings.strings[~0x7d0e & 0x7f0], new FormatComponent(ShaderStrings.strings[0x2fc & ~0x740c]))).register();
		stat21 = (new ListedStat(ShaderStrings.strings[~0x7d0c & 0x46f9], new FormatComponent(ShaderStrings.strings[0xaf1 & 0x6f9]))).register();
		stat27 = (new ListedStat(ShaderStrings.strings[0x22f2 & 0x2fa], new FormatComponent(ShaderStrings.strings[~0x7804 & 0xaf6]))).register();
		stat02 = (new ListedStat(ShaderStrings.strings[0x2f3 & 0x3f3], new FormatComponent(ShaderStrings.strings[~0x740c & 0x26f3]))).register();
		stat20 = (new ListedStat(ShaderStrings.strings[0x6fc & 0x22f4], new FormatComponent(ShaderStrings.strings[0x3bf4 & 0x42f4]))).register();
		stat11 = (new ListedStat(ShaderStrings.strings[0x6ff & ~0x5d0a], new FormatComponent(ShaderStrings.strings[~0x6d0a & 0x63ff]))).register();
		stat34 = (new ListedStat(ShaderStrings.strings[0x2f7 & 0x4efe], new FormatComponent(ShaderStrings.strings[0x6f6 & 0x2f6]))).register();
		stat44 = (new ListedStat(ShaderStrings.strings[~0x1d00 & 0x6f7], new FormatComponent(ShaderStrings.strings[0x2bff & 0x42f7]))).register();
		stat25 = (new ListedStat(ShaderStrings.strings[0xaf8 & 0x6fc], new FormatComponent(ShaderStrings.strings[0x3f8 & ~0x7d07]))).register();
		stat35 = (new ListedStat(ShaderStrings.strings[0x47fd & ~0x7506], new FormatComponent(ShaderStrings.strings[0x2f9 & 0x42ff]))).register();
		stat38 = (new ListedStat(ShaderStrings.strings[0x6ffb & 0x2fa], new FormatComponent(ShaderStrings.strings[0x46fb & ~0x5d01]))).register();
		stat26 = (new ListedStat(ShaderStrings.strings[0xbfb & 0x6fb], new FormatComponent(ShaderStrings.strings[0x42fb & ~0x5504]))).register();
		stat05 = (new ListedStat(ShaderStrings.strings[~0x6903 & 0x3fc], new FormatComponent(ShaderStrings.strings[0x16fc & 0x2fc]))).register();
		stat22 = (new ListedStat(ShaderStrings.strings[0x6fd & ~0x7d02], new FormatComponent(ShaderStrings.strings[0x2fd & ~0x6502]))).register();
		stat19 = (new ListedStat(ShaderStrings.strings[~0xd01 & 0x3fe], new FormatComponent(ShaderStrings.strings[0x2fe & 0x17fe]))).register();
		stat10 = (new ListedStat(ShaderStrings.strings[0xfff & 0x22ff], new FormatComponent(ShaderStrings.strings[0x22ff & ~0x6d00]))).register();
		stat16 = (new ListedStat(ShaderStrings.strings[~0x6cf7 & 0xb05], new FormatComponent(ShaderStrings.strings[0x4f48 & 0x304]))).register();
		stat12 = (new ListedStat(ShaderStrings.strings[0x4f23 & 0x1381], new FormatComponent(ShaderStrings.strings[0x2361 & ~0x78ec]))).register();
		stat37 = (new ListedStat(ShaderStrings.strings[0x3b63 & 0x439a], new FormatComponent(ShaderStrings.strings[0x1762 & ~0x1ce5]))).register();
		stat47 = (new ListedStat(ShaderStrings.strings[~0x78f0 & 0x7383], new FormatComponent(ShaderStrings.strings[0x4323 & 0x2383]))).register();
		stat28 = (new ListedStat(ShaderStrings.strings[~0x34e3 & 0x2344], new FormatComponent(ShaderStrings.strings[0x334 & 0x4304]))).register();
		stat33 = (new ListedStat(ShaderStrings.strings[0x134d & ~0x54da], new FormatComponent(ShaderStrings.strings[~0x4c72 & 0x325]))).register();
		stat46 = (new ListedStat(ShaderStrings.strings[0x2306 & ~0x3ca9], new FormatComponent(ShaderStrings.strings[0x531f & ~0x70f8]))).register();
		stat08 = (new ListedStat(ShaderStrings.strings[~0x6066 & 0x348], new FormatComponent(ShaderStrings.strings[0x430a & ~0x6077]))).register();
		// The arrays are created only after the 48 registrations. The init passes index blockStats
		// by block id (0 to 4095) and the other three by item id (0 to 31999), and any larger id
		// throws ArrayIndexOutOfBoundsException.
		blockStats = new Stat[4096];
		statGroupOne = new Stat[32000];
		statGroupTwo = new Stat[32000];
		statGroupFour = new Stat[32000];
	}
}
