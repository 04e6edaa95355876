package unnamed;

/**
 * Told when a texture it waits for has been loaded under its location.
 */
public interface Availability {
   void available(ResourceLocation location);
}
