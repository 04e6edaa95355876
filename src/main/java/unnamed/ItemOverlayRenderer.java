/*
 * Draws a block as an item stack, tinted by the brightness and turned 90 degrees about y. The
 * color and rotation stay in the current GL state, which the caller owns.
 */
package unnamed;

public class ItemOverlayRenderer {
	public void renderOverlay(Block block, float brightness) {
		GlStateManager.color(brightness, brightness, brightness, 1.0F);
		GlStateManager.rotate(90.0F, 0.0F, 1.0F, 0.0F);
		ItemStackRenderer2.INSTANCE.renderItemStack(new ItemStack(block));
	}
}
