package unnamed;

/**
 * The ten shapes a rail-like wire takes: two straight, four rising towards one side and four
 * corners. The metadata is the order below.
 */
public enum WireShape implements Nameable {
   NORTH_SOUTH("north_south"),
   EAST_WEST("east_west"),
   ASCENDING_EAST("ascending_east"),
   ASCENDING_WEST("ascending_west"),
   ASCENDING_NORTH("ascending_north"),
   ASCENDING_SOUTH("ascending_south"),
   SOUTH_EAST("south_east"),
   SOUTH_WEST("south_west"),
   NORTH_WEST("north_west"),
   NORTH_EAST("north_east");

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
