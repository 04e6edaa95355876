/*
 * Renders a DragonBoss and the beam linking it to its nearest crystal. Every entry point goes to
 * renderLiving, which calls super.doRender and then, if nearestCrystal is set, renderRope. During
 * super.doRender the base renderer calls back into applyRotations and renderModel; renderModel
 * routes to renderLayers. That method draws a glow pass while phaseTicks is positive, then the
 * normal pass, then a red pass while hurt. Each method restores the GL state it changes, and
 * renderOverlay resets the lightmap from the entity's brightness.
 */
package unnamed;

public class RopedEntityRenderer extends LivingEntityRenderer {
    private static final ResourceLocation baseTexture = new ResourceLocation(MessageKeys.strings[0x12d7 & 0xc6]);
    protected DragonModel model = (DragonModel)this.getMainModel();
    private static final ResourceLocation glowTexture = new ResourceLocation(MessageKeys.strings[~0x7b38 & 0x4af7]);
    private static final ResourceLocation lineTexture = new ResourceLocation(MessageKeys.strings[~0x5f32 & 0x50c8]);

    protected ResourceLocation getTexture(DragonBoss aw) {
        return lineTexture;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((DragonBoss) entity);
    }

    @Override
    protected void applyRotations(LivingEntity entity, float f, float f2, float f3) {
        this.applyRotations((DragonBoss) entity, f, f2, f3);
    }

    public void renderLiving(TameableEntity entity, double d, double d2, double d3, float f, float f2) {
        this.renderLiving((DragonBoss) entity, d, d2, d3, f, f2);
    }

    protected void renderRope(DragonBoss aw, double d, double d2, double d3, float f) {
        // The beam end bobs with the crystal's age: f4 starts in [0, 1], and (f4² + f4) × 0.2 lies
        // in [0, 0.4], e.g. 1 gives 0.4 blocks of lift.
        float f3 = aw.nearestCrystal.ageTicks + f;
        float f4 = MathHelper.sin(f3 * 0.2f) / 2.0f + 0.5f;
        f4 = (f4 * f4 + f4) * 0.2f;
        // prevPos − pos scaled by (1 − f) yields the dragon's interpolated position, so f5, f6 and
        // f7 are the vector from that position to the crystal.
        float f5 = (float)(aw.nearestCrystal.posX - aw.posX - (aw.prevPosX - aw.posX) * (double)(1.0f - f));
        float f6 = (float)((double)f4 + aw.nearestCrystal.posY - 1.0 - aw.posY - (aw.prevPosY - aw.posY) * (double)(1.0f - f));
        float f7 = (float)(aw.nearestCrystal.posZ - aw.posZ - (aw.prevPosZ - aw.posZ) * (double)(1.0f - f));
        float f8 = MathHelper.sqrt(f5 * f5 + f7 * f7);
        float f9 = MathHelper.sqrt(f5 * f5 + f6 * f6 + f7 * f7);
        GlStateManager.pushMatrix();
        // The beam starts 2 blocks above the render origin.
        GlStateManager.translate((float)d, (float)d2 + 2.0f, (float)d3);
        // Yaw and then pitch, converted from radians to degrees, turn local +z toward the crystal,
        // so the beam is drawn along z with length f9.
        GlStateManager.rotate((float)(-Math.atan2(f7, f5)) * 180.0f / 3.1415927f - 90.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate((float)(-Math.atan2(f8, f6)) * 180.0f / 3.1415927f - 90.0f, 1.0f, 0.0f, 0.0f);
        VertexBufferHolder vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexBuffer = vertexBufferHolder.getBuffer();
        LightingSetup.disableLighting();
        GlStateManager.disableCull();
        this.bindTexture(baseTexture);
        GlStateManager.shadeModel(7425);
        // Both V coordinates drift by 0.01 per tick and differ by length/32, so the texture
        // scrolls along the beam and repeats every 32 blocks.
        float f10 = 0.0f - ((float)aw.ticksExisted + f) * 0.01f;
        float f11 = MathHelper.sqrt(f5 * f5 + f6 * f6 + f7 * f7) / 32.0f - ((float)aw.ticksExisted + f) * 0.01f;
        vertexBuffer.begin(5, VertexFormats.POSITION_TEX_COLOR);
        int n = 8;
        // Nine vertex pairs for eight sides: i % 8 makes the last pair reuse the first angle and
        // close the ring. The near ring has radius 0.15 and is black; the far ring has radius 0.75
        // and is white.
        for (int i = 0; i <= 8; ++i) {
            float f12 = MathHelper.sin((float)(i % 8) * 3.1415927f * 2.0f / (float)n) * 0.75f;
            float f13 = MathHelper.cos((float)(i % 8) * 3.1415927f * 2.0f / (float)n) * 0.75f;
            float f14 = (float)(i % 8) * 1.0f / (float)n;
            vertexBuffer.addVertex(f12 * 0.2f, f13 * 0.2f, 0.0).setTexCoord(f14, f11).setColorBytes(0, 0, 0, 255).nextVertex();
            vertexBuffer.addVertex(f12, f13, f9).setTexCoord(f14, f10).setColorBytes(255, 255, 255, 255).nextVertex();
        }
        vertexBufferHolder.flushBuffer();
        GlStateManager.enableCull();
        GlStateManager.shadeModel(7424);
        LightingSetup.setupLighting();
        GlStateManager.popMatrix();
    }

    public RopedEntityRenderer(EntityRenderManager entityRenderManager) {
        super(entityRenderManager, new DragonModel(0.0f), 0.5f);
        this.addLayer(new EnderEyesLayer(this));
        this.addLayer(new StarBurstLayer());
    }

    protected void applyRotations(DragonBoss aw, float f, float f2, float f3) {
        // Yaw is read from segment 7's first value. Pitch is ten times the difference between the
        // second values of segments 5 and 10.
        float f4 = (float)aw.getSegmentPos(7, f3)[0];
        float f5 = (float)(aw.getSegmentPos(5, f3)[1] - aw.getSegmentPos(10, f3)[1]);
        GlStateManager.rotate(-f4, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(f5 * 10.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.translate(0.0f, 0.0f, 1.0f);
        if (aw.deathTime > 0) {
            // The death tilt grows as a square root and is capped at 1, e.g. deathTime 13 at
            // partial tick 0.5 gives sqrt(12.5 / 20 × 1.6) = 1.
            float f6 = MathHelper.sqrt(((float)aw.deathTime + f3 - 1.0f) / 20.0f * 1.6f);
            if (f6 > 1.0f) {
                f6 = 1.0f;
            }
            GlStateManager.rotate(f6 * this.getDeathRotation((LivingEntity)aw), 0.0f, 0.0f, 1.0f);
        }
    }

    @Override
    public void doRender(LivingEntity entity, double d, double d2, double d3, float f, float f2) {
        this.renderLiving((DragonBoss) entity, d, d2, d3, f, f2);
    }

    public void renderLiving(DragonBoss aw, double d, double d2, double d3, float f, float f2) {
        LoadStatus.update(aw, false);
        super.doRender(aw, d, d2, d3, f, f2);
        // renderRope dereferences nearestCrystal, so it runs only when one is set.
        if (aw.nearestCrystal != null) {
            this.renderRope(aw, d, d2, d3, f2);
        }
    }

    @Override
    public void renderEntity(Entity entity, double d, double d2, double d3, float f, float f2) {
        this.renderLiving((DragonBoss) entity, d, d2, d3, f, f2);
    }

    protected void renderLayers(DragonBoss arg, float f, float f2, float f3, float f4, float f5, float f6) {
        if (arg.phaseTicks > 0) {
            // The alpha cutoff is phaseTicks / 200, e.g. 100 ticks gives 0.5; the cutoff returns
            // to 0.1 right after this pass.
            float f7 = (float)arg.phaseTicks / 200.0f;
            GlStateManager.depthFunc(515);
            GlStateManager.enableAlpha();
            GlStateManager.alphaFunc(516, f7);
            this.bindTexture(glowTexture);
            this.getMainModel().render(arg, f, f2, f3, f4, f5, f6);
            GlStateManager.alphaFunc(516, 0.1f);
            GlStateManager.depthFunc(514);
        }
        // The normal pass runs with whatever depth function the glow pass left behind, so the
        // order of these passes matters when editing.
        this.bindEntityTexture(arg);
        this.getMainModel().render(arg, f, f2, f3, f4, f5, f6);
        if (arg.hurtTime > 0) {
            GlStateManager.depthFunc(514);
            GlStateManager.disableTexture2D();
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771);
            // With texturing off and blending on, this pass lays half-transparent red over the
            // model just drawn; depth and blend state are restored afterwards.
            GlStateManager.color(1.0f, 0.0f, 0.0f, 0.5f);
            this.getMainModel().render(arg, f, f2, f3, f4, f5, f6);
            GlStateManager.enableTexture2D();
            GlStateManager.disableBlend();
            GlStateManager.depthFunc(515);
        }
    }

    /**
     * Called by the eyes layer after it drew the model fully lit: points the lightmap back at the
     * entity's own brightness for whatever is drawn after it.
     */
    public void renderOverlay(DragonBoss aw, float f) {
        int brightness = aw.getBrightnessForRender(f);
        GlCompat.multiTexCoord2f(GlCompat.textureUnit1, brightness % 65536 / 1.0f, brightness / 65536 / 1.0f);
    }

    @Override
    protected void renderModel(LivingEntity entity, float f, float f2, float f3, float f4, float f5, float f6) {
        this.renderLayers((DragonBoss) entity, f, f2, f3, f4, f5, f6);
    }
}
