package unnamed;

import java.util.Properties;

/**
 * One layer of a dimension's custom sky, read from a properties file by CacheManager. The layer
 * is a box around the camera textured from one image laid out as a 3 by 2 grid of faces: the top
 * row holds down, up and north, the bottom row east, south and west. It fades in and out at the
 * times of day given as hh:mm (06:00 is world time 0), and may turn with the sun.
 *
 * Keys: source (the image; defaults to the name given), startFadeIn, endFadeIn, startFadeOut
 * (defaults to endFadeOut minus the fade-in's length), endFadeOut, blend (a BlendModes name),
 * rotate (true or false, default true), speed (turns per sun turn, default 1) and axis (three
 * numbers, default 0 0 1).
 */
public class ItemEffect {
	private static final float SIZE = 100.0F;
	public String source;
	private final int startFadeIn;
	private final int endFadeIn;
	private final int startFadeOut;
	private final int endFadeOut;
	private final int blend;
	private final boolean rotate;
	private final float speed;
	private final float[] axis;
	/**
	 * The GL texture of source; set by CacheManager once the image has loaded.
	 */
	public int displayList = -1;

	public ItemEffect(Properties props, String defaultSource) {
		this.source = props.getProperty(StringTable.strings[0x25], defaultSource);
		this.startFadeIn = parseTime(props.getProperty(LabelStrings.strings[0x174]));
		this.endFadeIn = parseTime(props.getProperty(LabelStrings.strings[0x175]));
		this.endFadeOut = parseTime(props.getProperty(LabelStrings.strings[0x176]));
		String fadeOut = props.getProperty(LabelStrings.strings[0x177]);
		this.startFadeOut = fadeOut != null ? parseTime(fadeOut)
				: wrap(this.endFadeOut - span(this.startFadeIn, this.endFadeIn));
		this.blend = BlendModes.parseBlendMode(props.getProperty(StringTable.strings[0x2c]));
		this.rotate = DisplayHelper.parseBoolOr(props.getProperty(AttributeKeys.strings[0x24c]), true);
		this.speed = DisplayHelper.parseFloatOr(props.getProperty(StringTable.strings[0x2d]), 1.0F);
		this.axis = parseAxis(props.getProperty(DialogMessages.strings[0x282]));
	}

	/**
	 * World time of an hh:mm clock time, or -1 when missing or malformed.
	 */
	private static int parseTime(String text) {
		if (text == null) {
			return -1;
		}
		String[] parts = text.trim().split(":");
		if (parts.length != 2) {
			return -1;
		}
		int hours = DisplayHelper.parseIntOr(parts[0], -1);
		int minutes = DisplayHelper.parseIntOr(parts[1], -1);
		if (hours < 0 || hours > 23 || minutes < 0 || minutes > 59) {
			return -1;
		}
		return wrap(hours * 1000 + minutes * 1000 / 60 - 6000);
	}

	private static float[] parseAxis(String text) {
		if (text == null) {
			return new float[] { 0.0F, 0.0F, 1.0F };
		}
		String[] parts = text.trim().split(StringTable.strings[0x2d1]);
		if (parts.length != 3) {
			return null;
		}
		float[] result = new float[3];
		for (int i = 0; i < 3; ++i) {
			result[i] = DisplayHelper.parseFloatOr(parts[i], Float.NaN);
			if (Float.isNaN(result[i])) {
				return null;
			}
		}
		if (result[0] == 0.0F && result[1] == 0.0F && result[2] == 0.0F) {
			return null;
		}
		return result;
	}

	private static int wrap(int time) {
		return ((time % 24000) + 24000) % 24000;
	}

	/**
	 * Ticks from a forward to b, going over midnight if needed.
	 */
	private static int span(int a, int b) {
		return wrap(b - a);
	}

	/**
	 * Logs why the layer read from path cannot be used, and says whether it can.
	 */
	public boolean validate(String path) {
		if (this.source == null) {
			DisplayHelper.logWarning(LabelStrings.strings[0x178] + path);
			return false;
		}
		if (this.startFadeIn < 0 || this.endFadeIn < 0 || this.startFadeOut < 0 || this.endFadeOut < 0) {
			DisplayHelper.logWarning(LabelStrings.strings[0x179] + path);
			return false;
		}
		if (span(this.startFadeIn, this.endFadeIn) + span(this.endFadeIn, this.startFadeOut)
				+ span(this.startFadeOut, this.endFadeOut) >= 24000) {
			DisplayHelper.logWarning(LabelStrings.strings[0x17a] + path);
			return false;
		}
		if (this.axis == null) {
			DisplayHelper.logWarning(LabelStrings.strings[0x17b] + path);
			return false;
		}
		return true;
	}

	/**
	 * Brightness from 0 to 1 at world time timeOfDay (0 to 23999): rising from startFadeIn to
	 * endFadeIn, full until startFadeOut, falling until endFadeOut, and 0 for the rest of the day.
	 */
	private float getFadeBrightness(int timeOfDay) {
		int fadeIn = span(this.startFadeIn, this.endFadeIn);
		int full = span(this.endFadeIn, this.startFadeOut);
		int fadeOut = span(this.startFadeOut, this.endFadeOut);
		int t = span(this.startFadeIn, timeOfDay);
		if (t < fadeIn) {
			return (float) t / (float) fadeIn;
		}
		t -= fadeIn;
		if (t <= full) {
			return 1.0F;
		}
		t -= full;
		if (t < fadeOut) {
			return 1.0F - (float) t / (float) fadeOut;
		}
		return 0.0F;
	}

	public boolean isVisible(World world, int timeOfDay) {
		return this.getFadeBrightness(timeOfDay) > 0.0F;
	}

	/**
	 * Draws the box with the layer's blend, at its fade brightness times brightness (the sky's
	 * brightness after rain), turned by celestialAngle (0 to 1 for a full turn of the sun).
	 */
	public void render(int timeOfDay, float celestialAngle, float brightness) {
		float opacity = brightness * this.getFadeBrightness(timeOfDay);
		if (opacity < 1.0E-4F) {
			return;
		}
		GlStateManager.bindTexture(this.displayList);
		BlendModes.applyBlend(this.blend, opacity);
		GlStateManager.enableBlend();
		GlStateManager.pushMatrix();
		if (this.rotate) {
			GlStateManager.rotate(celestialAngle * 360.0F * this.speed, this.axis[0], this.axis[1], this.axis[2]);
		}
		VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
		// down, up, north, east, south, west: each turn brings the bottom face round to that side
		float[][] turns = { { 0.0F, 1.0F, 0.0F, 0.0F }, { 180.0F, 1.0F, 0.0F, 0.0F }, { 90.0F, 1.0F, 0.0F, 0.0F },
				{ -90.0F, 0.0F, 0.0F, 1.0F }, { -90.0F, 1.0F, 0.0F, 0.0F }, { 90.0F, 0.0F, 0.0F, 1.0F } };
		for (int face = 0; face < 6; ++face) {
			GlStateManager.pushMatrix();
			GlStateManager.rotate(turns[face][0], turns[face][1], turns[face][2], turns[face][3]);
			double u = (face % 3) / 3.0;
			double v = (face / 3) / 2.0;
			VertexBuilder buffer = bufferHolder.getBuffer();
			buffer.begin(7, VertexFormats.POSITION_TEX);
			buffer.addVertex(-SIZE, -SIZE, -SIZE).setTexCoord(u, v).nextVertex();
			buffer.addVertex(-SIZE, -SIZE, SIZE).setTexCoord(u, v + 0.5).nextVertex();
			buffer.addVertex(SIZE, -SIZE, SIZE).setTexCoord(u + 1.0 / 3.0, v + 0.5).nextVertex();
			buffer.addVertex(SIZE, -SIZE, -SIZE).setTexCoord(u + 1.0 / 3.0, v).nextVertex();
			bufferHolder.flushBuffer();
			GlStateManager.popMatrix();
		}
		GlStateManager.popMatrix();
	}
}
