/*
 * Shows a chest's slots above the player's inventory, with both inventories' names as labels over
 * a centered background texture.
 */
package unnamed;

public class InventoryScreen extends AbstractContainerScreen
{

	private static final ResourceLocation backgroundTexture2 = new ResourceLocation(AbilityKeys.strings[~0x7dc4 & 0xa39]);
	private final Inventory playerInventory;
	private final Inventory chestInventory;

	public InventoryScreen(PlayerInventory playerInventory, Inventory chestInventory)
	{
		super(new ContainerChest(playerInventory, chestInventory, GameClient.getInstance().world));

		this.playerInventory = playerInventory;
		this.chestInventory = chestInventory;

		deferredClose = false;
		// With ySize 133, the player inventory label in drawForegroundLayer lands at y 39 (133 -
		// 96 + 2).
		ySize = 133;
	}

	@Override
	protected void drawForegroundLayer(int i, int j)
	{
		fontRenderer.drawString(chestInventory.getType().getUnformattedText(), 8, 6, 4210752);

		fontRenderer.drawString(playerInventory.getType().getUnformattedText(), 8, ySize - 96 + 2, 4210752);
	}

	@Override
	protected void drawBackground(float i, int j, int k)
	{
		// Resets the tint to opaque white so that a colour left by earlier drawing does not tint
		// the background.
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

		minecraft.getRenderManager().bindTexture(backgroundTexture2);

		// Centers the panel: for example, width 400 and xSize 176 put its left edge at 112.
		drawTexturedModalRect((width - xSize) / 2, (height - ySize) / 2, 0, 0, xSize, ySize);
	}
}
