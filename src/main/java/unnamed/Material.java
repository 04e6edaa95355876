/*
 * Describes how a kind of block behaves: its map colour, whether it is solid, blocks motion or
 * light, needs a tool, is opaque or replaceable, and how it reacts to pushing. The shared
 * constants are built once during class initialisation by chaining setters, each of which returns
 * the same instance. DecorationMaterial and NoCollisionMaterial override the fixed predicates,
 * while the flag fields hold settings per instance. The getters only report what the setters
 * recorded.
 */
package unnamed;

public class Material {
   /**
    * Each chained setter returns Material, so a constant's value is typed as Material even when a
    * subclass builds it.
    */
   public static final Material AIR = new ScrollableWidget(MapColor.NONE);
   public static final Material GRASS = new Material(MapColor.GRASS);
   public static final Material DIRT = new Material(MapColor.DIRT);
   public static final Material WOOD = new Material(MapColor.WOOD).setRequiresTool();
   public static final Material STONE_TRANSPARENT = new Material(MapColor.STONE).setNotOpaque();
   public static final Material IRON = new Material(MapColor.METAL).setNotOpaque();
   public static final Material DIRT_DESTROY = new Material(MapColor.METAL).setNotOpaque().setPushReactionDestroy();
   public static final Material WATER_DECOR = new DecorationMaterial(MapColor.WATER).setPushReactionPush();
   public static final Material FIRE = new DecorationMaterial(MapColor.FIRE).setPushReactionPush();
   /**
    * setNotSolidBlocking makes blocksMotion return false while isSolid still returns true for this
    * plain Material.
    */
   public static final Material PLANT_DESTROY = new Material(MapColor.PLANT).setRequiresTool().setNotSolidBlocking().setPushReactionPush();
   public static final Material PLANT_GLASS = (new ClosableWidget(MapColor.PLANT)).setPushReactionPush();
   public static final Material PLANT_REPLACEABLE = (new ClosableWidget(MapColor.PLANT)).setRequiresTool().setPushReactionPush().setReplaceable();
   public static final Material YELLOW = new Material(MapColor.YELLOW);
   public static final Material CLOTH = new Material(MapColor.WOOL).setRequiresTool();
   public static final Material AIR_DECOR = (new ScrollableWidget(MapColor.NONE)).setPushReactionPush();
   public static final Material SAND = new Material(MapColor.SAND);
   public static final Material AIR_PUSH = (new ClosableWidget(MapColor.NONE)).setPushReactionPush();
   public static final Material WOOL_MOVABLE = (new ClosableWidget(MapColor.WOOL)).setRequiresTool();
   /**
    * setIgnoreCollision changes no field, so GLASS differs from a plain NONE-coloured material
    * only by having solid blocking turned off, and INVISIBLE does not differ at all.
    */
   public static final Material GLASS = (new Material(MapColor.NONE)).setNotSolidBlocking().setIgnoreCollision();
   public static final Material INVISIBLE = (new Material(MapColor.NONE)).setIgnoreCollision();
   public static final Material METAL_REPLACEABLE = (new Material(MapColor.FIRE)).setRequiresTool().setNotSolidBlocking();
   public static final Material PLANT = (new Material(MapColor.PLANT)).setPushReactionPush();
   public static final Material ICE_SOLID = (new Material(MapColor.ICE)).setNotSolidBlocking().setIgnoreCollision();
   public static final Material CLAY_NO_PUSH = (new Material(MapColor.ICE)).setIgnoreCollision();
   public static final Material SNOW_REPLACEABLE = ((new ClosableWidget(MapColor.SNOW)).setReplaceable().setNotSolidBlocking().setNotOpaque()).setPushReactionPush();
   public static final Material SNOW_TRANSPARENT = (new Material(MapColor.SNOW)).setNotOpaque();
   public static final Material PLANT_PUSH_DESTROY = (new Material(MapColor.PLANT)).setNotSolidBlocking().setPushReactionPush();
   public static final Material CLAY = new Material(MapColor.CLAY);
   public static final Material PLANT_PUSH = (new Material(MapColor.PLANT)).setPushReactionPush();
   public static final Material PLANT_LIGHT = (new Material(MapColor.PLANT)).setPushReactionPush();
   public static final Material AIR_DESTROY = (new StaticWidget(MapColor.NONE)).setPushReactionDestroy();
   public static final Material AIR_REPLACEABLE = (new Material(MapColor.NONE)).setPushReactionPush();
   public static final Material WOOL_NO_COLLIDE = ((new NoCollisionMaterial(MapColor.WOOL)).setNotOpaque()).setPushReactionPush();
   public static final Material STONE_DESTROY = (new Material(MapColor.STONE)).setPushReactionDestroy();
   public static final Material AIR_DESTROY_PLAIN = ((new Material(MapColor.NONE)).setNotOpaque()).setPushReactionDestroy();
   private final MapColor color;
   /**
    * Defaults to true; only setNotOpaque clears it.
    */
   private boolean opaque = true;
   private boolean requiresTool;
   /**
    * Stays 0 unless a setter runs: setPushReactionPush stores 1 and setPushReactionDestroy stores
    * 2, and a later call overwrites an earlier one.
    */
   private int pushReaction;
   private boolean replaceable;
   /**
    * Read only by blocksMotion and set only by the private setNotSolidBlocking, so only the
    * constants in this class can turn it on.
    */
   private boolean solidBlockingDisabled;

   public Material(MapColor color) {
      this.color = color;
   }

   public boolean isSolid() {
      return true;
   }

   public boolean blocksMotion() {
      // Both conditions must hold, so a non-solid subclass such as DecorationMaterial returns
      // false here even without setNotSolidBlocking.
      return !this.solidBlockingDisabled && this.isSolid();
   }

   public boolean blocksLight() {
      return true;
   }

   /**
    * Fixed at true here, and neither subclass shown overrides it.
    */
   public boolean isNormalCube() {
      return true;
   }

   public boolean getRequiresTool() {
      return this.requiresTool;
   }

   protected Material setRequiresTool() {
      this.requiresTool = true;
      return this;
   }

   protected Material setNotOpaque() {
      this.opaque = false;
      return this;
   }

   private Material setNotSolidBlocking() {
      this.solidBlockingDisabled = true;
      return this;
   }

   /**
    * Changes nothing; returns this material for chaining.
    */
   protected Material setIgnoreCollision() {
      return this;
   }

   protected Material setPushReactionDestroy() {
      this.pushReaction = 2;
      return this;
   }

   protected Material setPushReactionPush() {
      this.pushReaction = 1;
      return this;
   }

   public int getPushReaction() {
      return this.pushReaction;
   }

   /**
    * Unlike the other setters this one is public; DecorationMaterial's constructor calls it.
    */
   public Material setReplaceable() {
      this.replaceable = true;
      return this;
   }

   /**
    * Base materials refuse replacement by fluid; DecorationMaterial overrides this to return true.
    */
   public boolean isReplaceableByFluid() {
      return false;
   }

   public boolean getOpaque() {
      return this.opaque;
   }

   public MapColor getColor() {
      return this.color;
   }

   public boolean getReplaceable() {
      return this.replaceable;
   }
}
