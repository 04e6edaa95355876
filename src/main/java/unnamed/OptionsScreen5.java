/*
 * Main options screen. A SelectionList of packs fills the left side, a column of OptionButtons on
 * the right each toggle or step a static setting in Constants, and a bottom row opens the packs
 * folder (201), saves and returns (202), or opens a DetailScreen (203). updateButtonStates
 * disables most buttons unless DisplayHelper.isShaders() is true. Float settings step through
 * fixed tables whose labels come from lookupLabel. The config is saved on close unless button 202
 * has already saved it.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;

public class OptionsScreen5 extends GuiScreenBase
{

	/**
	 * Set by button 202 after it saves, so that onGuiClosed does not save again.
	 */
	private boolean exiting = false;
	/**
	 * Parallel to sizeSteps, and scaleLabels is parallel to scaleSteps. lookupLabel indexes the
	 * labels by step index, so each pair must have the same length.
	 */
	private static final String[] sizeLabels =
	{ StringTable4.strings[0x6a9c & 0x1297], StringTable4.strings[~0x4c61 & 0xef6], StringTable4.strings[0x6b8 & 0xa98] };
	protected String title = StringTableQ.strings[0x136f & ~0x7da4];
	private static final String[] scaleLabels =
	{ StringTable4.strings[~0x356b & 0x295], StringTable4.strings[0x1695 & ~0x3d48], StringTable4.strings[0x4a9f & 0x2d6], StringTable4.strings[0x3b7 & ~0x6968],
			StringTable4.strings[0xa9c & 0x42d9] };
	/**
	 * Starts at -1 so the first drawScreen refreshes the list. Each refresh adds 20 and each tick
	 * subtracts 1, so the list is re-read about every 20 ticks.
	 */
	private int tickCounter = -1;
	protected final GuiScreenBase parentScreen;
	private static final float[] sizeSteps =
	{ 0.0625F, 0.125F, 0.25F };
	/**
	 * Each step is a factor of √2 apart, from 0.5 to 2.
	 */
	private static final float[] scaleSteps =
	{ 0.5F, 0.70710677F, 1.0F, 1.4142135F, 2.0F };
	private SelectionList list;

	@Override
	public void onGuiClosed()
	{
		super.onGuiClosed();
		if (!exiting)
		{
			Constants.saveConfig();
		}
	}

	/**
	 * Returns the first step at or above value, so values between steps round up and values above
	 * the last step clamp to it. With scaleSteps, 0.8 gives 2 (1.0) and 3.0 gives 4.
	 */
	public static int indexOfStep(float value, float[] steps)
	{
		for (int i = 0; i < steps.length; i++)
		{
			if (steps[i] >= value)
				return i;
		}
		return steps.length - 1;
	}

	public static String formatSize(float f)
	{
		return lookupLabel(f, sizeSteps, sizeLabels);
	}

	public GameClient getGame()
	{
		return minecraft;
	}

	public void updateButtonStates()
	{
		boolean ready = DisplayHelper.isShaders();
		for (Button b : buttons)
		{
			// Ids 201 and 202 and the quick toggle stay enabled. All other buttons follow
			// isShaders.
			if (b.id == 201 || b.id == 202 || b.id == OptionKey.QUICK_TOGGLE.ordinal())
				continue;
			b.enabled = ready;
		}
	}

	public void drawLabel(String text, int x, int y, int color)
	{
		drawCenteredString(fontRenderer, text, x, y, color);
	}

	public static String getToggleLabel(boolean on)
	{
		String yes = LocaleUtil.getFallbackLocale();
		String no = LocaleUtil.getLocaleCountry();
		return on ? yes : no;
	}

	/**
	 * Modes 2 and 4 have their own labels. Any other mode shows the same text as an off toggle.
	 */
	public static String getModeLabel(int mode)
	{
		return mode == 2 ? StringTable4.strings[0x68a & 0x138e] : mode == 4 ? StringTable4.strings[0xacb & 0x28b] : LocaleUtil.getLocaleCountry();
	}

	@Override
	public void initGui()
	{
		title = I18n2.translate(StringTable4.strings[~0x7d71 & 0x6e9d]);
		// The config is loaded on the first display if it has not been loaded yet.
		if (Constants.currentConfig == null)
			Constants.loadConfig();
		int buttonWidth = 120;
		int buttonHeight = 20;
		int rightX = width - buttonWidth - 10;
		int topY = 30;
		int rowSpacing = 20;
		int listWidth = width - buttonWidth - 20;
		// The list fills the area left of the button column and ends 50 px above the bottom,
		// leaving room for the info line and the bottom buttons.
		list = new SelectionList(this, listWidth, height, topY, height - 50, 16);
		list.setKeys(7, 8);
		// Eight option buttons are stacked 20 px apart. EXTRA_FLAG, TOGGLE_FLAG and the mode
		// options have handlers below but no button on this screen.
		buttons.add(new OptionButton(OptionKey.QUICK_TOGGLE, rightX, topY, buttonWidth, buttonHeight));
		buttons.add(new OptionButton(OptionKey.PRIMARY_TEXTURES, rightX, rowSpacing + topY, buttonWidth, buttonHeight));
		buttons.add(new OptionButton(OptionKey.SECONDARY_TEXTURES, rightX, 2 * rowSpacing + topY, buttonWidth, buttonHeight));
		buttons.add(new OptionButton(OptionKey.RENDER_SCALE, rightX, 3 * rowSpacing + topY, buttonWidth, buttonHeight));
		buttons.add(new OptionButton(OptionKey.AUX_SCALE, rightX, 4 * rowSpacing + topY, buttonWidth, buttonHeight));
		buttons.add(new OptionButton(OptionKey.STEP_SIZE, rightX, 5 * rowSpacing + topY, buttonWidth, buttonHeight));
		buttons.add(new OptionButton(OptionKey.CYCLE_OPTION, rightX, 6 * rowSpacing + topY, buttonWidth, buttonHeight));
		buttons.add(new OptionButton(OptionKey.RELOAD_OPTION, rightX, 7 * rowSpacing + topY, buttonWidth, buttonHeight));
		// Action buttons are at most 150 wide, centred at one quarter and three quarters of the
		// list width. With listWidth 300, actionWidth is 140, so 201 sits at x 5 and 202 at x 155.
		int actionWidth = Math.min(150, listWidth / 2 - 10);
		buttons.add(new Button(201, listWidth / 4 - actionWidth / 2, height - 25, actionWidth, buttonHeight, LocaleUtil.translateKey(StringTable4.strings[~0x7c22 & 0xaad])));
		buttons.add(new Button(202, listWidth / 4 * 3 - actionWidth / 2, height - 25, actionWidth, buttonHeight,
				I18n2.translate(StringTableQ.strings[0x299b & 0xaa])));
		buttons.add(new Button(203, rightX, height - 25, buttonWidth, buttonHeight, LocaleUtil.translateKey(StringTable4.strings[0x428e & 0x26ae])));
		updateButtonStates();
	}

	/**
	 * Lowercases a system property and tests substrings in order; the first match wins. It returns
	 * 1 to 4, or 0 when nothing matches, and two different substrings map to each of 3 and 4.
	 */
	public static int detectOs()
	{
		String osName = System.getProperty(StringTableQ.strings[~0x7e8e & 0x1964]).toLowerCase();
		return osName.contains(ShaderStrings.strings[0x41ef & ~0x7c38]) ? 1
				: osName.contains(ShaderStrings.strings[0x43ca & 0x11ec]) ? 2
						: osName.contains(ShaderStrings.strings[0x21cb & 0x1d9]) ? 3
								: osName.contains(ShaderStrings.strings[0x11ca & 0xdfa]) ? 3
										: osName.contains(ShaderStrings.strings[~0x7424 & 0x21eb]) ? 4
												: osName.contains(ShaderStrings.strings[0x41cc & 0x29fc]) ? 4 : 0;
	}

	public static String formatScale(float f)
	{
		return lookupLabel(f, scaleSteps, scaleLabels);
	}

	/**
	 * The text of an option button: the option's name, then its current value. Options that are
	 * not this screen's take their text from the game settings.
	 */
	public static String getButtonLabel(OptionKey key)
	{
		String value;
		switch (key)
		{
		case QUICK_TOGGLE:
			// Shows "on" whenever the selected pack is not the default pack.
			value = getToggleLabel(!Constants.selectedPackName.equals(Constants.defaultPackName));
			break;
		case PRIMARY_TEXTURES:
			value = getToggleLabel(Constants.primaryTextures);
			break;
		case SECONDARY_TEXTURES:
			value = getToggleLabel(Constants.secondaryTextures);
			break;
		case RENDER_SCALE:
			value = formatScale(Constants.renderScale);
			break;
		case AUX_SCALE:
			value = formatScale(Constants.auxScale);
			break;
		case STEP_SIZE:
			value = formatSize(Constants.stepSize);
			break;
		case EXTRA_FLAG:
			value = getToggleLabel(Constants.extraFlag);
			break;
		case CYCLE_OPTION:
			value = Constants.cycleOption.formatValue(Constants.cycleOption.getValue());
			break;
		case RELOAD_OPTION:
			value = Constants.reloadOption.formatValue(Constants.reloadOption.getValue());
			break;
		case TOGGLE_FLAG:
			value = getToggleLabel(Constants.toggleFlag);
			break;
		case TRIPLE_MODE:
			// The label arrays are indexed directly by the mode value, which actionPerformed keeps
			// in range with % 3 and % 2.
			value = Constants.tripleModeLabels[Constants.tripleMode];
			break;
		case BINARY_MODE:
			value = Constants.binaryModeLabels[Constants.binaryMode];
			break;
		case SECOND_BINARY_MODE:
			value = Constants.binaryModeLabels[Constants.secondBinaryMode];
			break;
		case BOOLEAN_MODE:
			value = getToggleLabel(Constants.booleanMode);
			break;
		default:
			// Options not handled here return the game settings label as it is, without the name
			// prefix added below.
			return GameClient.getInstance().gameSettings.getLabel(key);
		}
		return I18n2.translate(key.getTranslationKey()) + AttributeKeys.strings[0x1aa] + value;
	}

	public OptionsScreen5(GuiScreenBase parentScreen)
	{
		this.parentScreen = parentScreen;
	}

	/**
	 * Depends on labels being at least as long as steps (see indexOfStep).
	 */
	public static String lookupLabel(float value, float[] steps, String[] labels)
	{
		return labels[indexOfStep(value, steps)];
	}

	@Override
	public void onTick()
	{
		super.onTick();
		tickCounter--;
	}

	@Override
	public void handleMouseInput()
	{
		super.handleMouseInput();
		list.handleMouseWheel();
	}

	@Override
	protected void actionPerformed(Button button)
	{
		if (!button.enabled)
			return;
		if (button instanceof OptionButton)
		{
			OptionButton btn = (OptionButton) button;
			// Each case changes a static field in Constants, and btn.updateLabel then redraws the
			// text. The mode cases also set button.label directly first.
			switch (btn.getOptionType())
			{
			case QUICK_TOGGLE:
				Constants.toggleQuickOption();
				Constants.applyChanges();
				break;
			case PRIMARY_TEXTURES:
				Constants.primaryTextures = !Constants.primaryTextures;
				minecraft.scheduleCallback();
				break;
			case SECONDARY_TEXTURES:
				Constants.secondaryTextures = !Constants.secondaryTextures;
				minecraft.scheduleCallback();
				break;
			// Shift steps backwards; both directions wrap around. From 1.0 (index 2), a plain
			// click moves to 1.4142135, and from 2.0 (index 4) it wraps to 0.5. A stored value
			// that lies between steps is first rounded up by indexOfStep and then advanced.
			case RENDER_SCALE:
				float value = Constants.renderScale;
				float[] steps = scaleSteps;
				int index = indexOfStep(value, steps);
				if (isShiftDown())
				{
					index--;
					if (index < 0)
						index = steps.length - 1;
				}
				else
				{
					index++;
					if (index >= steps.length)
						index = 0;
				}
				Constants.renderScale = steps[index];
				Constants.applyRenderScale();
				break;
			case AUX_SCALE:
				// Reuses the value, steps and index variables declared in the RENDER_SCALE case,
				// since all cases share one switch scope.
				value = Constants.auxScale;
				steps = scaleSteps;
				index = indexOfStep(value, steps);
				if (isShiftDown())
				{
					index--;
					if (index < 0)
						index = steps.length - 1;
				}
				else
				{
					index++;
					if (index >= steps.length)
						index = 0;
				}
				Constants.auxScale = steps[index];
				Constants.applyAuxScale();
				break;
			case STEP_SIZE:
				value = Constants.stepSize;
				steps = sizeSteps;
				index = indexOfStep(value, steps);
				if (isShiftDown())
				{
					index--;
					if (index < 0)
						index = steps.length - 1;
				}
				else
				{
					index++;
					if (index >= steps.length)
						index = 0;
				}
				// Unlike the two scales, the step size gets no follow-up apply call.
				Constants.stepSize = steps[index];
				break;
			case EXTRA_FLAG:
				Constants.extraFlag = !Constants.extraFlag;
				break;
			case CYCLE_OPTION:
				Constants.cycleOption.nextValue();
				break;
			case RELOAD_OPTION:
				Constants.reloadOption.nextValue();
				Constants.applyReloadOption();
				minecraft.scheduleCallback();
				break;
			case TOGGLE_FLAG:
				Constants.toggleFlag = !Constants.toggleFlag;
				break;
			case TRIPLE_MODE:
				Constants.tripleMode = (Constants.tripleMode + 1) % 3;
				// The copy and mirror fields are kept equal to tripleMode.
				Constants.tripleModeCopy = Constants.tripleModeMirror = Constants.tripleMode;
				button.label = StringTable4.strings[0x2cf & ~0x6c60] + Constants.tripleModeLabels[Constants.tripleMode];
				TextureState.update();
				break;
			case BINARY_MODE:
				Constants.binaryMode = (Constants.binaryMode + 1) % 2;
				button.label = StringTable4.strings[0x3da & 0x6b5] + Constants.binaryModeLabels[Constants.binaryMode];
				TextureState.update();
				break;
			case SECOND_BINARY_MODE:
				Constants.secondBinaryMode = (Constants.secondBinaryMode + 1) % 2;
				button.label = StringTable4.strings[0x4a99 & ~0x4d4e] + Constants.binaryModeLabels[Constants.secondBinaryMode];
				TextureState.update();
				break;
			case BOOLEAN_MODE:
				Constants.booleanMode = !Constants.booleanMode;
				button.label = StringTable4.strings[~0x7d40 & 0x2ed2] + getToggleLabel(Constants.booleanMode);
				TextureState.update();
				break;
			default:
				break;
			}
			btn.updateLabel();
		}
		else
		{
			switch (button.id)
			{
			case 201:
				try
				{
					// Opens the packs folder under the game directory in the system file browser.
					// Any failure is printed and the screen stays open.
					Desktop.getDesktop().browse(new File(minecraft.gameDir, Constants.packsFolderName).toURI());
				}
				catch (Throwable ex)
				{
					ex.printStackTrace();
				}
				break;
			case 202:
				new File(Constants.configDir, StringTable4.strings[~0x796c & 0x3a9b]);
				Constants.saveConfig();
				exiting = true;
				minecraft.displayGuiScreen(parentScreen);
				break;
			case 203:
				// Opened without a pack name, so the detail screen shows its translated subtitle
				// instead of a title.
				DetailScreen sub = new DetailScreen(this, DisplayHelper.getSettings());
				DisplayHelper.getGame().displayGuiScreen(sub);
				break;
			default:
				// Any other id is forwarded to the list.
				list.onKeyPress(button);
				break;
			}
		}
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float f)
	{
		renderBackground();
		list.draw(mouseX, mouseY);
		if (tickCounter <= 0)
		{
			list.refreshList();
			tickCounter += 20;
		}
		drawCenteredString(fontRenderer, title + (StringTableQ.strings[~0x7ea4 & 0x425e]), width / 2, 15, 16777215);
		String s = StringTable.strings[~0x7d79 & 0x216] + Constants.infoVersion + (StringTableQ.strings[0x10e5 & ~0x7e18]) + Constants.infoVendor + (StringTableQ.strings[0xf5 & 0x2ed])
				+ Constants.infoRenderer;
		// The info line is centred when it fits within width - 5; otherwise it is left-aligned at
		// x 5.
		if (fontRenderer.getStringWidth(s) < width - 5)
		{
			drawCenteredString(fontRenderer, s, width / 2, height - 40, 8421504);
		}
		else
		{
			drawString(fontRenderer, s, 5, height - 40, 8421504);
		}
		super.drawScreen(mouseX, mouseY, f);
	}

}
