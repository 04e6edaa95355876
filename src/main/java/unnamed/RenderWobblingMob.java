package unnamed;

/**
 * Renders a VillagerLikeMob with a fixed texture and an extra layer. While its limb swing amount
 * is at least 0.01, a side-to-side roll about Z is added after the standard rotations.
 */
public class RenderWobblingMob extends LivingEntityRenderer
{

    @Override
    protected void applyRotations(LivingEntity entity, float ageInTicks, float rotationYaw, float partialTicks)
    {
        applyWobble((VillagerLikeMob) entity, ageInTicks, rotationYaw, partialTicks);
    }

    public RenderWobblingMob(EntityRenderManager renderManager)
    {
        super(renderManager, new WobblingModel(), 0.5F);
        addLayer(new WobbleLayer(this));
    }

    private static final ResourceLocation texture = new ResourceLocation(StringTable2.strings[~0x5f2f & 0x1af1]);

    protected ResourceLocation getTexture(VillagerLikeMob entity)
    {
        return texture;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((VillagerLikeMob) entity);
    }

    protected void applyWobble(VillagerLikeMob entity, float ageInTicks, float rotationYaw, float partialTicks)
    {
        super.applyRotations(entity, ageInTicks, rotationYaw, partialTicks);

        if (entity.limbSwingAmount >= 0.01D)
        {
            float f = 13.0F;
            float f1 = entity.limbSwing - entity.limbSwingAmount * (1.0F - partialTicks) + 6.0F;
            // A triangle wave with a period of 13 in f1, running from 1 to -1 and back. f1 = 0
            // gives 1, a roll of 6.5 degrees. f1 = 6 gives (0.5 - 3.25) / 3.25 ≈ -0.85, about -5.5
            // degrees.
            float f2 = (Math.abs(f1 % f - f * 0.5F) - f * 0.25F) / (f * 0.25F);
            GlStateManager.rotate(6.5F * f2, 0.0F, 0.0F, 1.0F);
        }
    }
}
