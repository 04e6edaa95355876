/*
 * Draws a fishing hook as a small square that faces the camera. When the hook has an angler, it
 * also draws a sagging black line from the angler's rod or body to the hook. renderEntity and
 * getEntityTexture cast to FishingHook, so other entity types fail the cast. Positions are
 * interpolated between the previous and current tick with partialTicks, so the line moves smoothly
 * between updates.
 */
package unnamed;

public class RenderFishingLine extends EntityRendererBase
{

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((FishingHook) entity);
    }

    public RenderFishingLine(EntityRenderManager renderManager)
    {
        super(renderManager);
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float rotationYaw, float partialTicks)
    {
        renderFishingLine((FishingHook) entity, x, y, z, rotationYaw, partialTicks);
    }

    protected ResourceLocation getTexture(FishingHook entity)
    {
        return fishingLineTexture;
    }

    private static final ResourceLocation fishingLineTexture = new ResourceLocation(MessageKeys.strings[~0x73ac & 0x20db]);

    public void renderFishingLine(FishingHook entity, double x, double y, double z, float rotationYaw, float partialTicks)
    {
        // The square is drawn inside its own push and pop and is halved in size. After the pop,
        // the line is built without that transform, so its points add x, y and z by hand.
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) x, (float) y, (float) z);
        GlStateManager.enableRescaleNormal();
        float scale = 0.5F;
        GlStateManager.scale(scale, scale, scale);
        bindEntityTexture(entity);
        VertexBufferHolder buffer = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexBuilder = buffer.getBuffer();
        int i = 1;
        int j = 2;
        // These fractions select a sub-rectangle of the bound texture: u from 0.0625 to 0.125 and
        // v from 0.125 to 0.1875. f7 and f8 centre the unit square on the hook.
        float f2 = 0.0625F;
        float f3 = 0.125F;
        float f4 = 0.125F;
        float f5 = 0.1875F;
        float f6 = 1.0F;
        float f7 = 0.5F;
        float f8 = 0.5F;
        GlStateManager.rotate(180.0F - renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(-renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
        vertexBuilder.begin(7, VertexFormats.POSITION_TEX_NORMAL);
        vertexBuilder.addVertex((-f7), (-f8), 0.0D).setTexCoord((f2), f5).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
        vertexBuilder.addVertex((f6 - f7), (-f8), 0.0D).setTexCoord(f3, f5).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
        vertexBuilder.addVertex((f6 - f7), (f6 - f8), 0.0D).setTexCoord(f3, f4).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
        vertexBuilder.addVertex((-f7), (f6 - f8), 0.0D).setTexCoord(f2, f4).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
        buffer.flushBuffer();
        GlStateManager.disableRescaleNormal();
        GlStateManager.popMatrix();

        if (entity.angler != null)
        {
            // f9 = sin(sqrt(swing) * pi) is 0 at both ends of a swing and peaks at 1 when swing
            // progress is 0.25, because sqrt(0.25) = 0.5.
            float f9 = MathHelper.sin(MathHelper.sqrt(entity.angler.getSwingProgress(partialTicks)) * (float) Math.PI);
            // The fixed offset is turned by the angler's interpolated pitch and yaw, converted
            // from degrees to radians, so the attachment point follows the angler's view.
            Vec3 vec3 = (new Vec3((-0.36D), 0.03D, 0.35D)).rotatePitch(-(entity.angler.prevRotationPitch + (entity.angler.rotationPitch - entity.angler.prevRotationPitch) * partialTicks) * (float) Math.PI / 180.0F).rotateYaw(-(entity.angler.prevRotationYaw + (entity.angler.rotationYaw - entity.angler.prevRotationYaw) * partialTicks) * (float) Math.PI / 180.0F);
            vec3 = vec3.rotateYaw(f9 * 0.5F).rotatePitch(-f9 * 0.7F);
            double eyeHeight = entity.angler.prevPosX + (entity.angler.posX - entity.angler.prevPosX) * partialTicks + vec3.x;
            double eyeHeight1 = entity.angler.prevPosY + (entity.angler.posY - entity.angler.prevPosY) * partialTicks + vec3.y;
            double eyeHeight2 = entity.angler.prevPosZ + (entity.angler.posZ - entity.angler.prevPosZ) * partialTicks + vec3.z;
            // On this path the eye height is added to the vertical difference later. The branch
            // below instead folds it into eyeHeight1 and reuses this variable for a sneaking drop
            // of -0.1875.
            double eyeHeightScaled = entity.angler.getEyeHeight();

            // seen from outside: attach the line beside the angler's body instead of the held rod
            if (renderManager.renderInfo != null && renderManager.renderInfo.thirdPersonView > 0 || entity.angler != GameClient.getInstance().world)
            {
                float f10 = (entity.angler.prevRenderYawOffset + (entity.angler.renderYawOffset - entity.angler.prevRenderYawOffset) * partialTicks) * (float) Math.PI / 180.0F;
                double d11 = MathHelper.sin(f10);
                double d12 = MathHelper.cos(f10);
                eyeHeight = entity.angler.prevPosX + (entity.angler.posX - entity.angler.prevPosX) * partialTicks - d12 * 0.35D - d11 * 0.8D;
                eyeHeight1 = entity.angler.prevPosY + eyeHeightScaled + (entity.angler.posY - entity.angler.prevPosY) * partialTicks - 0.45D;
                eyeHeight2 = entity.angler.prevPosZ + (entity.angler.posZ - entity.angler.prevPosZ) * partialTicks - d11 * 0.35D + d12 * 0.8D;
                eyeHeightScaled = entity.angler.isSneaking() ? -0.1875D : 0.0D;
            }

            double d13 = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
            double d8 = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks + 0.25D;
            double d9 = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
            // Differences from the hook to the attachment point, cut to float precision, because
            // the line is drawn relative to the hook's render position.
            double d10 = (float) (eyeHeight - d13);
            double d11 = (float) (eyeHeight1 - d8) + eyeHeightScaled;
            double d12 = (float) (eyeHeight2 - d9);
            GlStateManager.disableTexture2D();
            GlStateManager.enableBlend();
            vertexBuilder.begin(3, VertexFormats.POSITION_COLOR);
            int j1 = 16;

            // Seventeen points, with k1 from 0 to 16 inclusive, make 16 segments.
            for (int k1 = 0; k1 <= 16; ++k1)
            {
                float f11 = k1 / (float) 16;
                // The vertical part uses (t*t + t)/2 rather than t, so both ends still meet their
                // points but the middle sags: at t = 0.5 it covers 0.375 of the height instead of
                // 0.5. The +0.25 matches the lift added to d8.
                vertexBuilder.addVertex(x + d10 * f11, y + d11 * (f11 * f11 + f11) * 0.5D + 0.25D, z + d12 * f11).setColorBytes(0, 0, 0, 255).nextVertex();
            }

            buffer.flushBuffer();
            GlStateManager.enableTexture2D();
            GlStateManager.disableBlend();
            // Superclass rendering runs only inside the angler branch, so a hook without an angler
            // gets just the square.
            super.renderEntity(entity, x, y, z, rotationYaw, partialTicks);
        }
    }
}
