/*
 * One parsed part tied to a player body part by index. render first applies that body part's
 * current transform, when the index maps to one, and then draws its own part with the render
 * argument scaled by the stored factor, for example 0.0625 × 2.0 = 0.125.
 */
package unnamed;

public class ModelLayer
{
    private final ModelPart2 part;
    private final float opacity;
    private final int partIndex;

    public ModelLayer(int par1, float par2, ModelPart2 par3ModelRenderer)
    {
        partIndex = par1;
        opacity = par2;
        part = par3ModelRenderer;
    }

    public void render(ModelPlayer par1PlayerModel, float par2)
    {
        ModelPart2 modelrenderer = TexturedModel.getPartByIndex(par1PlayerModel, partIndex);

        if(modelrenderer != null)
        {
            modelrenderer.applyTransform(par2);
        }

        part.render(par2 * opacity);
    }
}
