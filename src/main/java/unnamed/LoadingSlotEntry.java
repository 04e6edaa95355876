/*
 * List row that draws a centered translated heading and, one font height below, a gray line
 * cycling through table strings; it ignores mouse input.
 */
package unnamed;

public class LoadingSlotEntry implements ListEntry
{
	private final GameClient client = GameClient.getInstance();

	@Override
	public void render(int index, int x, int y, int width, int height, int mouseX, int mouseY, boolean isActive)
	{
		// i1 places the heading's top half a font height above the slot's middle, centering it
		// vertically.
		int i1 = y + height / 2 - this.client.fontRenderer.fontHeight / 2;
		this.client.fontRenderer.drawString(TextUtil.translate(StringTableQ.strings[0x30b1 & 0xaa1]), this.client.currentScreen.width / 2 - this.client.fontRenderer.getStringWidth(TextUtil.translate(StringTableQ.strings[0x51b3 & 0x2e1])) / 2, i1, 16777215);
		String s = StringTableQ.strings[0x1a3 & ~0x75d];

		// cycle the animation frame every 300 ms
		switch ((int)(GameClient.getSystemTime() / 300L % 4L))
		{
			// Frames 1 and 3 share one string, frame 2 uses another and frame 0 keeps the default,
			// so a full cycle takes 1.2 s.
			case 1:
			case 3:
				s = StringTableQ.strings[0x4a3 & ~0x7e14];
				break;
			case 2:
				s = StringTableQ.strings[~0x7f4a & 0x19e4];
		}

		this.client.fontRenderer.drawString(s, this.client.currentScreen.width / 2 - this.client.fontRenderer.getStringWidth(s) / 2, i1 + this.client.fontRenderer.fontHeight, 8421504);
	}

	@Override
	public void mouseReleased(int slotIndex, int x, int y) {}

	@Override
	public boolean mouseClicked(int slotIndex, int mouseX, int mouseY, int mouseButton, int relativeX, int relativeY)
	{
		return false;
	}

	@Override
	public void mouseDragged(int slotIndex, int x, int y, int mouseButton, int relativeX, int relativeY) {}
}
