/*
 * Renders Sheep entities with the base living-entity renderer, one fixed texture for every sheep,
 * and an extra ShulkerRenderer layer drawn on top of the model.
 */
package unnamed;

public class CreatureRenderer extends LivingEntityRenderer {
private static final ResourceLocation texture = new ResourceLocation(StringTable2.strings[~0x70a4 & 0x235f]);


protected ResourceLocation getTexture(Sheep sheep) {
return texture;
}

public CreatureRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
        this.addLayer(new ShulkerRenderer(this));
    }

@Override
protected ResourceLocation getEntityTexture(Entity entity) {
// The cast throws ClassCastException for any entity that is not a Sheep.
return this.getTexture((Sheep) entity);
}
}
