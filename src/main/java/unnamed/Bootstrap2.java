/*
 * Runs one-time startup guarded by a static flag. When debug logging is on, it first routes
 * System.out and System.err through LoggingPrintStream wrappers. It then fills blocks, fire, items
 * and mappings, in that order. Last, it registers a dispense behavior for each item in
 * BlockChest.TILE_ENTITY_MAP. printLine writes to the console stream captured before any
 * redirection.
 */
package unnamed;

import java.io.PrintStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Bootstrap2 {
   private static final Logger logger = LogManager.getLogger();
   /**
    * Captured when the class loads, before redirectStreams can replace System.out, so printLine
    * and the stdout wrapper keep writing to the original stream.
    */
   private static final PrintStream stdout = System.out;
   private static boolean initialized = false;

   static void registerHandlers() {
      BlockChest.TILE_ENTITY_MAP.register(Items.ARROW, new TileEntityFactory());
      BlockChest.TILE_ENTITY_MAP.register(Items.egg, new SecondDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.SNOWBALL, new ThirdDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.EXPERIENCE_BOTTLE, new FourthDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.POTION, new FifthDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.SPAWN_EGG, new SixthDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.seventhDispensable, new SeventhDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.fireCharge, new EighthDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.boat, new NinthDispenseBehavior());
      // One instance serves both lava and water buckets; it casts each stack's item to BucketItem,
      // so it only fits items of that type.
      ConditionalAction bucketBehavior = new ConditionalAction();
      BlockChest.TILE_ENTITY_MAP.register(Items.lavaBucket, bucketBehavior);
      BlockChest.TILE_ENTITY_MAP.register(Items.waterBucket, bucketBehavior);
      BlockChest.TILE_ENTITY_MAP.register(Items.bucket, new ConditionalRemoveAction());
      BlockChest.TILE_ENTITY_MAP.register(Items.flintAndSteel, new SafeUseAction());
      BlockChest.TILE_ENTITY_MAP.register(Items.DYE, new FillAction());
      BlockChest.TILE_ENTITY_MAP.register(Item.getByKey(Registry.blockTorch2), new TntDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Items.SKULL, new FifteenthDispenseBehavior());
      BlockChest.TILE_ENTITY_MAP.register(Item.getByKey(Registry.blockGlass), new SixteenthDispenseBehavior());
   }

   public static boolean isInitialized() {
      return initialized;
   }

   public static void init() {
      if (!initialized) {
         // Set before the registration calls, so a repeated init returns at once; no shown path
         // resets it.
         initialized = true;
         if (logger.isDebugEnabled()) {
            redirectStreams();
         }

         Block.registerBlocks();
         FireBlock.init();
         Item.registerAll();
         MappingRegistry.init();
         registerHandlers();
      }
   }

   private static void redirectStreams() {
      // System.err is wrapped as it is at call time, while the stdout wrapper uses the stream
      // captured at class load.
      System.setErr(new LoggingPrintStream(StringTable4.strings[0x510 & 0x130], System.err));
      System.setOut(new LoggingPrintStream(StringTable4.strings[0x1153 & 0x111], stdout));
   }

   public static void printLine(String message) {
      stdout.println(message);
   }
}
