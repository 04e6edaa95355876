package unnamed;

/**
 * The layers a chunk's blocks are drawn in, in drawing order; each has its own buffer, indexed by
 * ordinal. A block's render type names the layer it goes to.
 */
public enum BlockRenderType {
   SOLID(StringTable3.strings[0x44]),
   CUTOUT_MIPPED(StringTable3.strings[0x46]),
   CUTOUT(StringTable3.strings[0x48]),
   TRANSLUCENT(StringTable3.strings[0x4a]);

   // The render types blocks give, by the layer each draws in.
   /** A plain block model. */
   public static final BlockRenderType MODEL = SOLID;
   /** Thin shapes with holes: wires, vines. */
   public static final BlockRenderType NONE = CUTOUT;
   /** Torches and other small special shapes. */
   public static final BlockRenderType SPECIAL = CUTOUT;
   /** See-through surfaces such as portals. */
   public static final BlockRenderType INVISIBLE = TRANSLUCENT;
   public static final BlockRenderType LIQUID = TRANSLUCENT;
   /** Blocks drawn by their block entity, over a solid base. */
   public static final BlockRenderType ENTITYBLOCK_ANIMATED = SOLID;
   public static final BlockRenderType ENTITY_BLOCK_ANIMATED = SOLID;
   /** The buffer mode whose quads are sorted back to front before drawing. */
   public static final BlockRenderType ORDERED = TRANSLUCENT;
   public static final BlockRenderType bNI = TRANSLUCENT;

   private final String name;

   private BlockRenderType(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
