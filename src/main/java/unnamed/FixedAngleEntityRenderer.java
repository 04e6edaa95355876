/*
 * Renders a TimedMonster with a SegmentedModel, a shadow size of 0.3 and one fixed texture.
 * Whatever the entity's state, the death rotation the base renderer asks for is always 180
 * degrees.
 */
package unnamed;

public class FixedAngleEntityRenderer extends LivingEntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation(AbilityKeys.strings[0x38f5 & ~0x7e89]);

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((TimedMonster) entity);
    }

    public FixedAngleEntityRenderer(EntityRenderManager entityRenderManager) {
        super(entityRenderManager, new SegmentedModel(), 0.3f);
    }

    protected ResourceLocation getTexture(TimedMonster bj) {
        return TEXTURE;
    }

    @Override
    protected float getDeathRotation(LivingEntity entity) {
        return this.getRotationAngle((TimedMonster) entity);
    }

    protected float getRotationAngle(TimedMonster bj) {
        return 180.0f;
    }
}
