package unnamed;

import java.util.Locale;

/**
 * The preprocessor macros a shader pack can test to adapt itself to the machine: the operating
 * system, the maker of the graphics driver and of the graphics card, and one macro per OpenGL
 * extension the driver offers. Every name starts with the macro prefix.
 */
public class ShaderMarkers {
	private static final String PREFIX = "MC_";
	private static String[] knownMacros;

	public static String getMacroPrefix() {
		return PREFIX;
	}

	public static String getPlatformMacro() {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		if (os.contains("win")) {
			return PREFIX + "OS_WINDOWS";
		} else if (os.contains("mac")) {
			return PREFIX + "OS_MAC";
		} else if (os.contains("linux") || os.contains("unix")) {
			return PREFIX + "OS_LINUX";
		}
		return PREFIX + "OS_OTHER";
	}

	/** From the GL vendor string; an unknown or not yet read vendor gives VENDOR_OTHER. */
	public static String getVendorMacro() {
		String vendor = DisplayHelper.glVendor == null ? "" : DisplayHelper.glVendor.toLowerCase(Locale.ROOT);
		if (vendor.startsWith("ati") || vendor.contains("amd")) {
			return PREFIX + "GL_VENDOR_ATI";
		} else if (vendor.startsWith("intel")) {
			return PREFIX + "GL_VENDOR_INTEL";
		} else if (vendor.startsWith("nvidia")) {
			return PREFIX + "GL_VENDOR_NVIDIA";
		} else if (vendor.startsWith("x.org") || vendor.contains("mesa")) {
			return PREFIX + "GL_VENDOR_XORG";
		}
		return PREFIX + "GL_VENDOR_OTHER";
	}

	/** From the GL renderer string; an unknown or not yet read renderer gives RENDERER_OTHER. */
	public static String getRendererMacro() {
		String renderer = DisplayHelper.glRenderer == null ? "" : DisplayHelper.glRenderer.toLowerCase(Locale.ROOT);
		if (renderer.contains("radeon") || renderer.startsWith("amd")) {
			return PREFIX + "GL_RENDERER_RADEON";
		} else if (renderer.startsWith("geforce") || renderer.startsWith("nvidia")) {
			return PREFIX + "GL_RENDERER_GEFORCE";
		} else if (renderer.startsWith("quadro")) {
			return PREFIX + "GL_RENDERER_QUADRO";
		} else if (renderer.startsWith("intel")) {
			return PREFIX + "GL_RENDERER_INTEL";
		} else if (renderer.startsWith("gallium")) {
			return PREFIX + "GL_RENDERER_GALLIUM";
		} else if (renderer.contains("mesa")) {
			return PREFIX + "GL_RENDERER_MESA";
		}
		return PREFIX + "GL_RENDERER_OTHER";
	}

	/**
	 * One macro per GL extension, such as MC_GL_ARB_shader_texture_lod, built from the driver's
	 * extension list once.
	 */
	public static String[] getKnownMacros() {
		if (knownMacros == null) {
			String[] extensions = DisplayHelper.getGlExtensions();
			String[] macros = new String[extensions.length];
			for (int i = 0; i < extensions.length; ++i) {
				macros[i] = PREFIX + extensions[i];
			}
			knownMacros = macros;
		}
		return knownMacros;
	}
}
