/*
 * Armor layer whose initModels builds two ModelBiped instances: an inner one inflated by 0.5 and
 * an outer one inflated by 1.0.
 */
package unnamed;

class ArmorLayer extends BipedArmorLayer
{

    final RenderArmoredMob owner;

    ArmorLayer(RenderArmoredMob owner, LivingEntityRenderer renderer)
    {
        super(renderer);
        this.owner = owner;
    }

    @Override
    protected void initModels()
    {
        innerModel = new ModelBiped(0.5F, true);
        outerModel = new ModelBiped(1.0F, true);
    }
}
