/*
 * Builds the fixed achievement tree once, in a static initializer that runs on first use of the
 * class. The tree lives in public static fields, beside a running list and the grid's bounding
 * box. Each entry is constructed with an already-assigned parent and is optionally marked special,
 * hidden or given a result class. It is then registered, which appends it to allAchievements. The
 * min and max fields are written by the Achievement constructor, so after initialization they span
 * every entry plus the origin.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class Achievements {

   /**
    * Filled in registration order; because each parent is built before its children, a parent
    * always precedes its children here.
    */
   public static List<Achievement> allAchievements = Lists.newArrayList();
   /**
    * The bounds start at 0, so they always include the origin, and constructors only move them
    * outward. With the entries below they end at x from -4 to 9 and y from -5 to 13.
    */
   public static int minGridX = 0;
   public static int minGridY = 0;
   public static int maxGridX = 0;
   public static int maxGridY = 0;
   /**
    * The only entry with a null parent, so StatTracker never gates its increments; it is also the
    * only one marked special.
    */
   public static Achievement achievementRoot;
   public static Achievement redstoneOreAchievement;
   public static Achievement iceAchievement;
   public static Achievement achievementAtX4Y2;
   public static Achievement lilyPadAchievement;
   public static Achievement achievementAtX1Y4;
   public static Achievement achievementAtX2YMinus3;
   public static Achievement achievementAtXMinus1YMinus3;
   public static Achievement achievementAtX0YMinus5;
   public static Achievement achievementAtX6Y2;
   public static Achievement achievementAtX2Y6;
   public static Achievement sandstoneAchievement;
   public static Achievement achievementAtX6YMinus1;
   public static Achievement achievementAtX8YMinus1;
   public static Achievement achievementAtX7YMinus3;
   public static Achievement achievementAtX9YMinus3;
   public static Achievement achievementAtX7Y0;
   public static Achievement barrelAchievement;
   public static Achievement achievementAtXMinus1Y2;
   public static Achievement farmlandAchievement;
   public static Achievement achievementAtXMinus4Y8;
   public static Achievement achievementAtX0Y9;
   public static Achievement achievementAtX2Y8;
   public static Achievement achievementAtX3Y10;
   public static Achievement coalOreAchievement;
   public static Achievement tripwireAchievement;
   public static Achievement achievementAtXMinus4Y1;
   public static Achievement netherWartBlockAchievement;
   public static Achievement achievementAtX7YMinus5;
   public static Achievement achievementAtX7Y12;
   public static Achievement achievementAtX7Y10;
   public static Achievement bannerAchievement;
   public static Achievement exploreAllBiomes;
   public static Achievement achievementAtX6Y4;


   /**
    * The empty body only forces class initialization, which runs the static block below if it has
    * not run yet.
    */
   public static void init() {
   }

   static {
      // Order matters: a static field read before its own assignment is still null, and a null
      // parent would turn that entry into a second, ungated root.
      achievementRoot = (new Achievement(AchievementNames.strings[0xcf & 0x1a3b], AchievementNames.strings[0xac & 0x15e], 0, 0, Items.book, (Achievement)null)).markSpecialDirect().registerAchievement();
      redstoneOreAchievement = (new Achievement(AchievementNames.strings[~0x6722 & 0x410d], AchievementNames.strings[0x220e & 0xcce], 2, 1, Registry.blockRedstoneOre, achievementRoot)).registerAchievement();
      iceAchievement = (new Achievement(AchievementNames.strings[0x26f & 0x448f], AchievementNames.strings[0x2a38 & ~0x6faf], 4, -1, Registry.blockCraftingTable, redstoneOreAchievement)).registerAchievement();
      achievementAtX4Y2 = (new Achievement(AchievementNames.strings[0x1053 & 0x6111], AchievementNames.strings[~0x4fe9 & 0x81b], 4, 2, Items.woodenPickaxe, iceAchievement)).registerAchievement();
      lilyPadAchievement = (new Achievement(AchievementNames.strings[0x28df & 0x1433], AchievementNames.strings[0x5a16 & 0x45d], 3, 4, Registry.blockFurnace, achievementAtX4Y2)).registerAchievement();
      achievementAtX1Y4 = (new Achievement(AchievementNames.strings[0x2217 & 0x50d5], AchievementNames.strings[~0x5b69 & 0x1116], 1, 4, Items.ironIngot, lilyPadAchievement)).registerAchievement();
      achievementAtX2YMinus3 = (new Achievement(AchievementNames.strings[~0x7be8 & 0x2157], AchievementNames.strings[0x4118 & ~0x77e7], 2, -3, Items.woodenHoe, iceAchievement)).registerAchievement();
      achievementAtXMinus1YMinus3 = (new Achievement(AchievementNames.strings[0x443d & 0x2199], AchievementNames.strings[0x3a & ~0x5165], -1, -3, Items.bread, achievementAtX2YMinus3)).registerAchievement();
      achievementAtX0YMinus5 = (new Achievement(AchievementNames.strings[~0x7f60 & 0x103b], AchievementNames.strings[0x21c & 0x241e], 0, -5, Items.cake, achievementAtX2YMinus3)).registerAchievement();
      achievementAtX6Y2 = (new Achievement(AchievementNames.strings[0x89d & 0x5f], AchievementNames.strings[~0x2fc0 & 0xd9e], 6, 2, Items.stonePickaxe, achievementAtX4Y2)).registerAchievement();
      achievementAtX2Y6 = (new Achievement(AchievementNames.strings[0x11f & 0x481f], AchievementNames.strings[0x4230 & 0x20e0], 2, 6, Items.COOKED_FISH, lilyPadAchievement)).registerAchievement();
      // markHidden only sets a field; createDescription reads it later to choose the hidden color.
      sandstoneAchievement = (new Achievement(AchievementNames.strings[~0x6416 & 0x31], AchievementNames.strings[0x2126 & 0x8ab], 2, 3, Registry.blockSandstone, achievementAtX1Y4)).markHidden().registerAchievement();
      achievementAtX6YMinus1 = (new Achievement(AchievementNames.strings[0xc23 & 0x27b], AchievementNames.strings[0x174 & 0x7ea4], 6, -1, Items.woodenSword, iceAchievement)).registerAchievement();
      achievementAtX8YMinus1 = (new Achievement(AchievementNames.strings[~0x47da & 0x275], AchievementNames.strings[0x8a7 & 0x4526], 8, -1, Items.BONE, achievementAtX6YMinus1)).registerAchievement();
      achievementAtX7YMinus3 = (new Achievement(AchievementNames.strings[0x5067 & 0x2137], AchievementNames.strings[0x4038 & 0x528], 7, -3, Items.leather, achievementAtX6YMinus1)).registerAchievement();
      achievementAtX9YMinus3 = (new Achievement(AchievementNames.strings[0x4cbd & 0x3069], AchievementNames.strings[0x72aa & ~0x7bd5], 9, -3, Items.SADDLE, achievementAtX7YMinus3)).markHidden().registerAchievement();
      achievementAtX7Y0 = (new Achievement(AchievementNames.strings[~0x3bd0 & 0x297b], AchievementNames.strings[~0x7ec3 & 0x62c], 7, 0, Items.BOW, achievementAtX8YMinus1)).markHidden().registerAchievement();
      barrelAchievement = (new Achievement(AchievementNames.strings[0x62d & ~0x4fd2], AchievementNames.strings[0x623e & ~0x7751], -1, 5, Registry.blockDiamondOre, achievementAtX1Y4)).registerAchievement();
      achievementAtXMinus1Y2 = (new Achievement(AchievementNames.strings[0x6f & 0x32bf], AchievementNames.strings[0x35 & 0x40b2], -1, 2, Items.bjf, barrelAchievement)).registerAchievement();
      // The display name comes from StringTableQ rather than AchievementNames; the constructor
      // prefixes it in the same way.
      farmlandAchievement = (new Achievement(AchievementNames.strings[0x62b1 & 0x1d7b], StringTableQ.strings[~0x7142 & 0x51bf], -1, 7, Registry.blockObsidian, barrelAchievement)).registerAchievement();
      achievementAtXMinus4Y8 = (new Achievement(AchievementNames.strings[0x32 & 0x4f72], AchievementNames.strings[0x4ab3 & 0x133], -4, 8, Items.iconAtXMinus4Y8, farmlandAchievement)).markHidden().registerAchievement();
      achievementAtX0Y9 = (new Achievement(AchievementNames.strings[0x4034 & 0x3eb6], StringTable4.strings[0x22fb & ~0x600d], 0, 9, Items.WISP_DROP, farmlandAchievement)).registerAchievement();
      achievementAtX2Y8 = (new Achievement(AchievementNames.strings[0x2035 & 0x543d], AbilityKeys.strings[0x26b & 0x274], 2, 8, Items.POTION, achievementAtX0Y9)).registerAchievement();
      achievementAtX3Y10 = (new Achievement(AchievementNames.strings[0x4236 & ~0x4788], AchievementNames.strings[0x60f7 & 0x3f], 3, 10, Items.enderEye, achievementAtX0Y9)).markHidden().registerAchievement();
      // At y 13 this is the highest row in the tree, so it sets maxGridY.
      coalOreAchievement = (new Achievement(AchievementNames.strings[0x8b8 & 0x238], AchievementNames.strings[0x483d & ~0x4b06], 4, 13, Registry.blockDragonEgg, achievementAtX3Y10)).markHidden().registerAchievement();
      tripwireAchievement = (new Achievement(AchievementNames.strings[0x48ba & 0x3a], AchievementNames.strings[0x403b & 0x2bf], -4, 4, Registry.blockTripwire, barrelAchievement)).registerAchievement();
      achievementAtXMinus4Y1 = (new Achievement(AchievementNames.strings[0x527c & 0x21bd], AchievementNames.strings[0x403d & ~0x53c2], -4, 1, Items.diamondSword, tripwireAchievement)).markHidden().registerAchievement();
      netherWartBlockAchievement = (new Achievement(AchievementNames.strings[0x103f & ~0x7901], AchievementNames.strings[0x413f & 0x127f], -3, 6, Registry.blockNetherWartBlock, tripwireAchievement)).registerAchievement();
      achievementAtX7YMinus5 = (new Achievement(AchievementNames.strings[0x442 & ~0x2daf], AchievementNames.strings[0x20cb & 0x1641], 7, -5, Items.WHEAT, achievementAtX7YMinus3)).registerAchievement();
      // Passes a prebuilt ItemStack instead of an Item or Block, so the constructor that wraps
      // icons is bypassed.
      achievementAtX7Y12 = (new Achievement(AchievementNames.strings[~0x7ab5 & 0x242], AchievementNames.strings[0xc3 & 0x2943], 7, 12, new ItemStack(Items.SKULL, 1, 1), coalOreAchievement)).registerAchievement();
      achievementAtX7Y10 = (new Achievement(AchievementNames.strings[0x784c & 0x75], AchievementNames.strings[~0x75b8 & 0x7d], 7, 10, Items.BANNER_GLOW_ITEM, achievementAtX7Y12)).registerAchievement();
      // Ends the longest chain, 13 steps below the root: redstoneOre, ice, X4Y2, lilyPad, X1Y4,
      // barrel, farmland, X0Y9, X3Y10, coalOre, X7Y12, X7Y10 and then this entry.
      bannerAchievement = (new Achievement(AchievementNames.strings[0x1556 & 0x48c6], AchievementNames.strings[0x6c4f & 0x247], 7, 8, Registry.blockBeacon, achievementAtX7Y10)).markHidden().registerAchievement();
      // withResultClassCast keeps the Achievement type through the chain; getResultClass returns
      // StringSet here and null for every other entry in this block.
      exploreAllBiomes = (new Achievement(AchievementNames.strings[0x45a & 0x68], AchievementNames.strings[0x184d & 0x7e9], 4, 8, Items.BOOTS_TIER_4, achievementAtX3Y10)).withResultClassCast(StringSet.class).markHidden().registerAchievement();
      // Built last but attached to achievementAtX6Y2, so list order does not follow tree depth.
      achievementAtX6Y4 = (new Achievement(AchievementNames.strings[0xe4f & ~0x7f25], AchievementNames.strings[0x6cb & 0x94b], 6, 4, new ItemStack(Items.goldenApple, 1, 1), achievementAtX6Y2)).markHidden().registerAchievement();
   }
}
