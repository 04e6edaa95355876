/*
 * Draws thrown potions as flat item sprites of the potion item. The stack's damage value is the
 * entity's potion damage, so the sprite can differ per potion.
 */
package unnamed;

public class ThrownItemRenderer extends ItemStackRenderer {

	public ThrownItemRenderer(EntityRenderManager renderManager, EntityCrashDetails itemRenderer) {
		super(renderManager, Items.POTION, itemRenderer);
	}
	
	public ItemStack getItemModel(ThrownPotion potion) {
		return new ItemStack(itemModel, 1, potion.getPotionDamage());
	}

	@Override
	public ItemStack getItemStack(Entity entity) {
		return this.getItemModel((ThrownPotion) entity);
	}
}
