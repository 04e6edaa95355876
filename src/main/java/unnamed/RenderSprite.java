package unnamed;

/**
 * Draws an ItemEntity as a camera-facing square that shows the fire charge sprite, scaled by the
 * constructor's factor. renderEntity casts the entity and calls renderBillboard. getEntityTexture
 * returns the item atlas, so the sprite's bounds index into the bound texture.
 */
public class RenderSprite extends EntityRendererBase
{

    public void renderBillboard(ItemEntity entity, double x, double y, double z, float rotationYaw, float partialTicks)
    {
        GlStateManager.pushMatrix();
        bindEntityTexture(entity);
        GlStateManager.translate((float) x, (float) y, (float) z);
        GlStateManager.enableRescaleNormal();
        GlStateManager.scale(scale, scale, scale);
        final ModelReference sprite = GameClient.getInstance().getGuiRenderer().getModelManager().getSprite(Items.fireCharge);
        final VertexBufferHolder buffer = VertexBufferHolder.getDefaultInstance();
        final VertexBuilder builder = buffer.getBuffer();
        // The sprite's bounds mark out its sub-rectangle in the atlas. bottom goes to the lower
        // vertices and top to the upper ones.
        final float left = sprite.getLeft();
        final float right = sprite.getRight();
        final float top = sprite.getTop();
        final float bottom = sprite.getBottom();
        // The square spans -0.5 to 0.5 across and -0.25 to 0.75 upward before scaling, so it sits
        // slightly above the entity's position.
        float offX = 0.5f;
        float offZ = 0.25f;
        float size = 1.0f;
        // turn the quad to face the camera
        GlStateManager.rotate(180.0f - renderManager.viewYaw, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(-renderManager.viewPitch, 1.0f, 0.0f, 0.0f);
        builder.begin(7, VertexFormats.POSITION_TEX_NORMAL);
        builder.addVertex(-offX, -offZ, 0.0F).setTexCoord(left, bottom).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
        builder.addVertex(offX, -offZ, 0.0F).setTexCoord(right, bottom).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
        builder.addVertex(offX, size - offZ, 0.0F).setTexCoord(right, top).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
        builder.addVertex(-offX, size - offZ, 0.0F).setTexCoord(left, top).setNormal(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.flushBuffer();
        GlStateManager.disableRescaleNormal();
        // The pop restores the matrix before the superclass draws, so this scale and these
        // rotations do not reach it.
        GlStateManager.popMatrix();
        super.renderEntity(entity, x, y, z, rotationYaw, partialTicks);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((ItemEntity) entity);
    }

    protected ResourceLocation getTexture(ItemEntity entity)
    {
        return TextureMap.itemsLocation;
    }

    private final float scale;

    public RenderSprite(EntityRenderManager renderManager, float scale)
    {
        super(renderManager);
        this.scale = scale;
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float rotationYaw, float partialTicks)
    {
        renderBillboard((ItemEntity) entity, x, y, z, rotationYaw, partialTicks);
    }
}
