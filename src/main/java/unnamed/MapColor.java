/*
 * Map colours, each with a fixed index from 0 to 63 and a packed RGB value. Each constant
 * registers itself in BY_ID from the private constructor, so BY_ID[index] returns the constant for
 * that index. shade derives a darkened, opaque ARGB value from the stored RGB.
 */
package unnamed;

public class MapColor {
   /**
    * Declared before the constants because static fields initialise in textual order; placed after
    * them, the constructors would write into a null array.
    */
   public static final MapColor[] BY_ID = new MapColor[64];
   public static final MapColor NONE = new MapColor(0, 0);
   public static final MapColor GRASS = new MapColor(1, 8368696);
   public static final MapColor SAND = new MapColor(2, 16247203);
   public static final MapColor WOOL = new MapColor(3, 13092807);
   public static final MapColor FIRE = new MapColor(4, 16711680);
   public static final MapColor ICE = new MapColor(5, 10526975);
   public static final MapColor METAL = new MapColor(6, 10987431);
   public static final MapColor PLANT = new MapColor(7, 31744);
   public static final MapColor SNOW = new MapColor(8, 16777215);
   public static final MapColor CLAY = new MapColor(9, 10791096);
   public static final MapColor DIRT = new MapColor(10, 9923917);
   public static final MapColor STONE = new MapColor(11, 7368816);
   public static final MapColor WATER = new MapColor(12, 4210943);
   public static final MapColor WOOD = new MapColor(13, 9402184);
   public static final MapColor QUARTZ = new MapColor(14, 16776437);
   public static final MapColor ORANGE_TERRACOTTA = new MapColor(15, 14188339);
   public static final MapColor MAGENTA = new MapColor(16, 11685080);
   public static final MapColor LIGHT_BLUE = new MapColor(17, 6724056);
   public static final MapColor YELLOW = new MapColor(18, 15066419);
   public static final MapColor LIME = new MapColor(19, 8375321);
   public static final MapColor PINK = new MapColor(20, 15892389);
   public static final MapColor GRAY = new MapColor(21, 5000268);
   public static final MapColor LIGHT_GRAY = new MapColor(22, 10066329);
   public static final MapColor CYAN = new MapColor(23, 5013401);
   public static final MapColor PURPLE = new MapColor(24, 8339378);
   public static final MapColor BLUE = new MapColor(25, 3361970);
   public static final MapColor BROWN = new MapColor(26, 6704179);
   public static final MapColor GREEN = new MapColor(27, 6717235);
   public static final MapColor RED = new MapColor(28, 10040115);
   public static final MapColor BLACK = new MapColor(29, 1644825);
   public static final MapColor GOLD = new MapColor(30, 16445005);
   public static final MapColor DIAMOND = new MapColor(31, 6085589);
   public static final MapColor LAPIS = new MapColor(32, 4882687);
   public static final MapColor EMERALD = new MapColor(33, 55610);
   public static final MapColor PODZOL = new MapColor(34, 8476209);
   public static final MapColor NETHER = new MapColor(35, 7340544);
   public final int index;
   /**
    * Packed as 0xRRGGBB; shade unpacks it one byte per channel.
    */
   public int rgb;

   private MapColor(int index, int rgb) {
      // An index outside 0..63 throws; a repeated index replaces the earlier entry in BY_ID
      // without any error.
      if (index >= 0 && index <= 63) {
         this.index = index;
         this.rgb = rgb;
         BY_ID[index] = this;
      } else {
         throw new IndexOutOfBoundsException(AbilityKeys.strings[0x916 & ~0x7c09]);
      }
   }

   /**
    * Returns this colour as opaque ARGB, darkened by the brightness belonging to the given level.
    */
   public int shade(int side) {
      // Brightness out of 255: level 2 gives 255, level 1 and any unlisted level give 220, level 0
      // gives 180 and level 3 gives 135.
      int i = 220;
      if (side == 3) {
         i = 135;
      }

      if (side == 2) {
         i = 255;
      }

      if (side == 1) {
         i = 220;
      }

      if (side == 0) {
         i = 180;
      }

      // Each channel is scaled by i/255 with integer division, which rounds down; a channel of 200
      // at level 3 becomes 200*135/255 = 105.
      int j = (this.rgb >> 16 & 255) * i / 255;
      int k = (this.rgb >> 8 & 255) * i / 255;
      int l = (this.rgb & 255) * i / 255;
      // Sets the top byte to 0xFF for full alpha, then packs the three scaled channels back into
      // place.
      return -16777216 | j << 16 | k << 8 | l;
   }
}
