package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Draws one kind of entity at a position relative to the camera. The base draws the entity's
 * custom name above it; subclasses draw the entity itself and call up for the name. The render
 * manager also calls renderName for the ground shadow.
 */
public abstract class EntityRendererBase<T extends Entity> {
    private static final ResourceLocation SHADOW_TEXTURE = new ResourceLocation(StringTable2.strings[0xe3]);
    protected final EntityRenderManager renderManager;
    /**
     * Radius of the ground shadow in blocks; 0 draws none.
     */
    protected float shadowSize;
    protected float shadowOpaque = 1.0F;

    protected EntityRendererBase(EntityRenderManager renderManager) {
        this.renderManager = renderManager;
    }

    /**
     * Whether any part of the entity's box can be on screen; entities that ignore the frustum
     * check are always drawn while in render distance.
     */
    public boolean isInFrustum(T entity, Frustum frustum, double cameraX, double cameraY, double cameraZ) {
        double dx = entity.posX - cameraX;
        double dy = entity.posY - cameraY;
        double dz = entity.posZ - cameraZ;
        if (!entity.isInRangeToRenderDist(dx * dx + dy * dy + dz * dz)) {
            return false;
        }
        if (entity.ignoreFrustumCheck) {
            return true;
        }
        AxisBox box = entity.getBoundingBox();
        return frustum.isVisible(box);
    }

    /**
     * Only entities with a custom name get a name tag from the base.
     */
    protected boolean shouldRender(T entity) {
        return entity.hasCustomName();
    }

    public void renderEntity(T entity, double x, double y, double z, float yaw, float partialTicks) {
        this.renderNameTag(entity, x, y, z);
    }

    /**
     * Draws the edges of a box in plain white, moved by x, y, z: how an entity without a model
     * of its own is shown.
     */
    public static void renderPassengers(AxisBox box, double x, double y, double z) {
        GlStateManager.disableTexture2D();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.translateDouble(x, y, z);
        World2.drawBox(box);
        GlStateManager.enableTexture2D();
    }

    public void renderNameTag(T entity, double x, double y, double z) {
        if (this.shouldRender(entity)) {
            double distanceSq = entity.getDistanceSqToEntity(this.renderManager.viewEntity);
            this.renderEntityName(entity, x, y, z, entity.getDisplayName().getText(), 0.02666667F, distanceSq);
        }
    }

    /**
     * Draws the text facing the camera half a block above the entity, on a dark backing, and not
     * at all beyond 64 blocks. The text shows through walls faintly while the entity sneaks.
     */
    protected void renderEntityName(T entity, double x, double y, double z, String text, float scale, double distanceSq) {
        if (distanceSq > 64.0D * 64.0D) {
            return;
        }
        FontRenderer font = this.getFontRenderer();
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y + entity.height + 0.5F, (float) z);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-this.renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(this.renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
        GL11.glScalef(-scale, -scale, scale);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDepthMask(false);
        boolean sneaking = entity.isSneaking();
        if (!sneaking) {
            GL11.glDisable(GL11.GL_DEPTH_TEST);
        }
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        int half = font.getStringWidth(text) / 2;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.25F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex3f(-half - 1, -1.0F, 0.0F);
        GL11.glVertex3f(-half - 1, 8.0F, 0.0F);
        GL11.glVertex3f(half + 1, 8.0F, 0.0F);
        GL11.glVertex3f(half + 1, -1.0F, 0.0F);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        if (sneaking) {
            font.drawString(text, -half, 0, 0x20FFFFFF);
        } else {
            font.drawString(text, -half, 0, 0x20FFFFFF);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(true);
            font.drawString(text, -half, 0, -1);
        }
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDepthMask(true);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }

    /**
     * The soft ground shadow under the entity, with fancy graphics only, fading out as the
     * entity rises up to one block off the ground.
     */
    public void renderName(T entity, double x, double y, double z, float partialTicks) {
        if (this.shadowSize <= 0.0F || entity.isInvisible() || !this.renderManager.isRenderEnabled() || this.renderManager.renderInfo == null || !this.renderManager.renderInfo.fancyGraphics) {
            return;
        }
        double distanceSq = entity.getDistanceSqToEntity(this.renderManager.viewEntity);
        float strength = (float) ((1.0D - distanceSq / 256.0D) * this.shadowOpaque);
        if (strength <= 0.0F) {
            return;
        }
        this.bindTexture(SHADOW_TEXTURE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDepthMask(false);
        float radius = this.shadowSize;
        float ground = (float) y + 0.015625F;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, Math.min(strength, 1.0F) * 0.5F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0.0F, 0.0F);
        GL11.glVertex3d(x - radius, ground, z - radius);
        GL11.glTexCoord2f(0.0F, 1.0F);
        GL11.glVertex3d(x - radius, ground, z + radius);
        GL11.glTexCoord2f(1.0F, 1.0F);
        GL11.glVertex3d(x + radius, ground, z + radius);
        GL11.glTexCoord2f(1.0F, 0.0F);
        GL11.glVertex3d(x + radius, ground, z - radius);
        GL11.glEnd();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDepthMask(true);
    }

    protected abstract ResourceLocation getEntityTexture(T entity);

    /**
     * Binds the entity's texture; false when it has none.
     */
    protected boolean bindEntityTexture(T entity) {
        ResourceLocation location = this.getEntityTexture(entity);
        if (location == null) {
            return false;
        }
        this.bindTexture(location);
        return true;
    }

    public void bindTexture(ResourceLocation location) {
        this.renderManager.textureManager.bindTexture(location);
    }

    public FontRenderer getFontRenderer() {
        return GameClient.getInstance().fontRenderer;
    }

    public EntityRenderManager getRenderManager() {
        return this.renderManager;
    }
}
