package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Renders a WingedMob and, when it has a target, a textured beam from its eyes to the target's
 * mid-height. The model is rebuilt whenever its cache key changes. renderEntity, doRender,
 * isInFrustum, getEntityTexture and preRenderCallback all cast to WingedMob and hand off to
 * renderLeash, isLeashVisible and the texture and scale helpers. A charged mob is drawn 2.35 times
 * larger with the glow texture.
 */
public class RenderLeash extends LivingEntityRenderer
{

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        renderLeash((WingedMob) entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Interpolates from the last tick's position to the current one with partialTicks and raises y
     * by yOffset. With partialTicks 1.0 this gives the current position plus the offset.
     */
    private Vec3 getLeashPosition(LivingEntity entity, double yOffset, float partialTicks)
    {
        double d0 = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
        double d1 = yOffset + entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
        double d2 = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
        return new Vec3(d0, d1, d2);
    }

    public boolean shouldRender(TameableEntity leashedEntity, Frustum frustum, double x, double y, double z)
    {
        return isLeashVisible((WingedMob) leashedEntity, frustum, x, y, z);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((WingedMob) entity);
    }

    protected void preRenderScale(WingedMob entity, float partialTicks)
    {

        if (entity.isCharged())
        {
            GlStateManager.scale(2.35F, 2.35F, 2.35F);
        }
    }

    /**
     * Instance initializers run after the superclass constructor returns, so this reads the key of
     * whatever model is in place at that point. renderLeash compares against it on every frame.
     */
    int cachedModelKey = ((LeashModel) model).getCacheKey();

    public boolean isLeashVisible(WingedMob entity, Frustum frustum, double x, double y, double z)
    {

        if (super.isInFrustum(entity, frustum, x, y, z))
        {
            return true;
        }

        else
        {

            // If the mob itself is out of view, it still counts as visible when the box from its
            // eyes to the target's mid-height, both at the current tick, meets the frustum. A mob
            // with no target gives false.
            if (entity.hasTargetId())
            {
                LivingEntity entityliving = entity.findTargetEntity();

                if (entityliving != null)
                {
                    Vec3 vec3d = getLeashPosition(entityliving, entityliving.height * 0.5D, 1.0F);
                    Vec3 vec3d1 = getLeashPosition((LivingEntity) entity, entity.getEyeHeight(), 1.0F);
                    return frustum.isVisible(AxisBox.fromCorners(vec3d1.x, vec3d1.y, vec3d1.z, vec3d.x, vec3d.y, vec3d.z));
                }
            }

            return false;
        }
    }

    @Override
    protected void preRenderCallback(LivingEntity entity, float partialTicks)
    {
        preRenderScale((WingedMob) entity, partialTicks);
    }

    @Override
    public void doRender(LivingEntity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        renderLeash((WingedMob) entity, x, y, z, entityYaw, partialTicks);
    }

    public void renderLeash(TameableEntity leashedEntity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // The cast makes Java choose the WingedMob overload, so this call forwards rather than
        // recursing.
        renderLeash((WingedMob) leashedEntity, x, y, z, entityYaw, partialTicks);
    }

    public RenderLeash(EntityRenderManager renderManager)
    {
        super(renderManager, new LeashModel(), 0.5F);
    }

    private static final ResourceLocation beamTexture;
    private static final ResourceLocation normalTexture = new ResourceLocation(StringTable4.strings[0x1b77 & 0x5b1]);
    private static final ResourceLocation glowTexture = new ResourceLocation(StringTable4.strings[0x25b6 & 0x132]);

    static
    {
        beamTexture = new ResourceLocation(StringTable4.strings[0x23f3 & 0x4d3b]);
    }

    protected ResourceLocation getTexture(WingedMob entity)
    {
        return entity.isCharged() ? glowTexture : normalTexture;
    }

    public void renderLeash(WingedMob attacker, double x, double y, double z, float entityYaw, float partialTicks)
    {
        float f2;

        // rebuild the model when its cache key has changed
        if (cachedModelKey != ((LeashModel) model).getCacheKey())
        {
            model = new LeashModel();
            cachedModelKey = ((LeashModel) model).getCacheKey();
        }

        super.doRender(attacker, x, y, z, entityYaw, partialTicks);
        LivingEntity target = attacker.findTargetEntity();

        if (target != null)
        {
            f2 = attacker.getAttackProgress(partialTicks);
            final VertexBufferHolder buffer = VertexBufferHolder.getDefaultInstance();
            final VertexBuilder vertexBuilder = buffer.getBuffer();
            bindTexture(beamTexture);
            // Repeat wrapping is needed because the beam's v coordinates run far past 1, which
            // tiles the texture along the beam.
            GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
            GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
            GlStateManager.enableBlend();
            GlStateManager.disableCull();
            GlStateManager.disableLighting();
            GlStateManager.depthMask(true);
            float brightnessU = 240.0F;
            float brightnessV = 240.0F;
            GlCompat.multiTexCoord2f(GlCompat.textureUnit1, brightnessU, brightnessV);
            GlStateManager.blendFunc(770, 1, 1, 0);
            // time counts world ticks plus the partial tick. For example, time 101.4 gives tMove =
            // 50.7 % 1 = 0.7, so the texture shifts by half a tile per tick.
            float time = attacker.world.getTotalWorldTime() + partialTicks;
            // scrolls the beam texture along its length
            float tMove = time * 0.5F % 1F;
            float height = attacker.getEyeHeight();
            GlStateManager.pushMatrix();
            // The origin moves to the mob's eyes. Rotating about X by acos(dir.y) and then about Y
            // by pi/2 - yaw maps the local Y axis, along which the vertices run, onto the
            // direction to the target.
            GlStateManager.translate((float) x, (float) y + height, (float) z);
            Vec3 startPos = getLeashPosition((LivingEntity) attacker, (double) height, partialTicks);
            Vec3 endPos = getLeashPosition(target, target.height * 0.5D, partialTicks);
            Vec3 diff = endPos.subtract(startPos);
            // Adding 1 makes the beam extend one unit past the target's mid-height.
            double distance = diff.length() + 1;
            Vec3 direction = diff.normalize();
            float hatPitch = (float) Math.acos(direction.y);
            float hatYaw = (float) Math.atan2(direction.z, direction.x);
            GlStateManager.rotate((((float) Math.PI / 2F) - hatYaw) * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(hatPitch * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
            int i = 1;
            // With i = 1 the factor is 1 - 2.5 = -1.5, so j = -0.075 * time radians. At time 100
            // the cross-section has turned to -7.5.
            double j = time * 0.05D * (1.0D - (i & 1) * 2.5D);
            vertexBuilder.begin(7, VertexFormats.POSITION_TEX_COLOR);
            // The colour follows the square of attack progress. At 0.5, f13 = 0.25 gives 124, 80,
            // 112; at 0 it gives 64, 32, 128.
            float f13 = f2 * f2;
            int j1 = 64 + (int) (f13 * 240.0F);
            int k1 = 32 + (int) (f13 * 192.0F);
            int l1 = 128 - (int) (f13 * 64.0F);
            double d3 = 0.2D * i;
            double d4 = d3 * 1.41D;
            double d5 = 0.0D + Math.cos(j + 2.356194490192345D) * d4;
            double d6 = 0.0D + Math.sin(j + 2.356194490192345D) * d4;
            double d7 = 0.0D + Math.cos(j + (Math.PI / 4D)) * d4;
            double d8 = 0.0D + Math.sin(j + (Math.PI / 4D)) * d4;
            double d9 = 0.0D + Math.cos(j + 3.9269908169872414D) * d4;
            double d10 = 0.0D + Math.sin(j + 3.9269908169872414D) * d4;
            double d11 = 0.0D + Math.cos(j + 5.497787143782138D) * d4;
            double d12 = 0.0D + Math.sin(j + 5.497787143782138D) * d4;
            double d13 = 0.0D + Math.cos(j + Math.PI) * d3;
            double d14 = 0.0D + Math.sin(j + Math.PI) * d3;
            double d15 = 0.0D + Math.cos(j + 0.0D) * d3;
            double d16 = 0.0D + Math.sin(j + 0.0D) * d3;
            double d17 = 0.0D + Math.cos(j + (Math.PI / 2D)) * d3;
            double d18 = 0.0D + Math.sin(j + (Math.PI / 2D)) * d3;
            double d19 = 0.0D + Math.cos(j + 4.71238898038469D) * d3;
            double d20 = 0.0D + Math.sin(j + 4.71238898038469D) * d3;
            double d21 = 0.0D;
            double d22 = 0.4999D;
            double d23 = -1.0F + tMove;
            // v runs from d23 to d23 + 2.5 * distance, so a 5-unit beam tiles the texture 12.5
            // times. u stays in the left half, from 0 to 0.4999.
            double d24 = distance * (0.5D / d3) + d23;

            // Two flat strips through the beam's axis, each running from the origin to the far
            // end. The second is built at a right angle to the first from the corners at radius
            // 0.2.
            vertexBuilder.addVertex(d13, distance, d14).setTexCoord(d22, d24).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d13, d21, d14).setTexCoord(d22, d23).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d15, d21, d16).setTexCoord(d21, d23).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d15, distance, d16).setTexCoord(d21, d24).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d17, distance, d18).setTexCoord(d22, d24).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d17, d21, d18).setTexCoord(d22, d23).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d19, d21, d20).setTexCoord(d21, d23).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d19, distance, d20).setTexCoord(d21, d24).setColorBytes(j1, k1, l1, 255).nextVertex();
            double d25 = 0.0D;

            // The end cap uses u 0.5 to 1 and switches between v 0 to 0.5 and v 0.5 to 1 as
            // ticksExisted changes between odd and even.
            if (attacker.ticksExisted % 2 == 0)
            {
                d25 = 0.5D;
            }

            vertexBuilder.addVertex(d5, distance, d6).setTexCoord(0.5D, 0.5D + d25).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d7, distance, d8).setTexCoord(1.0D, 0.5D + d25).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d11, distance, d12).setTexCoord(1.0D, d25).setColorBytes(j1, k1, l1, 255).nextVertex();
            vertexBuilder.addVertex(d9, distance, d10).setTexCoord(0.5D, d25).setColorBytes(j1, k1, l1, 255).nextVertex();
            buffer.flushBuffer();
            GlStateManager.popMatrix();
        }
    }

    @Override
    public boolean isInFrustum(Entity livingEntity, Frustum frustum, double x, double y, double z)
    {
        return isLeashVisible((WingedMob) livingEntity, frustum, x, y, z);
    }
}
