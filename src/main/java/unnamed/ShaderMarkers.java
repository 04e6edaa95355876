package unnamed;

import java.util.Locale;

/**
 * The preprocessor macros a shader pack can test to adapt itself to the machine: the operating
 * system, the maker of the graphics driver and of the graphics card, and one macro per OpenGL
 * extension the driver offers. Every name starts with the macro prefix.
 */
public class ShaderMarkers {
	private static final String PREFIX = LabelStrings.strings[0x2a5];
	private static String[] knownMacros;

	public static String getMacroPrefix() {
		return PREFIX;
	}

	public static String getPlatformMacro() {
		String os = System.getProperty(StringTableQ.strings[0x160], StringTable3.strings[0x2d]).toLowerCase(Locale.ROOT);
		if (os.contains(ShaderStrings.strings[0x1c7])) {
			return PREFIX + LabelStrings.strings[0x2a6];
		} else if (os.contains(ShaderStrings.strings[0x1c8])) {
			return PREFIX + LabelStrings.strings[0x2a7];
		} else if (os.contains(ShaderStrings.strings[0x1cb]) || os.contains(ShaderStrings.strings[0x1cc])) {
			return PREFIX + LabelStrings.strings[0x2a8];
		}
		return PREFIX + LabelStrings.strings[0x2a9];
	}

	/** From the GL vendor string; an unknown or not yet read vendor gives VENDOR_OTHER. */
	public static String getVendorMacro() {
		String vendor = DisplayHelper.glVendor == null ? StringTable3.strings[0x2d] : DisplayHelper.glVendor.toLowerCase(Locale.ROOT);
		if (vendor.startsWith(StringTable.strings[0x2cf]) || vendor.contains(LabelStrings.strings[0x2aa])) {
			return PREFIX + LabelStrings.strings[0x2ab];
		} else if (vendor.startsWith(LabelStrings.strings[0x2ac])) {
			return PREFIX + LabelStrings.strings[0x2ad];
		} else if (vendor.startsWith(LabelStrings.strings[0x2ae])) {
			return PREFIX + LabelStrings.strings[0x2af];
		} else if (vendor.startsWith(LabelStrings.strings[0x2b0]) || vendor.contains(LabelStrings.strings[0x2b1])) {
			return PREFIX + LabelStrings.strings[0x2b2];
		}
		return PREFIX + LabelStrings.strings[0x2b3];
	}

	/** From the GL renderer string; an unknown or not yet read renderer gives RENDERER_OTHER. */
	public static String getRendererMacro() {
		String renderer = DisplayHelper.glRenderer == null ? StringTable3.strings[0x2d] : DisplayHelper.glRenderer.toLowerCase(Locale.ROOT);
		if (renderer.contains(LabelStrings.strings[0x2b4]) || renderer.startsWith(LabelStrings.strings[0x2aa])) {
			return PREFIX + LabelStrings.strings[0x2b5];
		} else if (renderer.startsWith(LabelStrings.strings[0x2b6]) || renderer.startsWith(LabelStrings.strings[0x2ae])) {
			return PREFIX + LabelStrings.strings[0x2b7];
		} else if (renderer.startsWith(LabelStrings.strings[0x2b8])) {
			return PREFIX + LabelStrings.strings[0x2b9];
		} else if (renderer.startsWith(LabelStrings.strings[0x2ac])) {
			return PREFIX + LabelStrings.strings[0x2ba];
		} else if (renderer.startsWith(LabelStrings.strings[0x2bb])) {
			return PREFIX + LabelStrings.strings[0x2bc];
		} else if (renderer.contains(LabelStrings.strings[0x2b1])) {
			return PREFIX + LabelStrings.strings[0x2bd];
		}
		return PREFIX + LabelStrings.strings[0x2be];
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
