package unnamed;

public interface TextureCallback2
{
    /**
     * Single-method callback that receives a TextureMap, so a lambda can supply it.
     */
    void accept(final TextureMap texturemap_1);
}
