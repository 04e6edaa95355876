package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * Two-button confirmation dialog. The choice goes to the callback together with buttonId, so one
 * listener can tell several dialogs apart.
 */
public class ConfirmScreen2 extends GuiScreenBase
{
	/** The body text, wrapped to the screen width. */
	private final String message;
	private final List<String> lines = Lists.newArrayList();
	/** The heading drawn above the message. */
	protected String title;
	protected String noText;
	protected int buttonId;
	protected String yesText;
	private int countdown;
	protected ActionListener2 callback;

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */
	@Override
	public void initGui()
	{
		this.buttons.add(new OptionButton(0, this.width / 2 - 155, this.height / 6 + 96, this.yesText));
		this.buttons.add(new OptionButton(1, this.width / 2 - 155 + 160, this.height / 6 + 96, this.noText));
		// Rewrapped on every initGui to follow the current width with a 25-pixel margin each side.
		// It is cleared first so resizes do not duplicate lines.
		List list = this.fontRenderer.wrapText(this.message, this.width - 50);
		this.lines.clear();
		this.lines.addAll(list);
	}

	public ConfirmScreen2(ActionListener2 callback, String title, String message, String yesText, String noText, int buttonId)
	{
		this.callback = callback;
		this.title = title;
		this.message = message;
		this.yesText = yesText;
		this.noText = noText;
		this.buttonId = buttonId;
	}

	/**
	 * Disables the buttons until onTick counts down to zero. It only affects buttons that already
	 * exist, so it must follow initGui.
	 */
	public void setCountdown(int ticks)
	{
		this.countdown = ticks;
		Iterator iterator = this.buttons.iterator();

		while (iterator.hasNext())
		{
			Button guibutton = (Button)iterator.next();
			guibutton.enabled = false;
		}
	}

	/**
	 * Fired when a control is clicked. This is the equivalent of
	 * ActionListener.actionPerformed(ActionEvent e).
	 */
	@Override
	protected void actionPerformed(Button button)
	{
		// Button 0 is the yes button.
		this.callback.onConfirm(button.id == 0, this.buttonId);
	}

	/**
	 * Uses translated default labels for both buttons.
	 */
	public ConfirmScreen2(ActionListener2 callback, String title, String message, int buttonId)
	{
		this.callback = callback;
		this.title = title;
		this.message = message;
		this.buttonId = buttonId;
		this.yesText = TextUtil.translate(StringTable3.strings[~0x7f85 & 0x492c]);
		this.noText = TextUtil.translate(StringTable3.strings[0x6029 & 0x1129]);
	}

	/**
	 * Called from the main game loop to update the screen.
	 */
	@Override
	public void onTick()
	{
		super.onTick();

		// Starting from 0 the counter goes negative and never equals zero, so the buttons are
		// re-enabled only after a positive setCountdown.
		if (--this.countdown == 0)
		{
			Iterator iterator = this.buttons.iterator();

			while (iterator.hasNext())
			{
				Button guibutton = (Button)iterator.next();
				guibutton.enabled = true;
			}
		}
	}

	/**
	 * Draws the screen and all the components in it.
	 */
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		this.renderBackground();
		this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 70, 16777215);
		int k = 90;
		Iterator iterator = this.lines.iterator();

		while (iterator.hasNext())
		{
			String s = (String)iterator.next();
			this.drawCenteredString(this.fontRenderer, s, this.width / 2, k, 16777215);
			k += this.fontRenderer.fontHeight;
		}

		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}
