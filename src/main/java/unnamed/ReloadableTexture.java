/*
 * Type that joins the texture contract with the reload callback.
 */
package unnamed;

public interface ReloadableTexture extends Texture, Reloadable
{
}
