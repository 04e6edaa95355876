/*
 * Passed to ModelPart show and hide calls. It reports the owner's model data, maps bone points to
 * world space through computeTransform for the entity the owner last stored, and sends visibility
 * to the owner's useAlternate flag.
 */
package unnamed;

public class EntityAnimatorContext implements ModelRenderer
{
    public EntityAnimator owner;

    @Override
    public ModelData getModel()
    {
        return owner.definition.source;
    }
    
    public LivingEntity entity;
    
    public EntityAnimatorContext(final EntityAnimator owner) {
        this.owner = owner;
    }
    
    @Override
    public Vector4 render(final Bone bone, final float x, final float y, final float z, final float partialTicks) {
        return owner.computeTransform(entity, bone, x, y, z, partialTicks);
    }
    
    @Override
    public void setVisible(final boolean flag) {
        owner.useAlternate = flag;
    }
}
