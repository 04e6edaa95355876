package unnamed;

/**
 * Cached state of one texture unit: whether 2D texturing is on and the bound texture name.
 */
class TextureState2
{
    public CapabilityState texture = new CapabilityState(3553);
    public int index;
}
