/*
 * Scrolling credits screen: initGui reads two text resources once into a list of wrapped lines and
 * sets totalTextHeight to 12 px per line. onTick advances tickCount and ends the screen once the
 * text plus two screen heights has scrolled past. drawScreen draws a dimmed tiled background, then
 * the image and the visible lines shifted up half a pixel per tick, then a full-screen darkening
 * overlay. The end test in onTick and the fade-out in drawGradientBackground use the same end-time
 * formula, so they must change together. Leaving by key or by end of scroll both go through
 * exitToMenu.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreditsScreen extends GuiScreenBase
{
	private static final ResourceLocation borderTexture2;
	private List<String> lines;
	/**
	 * Pixels the text moves per tick; onTick's end time divides by it, so halving it doubles how
	 * long the credits run.
	 */
	private final float scrollFactor = 0.5F;
	/** The ticks for the end screen */
	private int tickCount;
	private static final Logger LOGGER7 = LogManager.getLogger();
	/**
	 * Set in initGui to lines times 12, matching drawScreen's 12 px line step; stays 0 if loading
	 * fails before that point.
	 */
	private int totalTextHeight;

	private static final ResourceLocation gradientTexture;

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		this.drawGradientBackground(mouseX, mouseY, partialTicks);
		VertexBufferHolder buffer = VertexBufferHolder.getDefaultInstance();
		VertexBuilder wr = buffer.getBuffer();
		// 274 is the text column width, also the wrap width in initGui; i1 centers that column on
		// screen.
		int l = 274;
		int i1 = this.width / 2 - l / 2;
		// Content starts 50 px below the bottom edge and rises as f1 grows more negative, e.g. at
		// 100 ticks f1 = -50.
		int j1 = this.height + 50;
		float f1 = -(tickCount + partialTicks) * scrollFactor;
		GlStateManager.pushMatrix();
		GlStateManager.translate(0.0F, f1, 0.0F);
		this.minecraft.getRenderManager().bindTexture(borderTexture2);
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		// The image is drawn as two 155x44 halves side by side, taken from two rows of the
		// texture.
		this.drawTexturedModalRect(i1, j1, 0, 0, 155, 44);
		this.drawTexturedModalRect(i1 + 155, j1, 0, 45, 155, 44);
		int k1 = j1 + 200;

		for (int i = 0; i < this.lines.size(); ++i)
		{
			// Pins the last line at the vertical middle: once its screen y (k1 + f1) passes
			// height/2 - 6, the extra translate cancels further scrolling, e.g. height 240 and y
			// 100 give f2 = -14, pushing it 14 px down to 114.
			if (i == this.lines.size() - 1)
			{
				float f2 = (float)k1 + f1 - (float)(this.height / 2 - 6);

				if (f2 < 0.0F)
				{
					GlStateManager.translate(0.0F, -f2, 0.0F);
				}
			}

			// Skips lines whose 12 px row plus 8 px margin is fully above the top, or that start
			// below the bottom edge.
			if ((float)k1 + f1 + 12.0F + 8.0F > 0.0F && (float)k1 + f1 < (float)this.height)
			{
				String s1 = this.lines.get(i);

				// Lines with the prefix drop their first three characters and are centered in the
				// column; all others are left-aligned.
				if (s1.startsWith(DialogMessages.strings[~0x7010 & 0x137f]))
				{
					this.fontRenderer.drawStringWithShadow(s1.substring(3), (float)(i1 + (l - this.fontRenderer.getStringWidth(s1.substring(3))) / 2), (float)k1, 16777215);
				}
				else
				{
					// Seeding from the line index and tickCount / 4 keeps each line's random
					// glyphs the same for four ticks, then changes them.
					this.fontRenderer.fontRandom.setSeed(i * 4238972211L + this.tickCount / 4);
					this.fontRenderer.drawStringWithShadow(s1, (float)i1, (float)k1, 16777215);
				}
			}

			k1 += 12;
		}

		GlStateManager.popMatrix();
		this.minecraft.getRenderManager().bindTexture(gradientTexture);
		GlStateManager.enableBlend();
		// With factors GL_ZERO and GL_ONE_MINUS_SRC_COLOR, what is already drawn is multiplied by
		// one minus the texture color, so bright texture areas darken the screen beneath.
		GlStateManager.blendFunc(0, 769);
		int j2 = this.width;
		int k2 = this.height;
		wr.begin(7, VertexFormats.POSITION_TEX_COLOR);
		wr.addVertex(0.0D, (double)k2, this.zLevel).setTexCoord(0.0D, 1.0D).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
		wr.addVertex((double)j2, (double)k2, this.zLevel).setTexCoord(1.0D, 1.0D).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
		wr.addVertex((double)j2, 0.0D, this.zLevel).setTexCoord(1.0D, 0.0D).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
		wr.addVertex(0.0D, 0.0D, this.zLevel).setTexCoord(0.0D, 0.0D).setColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
		buffer.flushBuffer();
		GlStateManager.disableBlend();
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	private void drawGradientBackground(int mouseX, int mouseY, float partialTicks)
	{
		VertexBufferHolder buffer = VertexBufferHolder.getDefaultInstance();
		VertexBuilder wr = buffer.getBuffer();

		minecraft.getRenderManager().bindTexture(DrawUtils.panelTexture);
		wr.begin(7, VertexFormats.POSITION_TEX_COLOR);
		int k = this.width;
		// f1 and f2 scroll the tiled texture at half the text speed; f3 = 1/64 repeats the texture
		// every 64 px.
		float f1 = 0.0F - ((float)this.tickCount + partialTicks) * 0.5F * this.scrollFactor;
		float f2 = (float)this.height - ((float)this.tickCount + partialTicks) * 0.5F * this.scrollFactor;
		float f3 = 0.015625F;
		// Brightness rises 0.02 per tick (full after 50 ticks) and falls 0.005 per tick over the
		// 200 ticks ending 20 ticks before the end time f5; the smaller of the two wins.
		float f4 = ((float)this.tickCount + partialTicks - 0.0F) * 0.02F;
		float f5 = (float)(this.totalTextHeight + this.height + this.height + 24) / this.scrollFactor;
		float f6 = (f5 - 20.0F - ((float)this.tickCount + partialTicks)) * 0.005F;

		if (f6 < f4)
		{
			f4 = f6;
		}

		if (f4 > 1.0F)
		{
			f4 = 1.0F;
		}

		// Squaring and scaling to 96/255 caps brightness near 0.38, e.g. 0.5 at 25 ticks becomes
		// 0.25, then about 0.094.
		f4 *= f4;
		f4 = f4 * 96.0F / 255.0F;
		wr.addVertex(0.0D, (double)this.height, this.zLevel).setTexCoord(0.0D, (double)(f1 * f3)).setColor(f4, f4, f4, 1.0F).nextVertex();
		wr.addVertex((double)k, (double)this.height, this.zLevel).setTexCoord((double)((float)k * f3), (double)(f1 * f3)).setColor(f4, f4, f4, 1.0F).nextVertex();
		wr.addVertex((double)k, 0.0D, this.zLevel).setTexCoord((double)((float)k * f3), (double)(f2 * f3)).setColor(f4, f4, f4, 1.0F).nextVertex();
		wr.addVertex(0.0D, 0.0D, this.zLevel).setTexCoord(0.0D, (double)(f2 * f3)).setColor(f4, f4, f4, 1.0F).nextVertex();
		buffer.flushBuffer();
	}

	/**
	 * Fired when a key is typed. This is the equivalent of
	 * KeyListener.keyTyped(KeyEvent e).
	 */
	@Override
	protected void keyTyped(char typedChar, int keyCode)
	{
		// Key code 1 leaves early, the same way the end of the scroll does.
		if (keyCode == 1)
		{
			this.exitToMenu();
		}
	}

	/**
	 * Returns true if this GUI should pause the game when it is displayed in
	 * single-player
	 */
	@Override
	public boolean pausesGame()
	{
		return true;
	}

	/**
	 * Called every tick; starts the music on the first tick and leaves the
	 * screen once all text has scrolled past.
	 */
	@Override
	public void onTick()
	{
		RoamTask musicticker = this.minecraft.getMusicTicker();
		ModelManager soundhandler = this.minecraft.getSoundHandler();

		// Only the first tick stops the music ticker, picks the CREDITS path and reloads the sound
		// handler.
		if (this.tickCount == 0)
		{
			musicticker.stop();
			musicticker.pickNewPath(DebugIconType.CREDITS);
			soundhandler.reload();
		}

		soundhandler.tick();
		++this.tickCount;
		// End time in ticks: text height plus two screen heights plus 24, at 0.5 px per tick; e.g.
		// 100 lines at height 240 give (1200 + 480 + 24) / 0.5 = 3408 ticks.
		float f = (float)(this.totalTextHeight + this.height + this.height + 24) / this.scrollFactor;

		if ((float)this.tickCount > f)
		{
			this.exitToMenu();
		}
	}

	private void exitToMenu()
	{
		// Sends an ItemHolder carrying PERFORM_RESPAWN before closing the screen by displaying
		// none.
		this.minecraft.world.connection.sendPacket(new ItemHolder(ClientStatus.PERFORM_RESPAWN));
		this.minecraft.displayGuiScreen((GuiScreenBase)null);
	}

	/**
	 * Loads and wraps the credit text the first time the screen is opened.
	 */
	@Override
	public void initGui()
	{
		// The null check makes later calls keep the list already built, so the text and the run
		// lengths are not recomputed.
		if (this.lines == null)
		{
			this.lines = Lists.newArrayList();

			try
			{
				// The marker is a table string followed by four color codes; each of its
				// occurrences in a line is replaced below.
				String s = StringTableQ.strings[0x2812 & 0x2fc] + ChatColor.WHITE + ChatColor.OBFUSCATED + ChatColor.GREEN + ChatColor.AQUA;
				int i = 274;
				InputStream inputstream = this.minecraft.getResourceManager().getResource(new ResourceLocation(DialogMessages.strings[0x1379 & ~0x3496])).getInputStream();
				BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream, Charsets.UTF_8));
				// The fixed seed gives the same run lengths each time the credits open.
				Random random = new Random(8124371L);
				String s1;

				while ((s1 = bufferedreader.readLine()) != null)
				{
					String s2;
					String s3;

					// each marker becomes a randomly sized run of obfuscated text
					for (s1 = s1.replaceAll(DialogMessages.strings[~0x5c11 & 0x36a], this.minecraft.getSession().getUsername()); s1.contains(s); s1 = s2 + ChatColor.WHITE + ChatColor.OBFUSCATED + DialogMessages.strings[0x2feb & ~0x6c90].substring(0, random.nextInt(4) + 3) + s3)
					{
						// Each pass cuts out the first marker, and the loop step joins the two
						// parts around 3 to 6 characters (nextInt(4) + 3) of a table string, until
						// no marker is left.
						int j = s1.indexOf(s);
						s2 = s1.substring(0, j);
						s3 = s1.substring(j + s.length());
					}

					// Each source line is wrapped to the 274 px column and followed by one spacer
					// line.
					this.lines.addAll(this.minecraft.fontRenderer.wrapText(s1, i));
					this.lines.add(StringTableQ.strings[0x312 & 0x30b9]);
				}

				inputstream.close();

				// Eight extra spacer lines separate the two resources' text.
				for (int k = 0; k < 8; ++k)
				{
					this.lines.add(StringTableQ.strings[~0x6acf & 0x6011]);
				}

				inputstream = this.minecraft.getResourceManager().getResource(new ResourceLocation(DialogMessages.strings[0x236d & 0x536c])).getInputStream();
				bufferedreader = new BufferedReader(new InputStreamReader(inputstream, Charsets.UTF_8));
				String s4;

				while ((s4 = bufferedreader.readLine()) != null)
				{
					s4 = s4.replaceAll(DialogMessages.strings[0x3ef & ~0x4c85], this.minecraft.getSession().getUsername());
					s4 = s4.replaceAll(DialogMessages.strings[0x32d & 0x331d], DialogMessages.strings[~0x4c92 & 0x77f]);
					this.lines.addAll(this.minecraft.fontRenderer.wrapText(s4, i));
					this.lines.add(StringTableQ.strings[~0x7bef & 0x2119]);
				}

				inputstream.close();
				this.totalTextHeight = this.lines.size() * 12;
			}
			catch (Exception exception)
			{
				// A failure is only logged; lines keeps whatever was read before it.
				LOGGER7.error(DialogMessages.strings[~0x7c91 & 0x476f], exception);
			}
		}
	}

	static
	{
		borderTexture2 = new ResourceLocation(DialogMessages.strings[0xbf1 & 0x370]);
		gradientTexture = new ResourceLocation(DialogMessages.strings[~0x388e & 0x3fb]);
	}
}
