package unnamed;

/**
 * Holds one static final reference per block, each read from Block.REGISTRY by name when this
 * class is first initialized. Touching this class therefore has a precondition: every looked-up
 * name must already be registered. If initialization fails, Java keeps the class unusable for the
 * rest of the class loader's life.
 */
public class Registry {
   // Fields are named after the index of their registry key in the string pool they are looked up from.
   public static final ColoredBlock coloredBlock;
   /**
    * Fields with a subtype of Block are filled through a cast in the static block below. If the
    * registry holds a block of another class under that name, the cast throws ClassCastException
    * and the whole class fails to initialize.
    */
   public static final StackedPlantBlock stackedPlantBlock;
   public static final Block block392;
   public static final Block block434;
   public static final Block block426;
   public static final Block block265;
   public static final Block block320;
   public static final Block block480;
   public static final Block block417;
   public static final Block block260;
   public static final Block block371;
   /**
    * Several fields share a type, such as the six BlockType291 fields. Each one is looked up under
    * its own name from the pool.
    */
   public static final BlockType291 block502;
   public static final Block block497;
   public static final Block block409;
   public static final BlockType346 block346;
   public static final Block block525;
   public static final Block block529;
   public static final Block block351;
   public static final Block block444;
   public static final Block block507;
   public static final Block block349;
   public static final Block block325;
   public static final BlockType279 block279;
   public static final Block block468;
   public static final Block extraBlock605;
   public static final Block block482;
   public static final Block block521;
   public static final Block block381;
   public static final BlockType456 block498;
   public static final Block block492;
   public static final Block block443;
   public static final BlockType244 block246;
   public static final Block block315;
   public static final Block block264;
   public static final Block block319;
   public static final Block block352;
   public static final Block block446;
   public static final Block block405;
   public static final Block block527;
   public static final Block block277;
   public static final Block block262;
   public static final Block block397;
   public static final Block block390;
   public static final Block block393;
   public static final Block block395;
   public static final Block block404;
   public static final Block block366;
   public static final Block block473;
   public static final BlockType255 block472;
   public static final Block block451;
   public static final Block extraBlock782;
   public static final Block block242;
   public static final Block block463;
   public static final Block extraBlock868;
   public static final Block block378;
   public static final Block block467;
   public static final Block block299;
   public static final Block block533;
   public static final BlockType291 extraBlock838;
   public static final Block block418;
   public static final Block extraBlock816;
   public static final Block block332;
   public static final Block block511;
   public static final Block block294;
   public static final Block block254;
   public static final BlockType307 block307;
   public static final Block block345;
   public static final Block block304;
   public static final Block block313;
   public static final BlockType453 block453;
   public static final Block block341;
   public static final Block extraBlock179;
   public static final Block block302;
   public static final Block block336;
   public static final BlockType273 block273;
   public static final Block block240;
   public static final Block block354;
   public static final BlockType272 block272;
   public static final Block block297;
   public static final Block block422;
   public static final Block block432;
   public static final Block block513;
   public static final Block block440;
   public static final Block extraBlock813;
   public static final BlockType361 block363;
   public static final Block block474;
   public static final Block block436;
   public static final Block block459;
   public static final Block block247;
   public static final Block block318;
   public static final BlockType244 block244;
   public static final Block block490;
   public static final BlockType388 block388;
   public static final BlockType291 block414;
   public static final Block block334;
   public static final BlockType403 block403;
   public static final BlockType306 block306;
   public static final BlockType461 block461;
   public static final BlockType269 block269;
   public static final Block block372;
   public static final Block block339;
   public static final BlockType276 block276;
   public static final Block block384;
   public static final Block block322;
   public static final Block block374;
   public static final Block block411;
   public static final BlockType291 block504;
   public static final BlockType361 block361;
   public static final Block block478;
   public static final Block block399;
   public static final Block block479;
   public static final Block block407;
   public static final Block block457;
   public static final BlockType280 block282;
   public static final Block block241;
   public static final BlockType291 block291;
   public static final BlockType237 block237;
   public static final Block block523;
   public static final Block block238;
   public static final BlockType243 block245;
   public static final Block block267;
   public static final BlockType291 block416;
   public static final Block extraBlock922;
   public static final Block block495;
   public static final Block block287;
   public static final BlockType280 block280;
   public static final Block block531;
   public static final Block block300;
   public static final Block block484;
   public static final Block extraBlock190;
   public static final Block block367;
   public static final ExtraBlockType801 extraBlock801;
   public static final Block block517;
   public static final Block block271;
   public static final Block block256;
   public static final BlockType424 block424;
   public static final Block block358;
   public static final Block block350;
   public static final Block block430;
   public static final Block block377;
   public static final Block block324;
   public static final Block block447;
   public static final Block block509;
   public static final Block extraBlock811;
   public static final Block block329;
   public static final Block block449;
   public static final Block block505;
   public static final Block block360;
   public static final Block block515;
   public static final BlockType255 block255;
   public static final Block block356;
   public static final Block block250;
   public static final Block block258;
   public static final Block block500;
   public static final Block block296;
   public static final BlockType456 block456;
   public static final BlockType348 block348;
   public static final Block block338;
   public static final Block block413;
   public static final Block block289;
   public static final Block block486;
   public static final BlockType243 block243;
   public static final Block block428;
   public static final Block block326;
   public static final Block block519;
   public static final Block block342;
   public static final Block block465;
   public static final Block block370;
   public static final Block block248;
   public static final BlockType285 block285;
   public static final Block block386;
   public static final Block block252;
   public static final Block extraBlock883;
   public static final Block block476;
   public static final Block block236;
   public static final Block block420;
   public static final BlockType285 block286;
   public static final Block block401;
   public static final ExtraBlockType189 extraBlock189;
   public static final BlockType445 block445;
   public static final Block extraBlock878;
   public static final Block block317;
   public static final BlockType438 block438;
   public static final Block block347;
   public static final Block block330;
   public static final Block block344;
   public static final BlockType269 block274;
   public static final Block block311;
   /**
    * SafeUseAction places this block's default state in the empty space in front of a dispenser.
    */
   public static final FireBlock fireBlock;
   public static final Block block442;
   /**
    * SafeUseAction compares this by identity, and Bootstrap2.registerHandlers passes it to
    * Item.getByKey. Both need the exact instance the registry returns here.
    */
   public static final Block tntBlock;
   public static final Block block382;
   public static final Block block380;
   public static final BlockType453 block455;
   public static final BlockType470 block470;
   public static final Block block309;
   public static final Block block328;
   public static final Block block488;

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
      block236 = getRegisteredBlock(DialogMessages.strings[0x28ec & ~0x6e03]);
      // Fields prefixed extra read their names from ExtraStringPool, all others from StringPool.
      // The index expression alone picks the name. A wrong pool or index binds the field to
      // another block with no error, unless the cast then fails.
      extraBlock782 = getRegisteredBlock(StringTableQ.strings[~0x68e0 & 0xbce]);
      // A cast here couples the field type to the class the block was registered with; changing
      // either side alone breaks initialization.
      block237 = (BlockType237)getRegisteredBlock(DialogMessages.strings[0x4ded & 0x22ef]);
      extraBlock605 = getRegisteredBlock(StringTableQ.strings[0x4adf & 0x225d]);
      block238 = getRegisteredBlock(DialogMessages.strings[0xee & 0x32ff]);
      block240 = getRegisteredBlock(DialogMessages.strings[~0x3f0f & 0x11f2]);
      block241 = getRegisteredBlock(DialogMessages.strings[0xdf3 & 0xf1]);
      block242 = getRegisteredBlock(DialogMessages.strings[0x49ff & ~0x7f0d]);
      block243 = (BlockType243)getRegisteredBlock(DialogMessages.strings[0xf3 & ~0x7d08]);
      block244 = (BlockType244)getRegisteredBlock(DialogMessages.strings[0xcf5 & 0x62f6]);
      block245 = (BlockType243)getRegisteredBlock(DialogMessages.strings[~0x650a & 0x5fd]);
      block246 = (BlockType244)getRegisteredBlock(DialogMessages.strings[0x3f6 & ~0x3f08]);
      extraBlock801 = (ExtraBlockType801)getRegisteredBlock(StringTableQ.strings[~0x705e & 0x32b]);
      block247 = getRegisteredBlock(DialogMessages.strings[~0x7600 & 0x2f7]);
      block248 = getRegisteredBlock(DialogMessages.strings[~0x7d07 & 0x61fa]);
      block250 = getRegisteredBlock(DialogMessages.strings[0x50fa & ~0x5c05]);
      block252 = getRegisteredBlock(DialogMessages.strings[0x4fc & 0x48fc]);
      block254 = getRegisteredBlock(DialogMessages.strings[0x46fe & 0x11fe]);
      block473 = getRegisteredBlock(DialogMessages.strings[0x9db & ~0x5a02]);
      block255 = (BlockType255)getRegisteredBlock(DialogMessages.strings[0x60ff & 0x13ff]);
      block472 = (BlockType255)getRegisteredBlock(DialogMessages.strings[0x19d9 & 0x1fc]);
      extraBlock811 = getRegisteredBlock(StringTableQ.strings[0xb2b & 0x72b]);
      extraBlock190 = getRegisteredBlock(StringTableQ.strings[0xbe & 0x15be]);
      block256 = getRegisteredBlock(DialogMessages.strings[0x4390 & 0xd0a]);
      block258 = getRegisteredBlock(DialogMessages.strings[0x142 & 0x312]);
      block260 = getRegisteredBlock(DialogMessages.strings[0x1524 & 0x4104]);
      extraBlock813 = getRegisteredBlock(StringTableQ.strings[0x23bd & 0x176f]);
      block262 = getRegisteredBlock(DialogMessages.strings[0x5386 & 0x2566]);
      block264 = getRegisteredBlock(DialogMessages.strings[0x10a & ~0x7e27]);
      block265 = getRegisteredBlock(DialogMessages.strings[0x129 & 0x5309]);
      block267 = getRegisteredBlock(DialogMessages.strings[0x10b & 0x14b]);
      block269 = (BlockType269)getRegisteredBlock(DialogMessages.strings[0x110d & 0x612f]);
      block271 = getRegisteredBlock(DialogMessages.strings[0x514f & 0x1af]);
      block272 = (BlockType272)getRegisteredBlock(DialogMessages.strings[~0x7eaf & 0x318]);
      block273 = (BlockType273)getRegisteredBlock(DialogMessages.strings[0x21d3 & 0x13d]);
      block274 = (BlockType269)getRegisteredBlock(DialogMessages.strings[0x619b & 0x972]);
      block276 = (BlockType276)getRegisteredBlock(DialogMessages.strings[0x6d14 & ~0x6eab]);
      block277 = getRegisteredBlock(DialogMessages.strings[0x135 & ~0x3e2a]);
      block279 = (BlockType279)getRegisteredBlock(DialogMessages.strings[0x197 & 0xb37]);
      block280 = (BlockType280)getRegisteredBlock(DialogMessages.strings[0x71a & 0x4958]);
      block282 = (BlockType280)getRegisteredBlock(DialogMessages.strings[0x213e & ~0x3ee5]);
      block285 = (BlockType285)getRegisteredBlock(DialogMessages.strings[0x11d & 0x17d]);
      block286 = (BlockType285)getRegisteredBlock(DialogMessages.strings[0x457e & 0x111e]);
      block287 = getRegisteredBlock(DialogMessages.strings[0x157f & 0x11f]);
      block289 = getRegisteredBlock(DialogMessages.strings[~0x76dc & 0x412d]);
      block291 = (BlockType291)getRegisteredBlock(DialogMessages.strings[0x217b & ~0x2e5c]);
      extraBlock838 = (BlockType291)getRegisteredBlock(StringTableQ.strings[0x3c6 & 0x377f]);
      block294 = getRegisteredBlock(DialogMessages.strings[~0x4ed9 & 0x9e6]);
      // registerHandlers reads this field after Block.registerBlocks has returned, so the lookup
      // sees the filled registry.
      tntBlock = getRegisteredBlock(DialogMessages.strings[~0x3ed8 & 0x1127]);
      block296 = getRegisteredBlock(DialogMessages.strings[0x13fc & 0x2129]);
      block297 = getRegisteredBlock(DialogMessages.strings[0x53d & ~0x3ed4]);
      block299 = getRegisteredBlock(DialogMessages.strings[~0x7ac4 & 0x1ab]);
      block300 = getRegisteredBlock(DialogMessages.strings[0x7ff & ~0x3ed3]);
      // The block registered under this name must be a FireBlock, since SafeUseAction places its
      // default state.
      fireBlock = (FireBlock)getRegisteredBlock(DialogMessages.strings[~0x6e10 & 0x4d2d]);
      block302 = getRegisteredBlock(DialogMessages.strings[0x33e & 0x55ee]);
      block304 = getRegisteredBlock(DialogMessages.strings[0x3533 & 0x138]);
      block306 = (BlockType306)getRegisteredBlock(DialogMessages.strings[~0x1ecd & 0x15ba]);
      block307 = (BlockType307)getRegisteredBlock(DialogMessages.strings[0x533b & ~0x52c8]);
      block309 = getRegisteredBlock(DialogMessages.strings[0x4135 & 0x3df7]);
      block311 = getRegisteredBlock(DialogMessages.strings[~0x6ec0 & 0x49b7]);
      block313 = getRegisteredBlock(DialogMessages.strings[~0x6ec2 & 0x179]);
      block315 = getRegisteredBlock(DialogMessages.strings[0x3bb & 0x453b]);
      block317 = getRegisteredBlock(DialogMessages.strings[0x233d & 0x13f]);
      block318 = getRegisteredBlock(DialogMessages.strings[~0x3ac0 & 0x3be]);
      block319 = getRegisteredBlock(DialogMessages.strings[0x17f & ~0x1ac0]);
      block320 = getRegisteredBlock(DialogMessages.strings[0x378 & 0x4d44]);
      block322 = getRegisteredBlock(DialogMessages.strings[~0x1e98 & 0xbca]);
      block525 = getRegisteredBlock(DialogMessages.strings[0x22f & ~0x7da2]);
      block527 = getRegisteredBlock(DialogMessages.strings[0x70f & 0x2cf]);
      block529 = getRegisteredBlock(DialogMessages.strings[0x617 & 0x4ab1]);
      block531 = getRegisteredBlock(DialogMessages.strings[~0x7c8c & 0x221f]);
      block533 = getRegisteredBlock(DialogMessages.strings[0x217 & ~0x744a]);
      block324 = getRegisteredBlock(DialogMessages.strings[0x3e4 & ~0x6ebb]);
      block325 = getRegisteredBlock(DialogMessages.strings[~0x4aa8 & 0x4bc5]);
      block326 = getRegisteredBlock(DialogMessages.strings[0x4556 & 0x1b67]);
      block328 = getRegisteredBlock(DialogMessages.strings[~0x7497 & 0x114c]);
      block329 = getRegisteredBlock(DialogMessages.strings[0x1cd & ~0x48a6]);
      block330 = getRegisteredBlock(DialogMessages.strings[~0x6e90 & 0x494a]);
      block332 = getRegisteredBlock(DialogMessages.strings[0x54c & 0x5b5f]);
      block334 = getRegisteredBlock(DialogMessages.strings[0x94e & 0x417f]);
      block336 = getRegisteredBlock(DialogMessages.strings[0x352 & ~0x7a27]);
      block338 = getRegisteredBlock(DialogMessages.strings[0x455e & 0x972]);
      block339 = getRegisteredBlock(DialogMessages.strings[0x5d3 & ~0x5ea4]);
      block341 = getRegisteredBlock(DialogMessages.strings[0x15d5 & 0x4355]);
      block342 = getRegisteredBlock(DialogMessages.strings[0x37e & 0x7956]);
      block344 = getRegisteredBlock(DialogMessages.strings[0x2778 & 0x15a]);
      block345 = getRegisteredBlock(DialogMessages.strings[0x455b & 0x1359]);
      extraBlock179 = getRegisteredBlock(StringTableQ.strings[0x68bf & 0x16b3]);
      block346 = (BlockType346)getRegisteredBlock(DialogMessages.strings[0x415a & 0x15e]);
      block347 = getRegisteredBlock(DialogMessages.strings[0x155b & ~0x56a4]);
      block348 = (BlockType348)getRegisteredBlock(DialogMessages.strings[0x5b7d & ~0x7ea3]);
      block349 = getRegisteredBlock(DialogMessages.strings[0x47fd & 0x115d]);
      block350 = getRegisteredBlock(DialogMessages.strings[0x357e & 0x3de]);
      block515 = getRegisteredBlock(DialogMessages.strings[0x4303 & ~0x7978]);
      block517 = getRegisteredBlock(DialogMessages.strings[0x5607 & 0xa15]);
      block519 = getRegisteredBlock(DialogMessages.strings[0x428f & 0x1267]);
      block521 = getRegisteredBlock(DialogMessages.strings[~0x69b6 & 0x4329]);
      block523 = getRegisteredBlock(DialogMessages.strings[0x323b & 0x30b]);
      // Bootstrap2.registerHandlers attaches SixteenthDispenseBehavior to the item found for this
      // block. Pointing the field at another name moves that behavior to a different item.
      block351 = getRegisteredBlock(DialogMessages.strings[~0x6880 & 0x49df]);
      block352 = getRegisteredBlock(DialogMessages.strings[0x170 & 0x1ea]);
      block354 = getRegisteredBlock(DialogMessages.strings[0x16e & 0x4d72]);
      block356 = getRegisteredBlock(DialogMessages.strings[0x2574 & 0x165]);
      extraBlock189 = (ExtraBlockType189)getRegisteredBlock(StringTableQ.strings[0x40bd & 0x13ff]);
      block358 = getRegisteredBlock(DialogMessages.strings[0x966 & ~0x4a80]);
      block360 = getRegisteredBlock(DialogMessages.strings[0x1568 & ~0x7487]);
      block361 = (BlockType361)getRegisteredBlock(DialogMessages.strings[0x13eb & ~0x1692]);
      block363 = (BlockType361)getRegisteredBlock(DialogMessages.strings[~0x7a94 & 0x116b]);
      block366 = getRegisteredBlock(DialogMessages.strings[~0x6a81 & 0x16e]);
      block367 = getRegisteredBlock(DialogMessages.strings[0xbef & 0x617f]);
      extraBlock868 = getRegisteredBlock(StringTableQ.strings[0x364 & ~0x3099]);
      block370 = getRegisteredBlock(DialogMessages.strings[0x41f7 & 0x1972]);
      block371 = getRegisteredBlock(DialogMessages.strings[~0x5c8c & 0x4dfb]);
      block372 = getRegisteredBlock(DialogMessages.strings[~0x5e8a & 0x41f4]);
      block374 = getRegisteredBlock(DialogMessages.strings[0x1176 & ~0x7e88]);
      block377 = getRegisteredBlock(DialogMessages.strings[~0x5c04 & 0x179]);
      block378 = getRegisteredBlock(DialogMessages.strings[0x97b & ~0x4885]);
      block380 = getRegisteredBlock(DialogMessages.strings[0x17c & 0xd7d]);
      block381 = getRegisteredBlock(DialogMessages.strings[0x17f & ~0x3482]);
      block382 = getRegisteredBlock(DialogMessages.strings[0x5fe & 0x4b7f]);
      block505 = getRegisteredBlock(DialogMessages.strings[0x3ff & 0x19f9]);
      block507 = getRegisteredBlock(DialogMessages.strings[0x11ff & 0x3fb]);
      block509 = getRegisteredBlock(DialogMessages.strings[0x5ff & ~0x3e02]);
      block511 = getRegisteredBlock(DialogMessages.strings[~0x7600 & 0x55ff]);
      block513 = getRegisteredBlock(DialogMessages.strings[~0x7dde & 0x5655]);
      block384 = getRegisteredBlock(DialogMessages.strings[~0x782f & 0x31ae]);
      block386 = getRegisteredBlock(DialogMessages.strings[0x5193 & 0x2d82]);
      block388 = (BlockType388)getRegisteredBlock(DialogMessages.strings[~0x7e7b & 0x21c7]);
      block390 = getRegisteredBlock(DialogMessages.strings[~0x7e59 & 0x397]);
      block392 = getRegisteredBlock(DialogMessages.strings[0x18a & ~0x1a53]);
      block393 = getRegisteredBlock(DialogMessages.strings[0x1c9 & 0x238d]);
      block395 = getRegisteredBlock(DialogMessages.strings[~0x7e74 & 0xd9f]);
      block397 = getRegisteredBlock(DialogMessages.strings[0x9ad & 0x38d]);
      block399 = getRegisteredBlock(DialogMessages.strings[~0x5610 & 0x538f]);
      block401 = getRegisteredBlock(DialogMessages.strings[0x991 & 0x59f]);
      block403 = (BlockType403)getRegisteredBlock(DialogMessages.strings[0x197 & 0x19d3]);
      block404 = getRegisteredBlock(DialogMessages.strings[~0x4e6b & 0x45d4]);
      block405 = getRegisteredBlock(DialogMessages.strings[0xd9d & 0x31d7]);
      block407 = getRegisteredBlock(DialogMessages.strings[0x197 & ~0x3e48]);
      block409 = getRegisteredBlock(DialogMessages.strings[0x2199 & ~0x7242]);
      block411 = getRegisteredBlock(DialogMessages.strings[~0x7864 & 0x699f]);
      block413 = getRegisteredBlock(DialogMessages.strings[0x59f & ~0x3422]);
      block414 = (BlockType291)getRegisteredBlock(DialogMessages.strings[0x6dfe & ~0x6e61]);
      block416 = (BlockType291)getRegisteredBlock(DialogMessages.strings[0x55a3 & 0x29ec]);
      block417 = getRegisteredBlock(DialogMessages.strings[~0x7c4e & 0x11a7]);
      block418 = getRegisteredBlock(DialogMessages.strings[~0x7a54 & 0x51e6]);
      block420 = getRegisteredBlock(DialogMessages.strings[0x61a4 & ~0x7a50]);
      block422 = getRegisteredBlock(DialogMessages.strings[0x5a6 & ~0x5c09]);
      block424 = (BlockType424)getRegisteredBlock(DialogMessages.strings[~0x1c06 & 0x9aa]);
      block426 = getRegisteredBlock(DialogMessages.strings[~0x6e51 & 0x5aa]);
      block428 = getRegisteredBlock(DialogMessages.strings[0x61ae & 0x13ac]);
      block430 = getRegisteredBlock(DialogMessages.strings[0x11ee & 0x21be]);
      block432 = getRegisteredBlock(DialogMessages.strings[~0x7c4f & 0x75b8]);
      block434 = getRegisteredBlock(DialogMessages.strings[0x71b6 & 0x3fb]);
      block436 = getRegisteredBlock(DialogMessages.strings[0x1db4 & 0x43be]);
      block438 = (BlockType438)getRegisteredBlock(DialogMessages.strings[0x15b6 & 0x2bf6]);
      extraBlock878 = getRegisteredBlock(StringTableQ.strings[0x36e & ~0x6c11]);
      block440 = getRegisteredBlock(DialogMessages.strings[0x5df8 & 0x1ba]);
      block442 = getRegisteredBlock(DialogMessages.strings[~0x6404 & 0x45be]);
      block443 = getRegisteredBlock(DialogMessages.strings[~0x3e40 & 0x7bb]);
      block444 = getRegisteredBlock(DialogMessages.strings[0x21bc & 0x9fc]);
      block445 = (BlockType445)getRegisteredBlock(DialogMessages.strings[~0x3e42 & 0x25bd]);
      block446 = getRegisteredBlock(DialogMessages.strings[0x41be & 0x7be]);
      block447 = getRegisteredBlock(DialogMessages.strings[0x11bf & 0x1bf]);
      block449 = getRegisteredBlock(DialogMessages.strings[~0x2e36 & 0x1e7]);
      block451 = getRegisteredBlock(DialogMessages.strings[0x2fd3 & 0x11ef]);
      block453 = (BlockType453)getRegisteredBlock(DialogMessages.strings[0x15c7 & 0x9d5]);
      block455 = (BlockType453)getRegisteredBlock(DialogMessages.strings[~0x4810 & 0x1d7]);
      block456 = (BlockType456)getRegisteredBlock(DialogMessages.strings[0x21d8 & 0x49ca]);
      block498 = (BlockType456)getRegisteredBlock(DialogMessages.strings[0x63f2 & 0x1f3]);
      block457 = getRegisteredBlock(DialogMessages.strings[0xbe9 & 0x45c9]);
      block459 = getRegisteredBlock(DialogMessages.strings[0x71db & ~0x7e14]);
      block461 = (BlockType461)getRegisteredBlock(DialogMessages.strings[0x1cd & 0x61cd]);
      extraBlock883 = getRegisteredBlock(StringTableQ.strings[~0x7c8c & 0xb73]);
      block463 = getRegisteredBlock(DialogMessages.strings[0x1cf & ~0x1030]);
      block465 = getRegisteredBlock(DialogMessages.strings[0x15d3 & ~0x7e06]);
      block467 = getRegisteredBlock(DialogMessages.strings[~0x1e0c & 0x11db]);
      block468 = getRegisteredBlock(DialogMessages.strings[0x29d4 & 0x43de]);
      block479 = getRegisteredBlock(DialogMessages.strings[0xfdf & 0x1ff]);
      block480 = getRegisteredBlock(DialogMessages.strings[0x11e4 & 0x63f3]);
      block484 = getRegisteredBlock(DialogMessages.strings[0x21e6 & 0x11ec]);
      block486 = getRegisteredBlock(DialogMessages.strings[0x13f7 & 0x5e6]);
      block488 = getRegisteredBlock(DialogMessages.strings[0x9f8 & 0x21ea]);
      block490 = getRegisteredBlock(DialogMessages.strings[0x31ea & 0x5fa]);
      block492 = getRegisteredBlock(DialogMessages.strings[0x11ec & ~0x3e13]);
      block474 = getRegisteredBlock(DialogMessages.strings[0x5db & 0x43da]);
      block476 = getRegisteredBlock(DialogMessages.strings[0x13fd & 0x1dc]);
      block478 = getRegisteredBlock(DialogMessages.strings[0x9de & 0x67de]);
      // These two are declared first but assigned near the end. Declaration order has no effect on
      // when a static final field assigned in a static block gets its value.
      stackedPlantBlock = (StackedPlantBlock)getRegisteredBlock(DialogMessages.strings[~0x7a11 & 0x11ee]);
      coloredBlock = (ColoredBlock)getRegisteredBlock(DialogMessages.strings[0xdfc & ~0x7e90]);
      block470 = (BlockType470)getRegisteredBlock(DialogMessages.strings[0x5de & 0x3f7]);
      extraBlock922 = getRegisteredBlock(StringTableQ.strings[0x239a & ~0x3821]);
      block482 = getRegisteredBlock(DialogMessages.strings[~0x4a15 & 0x49e2]);
      block495 = getRegisteredBlock(DialogMessages.strings[0x21ef & 0xfef]);
      block497 = getRegisteredBlock(DialogMessages.strings[0x61f3 & 0x13f1]);
      extraBlock816 = getRegisteredBlock(StringTableQ.strings[0x336 & 0x17f0]);
      block500 = getRegisteredBlock(DialogMessages.strings[0x45f5 & ~0x4c09]);
      block502 = (BlockType291)getRegisteredBlock(DialogMessages.strings[~0x7e09 & 0x45fe]);
      block504 = (BlockType291)getRegisteredBlock(DialogMessages.strings[0x21f8 & 0x49f9]);
   }

   /**
    * Builds a new ResourceLocation for each name and returns the registry entry unchanged. Nothing
    * here checks for an absent name, so the field holds whatever Block.REGISTRY.get yields for an
    * unknown key.
    */
   private static Block getRegisteredBlock(String name) {
      return Block.REGISTRY.get(new ResourceLocation(name));
   }
}
