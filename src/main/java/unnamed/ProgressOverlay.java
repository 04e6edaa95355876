/*
 * Draws a full-screen loading frame into an offscreen framebuffer, then shows it: a white
 * background, a centered texture, a rounded progress bar and optional text above the bar. setText
 * drives it: each call stores the text, advances progress by one and redraws, so the bar fills as
 * progress over total. render calls setupProjection first and finishFrame last, which bracket all
 * drawing into the framebuffer before it is blitted and the display updated.
 */
package unnamed;

import java.awt.Font;

import org.lwjgl.opengl.GL11;

public class ProgressOverlay
{
	protected final GameClient host;
	protected final Framebuffer glRenderer;
	protected final ResolutionScaler scaler;
	protected final TextureFontRenderer fontRenderer;
	protected final int total;
	protected int borderColor;
	protected int fillColor;
	public String text;
	protected int textColor;
	/**
	 * In this class only setText changes it, adding one per call.
	 */
	protected int progress;
	protected ResourceLocation texture;
	
	public void render()
	{
		setupProjection();
		final int x = scaler.getWidth();
		final int y = scaler.getHeight();
		DrawUtils.drawRect(0, 0, x, y, 0xFFFFFFFF);
		drawBackgroundTexture(x, y);
		final float barWidth = 160;
		final float barHeight = 10;
		// Centers the 160-wide bar and puts it 40 units above the bottom; on a 480 by 270 screen
		// barX is 160 and barY is 230.
		final float barX = x / 2f - barWidth / 2;
		final float barY = y - 40;
		drawRoundedRect(barX, barY, barX + barWidth, barY + barHeight, 8.0, borderColor);
		// With total 20 and progress 5 the fill is 160 * 0.25 = 40 units wide; it is drawn after
		// the border rect so it sits on top.
		final float fillWidth = barWidth * ((float) progress / total);
		if(text != null)
		{
			drawCenteredText(fontRenderer, text, x / 2f, barY - 11f, textColor);
		}
		drawRoundedRect(barX, barY, barX + fillWidth, barY + barHeight, 8.0, fillColor);
		finishFrame();
		host.updateDisplay();
	}
	
	public void setText(final String text)
	{
		this.text = text;
		progress++;
		render();
	}
	
	public void drawRoundedRect(final double aOldX, final double aOldY, final double aOldX2, final double aOldY2, final double aRoundingValue, final int aColour)
	{
		// Unpacks the ARGB int into 0 to 1 channels; an alpha byte of 0xFF gives 1.0.
		final float alpha = (aColour >> 0x18 & 0xFF) / 255F;
		final float red = (aColour >> 0x10 & 0xFF) / 255F;
		final float green = (aColour >> 0x8 & 0xFF) / 255F;
		final float blue = (aColour >> 0x0 & 0xFF) / 255F;
		GL11.glPushAttrib(0);
		// draw at double coordinates under half scale
		final double modX = 0.5;
		final double modY = 1.5254237288135593 * 0.3277777777777778;
		final double roundingValue = 0.13131313131313133 * (7.615384615384615 / 2);
		GL11.glScaled(modX, modY, roundingValue);
		// Each scale factor above works out to 0.5, and doubling the coordinates cancels it, so
		// the shape lands at the caller's positions; the radius is not doubled, so 8 shows as 4
		// units.
		final double x = 2 * aOldX;
		final double y = 2 * aOldY;
		final double x2 = 2 * aOldX2;
		final double y2 = 2 * aOldY2;
		final double offsetX0 = x + aRoundingValue;
		final double offsetY0 = y + aRoundingValue;
		final double offsetX1 = x2 - aRoundingValue;
		final double offsetY1 = y2 - aRoundingValue;
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f(red, green, blue, alpha);
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		GL11.glBegin(GL11.GL_POLYGON);
		{
			// one quarter arc per corner
			for(int i = 0; i <= 90; i += 3)
			{
				final double angle = i * Math.PI / 180;
				GL11.glVertex2d(offsetX0 - Math.sin(angle) * aRoundingValue, offsetY0 - Math.cos(angle) * aRoundingValue);
			}
			for(int i = 90; i <= 180; i += 3)
			{
				final double angle = i * Math.PI / 180;
				GL11.glVertex2d(offsetX0 - Math.sin(angle) * aRoundingValue, offsetY1 - Math.cos(angle) * aRoundingValue);
			}
			for(int i = 0; i <= 90; i += 3)
			{
				final double angle = i * Math.PI / 180;
				GL11.glVertex2d(offsetX1 + Math.sin(angle) * aRoundingValue, offsetY1 + Math.cos(angle) * aRoundingValue);
			}
			for(int i = 90; i <= 180; i += 3)
			{
				final double angle = i * Math.PI / 180;
				GL11.glVertex2d(offsetX1 + Math.sin(angle) * aRoundingValue, offsetY0 + Math.cos(angle) * aRoundingValue);
			}
		}
		GL11.glEnd();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_LINE_SMOOTH);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glScaled(2.0, 2.0, 2.0);
		GL11.glPopAttrib();
	}
	
	protected void setupProjection()
	{
		glRenderer.bindFramebuffer(false);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Orthographic projection with y = 0 at the top and depth 1000 to 3000; the -2000
		// translation puts flat drawing inside that range.
		GL11.glOrtho(0, scaler.getWidth(), scaler.getHeight(), 0, 1000, 3000);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glTranslatef(0, 0, -2000);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_FOG);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
	}
	
	protected void drawBackgroundTexture(final double x, final double y)
	{
		// The drawn quad is twice this size, 54 square, so subtracting 27 centers it.
		final float size = 27;
		drawTexture(texture, size, (float) (x / 2 - size), (float) (y / 2 - size));
	}
	
	protected void finishFrame()
	{
		// Scaled width and height times the scale factor, the same size the constructor gave the
		// framebuffer.
		final int scale = scaler.getScale();
		glRenderer.unbindFramebuffer();
		glRenderer.drawFramebuffer(scaler.getWidth() * scale, scaler.getHeight() * scale);
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
		GL11.glFlush();
	}
	
	public void drawCenteredText(final TextureFontRenderer aRenderer, final String aString, final float aX, final float aY, final int aFontColour)
	{
		aRenderer.draw(aString, aX - aRenderer.getStringWidth(aString) / 2f, aY, aFontColour);
	}
	
	public void drawTexture(ResourceLocation texture, final float aTextureSize, final float aOldX, final float aOldY)
	{
		final float width = 2 * aTextureSize;
		final float height = 2 * aTextureSize;
		final float workingU = 0, workingV = 0;
		GL11.glEnable(GL11.GL_BLEND);
		host.getRenderManager().bindTexture(texture);
		GL11.glBegin(GL11.GL_QUADS);
		// Since workingU and workingV are 0, texture coordinates run from 0 to 1 and the whole
		// texture covers the quad.
		GL11.glTexCoord2d(workingU / aTextureSize, workingV / aTextureSize);
		GL11.glVertex2d(aOldX, aOldY);
		GL11.glTexCoord2d(workingU / aTextureSize, (workingV + aTextureSize) / aTextureSize);
		GL11.glVertex2d(aOldX, aOldY + height);
		GL11.glTexCoord2d((workingU + aTextureSize) / aTextureSize, (workingV + aTextureSize) / aTextureSize);
		GL11.glVertex2d(aOldX + width, aOldY + height);
		GL11.glTexCoord2d((workingU + aTextureSize) / aTextureSize, workingV / aTextureSize);
		GL11.glVertex2d(aOldX + width, aOldY);
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
	}
	
	public ProgressOverlay(final GameClient client, final int max)
	{
		host = client;
		texture = new ResourceLocation(StringTableQ.strings[42]);
		fontRenderer = new TextureFontRenderer(new Font(StringTableQ.strings[43], Font.PLAIN, 18));
		scaler = new ResolutionScaler(client);
		final int scale = scaler.getScale();
		glRenderer = new Framebuffer(scaler.getWidth() * scale, scaler.getHeight() * scale, true);
		borderColor = 0xFFF5F5F5;
		fillColor = 0xFFDA4253;
		textColor = 0xFFD0D0D0;
		total = max;
	}
}
