/*
 * Shows a fixed-height HUD strip with an optional icon, a title string, an optional background and
 * an optional rounded border, all driven by this element's settings. An EntityEvent handler reads
 * the current title and base64 icon data and decodes the icon into pendingImage. onUpdate later
 * turns that image into a registered texture, deleting any earlier one. render draws whatever
 * texture is current, falling back to defaultTexture, and a StartupEvent handler deletes the
 * texture. render also recomputes width, so getWidth reports the width from the last frame.
 */
package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

public class AlbumArtHud extends AbstractElement {
	protected final Setting showBackground;
	private final Setting showTitle;
	private final Setting backgroundColor;
	private final Setting showBorder;
	private final Setting borderColor;
	private final Setting cornerRadius;
	private final Setting textColor;
	private final Setting textShadow;
	/**
	 * Fixed at 18 and used for the strip height, the icon's square size and the text's horizontal
	 * offset.
	 */
	private final int height = 18;
	public final ResourceLocation defaultTexture;
	public ResourceLocation texture;
	/**
	 * render shows it as it is; it is replaced on every handled EntityEvent while the element is
	 * enabled.
	 */
	public String currentTitle;
	/**
	 * Handoff between onTrackEvent, which sets it after a successful decode, and onUpdate, which
	 * consumes it and resets it to null; a second decode before the next onUpdate overwrites the
	 * first.
	 */
	public BufferedImage pendingImage;
	/**
	 * Set only in render, so it stays 0 until the first frame is drawn.
	 */
	private int width;

	public AlbumArtHud() {
		super(StringTable.strings[0x12dd & 0x72dd & (0x155d & 0xd5d)], 18);
		this.defaultTexture = new ResourceLocation(StringTable.strings[~0x6f21 & 0x595f & (0x4c7f & ~0x6b80)], StringTable.strings[0x7cdf & 0x585f & (0x237f & 0x227f)]);
		this.currentTitle = StringTableQ.strings[0xda6 & ~0x6810 & (~0x2669 & ~0x6629)];
		this.texture = null;
		this.pendingImage = null;
		// This setting is not kept in a field, so nothing here reads it; any effect comes from the
		// Setting constructor receiving this element.
		new Setting(this, StringTable.strings[0x27e6 & 0x7e61 & (0x1865 & ~0x3592)]);
		this.showTitle = new Setting(this, StringTable.strings[0x7e7f & 0x5173 & (~0x481c & ~0x1c06)]).setBoolean(true);
		new Setting(this, StringTableQ.strings[0xe3d & 0xa1d & (0xbf & 0x42df)]);
		this.showBackground = new Setting(this, StringTable.strings[0x486a & 0x2873 & (~0x2e81 & ~0x2d01)]).setBoolean(true);
		// Color.getRGB packs ARGB, so this default is black with alpha 75 (0x4B000000); the border
		// default below uses alpha 178 and the text default is opaque white.
		this.backgroundColor = (new Setting(this, StringTable.strings[~0x759c & 0x1867 & (0x6573 & ~0xb88)]))
				.setRange(new Color(0, 0, 0, 75).getRGB(), 0);
		this.showBorder = new Setting(this, StringTable.strings[0x20ff & 0x3566 & (0x55e4 & ~0x2c03)]).setBoolean(false);
		this.borderColor = (new Setting(this, StringTable.strings[0x4f77 & ~0x3610 & (~0xb88 & 0x36f5)]))
				.setRange(new Color(0, 0, 0, 178).getRGB(), 0);
		this.cornerRadius = (new Setting(this, StringTable.strings[0x2277 & ~0x7791 & (0x1f6 & 0x14ff)]))
				.setValueAndNotify(0.82857144F * 0.6034483F)
				.setFloats(1.15F * 0.43478262F, 2.0F, 0.07083333F * 1.4117647F);
		this.textShadow = (new Setting(this, DialogMessages.strings[0x68e5 & 0x9e7 & (~0x408 & ~0x1a3e)])).setBoolean(false);
		this.textColor = (new Setting(this, StringTable.strings[~0x5580 & 0x2177 & (~0x3918 & ~0x4908)]))
				.setRange(new Color(255, 255, 255).getRGB(), 0);
		// This registration ties the two private handlers to the event bus; without it,
		// currentTitle and texture would never change after construction.
		this.mc.serviceContainer.getEventBus().register(EntityEvent.class, this::onTrackEvent);
		this.mc.serviceContainer.getEventBus().register(StartupEvent.class, this::onStopEvent);
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	/**
	 * Copies the string's UTF-8 bytes into a buffer, base64-decodes them with Netty and reads an
	 * image from the result. An IOException is printed and yields empty, as does ImageIO finding
	 * no reader, because its null is wrapped by ofNullable. The finally block releases both
	 * reference-counted buffers on either path.
	 */
	public Optional<BufferedImage> decodeBase64Image(String base64) {
		ByteBuf temp = Unpooled.copiedBuffer(base64, Charsets.UTF_8);
		ByteBuf decoded = Base64.decode(temp);

		try {
			return Optional.ofNullable(readImage(new ByteBufInputStream(decoded)));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			temp.release();
			decoded.release();
		}

		return Optional.empty();
	}

	/**
	 * A null stream gives null; otherwise the stream is closed quietly after ImageIO.read, whether
	 * or not the read throws.
	 */
	public BufferedImage readImage(InputStream stream) throws IOException {
		if (stream == null) {
			return null;
		}

		try {
			return ImageIO.read(stream);
		} finally {
			IOUtils.closeQuietly(stream);
		}
	}

	/**
	 * Frees the texture and clears the field, so render falls back to defaultTexture and onUpdate
	 * does not delete the same texture again.
	 */
	private void onStopEvent(StartupEvent event) {
		if (this.texture != null) {
			this.mc.getRenderManager().deleteTexture(this.texture);
			this.texture = null;
		}
	}

	@Override
	public int getHeight2() {
		return this.height;
	}

	@Override
	public void onUpdate() {
		// The old texture is deleted before the new one is registered under the same name, so only
		// one stays allocated; clearing pendingImage stops the same image being uploaded again on
		// every update.
		if (this.pendingImage != null) {
			if (this.texture != null) {
				this.mc.getRenderManager().deleteTexture(this.texture);
			}

			DynamicTexture texture = new DynamicTexture(this.pendingImage);
			this.texture = this.mc.getRenderManager().registerTexture(StringTable.strings[~0x6000 & 0x33ff & (0x52fc & 0x56a)],
					texture);
			this.pendingImage = null;
		}

	}

	private void onTrackEvent(EntityEvent event) {
		if (this.isEnabled()) {
			OptionBase track = this.mc.getCurrentServer();
			this.currentTitle = this.mc.serviceContainer.getTrackTitle(track);
			// Null, missing or empty icon data clears the texture; a failed decode leaves both the
			// previous texture and pendingImage untouched.
			if (track != null && track.getIconData() != null && !track.getIconData().isEmpty()) {
				decodeBase64Image(track.getIconData()).ifPresent((image) ->
						this.pendingImage = image);
			} else {
				if (this.texture != null) {
					this.mc.getRenderManager().deleteTexture(this.texture);
				}
				this.texture = null;
			}

		}
	}

	@Override
	public void render(float x, float y) {
		String title = this.currentTitle;
		boolean tShow = this.showTitle.getBoolean();
		// For a title 50 px wide, the width is 76 with the icon (18 icon + 4 gap + 4 padding) or
		// 58 without it (4 padding on each side).
		this.width = this.mc.fontRenderer.getStringWidth(title) + (tShow ? 26 : 8);
		if (this.showBackground.getBoolean()) {
			RenderUtils.drawRect(x, y, x + this.width, y + this.height, this.backgroundColor.getEffectiveInt());
		}

		// Despite its name, showTitle decides only whether the icon is drawn; the title text below
		// is always drawn.
		if (tShow) {
			ResourceLocation location = this.texture == null ? this.defaultTexture : this.texture;
			this.mc.getRenderManager().bindTexture(location);
			GlStateManager.enableBlend();
			// 770, 771, 1 and 0 are the OpenGL GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE and
			// GL_ZERO factors, which give ordinary alpha blending for the icon; the white color
			// call keeps the texture untinted.
			GlStateManager.blendFunc(770, 771, 1, 0);
			GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
			RenderUtils.drawTexture(x, y, 0.0f, 0.0f, height, height, 58.499996F * 0.30769232F, 3.9661016F * 4.5384617F);
			GlStateManager.disableBlend();
		}

		// The text is centred vertically: with a font height of 9, y + 9 - 3.5 places it at y +
		// 5.5.
		RenderUtils.drawString(title, x + (tShow ? this.height + 4.0F : 4.0F),
				y + this.height / 2.0F - (this.mc.fontRenderer.fontHeight - 2) / 2.0F,
				this.textColor.getEffectiveInt(), this.textShadow.getBoolean());
		if (this.showBorder.getBoolean()) {
			// The border is drawn last so it sits over the background, the icon and the text.
			RenderUtils.drawRoundedBorderColored(x, y, x + this.width, y + this.height, 0.0F,
					this.cornerRadius.getFloat(), this.borderColor.getEffectiveInt());
		}

	}
}
