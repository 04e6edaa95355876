package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.lwjgl.opengl.GL11;

/**
 * A font drawn from glyph images: the queued characters are drawn once by the effects into
 * 512 by 512 pages that become GL textures, and text is drawn as one textured quad a glyph.
 *
 * Each glyph is drawn in its own cell, with the Graphics moved to the cell's corner and the
 * glyph's outline placed getY() pixels in from the cell's top and left. The ShapeSource an effect
 * gets holds that outline and the y of the glyph's top below the top of its line, so an effect can
 * place things along the line: the line's top lies at getY() minus that y, and its ascent is
 * getHeight().
 */
public class Layer {
	private static final int PAGE_SIZE = 512;
	private static final int PADDING = 2;
	private final Font font;
	private final FontRenderContext context;
	private final FontMetrics metrics;
	private final List<Effect2> effects = new ArrayList<Effect2>();
	private final Set<Character> queued = new TreeSet<Character>();
	private final Map<Character, Glyph> glyphs = new HashMap<Character, Glyph>();

	public Layer(Font font) {
		this.font = font;
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = scratch.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		graphics.setFont(font);
		this.metrics = graphics.getFontMetrics();
		this.context = graphics.getFontRenderContext();
		graphics.dispose();
	}

	/**
	 * Queues the printable characters of the first 256 code points.
	 */
	public void addDefaultGlyphs() {
		for (char c = 32; c < 256; ++c) {
			if (c < 127 || c > 159) {
				this.queued.add(c);
			}
		}
	}

	/**
	 * The effects each glyph is drawn with, in order.
	 */
	public List<Effect2> getEffects() {
		return this.effects;
	}

	/**
	 * Draws every queued glyph not yet loaded and uploads the pages it fills.
	 */
	public void loadGlyphs() throws DataException {
		if (this.effects.isEmpty()) {
			throw new DataException(LabelStrings.strings[0x18e]);
		}

		BufferedImage page = null;
		Graphics2D graphics = null;
		int textureId = 0;
		int x = 0;
		int y = 0;
		int rowHeight = 0;

		for (char c : this.queued) {
			if (this.glyphs.containsKey(c)) {
				continue;
			}

			GlyphVector vector = this.font.createGlyphVector(this.context, String.valueOf(c));
			Rectangle bounds = vector.getPixelBounds(this.context, 0.0F, 0.0F);
			Glyph glyph = new Glyph(bounds);
			this.glyphs.put(c, glyph);

			if (bounds.width == 0 || bounds.height == 0) {
				continue;
			}

			int width = bounds.width + 2 * PADDING;
			int height = bounds.height + 2 * PADDING;

			if (x + width > PAGE_SIZE) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}

			if (page == null || y + height > PAGE_SIZE) {
				if (page != null) {
					upload(textureId, page, graphics);
				}
				page = new BufferedImage(PAGE_SIZE, PAGE_SIZE, BufferedImage.TYPE_INT_ARGB);
				graphics = page.createGraphics();
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
				textureId = GlStateManager.genTexture();
				x = 0;
				y = 0;
				rowHeight = 0;
			}

			Shape outline = AffineTransform.getTranslateInstance(PADDING - bounds.x, PADDING - bounds.y)
					.createTransformedShape(vector.getOutline());
			ShapeSource shape = new ShapeSource(outline, this.metrics.getAscent() + bounds.y);
			Graphics2D cell = (Graphics2D) graphics.create();
			cell.translate(x, y);

			for (Effect2 effect : this.effects) {
				effect.render(page, cell, this, shape);
			}

			cell.dispose();
			glyph.place(textureId, x, y, width, height);
			x += width;
			rowHeight = Math.max(rowHeight, height);
		}

		if (page != null) {
			upload(textureId, page, graphics);
		}

		this.queued.clear();
	}

	private static void upload(int textureId, BufferedImage page, Graphics2D graphics) {
		graphics.dispose();
		TextureUtil.uploadNewImage(textureId, page, true, false);
	}

	/**
	 * Draws text with its line's top at (x, y), each glyph in color. Characters never loaded take
	 * their width but show nothing.
	 */
	public void drawString(float x, float y, String text, TextColorCode color) {
		GlStateManager.enableTexture2D();
		color.bind();
		float left = x;

		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			Glyph glyph = this.glyphs.get(c);

			if (glyph != null && glyph.textureId != 0) {
				float gx = left + glyph.bounds.x - PADDING;
				float gy = y + this.metrics.getAscent() + glyph.bounds.y - PADDING;
				GlStateManager.bindTexture(glyph.textureId);
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glTexCoord2f(glyph.u0, glyph.v0);
				GL11.glVertex2f(gx, gy);
				GL11.glTexCoord2f(glyph.u0, glyph.v1);
				GL11.glVertex2f(gx, gy + glyph.height);
				GL11.glTexCoord2f(glyph.u1, glyph.v1);
				GL11.glVertex2f(gx + glyph.width, gy + glyph.height);
				GL11.glTexCoord2f(glyph.u1, glyph.v0);
				GL11.glVertex2f(gx + glyph.width, gy);
				GL11.glEnd();
			}

			left += this.metrics.charWidth(c);
		}
	}

	/**
	 * The width of text in pixels, from the font's advances.
	 */
	public int getWidth(String text) {
		return this.metrics.stringWidth(text);
	}

	/**
	 * The height of text in pixels: one line's ascent and descent for every line.
	 */
	public int getHeight(String text) {
		int lines = 1;

		for (int i = 0; i < text.length(); ++i) {
			if (text.charAt(i) == '\n') {
				++lines;
			}
		}

		return lines * (this.metrics.getAscent() + this.metrics.getDescent());
	}

	/**
	 * The ascent of a line, in pixels.
	 */
	public int getHeight() {
		return this.metrics.getAscent();
	}

	/**
	 * How far in from its cell's top and left each glyph's outline is drawn.
	 */
	public int getY() {
		return PADDING;
	}

	private static final class Glyph {
		final Rectangle bounds;
		int textureId;
		int width;
		int height;
		float u0;
		float v0;
		float u1;
		float v1;

		Glyph(Rectangle bounds) {
			this.bounds = bounds;
		}

		void place(int textureId, int x, int y, int width, int height) {
			this.textureId = textureId;
			this.width = width;
			this.height = height;
			this.u0 = (float) x / PAGE_SIZE;
			this.v0 = (float) y / PAGE_SIZE;
			this.u1 = (float) (x + width) / PAGE_SIZE;
			this.v1 = (float) (y + height) / PAGE_SIZE;
		}
	}
}
