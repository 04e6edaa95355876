/*
 * Draws an entity as a single flat item sprite. renderEntity moves to the entity position, halves
 * the size, turns the quad toward the camera, and renders the stack from getItemStack with the
 * item renderer in GROUND mode. It then restores state and lets the base renderer finish.
 * Subclasses override getItemStack to vary the stack per entity.
 */
package unnamed;

public class ItemStackRenderer<T extends Entity> extends EntityRendererBase<T> {
	protected final Item itemModel;
	private final EntityCrashDetails itemRenderer;

	public ItemStackRenderer(EntityRenderManager renderManager, Item item, EntityCrashDetails itemRenderer) {
		super(renderManager);
		this.itemModel = item;
		this.itemRenderer = itemRenderer;
	}

	@Override
	public void renderEntity(T entity, double x, double y, double z, float yaw, float partialTicks) {
		GlStateManager.pushMatrix();
		GlStateManager.translate((float) x, (float) y, (float) z);
		GlStateManager.enableRescaleNormal();
		GlStateManager.scale(0.5F, 0.5F, 0.5F);
		// Undoing the view yaw and then applying the view pitch keeps the sprite facing the camera
		// from any angle.
		GlStateManager.rotate(-this.renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
		GlStateManager.rotate(this.renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
		this.bindTexture(TextureMap.itemsLocation);
		this.itemRenderer.renderOverlay(this.getItemStack(entity), TransformType.GROUND);
		// Rescale-normal and the pushed matrix are undone before the base call, so its drawing
		// does not inherit this scale or rotation.
		GlStateManager.disableRescaleNormal();
		GlStateManager.popMatrix();
		super.renderEntity(entity, x, y, z, yaw, partialTicks);
	}

	public ItemStack getItemStack(T entity) {
		// Count 1 and damage 0 by default; ThrownItemRenderer overrides getItemStack to carry the
		// potion damage.
		return new ItemStack(this.itemModel, 1, 0);
	}

	@Override
	protected ResourceLocation getEntityTexture(Entity entity) {
		return TextureMap.itemsLocation;
	}
}
