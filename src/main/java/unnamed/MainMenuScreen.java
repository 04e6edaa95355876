/*
 * Draws a full-screen overlay with a message and the world's score, plus buttons that either leave
 * the world or return to the title screen, depending on whether the world is hardcore. initGui
 * disables every button, and onTick enables them on the twentieth tick. In a non-hardcore world,
 * button 1 opens ConfirmScreen2 with this screen as its listener, and onConfirm then acts on the
 * answer.
 */
package unnamed;

public class MainMenuScreen extends GuiScreenBase implements ActionListener2
{

	private int tickCount;

	@Override
	public void onConfirm(boolean confirmed, int id)
	{
		// Confirmed: disconnects, loads a null client world and opens the title screen. Declined:
		// disconnects minecraft.world and closes this screen.
		if (confirmed)
		{
			minecraft.currentWorld.disconnect();

			minecraft.loadWorld((ClientWorld) null);

			minecraft.displayGuiScreen(new TitleScreen());
		}
		else
		{
			minecraft.world.disconnect();

			minecraft.displayGuiScreen(null);
		}
	}

	@Override
	public void drawScreen(int x, int y, float ticks)
	{
		this.drawGradientRect(0, 0, width, height, 1615855616, -1602211792);

		GlStateManager.pushMatrix();
		// Text inside this matrix is drawn at double scale, so x positions are halved: width / 2 /
		// 2 centers the message.
		GlStateManager.scale(2.0F, 2.0F, 2.0F);

		// Despite its name, connected holds the hardcore flag; it picks the message and decides
		// whether the extra line at y 144 is drawn.
		boolean connected = this.minecraft.currentWorld.getWorldInfo().isHardcore();
		String msg = connected ? I18n2.translate(StringTable3.strings[0x25c7 & 0xaf]) : I18n2.translate(StringTable3.strings[0x20f8 & 0x5388]);

		this.drawCenteredString(this.fontRenderer, msg, this.width / 2 / 2, 30, 16777215);

		GlStateManager.popMatrix();

		if (connected)
		{
			this.drawCenteredString(this.fontRenderer, I18n2.translate(StringTable3.strings[0x2189 & 0x5289]), this.width / 2, 144, 16777215);
		}

		// Score line: the translated label, a fixed string, the grey colour code, then the world's
		// score.
		this.drawCenteredString(this.fontRenderer, I18n2.translate(StringTable3.strings[~0x7f75 & 0x10fa]) + StringTableQ.strings[0x61aa & ~0x7e55] + ChatColor.GRAY + this.minecraft.world.getScore(), this.width / 2, 100, 16777215);

		super.drawScreen(x, y, ticks);
	}

	@Override
	public boolean pausesGame()
	{
		return false;
	}

	@Override
	public void onTick()
	{
		super.onTick();

		++this.tickCount;

		// Runs once, on the twentieth tick after initGui resets the count. Button 1 then stays
		// disabled only in a non-hardcore world with no session, and every other button is
		// enabled.
		if (this.tickCount == 20)
		{
			for (Button button : buttons)
			{
				button.enabled = button.id != 1 || this.minecraft.currentWorld.getWorldInfo().isHardcore() || this.minecraft.getSession() != null;
			}
		}
	}

	/**
	 * The empty body means no key press does anything on this screen.
	 */
	@Override
	protected void keyTyped(char c, int k)
	{
	}

	@Override
	public void initGui()
	{
		this.tickCount = 0;
		this.buttons.clear();

		// A hardcore world gets only button 1, with one of two labels depending on whether the
		// integrated server is active; any other world gets buttons 0 and 1.
		if (this.minecraft.currentWorld.getWorldInfo().isHardcore())
		{
			if (this.minecraft.isIntegratedServerActive())
			{
				this.buttons.add(new Button(1, this.width / 2 - 100, this.height / 4 + 96, I18n2.translate(StringTable3.strings[0x40fa & ~0x6f7d])));
			}
			else
			{
				this.buttons.add(new Button(1, this.width / 2 - 100, this.height / 4 + 96, I18n2.translate(StringTable3.strings[0x2683 & 0x9af])));
			}
		}
		else
		{
			this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 4 + 72, I18n2.translate(StringTable3.strings[0x408c & ~0x697b])));
			this.buttons.add(new Button(1, this.width / 2 - 100, this.height / 4 + 96, I18n2.translate(StringTable3.strings[0x1587 & 0x60dd])));

			if (this.minecraft.getSession() == null)
			{
				this.buttons.get(1).enabled = false;
			}
		}

		// Disables every button, which overrides the session check above; onTick sets their final
		// state after 20 ticks.
		for (Button button : this.buttons)
		{
			button.enabled = false;
		}
	}

	@Override
	protected void actionPerformed(Button button)
	{
		// Button 0 disconnects and closes the screen. Button 1 goes straight to the title screen
		// in a hardcore world; otherwise it opens a confirmation screen, passing this as the
		// listener and 0 as the id.
		switch (button.id)
		{
		case 0:
			this.minecraft.world.disconnect();
			this.minecraft.displayGuiScreen(null);
			break;
		case 1:
			if (this.minecraft.currentWorld.getWorldInfo().isHardcore())
			{
				this.minecraft.displayGuiScreen(new TitleScreen());
			}
			else
			{
				ConfirmScreen2 screen = new ConfirmScreen2(this, I18n2.translate(StringTable3.strings[0x87 & 0x258e]), StringTableQ.strings[0x234 & 0x10d8], I18n2.translate(StringTable3.strings[0x8b5 & ~0x6f38]), I18n2.translate(StringTable3.strings[0x3086 & ~0x3832]), 0);
				this.minecraft.displayGuiScreen(screen);
				screen.setCountdown(20);
			}
		}
	}
}
