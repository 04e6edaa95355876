package unnamed;

/**
 * The shape of a biome's ground: its base height and how much the height varies about it.
 * Setting one on a biome sets both of the biome's height values.
 */
public class ColorBlend {
   public final float minHeight;
   public final float maxHeight;

   public ColorBlend(float minHeight, float maxHeight) {
      this.minHeight = minHeight;
      this.maxHeight = maxHeight;
   }
}
