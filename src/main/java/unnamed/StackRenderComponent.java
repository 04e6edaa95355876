package unnamed;

/**
 * Item physics: while switched on, a dropped item no longer floats and turns above the ground but
 * lies on it, turned by the item entity's own yaw. Flat items lie face up; block items stand on
 * the ground as a small block.
 */
public class StackRenderComponent extends Component {
    public StackRenderComponent() {
        super(DialogMessages.strings[0xce]);
    }

    public boolean isActive() {
        return this.isEnabled();
    }

    /** Draws the item at x, y, z relative to the camera; nothing for an empty stack. */
    public void render(DroppedItemEntity item, double x, double y, double z) {
        ItemStack stack = item.getItem();
        if (stack == null || stack.getItem() == null) {
            return;
        }
        EntityCrashDetails itemRenderer = this.client.getGuiRenderer();
        ModelSource model = itemRenderer.getModelManager().getModel(stack);
        this.client.getRenderManager().bindTexture(TextureMap.itemsLocation);
        GlStateManager.enableRescaleNormal();
        GlStateManager.alphaFunc(516, 0.1F);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) x, (float) y, (float) z);
        GlStateManager.rotate(item.rotationYaw, 0.0F, 1.0F, 0.0F);
        if (model.isAmbientOcclusion()) {
            // A block model is centred on its origin: half its ground size up rests it on the ground.
            GlStateManager.translate(0.0F, 0.125F, 0.0F);
        } else {
            // A flat item is turned face up, a thirty-second above the ground.
            GlStateManager.translate(0.0F, 0.03125F, 0.0F);
            GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
        }
        model.getTransform().apply(TransformType.GROUND);
        itemRenderer.renderEntityModel(stack, model);
        GlStateManager.popMatrix();
        GlStateManager.disableRescaleNormal();
        GlStateManager.disableBlend();
    }
}
