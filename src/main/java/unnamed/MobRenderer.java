/*
 * Draws AbstractMinecart subclasses with one shared texture and a model set in the constructor,
 * placed on their rail and shaken when damaged. EntityRenderManager registers it for
 * AbstractMinecart, so subclasses without their own entry use it. ItemHeldRenderer extends it by
 * overriding renderHeldItem. renderLiving balances its matrix pushes and ends by calling the base
 * renderEntity with the rail-adjusted coordinates and yaw.
 */
package unnamed;

/**
 * Draws AbstractMinecart entities in this order: a per-seed jitter, position and tilt taken from the
 * rail, a damage wobble, an optional display block, then the model.
 */
public class MobRenderer<T extends AbstractMinecart> extends EntityRendererBase
{
    private static final ResourceLocation texture;
    /**
     * Model drawn last, after the display block; the constructor sets it to DefaultMobModel, and
     * it is protected so subclasses can replace it.
     */
    protected ModelBase mainModel;
    
    @Override
    public void renderEntity(final Entity entity, final double n, final double n2, final double n3, final float n4, final float n5) {
        this.renderLiving((T)entity, n, n2, n3, n4, n5);
    }

    protected ResourceLocation getEntityTexture(final T t) {
        return MobRenderer.texture;
    }
    
    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getEntityTexture((T)entity);
    }
    
    public MobRenderer(final EntityRenderManager entityRenderManager) {
        super(entityRenderManager);
        this.mainModel = new DefaultMobModel();
        this.shadowSize = 0.5f;
    }

    public void renderLiving(final T t, double n, double n2, double n3, float n4, final float n5) {
        GlStateManager.pushMatrix();
        this.bindEntityTexture((Entity)t);
        // tiny per-entity offset derived from the entity's seed
        long n6 = t.getSeed() * 493286711L;
        n6 = 4392167121L * n6 * n6 + 98761L * n6;
        // Each axis uses 3 bits of the hashed seed, 0 to 7, mapped by ((k + 0.5) / 8 - 0.5) *
        // 0.004: k 0 gives -0.00175 and k 7 gives +0.00175.
        GlStateManager.translate((((n6 >> 16 & 0x7L) + 0.5f) / 8.0f - 0.5f) * 0.004f, (((n6 >> 20 & 0x7L) + 0.5f) / 8.0f - 0.5f) * 0.004f, (((n6 >> 24 & 0x7L) + 0.5f) / 8.0f - 0.5f) * 0.004f);
        final double n7 = t.prevPosX + (t.posX - t.prevPosX) * n5;
        final double n8 = t.prevPosY + (t.posY - t.prevPosY) * n5;
        final double n9 = t.prevPosZ + (t.posZ - t.prevPosZ) * n5;
        // Half-span used to sample the rail ahead of and behind the interpolated position.
        final double n10 = 0.30000001192092896;
        Vec3 vec3d = t.getRailPosition(n7, n8, n9);
        float n11 = t.prevRotationPitch + (t.rotationPitch - t.prevRotationPitch) * n5;
        // With no rail point, the given yaw and interpolated pitch are kept. On a rail, x and z
        // snap to the rail point, and y to the mean of the points 0.3 ahead and behind. The
        // direction between those two points sets yaw by atan2 and pitch by atan. A missing side
        // reuses the centre point, and a zero-length direction leaves the angles unchanged.
        if (vec3d != null) {
            Vec3 vec3d2 = t.getRailPositionAhead(n7, n8, n9, n10);
            Vec3 vec3d3 = t.getRailPositionAhead(n7, n8, n9, -n10);
            if (vec3d2 == null) {
                vec3d2 = vec3d;
            }
            if (vec3d3 == null) {
                vec3d3 = vec3d;
            }
            n += vec3d.x - n7;
            n2 += (vec3d2.y + vec3d3.y) / 2.0 - n8;
            n3 += vec3d.z - n9;
            final Vec3 addComponents = vec3d3.addComponents(-vec3d2.x, -vec3d2.y, -vec3d2.z);
            if (addComponents.length() != 0.0) {
                final Vec3 vec3d4 = addComponents.normalize();
                n4 = (float)(Math.atan2(vec3d4.z, vec3d4.x) * 180.0 / Math.PI);
                n11 = (float)(Math.atan(vec3d4.y) * 73.0);
            }
        }
        // Lifts the model 0.375 above the computed position before rotating.
        GlStateManager.translate((float)n, (float)n2 + 0.375f, (float)n3);
        GlStateManager.rotate(180.0f - n4, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(-n11, 0.0f, 0.0f, 1.0f);
        // The wobble angle is sin(h)*h*d/10 times the roll direction, where h is hurt time and d
        // is damage, each minus the partial tick. d is clamped at zero, and nothing rotates once h
        // is not positive, so hurt time 0 gives no wobble.
        float n12 = t.getHurtTime() - n5;
        float n13 = t.getDamage() - n5;
        if (n13 < 0.0f) {
            n13 = 0.0f;
        }
        if (n12 > 0.0f) {
            GlStateManager.rotate(MathHelper.sin(n12) * n12 * n13 / 10.0f * t.getRollDirection(), 1.0f, 0.0f, 0.0f);
        }
        final int displayOffset = t.getDisplayOffset();
        final BlockState2 displayBlock = t.getDisplayBlock();
        // Render type -1 means no display block is drawn. Otherwise the block is drawn at 0.75
        // scale with the item atlas bound, raised by (offset - 8)/16: offset 8 gives 0 and offset
        // 6 gives -0.125. The entity texture is rebound afterwards for the model.
        if (displayBlock.getBlock().getRenderTypeId() != -1) {
            GlStateManager.pushMatrix();
            this.bindTexture(TextureMap.itemsLocation);
            final float n14 = 0.75f;
            GlStateManager.scale(n14, n14, n14);
            GlStateManager.translate(-0.5f, (displayOffset - 8) / 16.0f, 0.5f);
            this.renderHeldItem(t, n5, displayBlock);
            GlStateManager.popMatrix();
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            this.bindEntityTexture((Entity)t);
        }
        // The flip on x and y is undone by the popMatrix below, so the base renderEntity call
        // draws in unflipped space.
        GlStateManager.scale(-1.0f, -1.0f, 1.0f);
        this.mainModel.render((Entity)t, 0.0f, 0.0f, -0.1f, 0.0f, 0.0f, 0.0625f);
        GlStateManager.popMatrix();
        super.renderEntity((Entity)t, n, n2, n3, n4, n5);
    }

    /**
     * Draws the display block state through the effect renderer, lit by the entity's brightness at
     * partial tick n; subclasses add to it.
     */
    protected void renderHeldItem(final T t, final float n, final BlockState2 blockState) {
        GlStateManager.pushMatrix();
        GameClient.getInstance().getEffectRenderer().renderHighlight(blockState, t.getBrightness(n));
        GlStateManager.popMatrix();
    }
    
    static {
        texture = new ResourceLocation(StringTableQ.strings[12]);
    }
}
