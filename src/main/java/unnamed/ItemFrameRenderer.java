/*
 * Draws an ItemFrameEntity. renderItemFrame centers the frame in its block and draws one of two
 * baked models (the map model when the item is Items.filledMap). renderItemInFrame then draws the
 * held item in front of it, and renderName draws its label. The held stack is placed in a
 * temporary DroppedItemEntity: a map is drawn flat through the map renderer, and any other item
 * goes through the item renderer's overlay, with a compass first having its DirectionalTexture
 * aimed for the frame's facing. A label appears only for the targeted frame whose item has a
 * display name and is in range: a custom billboard when the frame is sneaking, renderEntityName
 * otherwise.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ItemFrameRenderer extends EntityRendererBase
{
    private static final ResourceLocation mapBackgroundTexture = new ResourceLocation(DialogMessages.strings[0x1dd & ~0x4b22]);
    /**
     * Model keys built in the constructor; the map key is used only when the frame holds
     * Items.filledMap.
     */
    private final ItemKey mapModel;
    private final GameClient minecraft;
    private final ItemKey itemFrameModel;
    /**
     * Supplies hasModel and renderOverlay for drawing the item inside the frame.
     */
    private final EntityCrashDetails itemRenderer;

    @Override
    protected ResourceLocation getEntityTexture(Entity entity)
    {
        return this.getTexture((ItemFrameEntity)entity);
    }

    protected ResourceLocation getTexture(ItemFrameEntity entity)
    {
        return null;
    }

    private void renderItemInFrame(ItemFrameEntity entityIn)
    {
        ItemStack itemstack = entityIn.getItem();

        if (itemstack != null)
        {
            // The stack is placed in a DroppedItemEntity at the origin; its stack size is set to 1
            // and hoverStart to 0 before drawing.
            DroppedItemEntity entityitem = new DroppedItemEntity(entityIn.world, 0.0D, 0.0D, 0.0D, itemstack);
            Item item = entityitem.getItem().getItem();
            entityitem.getItem().stackSize = 1;
            entityitem.hoverStart = 0.0F;
            GlStateManager.pushMatrix();
            GlStateManager.disableLighting();
            // Rotation counts eighths of a turn: the angle is j * 360 / 8, so 3 gives 135 degrees.
            int j = entityIn.getRotation();

            if (item instanceof MapItem)
            {
                // Maps turn only in quarter steps: rotation 5 becomes 5 % 4 * 2 = 2, which is 90
                // degrees.
                j = j % 4 * 2;
            }

            GlStateManager.rotate((float)j * 360.0F / 8.0F, 0.0F, 0.0F, 1.0F);

            if (item instanceof MapItem)
            {
                this.renderManager.textureManager.bindTexture(mapBackgroundTexture);
                GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
                // This is 1/128: after the -64 shift centers it, a 128-unit square spans one unit
                // around the frame center.
                float f = 0.0078125F;
                GlStateManager.scale(f, f, f);
                GlStateManager.translate(-64.0F, -64.0F, 0.0F);
                ItemInteractor mapdata = Items.filledMap.getInteractor(entityitem.getItem(), entityIn.world);
                GlStateManager.translate(0.0F, 0.0F, -1.0F);

                if (mapdata != null)
                {
                    this.minecraft.gameRenderer.getItemRenderer().drawMap(mapdata, true);
                }
            }
            else
            {
                ModelReference textureatlassprite = null;

                if (item == Items.compass)
                {
                    // For a compass, the sprite is looked up by DirectionalTexture.lastPath and
                    // the items atlas is bound, through TextureState when shaders are on.
                    textureatlassprite = this.minecraft.getTextureMap().resolve(DirectionalTexture.lastPath);
                    if (DisplayHelper.isShaders())
                    {
                        TextureState.setup(this.minecraft.getRenderManager(), TextureMap.itemsLocation);
                    }
                    else
                    {
                        this.minecraft.getRenderManager().bindTexture(TextureMap.itemsLocation);
                    }

                    if (textureatlassprite instanceof DirectionalTexture)
                    {
                        DirectionalTexture tas = (DirectionalTexture)textureatlassprite;
                        // Angle and velocity are saved, zeroed for aimAt and then restored, so the
                        // sprite keeps its own values afterwards. aimAt gets the frame's world X
                        // and Z and a yaw from its horizontal facing; index 1 gives
                        // wrapDegrees(270) = -90.
                        double d0 = tas.angle;
                        double d1 = tas.angularVelocity;
                        tas.angle = 0.0D;
                        tas.angularVelocity = 0.0D;
                        tas.aimAt(entityIn.world, entityIn.posX, entityIn.posZ, (double)MathHelper.wrapDegrees(180 + entityIn.facing.getHorizontalIndex() * 90), false, true);
                        tas.angle = d0;
                        tas.angularVelocity = d1;
                    }
                    else
                    {
                        // Any other sprite type is dropped, so the advance step below is skipped.
                        textureatlassprite = null;
                    }
                }

                GlStateManager.scale(0.5F, 0.5F, 0.5F);

                if (!this.itemRenderer.hasModel(entityitem.getItem()) || item instanceof SkullItem)
                {
                    GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
                }

                // Attributes are pushed around the lighting setup and overlay draw, so the GL
                // state they change is restored afterwards.
                GlStateManager.pushAttrib();
                LightingSetup.setupLighting();
                this.itemRenderer.renderOverlay(entityitem.getItem(), TransformType.FIXED);
                LightingSetup.disableLighting();
                GlStateManager.popAttrib();

                if (textureatlassprite != null && textureatlassprite.getFrameCount() > 0)
                {
                    textureatlassprite.advance();
                }
            }

            // Re-enables the lighting switched off before the item draw and pops the matrix pushed
            // there.
            GlStateManager.enableLighting();
            GlStateManager.popMatrix();
        }
    }

    protected void renderName(ItemFrameEntity entity, double x, double y, double z)
    {
        // Four conditions must all hold: GameClient.shouldTickInGame, a non-null item with a
        // display name, and this frame being the render manager's targetedEntity.
        if (GameClient.shouldTickInGame() && entity.getItem() != null && entity.getItem().hasDisplayName() && this.renderManager.targetedEntity == entity)
        {
            float f = 1.6F;
            // f1 = 1.6 / 60 ≈ 0.0267 is the text scale, the same value passed to renderEntityName
            // below.
            float f1 = 0.016666668F * f;
            double d0 = entity.getDistanceSqToEntity(this.renderManager.viewEntity);
            // Range is compared squared: 32 when sneaking (against 1024) and 64 otherwise (against
            // 4096).
            float f2 = entity.isSneaking() ? 32.0F : 64.0F;

            if (d0 < (double)(f2 * f2))
            {
                String s = entity.getItem().getDisplayName();

                if (entity.isSneaking())
                {
                    FontRenderer fontrenderer = this.getFontRenderer();
                    GlStateManager.pushMatrix();
                    // The label sits 0.5 above the entity's height, and the rotations undo viewYaw
                    // and viewPitch so the text faces the viewer.
                    GlStateManager.translate((float)x + 0.0F, (float)y + entity.height + 0.5F, (float)z);
                    GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                    GlStateManager.rotate(-this.renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
                    GlStateManager.rotate(this.renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
                    GlStateManager.scale(-f1, -f1, f1);
                    GlStateManager.disableLighting();
                    // Dividing by f1 makes this a 0.25 world-unit shift, because the scale is
                    // already applied.
                    GlStateManager.translate(0.0F, 0.25F / f1, 0.0F);
                    GlStateManager.depthMask(false);
                    GlStateManager.enableBlend();
                    GlStateManager.blendFunc(770, 771);
                    VertexBufferHolder vertexholder = VertexBufferHolder.getDefaultInstance();
                    VertexBuilder vertexbuffer = vertexholder.getBuffer();
                    // i is half the text width. The translucent backdrop quad spans x from -i-1 to
                    // i+1 and y from -1 to 8; text 10 wide gives x from -6 to 6.
                    int i = fontrenderer.getStringWidth(s) / 2;
                    GlStateManager.disableTexture2D();
                    vertexbuffer.begin(7, VertexFormats.POSITION_COLOR);
                    vertexbuffer.addVertex((double)(-i - 1), -1.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
                    vertexbuffer.addVertex((double)(-i - 1), 8.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
                    vertexbuffer.addVertex((double)(i + 1), 8.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
                    vertexbuffer.addVertex((double)(i + 1), -1.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
                    vertexholder.flushBuffer();
                    GlStateManager.enableTexture2D();
                    GlStateManager.depthMask(true);
                    fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, 0, 553648127);
                    GlStateManager.disableBlend();
                    GlStateManager.enableLighting();
                    GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                    GlStateManager.popMatrix();
                }
                else
                {
                    // The non-sneaking path reuses the base name renderer with the same scale and
                    // the squared distance.
                    this.renderEntityName(entity, x, y, z, s, 0.02666667F, d0);
                }
            }
        }
    }

    @Override
    public void renderNameTag(Entity entity, double x, double y, double z)
    {
        this.renderName((ItemFrameEntity)entity, x, y, z);
    }

    public void renderItemFrame(ItemFrameEntity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        GlStateManager.pushMatrix();
        BlockPos blockpos = entity.getPos();
        // Swaps the entity's exact position for its block position: block X minus posX is added to
        // the camera-relative x. With the +0.5 below, the frame is drawn centered in its block
        // whatever the entity's fractional position.
        double d0 = (double)blockpos.getX() - entity.posX + x;
        double d1 = (double)blockpos.getY() - entity.posY + y;
        double d2 = (double)blockpos.getZ() - entity.posZ + z;
        GlStateManager.translateDouble(d0 + 0.5D, d1 + 0.5D, d2 + 0.5D);
        GlStateManager.rotate(180.0F - entity.rotationYaw, 0.0F, 1.0F, 0.0F);
        this.renderManager.textureManager.bindTexture(TextureMap.itemsLocation);
        BlockRenderDispatcher blockrendererdispatcher = this.minecraft.getEffectRenderer();
        ModelRegistry2 modelmanager = blockrendererdispatcher.getModelMap().getContext();
        ModelSource ibakedmodel;

        // A null item falls through to the plain frame model.
        if (entity.getItem() != null && entity.getItem().getItem() == Items.filledMap)
        {
            ibakedmodel = modelmanager.getModel(this.mapModel);
        }
        else
        {
            ibakedmodel = modelmanager.getModel(this.itemFrameModel);
        }

        GlStateManager.pushMatrix();
        // The baked model is drawn with a corner origin, so it is shifted by -0.5 inside its own
        // push.
        GlStateManager.translate(-0.5F, -0.5F, -0.5F);
        blockrendererdispatcher.getBlockRenderer().renderBakedModel(ibakedmodel, 1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.popMatrix();
        // The item is drawn 0.4375 along Z from the block center, inside the same outer matrix as
        // the frame.
        GlStateManager.translate(0.0F, 0.0F, 0.4375F);
        this.renderItemInFrame(entity);
        GlStateManager.popMatrix();
        // Called after the frame's matrix is popped; the label is moved 0.3 along the facing's X
        // and Z offsets and 0.25 down.
        this.renderName(entity, x + (double)((float)entity.facing.getXOffset() * 0.3F), y - 0.25D, z + (double)((float)entity.facing.getZOffset() * 0.3F));
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        this.renderItemFrame((ItemFrameEntity)entity, x, y, z, entityYaw, partialTicks);
    }

    public ItemFrameRenderer(EntityRenderManager renderManagerIn, EntityCrashDetails itemRendererIn)
    {
        super(renderManagerIn);
        this.minecraft = GameClient.getInstance();
        // Both model keys are built once, here, from string-table entries.
        this.mapModel = new ItemKey(StringTableQ.strings[0x47fe & 0x1af8], StringTableQ.strings[~0x7d00 & 0x16fa]);
        this.itemFrameModel = new ItemKey(StringTableQ.strings[0xffb & ~0x1d07], StringTableQ.strings[~0x7d04 & 0x3af9]);
        this.itemRenderer = itemRendererIn;
    }
}
