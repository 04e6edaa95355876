/*
 * List row for a ServerEntry that draws a translated heading, the entry's name and either its key
 * or a translated placeholder when hideAddress is set; a click selects the row, and a second click
 * within 250 ms opens the selected book.
 */
package unnamed;

public class SaveSlotEntry implements ListEntry
{
	private final BookBrowserGui parentList;
	protected final ServerEntry slot;
	protected final GameClient client;
	/**
	 * Starts at 0, so the first click never counts as a double click; kept per entry, so clicks on
	 * two different rows never pair.
	 */
	private long lastClickTime = 0L;

	protected SaveSlotEntry(BookBrowserGui parentList, ServerEntry slot)
	{
		this.parentList = parentList;
		this.slot = slot;
		this.client = GameClient.getInstance();
	}

	@Override
	public void render(int index, int x, int y, int width, int height, int mouseX, int mouseY, boolean isActive)
	{
		// Text starts 35 px in, leaving a 32 px column at the row's left plus a 3 px gap.
		this.client.fontRenderer.drawString(TextUtil.translate(ShaderStrings.strings[0x124a & 0x424a]), x + 32 + 3, y + 1, 16777215);
		this.client.fontRenderer.drawString(this.slot.getName(), x + 32 + 3, y + 12, 8421504);

		if (this.client.gameSettings.hideAddress)
		{
			this.client.fontRenderer.drawString(TextUtil.translate(ShaderStrings.strings[~0x75a0 & 0x47cb]), x + 32 + 3, y + 12 + 11, 3158064);
		}
		else
		{
			this.client.fontRenderer.drawString(this.slot.getKey(), x + 32 + 3, y + 12 + 11, 3158064);
		}
	}

	@Override
	public void mouseDragged(int slotIndex, int x, int y, int mouseButton, int relativeX, int relativeY) {}

	@Override
	public void mouseReleased(int slotIndex, int x, int y) {}

	public ServerEntry getSlot()
	{
		return this.slot;
	}

	@Override
	public boolean mouseClicked(int slotIndex, int mouseX, int mouseY, int mouseButton, int relativeX, int relativeY)
	{
		this.parentList.setSelectedIndex(slotIndex);

		// a second click within 250 ms counts as a double click
		if (GameClient.getSystemTime() - this.lastClickTime < 250L)
		{
			this.parentList.openSelectedBook();
		}

		this.lastClickTime = GameClient.getSystemTime();
		return false;
	}
}
