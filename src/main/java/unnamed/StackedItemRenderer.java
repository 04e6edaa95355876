/*
 * Draws a dropped item entity as between one and five copies of its item model, depending on stack
 * size, bobbing and spinning over time. When the StackRenderComponent is active, it does all the
 * drawing instead. The constructor registers bindComponent on the event bus, and renderStack
 * dereferences renderComponent, so a GameEvent must arrive before the first render. Otherwise
 * translateStack places the stack and returns the copy count, the loop draws each copy, and the GL
 * state and texture filter are restored before the base renderer's pass.
 */
package unnamed;

import java.util.Random;

public class StackedItemRenderer extends EntityRendererBase {
    private final Random random = new Random();
    private final EntityCrashDetails itemRenderer;
    private StackRenderComponent renderComponent;

    public void renderStack(DroppedItemEntity bb, double d, double d2, double d3, float f, float f2) {
        if (this.renderComponent.isActive()) {
            this.renderComponent.render(bb, d, d2, d3);
            return;
        }
        ItemStack stack = bb.getItem();
        // A fixed seed yields the same scatter offsets every frame, so the copies don't jump
        // around.
        this.random.setSeed(187L);
        boolean bl = false;
        // When the texture binds, its filtering is switched off for the draw; bl records this so
        // the filter is reapplied afterwards.
        if (this.bindEntityTexture(bb)) {
            this.renderManager.textureManager.getTexture(this.getTexture(bb)).setFilter(false, false);
            bl = true;
        }
        GlStateManager.enableRescaleNormal();
        GlStateManager.alphaFunc(516, 0.1f);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.pushMatrix();
        ModelSource iBakedModel = this.itemRenderer.getModelManager().getModel(stack);
        int n = this.translateStack(bb, d, d2, d3, f2, iBakedModel);
        int n2 = 0;
        while (n2 < n) {
            // Models reporting isAmbientOcclusion are drawn at half scale, with each copy after
            // the first scattered up to ±0.15 on each axis. Other models are stacked, each copy
            // shifted along z by 0.046875 times the ground transform's z translation.
            if (iBakedModel.isAmbientOcclusion()) {
                GlStateManager.pushMatrix();
                if (n2 > 0) {
                    float f3 = (this.random.nextFloat() * 2.0f - 1.0f) * 0.15f;
                    float f4 = (this.random.nextFloat() * 2.0f - 1.0f) * 0.15f;
                    float f5 = (this.random.nextFloat() * 2.0f - 1.0f) * 0.15f;
                    GlStateManager.translate(f3, f4, f5);
                }
                GlStateManager.scale(0.5f, 0.5f, 0.5f);
                iBakedModel.getTransform().apply(TransformType.GROUND);
                this.itemRenderer.renderEntityModel(stack, iBakedModel);
                GlStateManager.popMatrix();
            } else {
                GlStateManager.pushMatrix();
                iBakedModel.getTransform().apply(TransformType.GROUND);
                this.itemRenderer.renderEntityModel(stack, iBakedModel);
                GlStateManager.popMatrix();
                GlStateManager.translate(0.0f * iBakedModel.getTransform().getTransform(TransformType.GROUND).translation.x, 0.0f * iBakedModel.getTransform().getTransform(TransformType.GROUND).translation.y, 0.046875f * iBakedModel.getTransform().getTransform(TransformType.GROUND).translation.z);
            }
            ++n2;
        }
        GlStateManager.popMatrix();
        GlStateManager.disableRescaleNormal();
        GlStateManager.disableBlend();
        this.bindEntityTexture(bb);
        if (bl) {
            this.renderManager.textureManager.getTexture(this.getTexture(bb)).reapplyFilter();
        }
        super.renderEntity(bb, d, d2, d3, f, f2);
    }

    public StackedItemRenderer(EntityRenderManager entityRenderManager, EntityCrashDetails entityRendererDispatcher) {
        super(entityRenderManager);
        this.itemRenderer = entityRendererDispatcher;
        this.shadowSize = 0.15f;
        this.shadowOpaque = 0.75f;
        GameLauncher.getInstance().getEventBus().register(GameEvent.class, this::bindComponent);
    }

    @Override
    public void renderEntity(Entity entity, double d, double d2, double d3, float f, float f2) {
        this.renderStack((DroppedItemEntity) entity, d, d2, d3, f, f2);
    }

    private int translateStack(DroppedItemEntity bb, double d, double d2, double d3, float f, ModelSource iBakedModel) {
        ItemStack stack = bb.getItem();
        // A stack without an item yields zero copies; the loop draws nothing, but the GL state is
        // still set and restored.
        if (stack.getItem() == null) {
            return 0;
        }
        boolean bl = iBakedModel.isAmbientOcclusion();
        int n = this.getStackCount(stack);
        // The bob height is sin(...) × 0.1 + 0.1 and stays in [0, 0.2]; hoverStart shifts the
        // phase for each entity.
        float f3 = MathHelper.sin((bb.getAge() + f) / 10.0f + bb.hoverStart) * 0.1f + 0.1f;
        float f4 = iBakedModel.getTransform().getTransform(TransformType.GROUND).translation.y;
        GlStateManager.translate((float)d, (float)d2 + f3 + 0.25f * f4, (float)d3);
        if (bl || this.renderManager.renderInfo != null) {
            // 57.295776 converts radians to degrees, so the spin is 1/20 radian (about 2.86°) per
            // tick.
            float f5 = ((bb.getAge() + f) / 20.0f + bb.hoverStart) * 57.295776f;
            GlStateManager.rotate(f5, 0.0f, 1.0f, 0.0f);
        }
        // Pulls the stack back by half of (n − 1) steps of 0.046875 along z, e.g. n = 3 gives
        // −0.046875.
        if (!bl) {
            float f6 = -0.0f * (n - 1) * 0.5f;
            float f7 = -0.0f * (n - 1) * 0.5f;
            float f8 = -0.046875f * (n - 1) * 0.5f;
            GlStateManager.translate(f6, f7, f8);
        }
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        return n;
    }

    private void bindComponent(GameEvent gameEvent) {
        this.renderComponent = gameEvent.getGame().getService(StackRenderComponent.class);
    }

    /**
     * Sizes up to 1 give 1 copy, 2–16 give 2, 17–32 give 3, 33–48 give 4, and 49 or more give 5.
     */
    private int getStackCount(ItemStack itemStack) {
        int n = 1;
        if (itemStack.stackSize > 48) {
            n = 5;
        } else if (itemStack.stackSize > 32) {
            n = 4;
        } else if (itemStack.stackSize > 16) {
            n = 3;
        } else if (itemStack.stackSize > 1) {
            n = 2;
        }
        return n;
    }

    protected ResourceLocation getTexture(DroppedItemEntity bb) {
        return TextureMap.itemsLocation;
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((DroppedItemEntity)entity);
    }
}
