package unnamed;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

/**
 * The texture side of a loaded shader pack (DisplayHelper.isShaders). Each texture gets two
 * more GL textures (its GuiComponent): a normal map, read from the image's "_n" file or flat,
 * and a specular map, read from its "_s" file or empty. Binding a texture binds them too, on
 * units 2 and 3, where the pack's programs read them.
 */
public class TextureState {
	/** The normal map a texture without an "_n" file gets: straight up, fully opaque. */
	private static final int FLAT_NORMAL = 0xFF7F7FFF;
	/** The atlas whose sprites are being uploaded, so their layers go into its maps. */
	public static GuiComponent textureData;
	/** The resource manager of the last atlas load, where the maps are read from. */
	public static ResourceManager resourceManager;
	private static final Set<AbstractTexture> registered = Collections.newSetFromMap(new WeakHashMap<AbstractTexture, Boolean>());

	/** The texture's maps, created the first time they are asked for. */
	public static GuiComponent getData(AbstractTexture texture) {
		if (texture.textureData == null) {
			texture.textureData = new GuiComponent(GL11.glGenTextures(), GL11.glGenTextures());
			registered.add(texture);
		}
		return texture.textureData;
	}

	/** Deletes the maps of a texture that is being deleted. */
	public static void unregister(AbstractTexture texture, int glTextureId) {
		GuiComponent data = texture.textureData;
		if (data != null) {
			GlStateManager.deleteTexture(data.secondaryTextureId);
			GlStateManager.deleteTexture(data.tertiaryTextureId);
			texture.textureData = null;
		}
		registered.remove(texture);
	}

	/** Sizes the texture and its maps, the normal map flat and the specular map empty. */
	public static void allocate(int glTextureId, int width, int height, AbstractTexture texture) {
		GuiComponent data = getData(texture);
		TextureUtil.setupTexture(glTextureId, width, height);
		fillLayer(data.secondaryTextureId, width, height, FLAT_NORMAL);
		fillLayer(data.tertiaryTextureId, width, height, 0);
		GlStateManager.bindTexture(glTextureId);
	}

	/** A drawn texture's pixels; its maps keep what allocate gave them. */
	public static void uploadPixels(int glTextureId, int[] pixels, int width, int height, AbstractTexture texture) {
		TextureUtil.uploadPixels(glTextureId, pixels, width, height);
	}

	/** Uploads an image and fills its maps from its "_n" and "_s" files where the pack wants them. */
	public static void uploadTexture(int glTextureId, BufferedImage image, boolean blur, boolean clamp, ResourceManager manager, ResourceLocation location, GuiComponent data) {
		TextureUtil.uploadNewImage(glTextureId, image, blur, clamp);
		int width = image.getWidth();
		int height = image.getHeight();
		BufferedImage normal = Constants.primaryTextures ? readLayer(manager, location, LabelStrings.strings[0x2f9]) : null;
		BufferedImage specular = Constants.secondaryTextures ? readLayer(manager, location, LabelStrings.strings[0x2fa]) : null;
		if (normal != null) {
			TextureUtil.uploadNewImage(data.secondaryTextureId, normal, blur, clamp);
		} else {
			fillLayer(data.secondaryTextureId, width, height, FLAT_NORMAL);
		}
		if (specular != null) {
			TextureUtil.uploadNewImage(data.tertiaryTextureId, specular, blur, clamp);
		} else {
			fillLayer(data.tertiaryTextureId, width, height, 0);
		}
		GlStateManager.bindTexture(glTextureId);
	}

	public static void upload(int glTextureId, BufferedImage image, boolean blur, boolean clamp, ResourceManager manager, ResourceLocation location, GuiComponent data) {
		uploadTexture(glTextureId, image, blur, clamp, manager, location, data);
	}

	/** One frame of an animated sprite into the bound texture. */
	public static void uploadMipmaps(int[][] pixels, int width, int height, int x, int y, boolean blur, boolean clamp) {
		TextureUtil.uploadMipmaps(pixels, width, height, x, y, blur, clamp);
	}

	/** Binds the texture, and its maps on units 2 and 3 when it has them. */
	public static void queueBind(Texture texture) {
		GuiComponent data = texture.getTextureData();
		if (data != null) {
			GlStateManager.setActiveTexture(GL13.GL_TEXTURE2);
			GlStateManager.bindTexture(data.secondaryTextureId);
			GlStateManager.setActiveTexture(GL13.GL_TEXTURE3);
			GlStateManager.bindTexture(data.tertiaryTextureId);
			GlStateManager.setActiveTexture(GL13.GL_TEXTURE0);
		}
		GlStateManager.bindTexture(texture.getGlTextureId());
	}

	/** Binds a texture by location, with its maps. */
	public static void setup(TextureManager textureManager, ResourceLocation location) {
		textureManager.bindTexture(location);
	}

	/**
	 * Applies the filter settings to every texture's maps: the normal maps after binaryMode, the
	 * specular maps after secondBinaryMode (0 nearest, 1 linear).
	 */
	public static void update() {
		for (AbstractTexture texture : registered) {
			GuiComponent data = texture.textureData;
			if (data == null) {
				continue;
			}
			setFilter(data.secondaryTextureId, Constants.binaryMode == 1);
			setFilter(data.tertiaryTextureId, Constants.secondBinaryMode == 1);
		}
	}

	private static void setFilter(int glTextureId, boolean linear) {
		int filter = linear ? GL11.GL_LINEAR : GL11.GL_NEAREST;
		GlStateManager.bindTexture(glTextureId);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
	}

	private static void fillLayer(int glTextureId, int width, int height, int color) {
		int[] pixels = new int[width * height];
		Arrays.fill(pixels, color);
		TextureUtil.setupTexture(glTextureId, width, height);
		TextureUtil.uploadPixels(glTextureId, pixels, width, height);
	}

	/** The image's map with the given suffix before ".png", or null when the packs have none. */
	private static BufferedImage readLayer(ResourceManager manager, ResourceLocation location, String suffix) {
		String path = location.getPath();
		if (manager == null || !path.endsWith(ExtraStringTable.strings[0x18c])) {
			return null;
		}
		try {
			Resource resource = manager.getResource(new ResourceLocation(location.getNamespace(), path.substring(0, path.length() - 4) + suffix + ExtraStringTable.strings[0x18c]));
			InputStream stream = resource == null ? null : resource.getInputStream();
			return stream == null ? null : TextureUtil.readImage(stream);
		} catch (Exception ex) {
			return null;
		}
	}
}
