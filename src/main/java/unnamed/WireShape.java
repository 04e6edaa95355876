package unnamed;

/**
 * The ten shapes a rail-like wire takes: two straight, four rising towards one side and four
 * corners. The metadata is the order below.
 */
public enum WireShape implements Nameable {
   NORTH_SOUTH(ShaderStrings.strings[0x3df]),
   EAST_WEST(ShaderStrings.strings[0x3e1]),
   ASCENDING_EAST(ShaderStrings.strings[0x3e3]),
   ASCENDING_WEST(ShaderStrings.strings[0x3e5]),
   ASCENDING_NORTH(ShaderStrings.strings[0x3e7]),
   ASCENDING_SOUTH(ShaderStrings.strings[0x3e9]),
   SOUTH_EAST(ShaderStrings.strings[0x3eb]),
   SOUTH_WEST(ShaderStrings.strings[0x3ed]),
   NORTH_WEST(ShaderStrings.strings[0x3ef]),
   NORTH_EAST(ShaderStrings.strings[0x3f1]);

   // The four corners, which a wire that cannot turn leaves out.
   public static final WireShape EXCLUDED_1 = SOUTH_EAST;
   public static final WireShape EXCLUDED_2 = SOUTH_WEST;
   public static final WireShape EXCLUDED_3 = NORTH_WEST;
   public static final WireShape EXCLUDED_4 = NORTH_EAST;

   private final String name;

   private WireShape(String name) {
      this.name = name;
   }

   public int getMeta() {
      return this.ordinal();
   }

   public boolean isAscending() {
      return this == ASCENDING_NORTH || this == ASCENDING_EAST || this == ASCENDING_SOUTH || this == ASCENDING_WEST;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   /**
    * Out of range metadata gives NORTH_SOUTH.
    */
   public static WireShape fromMeta(int meta) {
      WireShape[] shapes = values();
      return meta >= 0 && meta < shapes.length ? shapes[meta] : NORTH_SOUTH;
   }
}
