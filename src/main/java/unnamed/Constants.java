package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * Shader pack manager. Lists the packs of the packs folder, keeps the selected pack and the
 * shader settings in the config file, loads the selected pack's options, language and programs,
 * and switches the pack's programs around each stage of a frame, feeding them the frame's
 * uniforms. With no pack loaded (customShaderPack false) every hook is skipped by its caller.
 */
public class Constants
{
	public static final String packsFolderName = AttributeKeys.strings[0x3df];
	public static final String defaultPackName = StringTable.strings[0x3d6];
	public static final String builtinPackName = ShaderStrings.strings[0x141];
	/** The pack a reset of the options selects. */
	public static final String DEFAULT_LEVEL = defaultPackName;
	private static final String configFileName = AttributeKeys.strings[0x3e0];

	/** Cloud mode a pack asks for in its properties; DEFAULT leaves the game's own setting. */
	public enum CloudMode
	{
		DEFAULT, FAST, FANCY, OFF;

		public boolean isRenderModeDefault()
		{
			return this == DEFAULT;
		}

		public boolean isRenderModeHigh()
		{
			return this == FANCY;
		}

		public boolean isRenderModeMax()
		{
			return this == OFF;
		}
	}

	// Settings kept in the config file.
	public static File configDir;
	public static Properties currentConfig;
	public static String selectedPackName = defaultPackName;
	private static String lastPackName = defaultPackName;
	/** Normal maps (_n textures) are loaded with the block textures. */
	public static boolean primaryTextures = true;
	/** Specular maps (_s textures) are loaded with the block textures. */
	public static boolean secondaryTextures = true;
	public static float renderScale = 1.0F;
	public static float auxScale = 1.0F;
	/** Depth of the hand in the view, handed to the programs. */
	public static float stepSize = 0.125F;
	public static boolean extraFlag = false;
	public static boolean toggleFlag = false;
	/** Texture minification: 0 nearest, 1 linear, 2 linear with mipmaps. */
	public static int tripleMode = 0;
	public static int tripleModeCopy = 0;
	public static int tripleModeMirror = 0;
	public static final String[] tripleModeLabels = {ShaderStrings.strings[0x13d], ShaderStrings.strings[0x140], AttributeKeys.strings[0x3e1]};
	public static int binaryMode = 0;
	public static int secondBinaryMode = 0;
	public static final String[] binaryModeLabels = {ShaderStrings.strings[0x13d], ShaderStrings.strings[0x140]};
	public static boolean booleanMode = false;
	/** Where the shadow of the player is drawn from: off, on, or on with the hand. */
	public static final Dependency cycleOption = new Dependency(AttributeKeys.strings[0x3e2], null, DialogMessages.strings[0x342], new String[] {StringTableQ.strings[0x5b], DialogMessages.strings[0x342], DialogMessages.strings[0x9b]}, DialogMessages.strings[0x342], null);
	/** Texture layers (normal and specular maps) loaded with the blocks: none, normal, both. */
	public static final Dependency reloadOption = new Dependency(AttributeKeys.strings[0x3e3], null, DialogMessages.strings[0x9b], new String[] {StringTableQ.strings[0x5b], DialogMessages.strings[0x342], DialogMessages.strings[0x9b]}, DialogMessages.strings[0x9b], null);
	/** Antialiasing level chosen in the settings (0, 2 or 4). */
	public static int resetCounter = 0;
	/** Antialiasing level the renderer still has to load a post shader for. */
	public static int pendingShaderType = 0;

	// State of the loaded pack.
	public static boolean customShaderPack = false;
	private static ResourceSource2 currentPack;
	private static Properties packProperties = new Properties();
	private static final Properties packLang = new Properties();
	private static Dependency[] packOptions = new Dependency[0];
	private static Map<String, Dependency[]> packScreens;
	public static CloudMode globalOptions = CloudMode.DEFAULT;
	public static float shadowBias = -1.0F;
	public static float faceShadeDown = 0.5F;
	public static float faceShadeNorthSouth = 0.8F;
	public static float faceShadeEastWest = 0.6F;
	public static boolean skipGlint = false;

	// Frame state.
	public static boolean isShadowPass = false;
	public static boolean shadowPass = false;
	public static boolean bypassRendering = false;
	public static String infoVendor = StringTable3.strings[0x2d];
	public static String infoRenderer = StringTable3.strings[0x2d];
	public static String infoVersion = StringTable3.strings[0x2d];

	private static final String[] programNames = {ShaderStrings.strings[0x120], ShaderStrings.strings[0x121], ShaderStrings.strings[0x122], ShaderStrings.strings[0x123],
			ShaderStrings.strings[0x124], ShaderStrings.strings[0x125], ShaderStrings.strings[0x126], ShaderStrings.strings[0x12b], ShaderStrings.strings[0x12f], ShaderStrings.strings[0x12c],
			ShaderStrings.strings[0x132], ShaderStrings.strings[0x133], ShaderStrings.strings[0x131], ShaderStrings.strings[0x130], ShaderStrings.strings[0x12a]};
	private static final int BASIC = 0, TEXTURED = 1, TEXTURED_LIT = 2, SKY_BASIC = 3, SKY_TEXTURED = 4, CLOUDS = 5, TERRAIN = 6,
			WATER = 7, ENTITIES = 8, BLOCK = 9, HAND = 10, WEATHER = 11, EYES = 12, GLINT = 13, DAMAGED_BLOCK = 14;
	/** The program a stage uses when the pack has none of its own. */
	private static final int[] fallback = {-1, BASIC, TEXTURED, BASIC, TEXTURED, TEXTURED, TEXTURED_LIT, TERRAIN, TEXTURED_LIT,
			TERRAIN, TEXTURED_LIT, TEXTURED_LIT, TEXTURED, TEXTURED, TERRAIN};
	private static final int[] programs = new int[programNames.length];
	private static final Deque<Integer> stageStack = new ArrayDeque<Integer>();
	private static int stage = TEXTURED;
	private static int activeProgram = 0;

	private static final IntUniform textureUniform = new IntUniform(ExtraStringTable.strings[0x2c]);
	private static final IntUniform lightmapUniform = new IntUniform(StringTable.strings[0x3eb]);
	private static final IntUniform fogModeUniform = new IntUniform(ShaderStrings.strings[0xb1]);
	private static final IntUniform entityIdUniform = new IntUniform(ShaderStrings.strings[0x11e]);
	private static final IntUniform blockEntityIdUniform = new IntUniform(ShaderStrings.strings[0x11f]);
	private static final Vec4Uniform entityColorUniform = new Vec4Uniform(ShaderStrings.strings[0x11d]);
	private static final float[] entityColor = new float[4];
	private static final float[] fogColor = new float[3];
	private static final float[] skyColor = new float[3];
	private static final float[] upPosition = new float[3];
	private static final float[] sunPosition = new float[3];
	private static final float[] moonPosition = new float[3];
	private static final FloatBuffer matrixBuffer = BufferUtils.createFloatBuffer(16);
	private static final FloatBuffer projection = BufferUtils.createFloatBuffer(16);
	private static int fogMode = 0;
	private static int currentFogMode = GL11.GL_LINEAR;
	private static int entityId = -1;
	private static int blockEntityId = -1;
	private static int frameCounter = 0;
	private static long worldTime = 0L;
	private static float rainStrength = 0.0F;
	private static float frameTime = 0.0F;
	private static long lastFrameNanos = System.nanoTime();
	private static int viewWidth = 1;
	private static int viewHeight = 1;
	private static float cameraX, cameraY, cameraZ;

	/**
	 * Reads the GL description shown on the settings screen, then the config and the selected
	 * pack, once the display exists.
	 */
	public static void initGlInfo(GameClient client)
	{
		infoVendor = String.valueOf(GL11.glGetString(GL11.GL_VENDOR));
		infoRenderer = String.valueOf(GL11.glGetString(GL11.GL_RENDERER));
		infoVersion = String.valueOf(GL11.glGetString(GL11.GL_VERSION));
		configDir = client.gameDir;
		if (currentConfig == null)
			loadConfig();
		loadShaderPack();
	}

	public static void loadConfig()
	{
		currentConfig = new Properties();
		File file = new File(getConfigDir(), configFileName);
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				currentConfig.load(in);
			}
			catch (IOException e)
			{
				DisplayHelper.logWarning(AttributeKeys.strings[0x3e4] + file + AttributeKeys.strings[0x1aa] + e.getMessage());
			}
		}
		selectedPackName = currentConfig.getProperty(StringTable.strings[0x14b], defaultPackName);
		lastPackName = currentConfig.getProperty(AttributeKeys.strings[0x3e5], defaultPackName);
		primaryTextures = readBoolean(AttributeKeys.strings[0x3e6], true);
		secondaryTextures = readBoolean(AttributeKeys.strings[0x3e7], true);
		renderScale = readFloat(StringTable.strings[0x137], 1.0F);
		auxScale = readFloat(StringTable.strings[0x13b], 1.0F);
		stepSize = readFloat(StringTable.strings[0x13e], 0.125F);
		extraFlag = readBoolean(StringTable.strings[0x145], false);
		toggleFlag = readBoolean(StringTable.strings[0x148], false);
		tripleMode = tripleModeCopy = tripleModeMirror = readInt(AttributeKeys.strings[0x3e8], 0, 3);
		binaryMode = readInt(AttributeKeys.strings[0x3e9], 0, 2);
		secondBinaryMode = readInt(AttributeKeys.strings[0x3ea], 0, 2);
		booleanMode = readBoolean(StringTable.strings[0x142], false);
		setValue(cycleOption, currentConfig.getProperty(cycleOption.getName()));
		setValue(reloadOption, currentConfig.getProperty(reloadOption.getName()));
		resetCounter = readInt(StringTable.strings[0x12c], 0, 5);
		pendingShaderType = resetCounter;
	}

	public static void saveConfig()
	{
		if (currentConfig == null)
			currentConfig = new Properties();
		currentConfig.setProperty(StringTable.strings[0x14b], selectedPackName);
		currentConfig.setProperty(AttributeKeys.strings[0x3e5], lastPackName);
		currentConfig.setProperty(AttributeKeys.strings[0x3e6], String.valueOf(primaryTextures));
		currentConfig.setProperty(AttributeKeys.strings[0x3e7], String.valueOf(secondaryTextures));
		currentConfig.setProperty(StringTable.strings[0x137], String.valueOf(renderScale));
		currentConfig.setProperty(StringTable.strings[0x13b], String.valueOf(auxScale));
		currentConfig.setProperty(StringTable.strings[0x13e], String.valueOf(stepSize));
		currentConfig.setProperty(StringTable.strings[0x145], String.valueOf(extraFlag));
		currentConfig.setProperty(StringTable.strings[0x148], String.valueOf(toggleFlag));
		currentConfig.setProperty(AttributeKeys.strings[0x3e8], String.valueOf(tripleMode));
		currentConfig.setProperty(AttributeKeys.strings[0x3e9], String.valueOf(binaryMode));
		currentConfig.setProperty(AttributeKeys.strings[0x3ea], String.valueOf(secondBinaryMode));
		currentConfig.setProperty(StringTable.strings[0x142], String.valueOf(booleanMode));
		currentConfig.setProperty(cycleOption.getName(), cycleOption.getValue());
		currentConfig.setProperty(reloadOption.getName(), reloadOption.getValue());
		currentConfig.setProperty(StringTable.strings[0x12c], String.valueOf(resetCounter));
		File file = new File(getConfigDir(), configFileName);
		try (OutputStream out = new FileOutputStream(file))
		{
			currentConfig.store(out, null);
		}
		catch (IOException e)
		{
			DisplayHelper.logWarning(AttributeKeys.strings[0x3eb] + file + AttributeKeys.strings[0x1aa] + e.getMessage());
		}
	}

	/**
	 * Selects a pack by name without loading it. Used when the options are reset.
	 */
	public static void init(String packName)
	{
		if (!packName.equals(selectedPackName) && !selectedPackName.equals(defaultPackName))
			lastPackName = selectedPackName;
		selectedPackName = packName;
	}

	/**
	 * Puts every shader setting back to its default and unloads the pack.
	 */
	public static void resetState()
	{
		primaryTextures = secondaryTextures = true;
		renderScale = auxScale = 1.0F;
		stepSize = 0.125F;
		extraFlag = toggleFlag = booleanMode = false;
		tripleMode = tripleModeCopy = tripleModeMirror = binaryMode = secondBinaryMode = 0;
		cycleOption.resetValue();
		reloadOption.resetValue();
		uninit();
	}

	/**
	 * Hands the chosen antialiasing level to the renderer and keeps the settings.
	 */
	public static void applyState()
	{
		pendingShaderType = resetCounter;
		saveConfig();
	}

	public static void selectPack(String packName, OptionsScreen5 owner)
	{
		init(packName);
		saveConfig();
		// The texture layers a pack reads depend on it, so the textures are loaded again.
		if (primaryTextures || secondaryTextures)
			GameClient.getInstance().scheduleCallback();
	}

	/**
	 * Switches between no pack and the pack used last.
	 */
	public static void toggleQuickOption()
	{
		if (selectedPackName.equals(defaultPackName))
			init(lastPackName);
		else
			init(defaultPackName);
		saveConfig();
	}

	/**
	 * Unloads and loads the selected pack, so that changed settings and options take effect.
	 */
	public static void applyChanges()
	{
		uninit();
		loadShaderPack();
	}

	public static void applyRenderScale()
	{
		if (customShaderPack)
			applyChanges();
	}

	public static void applyAuxScale()
	{
		if (customShaderPack)
			applyChanges();
	}

	/**
	 * The texture layers follow the chosen value: 1 loads normal maps, 2 also specular maps.
	 */
	public static void applyReloadOption()
	{
		int layers = Integer.parseInt(reloadOption.getValue());
		primaryTextures = layers >= 1;
		secondaryTextures = layers >= 2;
	}

	/**
	 * The names shown in the pack list: no pack, the built-in pack, then every folder and zip in
	 * the packs folder, sorted.
	 */
	public static ArrayList listPackNames()
	{
		ArrayList names = new ArrayList();
		names.add(defaultPackName);
		if (Constants.class.getResource(StringTable.strings[0x18]) != null)
			names.add(builtinPackName);
		File[] files = new File(getConfigDir(), packsFolderName).listFiles();
		if (files != null)
		{
			List<String> found = new ArrayList<String>();
			for (File file : files)
			{
				if (file.isDirectory() && new File(file, ShaderStrings.strings[0xd]).isDirectory()
						|| file.isFile() && file.getName().toLowerCase().endsWith(StringTableQ.strings[0x13e]))
					found.add(file.getName());
			}
			Collections.sort(found, String.CASE_INSENSITIVE_ORDER);
			names.addAll(found);
		}
		return names;
	}

	/**
	 * The name of the loaded pack, or null with none loaded.
	 */
	public static String getPackName()
	{
		return customShaderPack ? selectedPackName : null;
	}

	public static ResourceSource2 getCurrentPack()
	{
		return currentPack;
	}

	/**
	 * Every option of a pack: the loaded ones for the current pack, otherwise read from its
	 * sources.
	 */
	public static Dependency[] listDependencies(ResourceSource2 pack)
	{
		if (pack == currentPack)
			return packOptions;
		return ShaderConfigParser.loadUniforms(pack, programNames, Arrays.asList(-1, 1));
	}

	/**
	 * The options shown on the options screen of the current pack: the main screen for a null
	 * name, otherwise the sub-screen of that name. Null when the pack lists none.
	 */
	public static Dependency[] getDependenciesFor(String screenName)
	{
		if (packScreens == null)
			return null;
		String key = DialogMessages.strings[0x279e & ~0x7465];
		if (screenName != null)
			key = StringTableQ.strings[0x497 & 0x2997] + screenName;
		return packScreens.get(key);
	}

	/**
	 * A text of the pack's language file, or def when it has none.
	 */
	public static String getTextOrDefault(String key, String def)
	{
		return packLang.getProperty(key, def);
	}

	/**
	 * Reads the language file of the current pack again, after the resources were reloaded.
	 */
	public static void reloadLang()
	{
		packLang.clear();
		if (currentPack == null)
			return;
		InputStream in = currentPack.openStream(AttributeKeys.strings[0x3ec]);
		if (in == null)
			return;
		try (Reader reader = new Reader(in))
		{
			packLang.load(reader.in);
		}
		catch (IOException e)
		{
			DisplayHelper.logWarning(AttributeKeys.strings[0x3ed] + e.getMessage());
		}
	}

	/**
	 * Writes the options of the current pack that differ from their defaults to the pack's
	 * options file beside the pack.
	 */
	public static void saveOptions()
	{
		if (currentPack == null || selectedPackName.equals(builtinPackName))
			return;
		Properties saved = new Properties();
		for (Dependency option : packOptions)
		{
			if (option.getValue() != null && !option.getValue().equals(option.getDefaultValue()))
				saved.setProperty(option.getName(), option.getValue());
		}
		File file = new File(new File(getConfigDir(), packsFolderName), selectedPackName + ShaderStrings.strings[0x9]);
		try (OutputStream out = new FileOutputStream(file))
		{
			saved.store(out, null);
		}
		catch (IOException e)
		{
			DisplayHelper.logWarning(AttributeKeys.strings[0x3eb] + file + AttributeKeys.strings[0x1aa] + e.getMessage());
		}
	}

	/**
	 * Opens the selected pack, reads its options, properties and language, and compiles its
	 * programs. A pack that cannot be opened, or without programs, leaves rendering as it is.
	 */
	public static void loadShaderPack()
	{
		if (currentConfig == null)
			loadConfig();
		if (selectedPackName.equals(defaultPackName))
			return;
		if (selectedPackName.equals(builtinPackName))
		{
			currentPack = new ClasspathResources();
		}
		else
		{
			File file = new File(new File(getConfigDir(), packsFolderName), selectedPackName);
			if (file.isDirectory())
				currentPack = new FileResources(file);
			else if (file.isFile())
				currentPack = new ZipShaderSource(file);
			else
			{
				DisplayHelper.logWarning(AttributeKeys.strings[0x3ee] + selectedPackName);
				return;
			}
		}
		packOptions = ShaderConfigParser.loadUniforms(currentPack, programNames, Arrays.asList(-1, 1));
		Properties saved = readProperties(new File(new File(getConfigDir(), packsFolderName), selectedPackName + ShaderStrings.strings[0x9]));
		for (Dependency option : packOptions)
			setValue(option, saved.getProperty(option.getName()));
		packProperties = new Properties();
		InputStream in = currentPack.openStream(StringTable.strings[0x3e6]);
		if (in != null)
		{
			try (InputStream stream = in)
			{
				packProperties.load(stream);
			}
			catch (IOException e)
			{
				DisplayHelper.logWarning(AttributeKeys.strings[0x3ef] + e.getMessage());
			}
		}
		PropertyGroup[] groups = ShaderConfigParser.loadRuleGroups(packProperties, packOptions);
		packScreens = ShaderConfigParser.buildUniformMap(packProperties, groups, packOptions);
		reloadLang();
		String clouds = packProperties.getProperty(StringTable.strings[0x210], MessageKeys.strings[0x90]);
		globalOptions = clouds.equals(StringTable.strings[0x212]) ? CloudMode.FAST : clouds.equals(StringTable.strings[0x213]) ? CloudMode.FANCY
				: clouds.equals(StringTable.strings[0x11d]) ? CloudMode.OFF : CloudMode.DEFAULT;
		shadowBias = parseFloat(packProperties.getProperty(StringTable2.strings[0x136]), -1.0F);
		boolean flatShade = !Boolean.parseBoolean(packProperties.getProperty(StringTable.strings[0x148], String.valueOf(toggleFlag)));
		faceShadeDown = flatShade ? 1.0F : 0.5F;
		faceShadeNorthSouth = flatShade ? 1.0F : 0.8F;
		faceShadeEastWest = flatShade ? 1.0F : 0.6F;
		skipGlint = !Boolean.parseBoolean(packProperties.getProperty(AttributeKeys.strings[0x3f0], StringTable.strings[0x134]));
		boolean any = false;
		for (int i = 0; i < programNames.length; i++)
		{
			programs[i] = compileProgram(programNames[i]);
			any |= programs[i] != 0;
		}
		customShaderPack = any;
		if (!any)
			DisplayHelper.logWarning(AttributeKeys.strings[0x3f1] + selectedPackName);
	}

	/**
	 * Deletes the pack's programs and closes it.
	 */
	public static void uninit()
	{
		useProgram(0);
		for (int i = 0; i < programs.length; i++)
		{
			if (programs[i] != 0)
				ARBShaderObjects.glDeleteObjectARB(programs[i]);
			programs[i] = 0;
		}
		if (currentPack != null)
			currentPack.close();
		currentPack = null;
		customShaderPack = false;
		packOptions = new Dependency[0];
		packScreens = null;
		packLang.clear();
		globalOptions = CloudMode.DEFAULT;
		shadowBias = -1.0F;
		faceShadeDown = 0.5F;
		faceShadeNorthSouth = 0.8F;
		faceShadeEastWest = 0.6F;
		skipGlint = false;
		stageStack.clear();
		stage = TEXTURED;
	}

	/**
	 * A flag of a rule group names one of the programs.
	 */
	public static boolean isValidFlag(String flagName)
	{
		return Arrays.asList(programNames).contains(flagName);
	}

	public static boolean isShadowOptionSet()
	{
		return packFlag(AttributeKeys.strings[0x3f2]);
	}

	public static boolean hasBloomOption()
	{
		return packFlag(AttributeKeys.strings[0x3f3]);
	}

	public static boolean hasCloudOption()
	{
		return packFlag(AttributeKeys.strings[0x3f4]);
	}

	public static boolean hasDropsOption()
	{
		return packFlag(AttributeKeys.strings[0x3f5]);
	}

	/**
	 * Clouds are drawn unless the game leaves the choice to the pack and the pack turns them off.
	 */
	public static boolean isRenderingAllowed(OptionsStore settings)
	{
		return settings.cloudsMode != 0 || !customShaderPack || !globalOptions.isRenderModeMax();
	}

	public static void checkGlError(String location)
	{
		int error = GL11.glGetError();
		if (error != GL11.GL_NO_ERROR)
			DisplayHelper.logWarning(AttributeKeys.strings[0x3f6] + error + AttributeKeys.strings[0x3f7] + location);
	}

	// Frame hooks.

	/**
	 * Takes the frame's time, weather, camera and view size before the frame is drawn.
	 */
	public static void updateShader(GameClient client, float partialTicks)
	{
		long now = System.nanoTime();
		frameTime = (now - lastFrameNanos) / 1.0E9F;
		lastFrameNanos = now;
		frameCounter++;
		viewWidth = client.displayWidth;
		viewHeight = client.displayHeight;
		if (client.currentWorld != null)
		{
			worldTime = client.currentWorld.getWorldTime();
			rainStrength = client.currentWorld.getRainStrength(partialTicks);
		}
		Entity view = client.getCurrentFocus();
		if (view != null)
		{
			cameraX = (float) (view.lastTickPosX + (view.posX - view.lastTickPosX) * partialTicks);
			cameraY = (float) (view.lastTickPosY + (view.posY - view.lastTickPosY) * partialTicks);
			cameraZ = (float) (view.lastTickPosZ + (view.posZ - view.lastTickPosZ) * partialTicks);
		}
	}

	public static void beginRenderPass()
	{
		stageStack.clear();
		stage = TEXTURED;
		useStage();
	}

	public static void beginProjection()
	{
		isShadowPass = shadowPass = bypassRendering = false;
	}

	/**
	 * The pass draws into the whole window.
	 */
	public static void beginViewportClear()
	{
		GlStateManager.viewport(0, 0, viewWidth, viewHeight);
		useProgram(0);
	}

	public static void endViewportClear()
	{
		useStage();
	}

	/**
	 * Keeps the projection of the frame's camera for the programs.
	 */
	public static void afterPerspective(float partialTicks)
	{
		projection.clear();
		GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, projection);
		uploadFrame();
	}

	public static void beginFogPass()
	{
		push(SKY_TEXTURED);
	}

	public static void endFogPass()
	{
		pop();
	}

	/**
	 * Untextured drawing switches the stage to its plain program.
	 */
	public static void disableTexture2D()
	{
		switchTexturing(false);
	}

	public static void enableTexture2D()
	{
		switchTexturing(true);
	}

	public static void setFogMode(int mode)
	{
		GlStateManager.setFogMode(mode);
		currentFogMode = mode;
		if (fogMode != 0)
			enableFog();
	}

	public static void enableFog()
	{
		fogMode = currentFogMode;
		fogModeUniform.setValue(fogMode);
	}

	public static void disableFog()
	{
		fogMode = 0;
		fogModeUniform.setValue(0);
	}

	public static void setFogColor(float r, float g, float b, float a)
	{
		fogColor[0] = r;
		fogColor[1] = g;
		fogColor[2] = b;
	}

	public static void setFogBuffer(float r, float g, float b)
	{
		setFogColor(r, g, b, 1.0F);
		setVec3(ShaderStrings.strings[0xb2], fogColor);
	}

	public static void setSkyColor(Vec3 color)
	{
		skyColor[0] = (float) color.x;
		skyColor[1] = (float) color.y;
		skyColor[2] = (float) color.z;
		setVec3(ShaderStrings.strings[0xb3], skyColor);
	}

	public static void preSkyList()
	{
		GlStateManager.color(fogColor[0], fogColor[1], fogColor[2], 1.0F);
	}

	/**
	 * Reads the view before the sky's daily rotation, so the sun's direction can be taken from
	 * the rotated one.
	 */
	public static void preCelestialRotate()
	{
		setVec3(ShaderStrings.strings[0xc5], transformUp(100.0F, upPosition));
	}

	/**
	 * The sun lies 100 blocks up the rotated view and the moon opposite it.
	 */
	public static void postCelestialRotate()
	{
		transformUp(100.0F, sunPosition);
		moonPosition[0] = -sunPosition[0];
		moonPosition[1] = -sunPosition[1];
		moonPosition[2] = -sunPosition[2];
		setVec3(ShaderStrings.strings[0xc2], sunPosition);
		setVec3(ShaderStrings.strings[0xc3], moonPosition);
	}

	public static void beginEntities()
	{
		push(ENTITIES);
	}

	public static void nextEntity(Entity entity)
	{
		entityId = entity.getEntityId();
		entityIdUniform.setValue(entityId);
	}

	public static void endEntities()
	{
		entityId = -1;
		entityIdUniform.setValue(-1);
		pop();
	}

	public static void beginBlockEntities()
	{
		push(BLOCK);
	}

	public static void beginEntityRendering(TileEntity tileEntity)
	{
		blockEntityId = Block.getIdFromBlock(tileEntity.getBlockState());
		blockEntityIdUniform.setValue(blockEntityId);
	}

	/**
	 * The entity's hurt or flash colour, blended over its texture by the program.
	 */
	public static void recordColor(float r, float g, float b, float a)
	{
		entityColor[0] = r;
		entityColor[1] = g;
		entityColor[2] = b;
		entityColor[3] = a;
		entityColorUniform.setValue(r, g, b, a);
	}

	public static void beginClouds()
	{
		push(CLOUDS);
	}

	public static void endClouds()
	{
		pop();
	}

	/** Particles use the lit textured program. */
	public static void beginHandPass()
	{
		push(TEXTURED_LIT);
	}

	public static void endHandPass()
	{
		pop();
	}

	/** Rain and snow use the weather program, up to endFrameOverlay. */
	public static void beginOverlayPass()
	{
		push(WEATHER);
	}

	public static void endOverlayPass()
	{
		setFloat(ShaderStrings.strings[0xbc], rainStrength);
	}

	public static void endFrameOverlay()
	{
		pop();
	}

	/**
	 * After the world border every stage opened in the pass is closed.
	 */
	public static void endParticles()
	{
		stageStack.clear();
		stage = TEXTURED;
		useStage();
	}

	/** Translucent blocks use the water program. */
	public static void beginDebugPass()
	{
		push(WATER);
	}

	public static void endDebugPass()
	{
		pop();
	}

	/** The enchantment glint over items. */
	public static void beginGlint()
	{
		push(GLINT);
	}

	public static void endGlint()
	{
		pop();
	}

	/** A layer of terrain: translucent blocks use the water program, the others the terrain one. */
	public static void beginLayer(BlockRenderType layer)
	{
		push(layer == BlockRenderType.TRANSLUCENT ? WATER : TERRAIN);
	}

	public static void endLayer(BlockRenderType layer)
	{
		pop();
	}

	/** The cracks drawn over blocks being broken. */
	public static void beginBlockDamage()
	{
		push(DAMAGED_BLOCK);
	}

	public static void endBlockDamage()
	{
		pop();
	}

	/** The block outline is drawn untextured. */
	public static void disableShadowTexture()
	{
		push(BASIC);
	}

	public static void beginShadowTexture()
	{
		pop();
	}

	/** The hand is drawn last, with its own program. */
	public static void renderSkyLayer()
	{
		push(HAND);
		setFloat(AttributeKeys.strings[0x3f8], stepSize);
	}

	public static void endRenderFrame()
	{
		stageStack.clear();
		stage = TEXTURED;
		useProgram(0);
	}

	/**
	 * The terrain of a shadow pass is drawn; the stage opened for it closes.
	 */
	public static void finishShadowTerrain()
	{
		pop();
		isShadowPass = shadowPass = false;
	}

	public static void setupLightmap()
	{
		lightmapUniform.setValue(1);
	}

	/** Glowing eyes are drawn with the full-bright eyes program for the rest of the model. */
	public static void endShaderLightmap()
	{
		stage = EYES;
		useStage();
	}

	public static void enableLightmap()
	{
		lightmapUniform.setValue(1);
	}

	public static void resetShaderTexture()
	{
		textureUniform.setValue(0);
	}

	// Programs.

	private static void push(int newStage)
	{
		stageStack.push(stage);
		stage = newStage;
		useStage();
	}

	private static void pop()
	{
		stage = stageStack.isEmpty() ? TEXTURED : stageStack.pop();
		useStage();
	}

	private static void switchTexturing(boolean textured)
	{
		if (stage == BASIC || stage == TEXTURED)
			stage = textured ? TEXTURED : BASIC;
		else if (stage == SKY_BASIC || stage == SKY_TEXTURED)
			stage = textured ? SKY_TEXTURED : SKY_BASIC;
		useStage();
	}

	/**
	 * Uses the stage's program, or the nearest one the pack has along its fallbacks.
	 */
	private static void useStage()
	{
		int s = stage;
		while (s >= 0 && programs[s] == 0)
			s = fallback[s];
		useProgram(s >= 0 ? programs[s] : 0);
	}

	private static void useProgram(int program)
	{
		if (program == activeProgram)
			return;
		activeProgram = program;
		ARBShaderObjects.glUseProgramObjectARB(program);
		if (program == 0)
			return;
		textureUniform.bindProgram(program);
		lightmapUniform.bindProgram(program);
		fogModeUniform.bindProgram(program);
		entityIdUniform.bindProgram(program);
		blockEntityIdUniform.bindProgram(program);
		entityColorUniform.bindProgram(program);
		textureUniform.setValue(0);
		lightmapUniform.setValue(1);
		fogModeUniform.setValue(fogMode);
		entityIdUniform.setValue(entityId);
		blockEntityIdUniform.setValue(blockEntityId);
		entityColorUniform.setValue(entityColor[0], entityColor[1], entityColor[2], entityColor[3]);
		uploadFrame();
	}

	private static void uploadFrame()
	{
		if (activeProgram == 0)
			return;
		setVec3(ShaderStrings.strings[0xb2], fogColor);
		setVec3(ShaderStrings.strings[0xb3], skyColor);
		setVec3(ShaderStrings.strings[0xc2], sunPosition);
		setVec3(ShaderStrings.strings[0xc3], moonPosition);
		setVec3(ShaderStrings.strings[0xc7], new float[] {cameraX, cameraY, cameraZ});
		setFloat(ShaderStrings.strings[0xbc], rainStrength);
		setFloat(ShaderStrings.strings[0xb8], frameTime);
		setFloat(ShaderStrings.strings[0xbe], viewWidth);
		setFloat(ShaderStrings.strings[0xbf], viewHeight);
		setFloat(AttributeKeys.strings[0x3f9], renderScale);
		setFloat(AttributeKeys.strings[0x3fa], auxScale);
		setFloat(AttributeKeys.strings[0x3f8], stepSize);
		setInt(ShaderStrings.strings[0xb4], (int) (worldTime % 24000L));
		setInt(ShaderStrings.strings[0xb7], frameCounter);
		int location = ARBShaderObjects.glGetUniformLocationARB(activeProgram, ShaderStrings.strings[0xcb]);
		if (location >= 0)
		{
			projection.rewind();
			ARBShaderObjects.glUniformMatrix4ARB(location, false, projection);
		}
	}

	private static void setVec3(String name, float[] value)
	{
		if (activeProgram == 0)
			return;
		int location = ARBShaderObjects.glGetUniformLocationARB(activeProgram, name);
		if (location >= 0)
			ARBShaderObjects.glUniform3fARB(location, value[0], value[1], value[2]);
	}

	private static void setFloat(String name, float value)
	{
		if (activeProgram == 0)
			return;
		int location = ARBShaderObjects.glGetUniformLocationARB(activeProgram, name);
		if (location >= 0)
			ARBShaderObjects.glUniform1fARB(location, value);
	}

	private static void setInt(String name, int value)
	{
		if (activeProgram == 0)
			return;
		int location = ARBShaderObjects.glGetUniformLocationARB(activeProgram, name);
		if (location >= 0)
			ARBShaderObjects.glUniform1iARB(location, value);
	}

	/**
	 * The point length blocks up the current view, in view space.
	 */
	private static float[] transformUp(float length, float[] out)
	{
		matrixBuffer.clear();
		GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, matrixBuffer);
		out[0] = matrixBuffer.get(4) * length;
		out[1] = matrixBuffer.get(5) * length;
		out[2] = matrixBuffer.get(6) * length;
		return out;
	}

	/**
	 * Compiles the pack's vertex and fragment source of a program, with the option values the
	 * player chose written into their declaring lines. 0 when the pack has no such program or it
	 * does not build.
	 */
	private static int compileProgram(String name)
	{
		String vertex = readSource(StringTable.strings[0x18] + name + ShaderStrings.strings[0x28]);
		String fragment = readSource(StringTable.strings[0x18] + name + ShaderStrings.strings[0x29]);
		if (vertex == null || fragment == null)
			return 0;
		int vsh = compileShader(name + ShaderStrings.strings[0x28], GL20.GL_VERTEX_SHADER, vertex);
		int fsh = compileShader(name + ShaderStrings.strings[0x29], GL20.GL_FRAGMENT_SHADER, fragment);
		if (vsh == 0 || fsh == 0)
		{
			if (vsh != 0)
				ARBShaderObjects.glDeleteObjectARB(vsh);
			if (fsh != 0)
				ARBShaderObjects.glDeleteObjectARB(fsh);
			return 0;
		}
		int program = ARBShaderObjects.glCreateProgramObjectARB();
		ARBShaderObjects.glAttachObjectARB(program, vsh);
		ARBShaderObjects.glAttachObjectARB(program, fsh);
		ARBShaderObjects.glLinkProgramARB(program);
		ARBShaderObjects.glDeleteObjectARB(vsh);
		ARBShaderObjects.glDeleteObjectARB(fsh);
		if (ARBShaderObjects.glGetObjectParameteriARB(program, ARBShaderObjects.GL_OBJECT_LINK_STATUS_ARB) == 0)
		{
			DisplayHelper.logWarning(AttributeKeys.strings[0x3fb] + name + AttributeKeys.strings[0x1aa] + ARBShaderObjects.glGetInfoLogARB(program, 4096));
			ARBShaderObjects.glDeleteObjectARB(program);
			return 0;
		}
		return program;
	}

	private static int compileShader(String name, int type, String source)
	{
		int shader = ARBShaderObjects.glCreateShaderObjectARB(type);
		ARBShaderObjects.glShaderSourceARB(shader, source);
		ARBShaderObjects.glCompileShaderARB(shader);
		if (ARBShaderObjects.glGetObjectParameteriARB(shader, ARBShaderObjects.GL_OBJECT_COMPILE_STATUS_ARB) == 0)
		{
			DisplayHelper.logWarning(AttributeKeys.strings[0x3fc] + name + AttributeKeys.strings[0x1aa] + ARBShaderObjects.glGetInfoLogARB(shader, 4096));
			ARBShaderObjects.glDeleteObjectARB(shader);
			return 0;
		}
		return shader;
	}

	private static String readSource(String path)
	{
		InputStream in = currentPack.openStream(path);
		if (in == null)
			return null;
		StringBuilder source = new StringBuilder();
		try (Reader reader = new Reader(in))
		{
			BufferedReader lines = ShaderConfigParser.expandIncludes(reader.in, path, currentPack, 0, new ArrayList<String>(), 0);
			for (String line = lines.readLine(); line != null; line = lines.readLine())
			{
				for (Dependency option : packOptions)
				{
					if (option.matches2(line))
					{
						line = option.toExpression();
						break;
					}
				}
				source.append(line).append('\n');
			}
		}
		catch (IOException e)
		{
			DisplayHelper.logWarning(AttributeKeys.strings[0x3e4] + path + AttributeKeys.strings[0x1aa] + e.getMessage());
			return null;
		}
		return source.toString();
	}

	/** A reader over a pack stream that closes it. */
	private static class Reader implements AutoCloseable
	{
		final BufferedReader in;

		Reader(InputStream stream)
		{
			this.in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
		}

		@Override
		public void close() throws IOException
		{
			this.in.close();
		}
	}

	// Settings helpers.

	private static File getConfigDir()
	{
		if (configDir == null)
			configDir = GameClient.getInstance().gameDir;
		return configDir;
	}

	private static boolean packFlag(String key)
	{
		return Boolean.parseBoolean(packProperties.getProperty(key, StringTable.strings[0x134]));
	}

	/**
	 * Steps an option to a value it allows; other values are ignored.
	 */
	private static void setValue(Dependency option, String value)
	{
		if (value == null || !option.isValidValue(value))
			return;
		for (int i = 0; i < option.getValues().length && !value.equals(option.getValue()); i++)
			option.nextValue();
	}

	private static Properties readProperties(File file)
	{
		Properties properties = new Properties();
		if (file.isFile())
		{
			try (InputStream in = new FileInputStream(file))
			{
				properties.load(in);
			}
			catch (IOException e)
			{
				DisplayHelper.logWarning(AttributeKeys.strings[0x3e4] + file + AttributeKeys.strings[0x1aa] + e.getMessage());
			}
		}
		return properties;
	}

	private static boolean readBoolean(String key, boolean def)
	{
		return Boolean.parseBoolean(currentConfig.getProperty(key, String.valueOf(def)));
	}

	private static float readFloat(String key, float def)
	{
		return parseFloat(currentConfig.getProperty(key), def);
	}

	private static float parseFloat(String text, float def)
	{
		try
		{
			return text == null ? def : Float.parseFloat(text.trim());
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	private static int readInt(String key, int def, int limit)
	{
		try
		{
			int value = Integer.parseInt(currentConfig.getProperty(key, String.valueOf(def)).trim());
			return value >= 0 && value < limit ? value : def;
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}
}
