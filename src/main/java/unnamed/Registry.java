/*
 * Resolves a fixed set of block references once, when this class is initialized, and keeps them in
 * static final fields. The static block first checks Bootstrap2.isInitialized(). It then takes
 * each field's registry name from DialogMessages.strings or StringTableQ.strings at a constant
 * bitmask index and passes it to getRegisteredBlock, which looks it up in Block.REGISTRY. Fields
 * with a narrower type than Block get a cast at their lookup. blockIdByName and getNameById are
 * separate helpers that convert between a block name and its numeric id through Block.
 */
package unnamed;

/**
 * Holds one static final reference per block, each read from Block.REGISTRY by name when this
 * class is first initialized. Touching this class therefore has a precondition: every looked-up
 * name must already be registered. If initialization fails, Java keeps the class unusable for the
 * rest of the class loader's life.
 */
public class Registry {
   // Fields are named after the index of their registry key in the string pool they are looked up from.
   public static final ColoredBlock blockColored;
   /**
    * Fields with a subtype of Block are filled through a cast in the static block below. If the
    * registry holds a block of another class under that name, the cast throws ClassCastException
    * and the whole class fails to initialize.
    */
   public static final StackedPlantBlock blockFlowerBush;
   /**
    * Plain Block fields like this one are assigned with no cast, so any Block subclass registered
    * under the looked-up name is accepted. Only the pool and the index decide what they hold, and
    * the value is fixed for good once the static block finishes.
    */
   public static final Block blockStone;
   public static final Block blockJungleStairs;
   public static final Block blockGrass;
   public static final Block blockCobble;
   public static final Block blockStandingSign;
   public static final Block blockIronTrapdoor;
   public static final Block blockCocoa;
   public static final Block blockDispenser;
   public static final Block blockRedMushroomBlock;
   /**
    * Several fields share a type, such as the six BlockType291 fields. Each one is looked up under
    * its own name from the pool.
    */
   public static final SlabBlock2 blockDoubleStoneSlab2;
   public static final Block blockWallBanner;
   public static final Block blockDragonEgg;
   public static final Block blockCactus;
   public static final Block blockSpruceDoor;
   public static final Block blockSponge;
   public static final Block blockGlass;
   public static final Block blockWoodButton;
   public static final Block blockBirchFenceGate;
   public static final Block blockJukebox;
   public static final Block blockSandstone;
   public static final Block blockPistonExtension;
   public static final Block blockBed;
   public static final Block blockPoweredRail;
   public static final Block blockSeaLantern;
   public static final Block blockStickyPiston;
   public static final Block blockVine;
   /**
    * The two DaylightSensorBlock fields, this one and blockRedNetherBrick, are each cast at their
    * own lookup. Both names must resolve to that class or a subclass, even though the field names
    * differ in kind.
    */
   public static final DaylightSensorBlock blockDaylightSensorInverted;
   public static final Block blockDeadBush;
   public static final Block blockPotato;
   /**
    * SpreadingBlock is shared with blockNetherBrick, and both are narrowed by a cast at
    * assignment. If either registered block changes class, initialization fails at that line with
    * ClassCastException.
    */
   public static final SpreadingBlock blockLava;
   public static final Block blockWool;
   public static final Block blockDandelion;
   public static final Block blockLitFurnace;
   public static final Block blockBrownMushroom;
   public static final Block blockRedMushroom;
   public static final Block blockGoldBlock;
   public static final Block blockIronBlock;
   public static final Block blockDoubleSlab;
   public static final Block blockNoteBlock;
   public static final Block blockNetherWart;
   public static final Block blockTnt;
   public static final Block blockBookshelf;
   public static final Block blockNetherBrickStairs;
   public static final Block blockEndPortal;
   public static final Block blockTrapdoor;
   public static final Block blockLog2;
   public static final Block blockLeaves2;
   public static final Block blockIronPlate;
   public static final Block blockChest;
   public static final Block blockBedrock;
   public static final Block blockQuartzStairs;
   public static final Block blockDiamondBlock;
   public static final Block blockPumpkinStem;
   public static final Block blockWheat;
   public static final Block blockObsidian;
   public static final Block blockDarkOakDoor;
   /**
    * Despite the item prefix, this field is filled from Block.REGISTRY like every other field here
    * and holds a SlabBlock2. Together with blockDoubleStoneSlab2, itemNetherWart, blockStoneSlab2,
    * blockDoubleStoneSlab and itemCarrot, it makes up the six SlabBlock2 fields.
    */
   public static final SlabBlock2 itemSign;
   public static final Block blockSandstoneStairs;
   public static final Block blockRail;
   /**
    * The upper-case name does not make this a different kind of field: it is an ordinary Block
    * lookup assigned in the static block like the rest.
    */
   public static final Block IRON_DOOR;
   public static final Block blockDarkOakFenceGate;
   public static final Block blockBrick;
   public static final Block blockRedstoneOre;
   public static final Block blockRedstoneWire;
   public static final Block blockStoneButton;
   public static final Block blockOakStairs;
   public static final Block blockCraftingTable;
   /**
    * blockComparator and blockPoweredComparator are both RedstoneComparator and are cast one after
    * the other near the end of the static block. They read two different indexes, so they name two
    * separate registry entries.
    */
   public static final RedstoneComparator blockComparator;
   /**
    * This field and blockCactus read different indexes of DialogMessages.strings, so they are two
    * independent lookups. 0x15d5 & 0x4355 gives 0x155 here, while 0x415a & 0x15e gives 0x15a for
    * blockCactus. Similar field names say nothing about which entry each holds.
    */
   public static final Block cactus;
   public static final Block blockClay;
   public static final Block blockMobSpawner;
   public static final Block blockNetherrack;
   public static final PlantBlock blockSoulSand;
   public static final Block planks;
   public static final Block blockPortal;
   public static final MushroomBlock2 blockJackOLantern;
   public static final Block blockMossyCobble;
   public static final Block blockEnderChest;
   public static final Block blockBirchStairs;
   public static final Block blockAcaciaFenceGate;
   public static final Block blockFlowerPot;
   public static final Block blockMelon;
   /**
    * blockPoweredRepeater and blockRepeater share the RedstoneRepeater type and are cast on
    * consecutive lines of the static block. Each still resolves its own name.
    */
   public static final RedstoneRepeater blockPoweredRepeater;
   public static final Block blockAcaciaStairs;
   public static final Block blockCommandBlock;
   public static final Block blockStoneBrickStairs;
   public static final Block blockGravel;
   public static final Block blockFurnace;
   public static final SpreadingBlock blockNetherBrick;
   public static final Block blockNetherFence;
   public static final ReedBlock blockMycelium;
   public static final SlabBlock2 itemNetherWart;
   public static final Block blockEnchantingTable;
   public static final Block blockBrewingStand;
   public static final Block blockCauldron;
   /**
    * This field and blockHopper are separate lookups. Here the index is 0x1cd & 0x61cd = 0x1cd,
    * and for blockHopper it is 0x21ef & 0xfef = 0x1ef. Changing one does not affect the other.
    */
   public static final Block hopper;
   public static final Block blockEndPortalFrame;
   public static final Block blockIronBars;
   /**
    * This field and blockDragonEgg resolve different indexes. Here 0x5d3 & ~0x5ea4 gives 0x153,
    * while 0x2199 & ~0x7242 gives 0x199 for blockDragonEgg.
    */
   public static final Block dragon_egg;
   public static final Block blockPistonHead;
   public static final Block blockBrickStairs;
   public static final Block blockOakDoor;
   public static final Block blockGlassPane;
   public static final Block blockRedstoneLamp;
   public static final SlabBlock2 blockStoneSlab2;
   public static final RedstoneRepeater blockRepeater;
   public static final Block blockTripwireHook;
   public static final Block blockTripwire;
   public static final Block blockBarrier;
   public static final Block blockEndStone;
   public static final Block blockRedstoneBlock;
   /**
    * blockRose and blockActivatorRail are the two AbstractCropBlock fields. Both names must map to
    * blocks of that class or the cast in the static block throws.
    */
   public static final AbstractCropBlock blockRose;
   public static final Block blockSapling;
   public static final SlabBlock2 blockDoubleStoneSlab;
   public static final BlockGrass blockCarrot;
   public static final Block blockAcaciaFence;
   public static final Block blockAnvil;
   /**
    * blockFlowingLava and blockFlowingWater share the RedstoneWire type. Each is cast at its
    * lookup, so that type is a requirement on both registered blocks.
    */
   public static final RedstoneWire blockFlowingLava;
   public static final Block blockDetectorRail;
   public static final SlabBlock2 itemCarrot;
   public static final Block blockQuartzOre;
   public static final Block blockHopper;
   public static final Block blockQuartzBlock;
   public static final AbstractCropBlock blockActivatorRail;
   public static final Block blockDropper;
   public static final Block blockWhiteTerracotta;
   public static final Block blockHayBale;
   public static final Block blockCarpet;
   public static final Block blockMonsterEgg;
   public static final Block blockCoalBlock;
   public static final Block blockBirchFence;
   public static final Block blockCobweb;
   public static final Block blockLapisOre;
   public static final Block blockDaylightSensor;
   public static final Block blockLitPumpkin;
   public static final Block blockFence;
   public static final Block blockSpruceStairs;
   public static final Block blockJungleFence;
   public static final Block blockLadder;
   public static final Block blockTrappedChest;
   public static final Block blockJungleFenceGate;
   public static final Block blockBirchDoor;
   public static final Block blockLever;
   public static final Block blockAcaciaDoor;
   public static final Block blockSpruceFenceGate;
   public static final Block blockEndRod;
   public static final Block blockSpruceFence;
   public static final Block blockFrostedIce;
   public static final Block blockGlowstone;
   public static final Block blockIronOre;
   public static final Block blockLapis;
   public static final Block blockRedSandstoneStairs;
   public static final Block blockNetherWartBlock;
   public static final DaylightSensorBlock blockRedNetherBrick;
   public static final Block blockReeds;
   public static final Block blockLitRedstoneOre;
   public static final Block blockLitRedstoneLamp;
   public static final Block blockSlime;
   public static final Block blockPrismarine;
   public static final RedstoneWire blockFlowingWater;
   public static final Block blockEmeraldBlock;
   public static final Block blockStoneStairs;
   public static final Block blockCoralFan;
   public static final Block blockCoralBlock;
   public static final Block blockDriedKelp;
   public static final Block blockBrownMushroomBlock;
   public static final Block blockGoldOre;
   /**
    * itemFishing and itemElytra are the two MushroomBlock fields. They are cast on consecutive
    * lines and, despite their prefix, come from the block registry.
    */
   public static final MushroomBlock itemFishing;
   public static final Block blockPurpur;
   public static final Block blockCoalOre;
   public static final Block blockEndBricks;
   public static final Block blockDarkOakStairs;
   public static final Block blockAir;
   public static final Block blockEndGateway;
   public static final MushroomBlock itemElytra;
   public static final Block blockRepeatingCommand;
   /**
    * This is the only BlockNetherPortal field. Its name comes from StringTableQ.strings rather
    * than DialogMessages.strings, and the cast requires the registered block to be of that class.
    */
   public static final BlockNetherPortal itemTotem;
   public static final GolemSpawnBlock blockSkull;
   public static final Block blockConcrete;
   public static final Block blockConcretePowder;
   public static final Block blockBeacon;
   public static final Block blockKelp;
   public static final Block blockTurtleEgg;
   public static final Block blockBubbleColumn;
   public static final Block itemBucket;
   public static final Block blockTubeCoral;
   /**
    * SafeUseAction places this block's default state in the empty space in front of a dispenser.
    */
   public static final FireBlock itemStick;
   public static final Block blockCrops;
   /**
    * SafeUseAction compares this by identity, and Bootstrap2.registerHandlers passes it to
    * Item.getByKey. Both need the exact instance the registry returns here.
    */
   public static final Block blockTorch2;
   public static final Block blockFenceGate;
   public static final Block blockMelonStem;
   public static final RedstoneComparator blockPoweredComparator;
   public static final Block itemCompass;
   public static final Block blockDiamondOre;
   public static final Block blockWallSign;
   public static final Block blockBlastFurnace;

   static {
      // lookups are only valid once the registries are bootstrapped
      if (!Bootstrap2.isInitialized()) {
         // Thrown inside a static initializer, this reaches the caller as
         // ExceptionInInitializerError on first access. Every later access to Blocks then throws
         // NoClassDefFoundError instead of running this check again.
         throw new RuntimeException(ExtraStringTable.strings[0x259 & 0x25d]);
      }
      // Bootstrap2.init sets its flag before Block.registerBlocks runs, so passing the check does
      // not prove registration is complete. This class must not be first touched from code that
      // runs during that registration. Assignment order here differs from declaration order, which
      // does not matter because each lookup stands alone. Every final field must still be assigned
      // exactly once in this block or the class will not compile.
      blockAir = getRegisteredBlock(DialogMessages.strings[0x28ec & ~0x6e03]);
      // Fields prefixed extra read their names from ExtraStringPool, all others from StringPool.
      // The index expression alone picks the name. A wrong pool or index binds the field to
      // another block with no error, unless the cast then fails.
      blockChest = getRegisteredBlock(StringTableQ.strings[~0x68e0 & 0xbce]);
      // A cast here couples the field type to the class the block was registered with; changing
      // either side alone breaks initialization.
      blockCarrot = (BlockGrass)getRegisteredBlock(DialogMessages.strings[0x4ded & 0x22ef]);
      // The array is part of what selects the name: the same index in StringTableQ.strings and in
      // DialogMessages.strings gives unrelated entries. Each index expression is a constant built
      // from int literals. Here 0x4adf & 0x225d works out to 0x25d, and that single index is what
      // is read.
      blockPoweredRail = getRegisteredBlock(StringTableQ.strings[0x4adf & 0x225d]);
      blockAnvil = getRegisteredBlock(DialogMessages.strings[0xee & 0x32ff]);
      planks = getRegisteredBlock(DialogMessages.strings[~0x3f0f & 0x11f2]);
      blockSapling = getRegisteredBlock(DialogMessages.strings[0xdf3 & 0xf1]);
      blockBedrock = getRegisteredBlock(DialogMessages.strings[0x49ff & ~0x7f0d]);
      // An index past the end of the chosen array throws ArrayIndexOutOfBoundsException. Like a
      // bad cast, that aborts the whole static block, so no field of this class is usable
      // afterwards.
      blockFlowingWater = (RedstoneWire)getRegisteredBlock(DialogMessages.strings[0xf3 & ~0x7d08]);
      // Narrowed to SpreadingBlock at lookup. A mismatch surfaces here during class initialization
      // rather than later at a use site.
      blockNetherBrick = (SpreadingBlock)getRegisteredBlock(DialogMessages.strings[0xcf5 & 0x62f6]);
      blockFlowingLava = (RedstoneWire)getRegisteredBlock(DialogMessages.strings[~0x650a & 0x5fd]);
      blockLava = (SpreadingBlock)getRegisteredBlock(DialogMessages.strings[0x3f6 & ~0x3f08]);
      blockCoalBlock = getRegisteredBlock(StringTableQ.strings[~0x705e & 0x32b]);
      blockGravel = getRegisteredBlock(DialogMessages.strings[~0x7600 & 0x2f7]);
      blockGoldOre = getRegisteredBlock(DialogMessages.strings[~0x7d07 & 0x61fa]);
      blockIronOre = getRegisteredBlock(DialogMessages.strings[0x50fa & ~0x5c05]);
      blockCoalOre = getRegisteredBlock(DialogMessages.strings[0x4fc & 0x48fc]);
      blockRedstoneOre = getRegisteredBlock(DialogMessages.strings[0x46fe & 0x11fe]);
      blockLog2 = getRegisteredBlock(DialogMessages.strings[0x9db & ~0x5a02]);
      blockFrostedIce = getRegisteredBlock(DialogMessages.strings[0x60ff & 0x13ff]);
      blockLeaves2 = getRegisteredBlock(DialogMessages.strings[0x19d9 & 0x1fc]);
      // One of the StringTableQ lookups. Moving it to DialogMessages.strings while keeping the
      // index would bind the field to whatever name sits at that position in the other array.
      blockBirchDoor = getRegisteredBlock(StringTableQ.strings[0xb2b & 0x72b]);
      blockCarpet = getRegisteredBlock(StringTableQ.strings[0xbe & 0x15be]);
      blockLapisOre = getRegisteredBlock(DialogMessages.strings[0x4390 & 0xd0a]);
      blockLapis = getRegisteredBlock(DialogMessages.strings[0x142 & 0x312]);
      blockDispenser = getRegisteredBlock(DialogMessages.strings[0x1524 & 0x4104]);
      blockMelon = getRegisteredBlock(StringTableQ.strings[0x23bd & 0x176f]);
      blockNoteBlock = getRegisteredBlock(DialogMessages.strings[0x5386 & 0x2566]);
      blockDandelion = getRegisteredBlock(DialogMessages.strings[0x10a & ~0x7e27]);
      blockCobble = getRegisteredBlock(DialogMessages.strings[0x129 & 0x5309]);
      blockDetectorRail = getRegisteredBlock(DialogMessages.strings[0x10b & 0x14b]);
      blockEndPortalFrame = getRegisteredBlock(DialogMessages.strings[0x110d & 0x612f]);
      blockCobweb = getRegisteredBlock(DialogMessages.strings[0x514f & 0x1af]);
      blockJackOLantern = (MushroomBlock2)getRegisteredBlock(DialogMessages.strings[~0x7eaf & 0x318]);
      blockSoulSand = (PlantBlock)getRegisteredBlock(DialogMessages.strings[0x21d3 & 0x13d]);
      // Assigned without a cast, so its Block type places no requirement on the registered class.
      itemBucket = getRegisteredBlock(DialogMessages.strings[0x619b & 0x972]);
      blockPistonHead = getRegisteredBlock(DialogMessages.strings[0x6d14 & ~0x6eab]);
      blockDoubleSlab = getRegisteredBlock(DialogMessages.strings[0x135 & ~0x3e2a]);
      blockPistonExtension = getRegisteredBlock(DialogMessages.strings[0x197 & 0xb37]);
      blockActivatorRail = (AbstractCropBlock)getRegisteredBlock(DialogMessages.strings[0x71a & 0x4958]);
      blockRose = (AbstractCropBlock)getRegisteredBlock(DialogMessages.strings[0x213e & ~0x3ee5]);
      // itemFishing and the next line's itemElytra both need the registered blocks to be
      // MushroomBlock instances.
      itemFishing = (MushroomBlock)getRegisteredBlock(DialogMessages.strings[0x11d & 0x17d]);
      itemElytra = (MushroomBlock)getRegisteredBlock(DialogMessages.strings[0x457e & 0x111e]);
      blockQuartzBlock = getRegisteredBlock(DialogMessages.strings[0x157f & 0x11f]);
      blockSlime = getRegisteredBlock(DialogMessages.strings[~0x76dc & 0x412d]);
      blockDoubleStoneSlab = (SlabBlock2)getRegisteredBlock(DialogMessages.strings[0x217b & ~0x2e5c]);
      // Combines both requirements: the name comes from StringTableQ.strings, and the result must
      // be a SlabBlock2 for the cast to pass.
      itemSign = (SlabBlock2)getRegisteredBlock(StringTableQ.strings[0x3c6 & 0x377f]);
      blockBrick = getRegisteredBlock(DialogMessages.strings[~0x4ed9 & 0x9e6]);
      // registerHandlers reads this field after Block.registerBlocks has returned, so the lookup
      // sees the filled registry.
      blockTorch2 = getRegisteredBlock(DialogMessages.strings[~0x3ed8 & 0x1127]);
      blockNetherWartBlock = getRegisteredBlock(DialogMessages.strings[0x13fc & 0x2129]);
      blockMossyCobble = getRegisteredBlock(DialogMessages.strings[0x53d & ~0x3ed4]);
      blockObsidian = getRegisteredBlock(DialogMessages.strings[~0x7ac4 & 0x1ab]);
      blockWhiteTerracotta = getRegisteredBlock(DialogMessages.strings[0x7ff & ~0x3ed3]);
      // The block registered under this name must be a FireBlock, since SafeUseAction places its
      // default state.
      itemStick = (FireBlock)getRegisteredBlock(DialogMessages.strings[~0x6e10 & 0x4d2d]);
      blockMobSpawner = getRegisteredBlock(DialogMessages.strings[0x33e & 0x55ee]);
      blockOakStairs = getRegisteredBlock(DialogMessages.strings[0x3533 & 0x138]);
      blockCauldron = getRegisteredBlock(DialogMessages.strings[~0x1ecd & 0x15ba]);
      blockRedstoneWire = getRegisteredBlock(DialogMessages.strings[0x533b & ~0x52c8]);
      blockDiamondOre = getRegisteredBlock(DialogMessages.strings[0x4135 & 0x3df7]);
      blockTubeCoral = getRegisteredBlock(DialogMessages.strings[~0x6ec0 & 0x49b7]);
      blockCraftingTable = getRegisteredBlock(DialogMessages.strings[~0x6ec2 & 0x179]);
      blockWool = getRegisteredBlock(DialogMessages.strings[0x3bb & 0x453b]);
      blockConcretePowder = getRegisteredBlock(DialogMessages.strings[0x233d & 0x13f]);
      blockFurnace = getRegisteredBlock(DialogMessages.strings[~0x3ac0 & 0x3be]);
      blockLitFurnace = getRegisteredBlock(DialogMessages.strings[0x17f & ~0x1ac0]);
      blockStandingSign = getRegisteredBlock(DialogMessages.strings[0x378 & 0x4d44]);
      blockOakDoor = getRegisteredBlock(DialogMessages.strings[~0x1e98 & 0xbca]);
      blockSpruceDoor = getRegisteredBlock(DialogMessages.strings[0x22f & ~0x7da2]);
      blockIronBlock = getRegisteredBlock(DialogMessages.strings[0x70f & 0x2cf]);
      blockSponge = getRegisteredBlock(DialogMessages.strings[0x617 & 0x4ab1]);
      blockDropper = getRegisteredBlock(DialogMessages.strings[~0x7c8c & 0x221f]);
      blockDarkOakDoor = getRegisteredBlock(DialogMessages.strings[0x217 & ~0x744a]);
      blockLadder = getRegisteredBlock(DialogMessages.strings[0x3e4 & ~0x6ebb]);
      blockSandstone = getRegisteredBlock(DialogMessages.strings[~0x4aa8 & 0x4bc5]);
      blockStoneStairs = getRegisteredBlock(DialogMessages.strings[0x4556 & 0x1b67]);
      blockWallSign = getRegisteredBlock(DialogMessages.strings[~0x7497 & 0x114c]);
      blockLever = getRegisteredBlock(DialogMessages.strings[0x1cd & ~0x48a6]);
      blockTurtleEgg = getRegisteredBlock(DialogMessages.strings[~0x6e90 & 0x494a]);
      IRON_DOOR = getRegisteredBlock(DialogMessages.strings[0x54c & 0x5b5f]);
      blockEnchantingTable = getRegisteredBlock(DialogMessages.strings[0x94e & 0x417f]);
      blockNetherrack = getRegisteredBlock(DialogMessages.strings[0x352 & ~0x7a27]);
      blockLitRedstoneOre = getRegisteredBlock(DialogMessages.strings[0x455e & 0x972]);
      dragon_egg = getRegisteredBlock(DialogMessages.strings[0x5d3 & ~0x5ea4]);
      cactus = getRegisteredBlock(DialogMessages.strings[0x15d5 & 0x4355]);
      blockCoralBlock = getRegisteredBlock(DialogMessages.strings[0x37e & 0x7956]);
      blockBubbleColumn = getRegisteredBlock(DialogMessages.strings[0x2778 & 0x15a]);
      blockStoneButton = getRegisteredBlock(DialogMessages.strings[0x455b & 0x1359]);
      // Another StringTableQ lookup. The choice of array is fixed per line, and nothing in
      // getRegisteredBlock tells the two pools apart.
      blockClay = getRegisteredBlock(StringTableQ.strings[0x68bf & 0x16b3]);
      blockCactus = getRegisteredBlock(DialogMessages.strings[0x415a & 0x15e]);
      blockKelp = getRegisteredBlock(DialogMessages.strings[0x155b & ~0x56a4]);
      blockReeds = getRegisteredBlock(DialogMessages.strings[0x5b7d & ~0x7ea3]);
      blockJukebox = getRegisteredBlock(DialogMessages.strings[0x47fd & 0x115d]);
      blockFence = getRegisteredBlock(DialogMessages.strings[0x357e & 0x3de]);
      blockSpruceFence = getRegisteredBlock(DialogMessages.strings[0x4303 & ~0x7978]);
      blockBirchFence = getRegisteredBlock(DialogMessages.strings[0x5607 & 0xa15]);
      blockCoralFan = getRegisteredBlock(DialogMessages.strings[0x428f & 0x1267]);
      blockStickyPiston = getRegisteredBlock(DialogMessages.strings[~0x69b6 & 0x4329]);
      blockAcaciaFence = getRegisteredBlock(DialogMessages.strings[0x323b & 0x30b]);
      // Bootstrap2.registerHandlers attaches SixteenthDispenseBehavior to the item found for this
      // block. Pointing the field at another name moves that behavior to a different item.
      blockGlass = getRegisteredBlock(DialogMessages.strings[~0x6880 & 0x49df]);
      blockBrownMushroom = getRegisteredBlock(DialogMessages.strings[0x170 & 0x1ea]);
      blockPortal = getRegisteredBlock(DialogMessages.strings[0x16e & 0x4d72]);
      blockGlowstone = getRegisteredBlock(DialogMessages.strings[0x2574 & 0x165]);
      // This cast depends on the block registered under that StringTableQ name being a
      // BlockNetherPortal.
      itemTotem = (BlockNetherPortal)getRegisteredBlock(StringTableQ.strings[0x40bd & 0x13ff]);
      blockLitPumpkin = getRegisteredBlock(DialogMessages.strings[0x966 & ~0x4a80]);
      blockEndRod = getRegisteredBlock(DialogMessages.strings[0x1568 & ~0x7487]);
      blockRepeater = (RedstoneRepeater)getRegisteredBlock(DialogMessages.strings[0x13eb & ~0x1692]);
      blockPoweredRepeater = (RedstoneRepeater)getRegisteredBlock(DialogMessages.strings[~0x7a94 & 0x116b]);
      blockTrapdoor = getRegisteredBlock(DialogMessages.strings[~0x6a81 & 0x16e]);
      blockMonsterEgg = getRegisteredBlock(DialogMessages.strings[0xbef & 0x617f]);
      // Read from StringTableQ.strings. 0x364 & ~0x3099 keeps only the bits of 0x364 that 0x3099
      // lacks, giving 0x364.
      blockDiamondBlock = getRegisteredBlock(StringTableQ.strings[0x364 & ~0x3099]);
      blockBrownMushroomBlock = getRegisteredBlock(DialogMessages.strings[0x41f7 & 0x1972]);
      blockRedMushroomBlock = getRegisteredBlock(DialogMessages.strings[~0x5c8c & 0x4dfb]);
      blockIronBars = getRegisteredBlock(DialogMessages.strings[~0x5e8a & 0x41f4]);
      blockGlassPane = getRegisteredBlock(DialogMessages.strings[0x1176 & ~0x7e88]);
      blockJungleFence = getRegisteredBlock(DialogMessages.strings[~0x5c04 & 0x179]);
      blockPumpkinStem = getRegisteredBlock(DialogMessages.strings[0x97b & ~0x4885]);
      blockMelonStem = getRegisteredBlock(DialogMessages.strings[0x17c & 0xd7d]);
      blockVine = getRegisteredBlock(DialogMessages.strings[0x17f & ~0x3482]);
      blockFenceGate = getRegisteredBlock(DialogMessages.strings[0x5fe & 0x4b7f]);
      blockSpruceFenceGate = getRegisteredBlock(DialogMessages.strings[0x3ff & 0x19f9]);
      blockBirchFenceGate = getRegisteredBlock(DialogMessages.strings[0x11ff & 0x3fb]);
      blockJungleFenceGate = getRegisteredBlock(DialogMessages.strings[0x5ff & ~0x3e02]);
      blockDarkOakFenceGate = getRegisteredBlock(DialogMessages.strings[~0x7600 & 0x55ff]);
      blockAcaciaFenceGate = getRegisteredBlock(DialogMessages.strings[~0x7dde & 0x5655]);
      blockBrickStairs = getRegisteredBlock(DialogMessages.strings[~0x782f & 0x31ae]);
      blockPurpur = getRegisteredBlock(DialogMessages.strings[0x5193 & 0x2d82]);
      blockMycelium = (ReedBlock)getRegisteredBlock(DialogMessages.strings[~0x7e7b & 0x21c7]);
      blockTnt = getRegisteredBlock(DialogMessages.strings[~0x7e59 & 0x397]);
      blockStone = getRegisteredBlock(DialogMessages.strings[0x18a & ~0x1a53]);
      blockBookshelf = getRegisteredBlock(DialogMessages.strings[0x1c9 & 0x238d]);
      blockNetherBrickStairs = getRegisteredBlock(DialogMessages.strings[~0x7e74 & 0xd9f]);
      blockNetherWart = getRegisteredBlock(DialogMessages.strings[0x9ad & 0x38d]);
      blockTripwire = getRegisteredBlock(DialogMessages.strings[~0x5610 & 0x538f]);
      blockRepeatingCommand = getRegisteredBlock(DialogMessages.strings[0x991 & 0x59f]);
      blockBrewingStand = getRegisteredBlock(DialogMessages.strings[0x197 & 0x19d3]);
      blockEndPortal = getRegisteredBlock(DialogMessages.strings[~0x4e6b & 0x45d4]);
      blockGoldBlock = getRegisteredBlock(DialogMessages.strings[0xd9d & 0x31d7]);
      blockEndStone = getRegisteredBlock(DialogMessages.strings[0x197 & ~0x3e48]);
      blockDragonEgg = getRegisteredBlock(DialogMessages.strings[0x2199 & ~0x7242]);
      blockRedstoneLamp = getRegisteredBlock(DialogMessages.strings[~0x7864 & 0x699f]);
      blockLitRedstoneLamp = getRegisteredBlock(DialogMessages.strings[0x59f & ~0x3422]);
      itemNetherWart = (SlabBlock2)getRegisteredBlock(DialogMessages.strings[0x6dfe & ~0x6e61]);
      itemCarrot = (SlabBlock2)getRegisteredBlock(DialogMessages.strings[0x55a3 & 0x29ec]);
      blockCocoa = getRegisteredBlock(DialogMessages.strings[~0x7c4e & 0x11a7]);
      blockSandstoneStairs = getRegisteredBlock(DialogMessages.strings[~0x7a54 & 0x51e6]);
      blockEndGateway = getRegisteredBlock(DialogMessages.strings[0x61a4 & ~0x7a50]);
      blockEnderChest = getRegisteredBlock(DialogMessages.strings[0x5a6 & ~0x5c09]);
      blockDaylightSensor = getRegisteredBlock(DialogMessages.strings[~0x1c06 & 0x9aa]);
      blockGrass = getRegisteredBlock(DialogMessages.strings[~0x6e51 & 0x5aa]);
      blockEmeraldBlock = getRegisteredBlock(DialogMessages.strings[0x61ae & 0x13ac]);
      blockSpruceStairs = getRegisteredBlock(DialogMessages.strings[0x11ee & 0x21be]);
      blockBirchStairs = getRegisteredBlock(DialogMessages.strings[~0x7c4f & 0x75b8]);
      blockJungleStairs = getRegisteredBlock(DialogMessages.strings[0x71b6 & 0x3fb]);
      blockCommandBlock = getRegisteredBlock(DialogMessages.strings[0x1db4 & 0x43be]);
      blockBeacon = getRegisteredBlock(DialogMessages.strings[0x15b6 & 0x2bf6]);
      blockConcrete = getRegisteredBlock(StringTableQ.strings[0x36e & ~0x6c11]);
      blockFlowerPot = getRegisteredBlock(DialogMessages.strings[0x5df8 & 0x1ba]);
      blockCrops = getRegisteredBlock(DialogMessages.strings[~0x6404 & 0x45be]);
      blockPotato = getRegisteredBlock(DialogMessages.strings[~0x3e40 & 0x7bb]);
      blockWoodButton = getRegisteredBlock(DialogMessages.strings[0x21bc & 0x9fc]);
      // The only GolemSpawnBlock field. A registry change that gives this name a different block
      // class makes initialization fail here.
      blockSkull = (GolemSpawnBlock)getRegisteredBlock(DialogMessages.strings[~0x3e42 & 0x25bd]);
      blockRedMushroom = getRegisteredBlock(DialogMessages.strings[0x41be & 0x7be]);
      blockTrappedChest = getRegisteredBlock(DialogMessages.strings[0x11bf & 0x1bf]);
      blockAcaciaDoor = getRegisteredBlock(DialogMessages.strings[~0x2e36 & 0x1e7]);
      blockIronPlate = getRegisteredBlock(DialogMessages.strings[0x2fd3 & 0x11ef]);
      // These two RedstoneComparator casts run one after the other. Either failing leaves both
      // fields, and every other field, unreachable.
      blockComparator = (RedstoneComparator)getRegisteredBlock(DialogMessages.strings[0x15c7 & 0x9d5]);
      blockPoweredComparator = (RedstoneComparator)getRegisteredBlock(DialogMessages.strings[~0x4810 & 0x1d7]);
      // Both DaylightSensorBlock fields are assigned here together, each from its own index.
      blockRedNetherBrick = (DaylightSensorBlock)getRegisteredBlock(DialogMessages.strings[0x21d8 & 0x49ca]);
      blockDaylightSensorInverted = (DaylightSensorBlock)getRegisteredBlock(DialogMessages.strings[0x63f2 & 0x1f3]);
      blockRedstoneBlock = getRegisteredBlock(DialogMessages.strings[0xbe9 & 0x45c9]);
      blockStoneBrickStairs = getRegisteredBlock(DialogMessages.strings[0x71db & ~0x7e14]);
      hopper = getRegisteredBlock(DialogMessages.strings[0x1cd & 0x61cd]);
      blockEndBricks = getRegisteredBlock(StringTableQ.strings[~0x7c8c & 0xb73]);
      blockQuartzStairs = getRegisteredBlock(DialogMessages.strings[0x1cf & ~0x1030]);
      blockDriedKelp = getRegisteredBlock(DialogMessages.strings[0x15d3 & ~0x7e06]);
      blockWheat = getRegisteredBlock(DialogMessages.strings[~0x1e0c & 0x11db]);
      blockBed = getRegisteredBlock(DialogMessages.strings[0x29d4 & 0x43de]);
      blockBarrier = getRegisteredBlock(DialogMessages.strings[0xfdf & 0x1ff]);
      blockIronTrapdoor = getRegisteredBlock(DialogMessages.strings[0x11e4 & 0x63f3]);
      blockHayBale = getRegisteredBlock(DialogMessages.strings[0x21e6 & 0x11ec]);
      blockPrismarine = getRegisteredBlock(DialogMessages.strings[0x13f7 & 0x5e6]);
      blockBlastFurnace = getRegisteredBlock(DialogMessages.strings[0x9f8 & 0x21ea]);
      blockNetherFence = getRegisteredBlock(DialogMessages.strings[0x31ea & 0x5fa]);
      blockDeadBush = getRegisteredBlock(DialogMessages.strings[0x11ec & ~0x3e13]);
      blockAcaciaStairs = getRegisteredBlock(DialogMessages.strings[0x5db & 0x43da]);
      blockDarkOakStairs = getRegisteredBlock(DialogMessages.strings[0x13fd & 0x1dc]);
      blockTripwireHook = getRegisteredBlock(DialogMessages.strings[0x9de & 0x67de]);
      // These two are declared first but assigned near the end. Declaration order has no effect on
      // when a static final field assigned in a static block gets its value.
      blockFlowerBush = (StackedPlantBlock)getRegisteredBlock(DialogMessages.strings[~0x7a11 & 0x11ee]);
      blockColored = (ColoredBlock)getRegisteredBlock(DialogMessages.strings[0xdfc & ~0x7e90]);
      itemCompass = getRegisteredBlock(DialogMessages.strings[0x5de & 0x3f7]);
      // A StringTableQ lookup near the end. Every earlier assignment must already have succeeded
      // for execution to get this far.
      blockQuartzOre = getRegisteredBlock(StringTableQ.strings[0x239a & ~0x3821]);
      blockSeaLantern = getRegisteredBlock(DialogMessages.strings[~0x4a15 & 0x49e2]);
      blockHopper = getRegisteredBlock(DialogMessages.strings[0x21ef & 0xfef]);
      blockWallBanner = getRegisteredBlock(DialogMessages.strings[0x61f3 & 0x13f1]);
      blockRail = getRegisteredBlock(StringTableQ.strings[0x336 & 0x17f0]);
      blockRedSandstoneStairs = getRegisteredBlock(DialogMessages.strings[0x45f5 & ~0x4c09]);
      blockDoubleStoneSlab2 = (SlabBlock2)getRegisteredBlock(DialogMessages.strings[~0x7e09 & 0x45fe]);
      // Class initialization ends when this assignment returns. The JVM makes other threads that
      // touch the class wait until then, so no thread sees these fields half assigned.
      blockStoneSlab2 = (SlabBlock2)getRegisteredBlock(DialogMessages.strings[0x21f8 & 0x49f9]);
   }

   /**
    * The numeric id of the block a name resolves to (a registry key or a number, as
    * Block.getByName reads it), or -1 when it names no block.
    */
   public static int blockIdByName(String name) {
      // Block.getByName can return null, and that case is mapped to -1 before Block.getIdFromBlock
      // is ever called with a null block.
      Block block = Block.getByName(name);
      // The -1 sentinel is returned in place of an id, so callers must test for it before using
      // the result as an id.
      return block == null ? -1 : Block.getIdFromBlock(block);
   }

   /**
    * The registry key the block with this id is registered under, as text.
    */
   public static String getNameById(int id) {
      // Chains Block.getById, REGISTRY.getKey and toString, with no check between the steps.
      // Passing the -1 from blockIdByName goes straight to Block.getById.
      return Block.REGISTRY.getKey(Block.getById(id)).toString();
   }

   /**
    * Builds a new ResourceLocation for each name and returns the registry entry unchanged. Nothing
    * here checks for an absent name, so the field holds whatever Block.REGISTRY.get yields for an
    * unknown key.
    */
   private static Block getRegisteredBlock(String name) {
      // Called once per field during static initialization, so each lookup and its
      // ResourceLocation are made only once for the life of the class.
      return Block.REGISTRY.get(new ResourceLocation(name));
   }
}
