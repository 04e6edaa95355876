package unnamed;

/**
 * The climate class of a biome. NOTHING is the open water, which has no land climate; the others
 * follow the biome's temperature.
 */
public enum SurfaceBuilder {
   NOTHING,
   COLD,
   MEDIUM,
   WARM;
}
