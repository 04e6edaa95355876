/*
 * Carries the starting model and the last model visited during one texture-reference lookup.
 */
package unnamed;

final class ModelResolveContext
{
    public final ModelBlock root;
    public ModelBlock visited;

    ModelResolveContext(ModelBlock rootIn)
    {
        this.root = rootIn;
    }
}
