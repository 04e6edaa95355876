package unnamed;

/**
 * Draws the wither boss at twice its model's size, with the armour layer (EndCrystalRenderer)
 * once its health is low. While it is still charging up after being built, its texture flashes
 * to the invulnerable one and it grows from a smaller size; it shows its health in the boss bar.
 */
public class HurtFlashRenderer extends LivingEntityRenderer
{
    private static final ResourceLocation texture = new ResourceLocation(StringTable3.strings[0x69]);
    private static final ResourceLocation invulnerableTexture = new ResourceLocation(StringTable3.strings[0x68]);

    public HurtFlashRenderer(EntityRenderManager renderManager)
    {
        super(renderManager, new EndCrystalModel(0.0F), 1.0F);
        this.addLayer(new EndCrystalRenderer(this));
    }

    @Override
    public void doRender(LivingEntity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        LoadStatus.update((WitherBoss) entity, true);
        super.doRender(entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * The invulnerable texture shows for the first 80 ticks of charging, then flashes: four ticks
     * in five.
     */
    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        int timer = ((WitherBoss) entity).getInvulnerableTimer();
        return timer > 0 && (timer > 80 || timer / 5 % 2 != 1) ? invulnerableTexture : texture;
    }

    /**
     * Charging starts from 220 ticks, at which the boss is drawn at 1.5 and grows to its full 2.
     */
    @Override
    protected void preRenderCallback(LivingEntity entity, float partialTicks)
    {
        float scale = 2.0F;
        int timer = ((WitherBoss) entity).getInvulnerableTimer();

        if (timer > 0)
        {
            scale -= (timer - partialTicks) / 220.0F * 0.5F;
        }

        GlStateManager.scale(scale, scale, scale);
    }
}
