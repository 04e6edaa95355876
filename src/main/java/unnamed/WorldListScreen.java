/*
 * Lists the saved worlds from the save loader in sorted order and lets the user play, create, edit
 * or delete one, or start a new world from a saved world's settings. WorldListWidget draws the
 * rows and sets selectedIndex and the enabled flags of the four selection buttons, which
 * actionPerformed then relies on. Deleting goes through a confirm screen that calls onConfirm back
 * with the index, which deletes the save, reloads the list and shows this screen again. initGui
 * loads the list before it builds the widget and buttons, so a load failure leaves neither built.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorldListScreen extends GuiScreenBase implements ActionListener2 {
	private static final Logger LOGGER5 = LogManager.getLogger();
	Button exportButton;
	/** a reference to the screen that generated this one. */
	protected GuiScreenBase parentScreen;
	/** the text shown at the top of the screen */
	protected String title;
	/** whether we're waiting for confirmation of the action */
	private boolean awaitingConfirm;
	/** Reference to the WorldList. */
	private WorldListWidget worldSlotList;
	/** the currently selected world in the list */
	int selectedIndex;
	/**
	 * Filled from translations in initGui and read by WorldListWidget when it draws rows.
	 */
	String defaultWorldName;
	String hardcoreLabel;
	final DateFormat dateFormat = new SimpleDateFormat();
	/**
	 * the button that launches the world to play;
	 * associated with actionPerformed
	 */
	Button playButton;
	Button editButton;
	Button recreateButton;
	/**
	 * we assume(prematurely) that a world is loading when the user clicks
	 * play; don't let them play multiple worlds
	 */
	private boolean loading;
	/** summaries of the saved worlds shown in the list */
	List<WorldSummary> worldSummaries;
	/**
	 * Indexed by game mode id, so every id stored in initGui or read by the widget must be below
	 * 4.
	 */
	final String[] gameModeNames = new String[4];

	protected String getLevelName(int i) {
		return worldSummaries.get(i).getFileName();
	}

	public WorldListScreen(GuiScreenBase parent) {
		title = StringTable3.strings[0x135];
		parentScreen = parent;
	}

	/**
	 * Fired when a control is clicked. This is the equivalent of
	 * ActionListener.actionPerformed(ActionEvent e).
	 */
	@Override
	protected void actionPerformed(Button par1GuiButton) {
		if (par1GuiButton.enabled) {
			if (par1GuiButton.id == 2) {
				// Button 2 asks for confirmation before deleting, and awaitingConfirm lets
				// onConfirm ignore callbacks it did not request.
				String s = getLevelDisplayName(selectedIndex);

				if (s != null) {
					awaitingConfirm = true;
					ConfirmScreen2 confirmscreen = WorldListScreen.createDeleteConfirm(this, s, selectedIndex);
					minecraft.displayGuiScreen(confirmscreen);
				}
			} else if (par1GuiButton.id == 1) {
				selectWorld(selectedIndex);
			} else if (par1GuiButton.id == 3) {
				minecraft.displayGuiScreen(new CreateWorldScreen(this));
			} else if (par1GuiButton.id == 6) {
				minecraft.displayGuiScreen(new EditTextScreen(this, getLevelName(selectedIndex)));
			} else if (par1GuiButton.id == 0) {
				minecraft.displayGuiScreen(parentScreen);
			} else if (par1GuiButton.id == 7) {
				CreateWorldScreen createscreen = new CreateWorldScreen(this);
				// Reads the selected save's world settings, closes the storage, then preloads the
				// create screen with those settings.
				SaveFormat view = minecraft.getSaveLoader().getMapStorage(getLevelName(selectedIndex), false);
				SaveState settings = view.getWorldSettings();
				view.close();
				createscreen.loadFromSave(settings);
				minecraft.displayGuiScreen(createscreen);
			} else {
				// Any other id is handed to the list widget.
				worldSlotList.onKeyPress(par1GuiButton);
			}
		}
	}

	protected String getLevelDisplayName(int i) {
		String s = worldSummaries.get(i).getDisplayName();

		// isEmpty covers both null and empty names, so for index 0 the fallback is the translated
		// default name, the separator and 1.
		if (StringUtils.isEmpty(s)) {
			s = TextUtil.translate(AbilityKeys.strings[0x296]) + StringTableQ.strings[0x5a] + (i + 1);
		}

		return s;
	}

	public static ConfirmScreen2 createDeleteConfirm(ActionListener2 c, String levelName, int i) {
		String s = TextUtil.translate(AbilityKeys.strings[0x2a0]);
		String s1 = StringTableQ.strings[0x68] + levelName + StringTableQ.strings[0x69] + TextUtil.translate(AbilityKeys.strings[0x2a1]);
		String s2 = TextUtil.translate(AbilityKeys.strings[0x2a2]);
		String s3 = TextUtil.translate(StringTableQ.strings[0x66]);
		// The index travels through the confirm screen back to onConfirm, so the world deleted is
		// the one that was confirmed.
		return new ConfirmScreen2(c, s, s1, s2, s3, i);
	}

	public void selectWorld(int par1) {
		// The screen is closed before the loading check, so a repeated call still leaves no screen
		// shown.
		minecraft.displayGuiScreen((GuiScreenBase) null);

		// loading is not cleared anywhere in this class, so only the first call reaches the
		// connect step.
		if (!loading) {
			loading = true;
			String s = getLevelName(par1);

			if (s == null) {
				s = ShaderStrings.strings[0x3b0] + par1;
			}

			String s1 = getLevelDisplayName(par1);

			if (s1 == null) {
				s1 = ShaderStrings.strings[0x3b0] + par1;
			}

			// Connects only when a save with that file name exists, passing the display name along
			// with it.
			if (minecraft.getSaveLoader().exists(s)) {
				minecraft.connectToServer(s, s1, null);
			}
		}
	}

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */
	@Override
	public void initGui() {
		title = TextUtil.translate(AbilityKeys.strings[0x293]);

		try {
			loadWorldList();
		} catch (SaveLoadException ex) {
			WorldListScreen.LOGGER5.error(AbilityKeys.strings[0x294], ex);
			minecraft.displayGuiScreen(new TwoLineMessageScreen(AbilityKeys.strings[0x295], ex.getMessage()));
			// Returns early, so the widget and buttons, which need the loaded list, are not built.
			return;
		}

		defaultWorldName = TextUtil.translate(AbilityKeys.strings[0x296]);
		hardcoreLabel = TextUtil.translate(AbilityKeys.strings[0x297]);
		gameModeNames[GameMode2.SURVIVAL.getId()] = TextUtil.translate(AbilityKeys.strings[0x298]);
		gameModeNames[GameMode2.CREATIVE.getId()] = TextUtil.translate(AbilityKeys.strings[0x299]);
		gameModeNames[GameMode2.ADVENTURE.getId()] = TextUtil.translate(AbilityKeys.strings[0x29a]);
		gameModeNames[GameMode2.SPECTATOR.getId()] = TextUtil.translate(AbilityKeys.strings[0x29b]);
		worldSlotList = new WorldListWidget(this, minecraft);
		worldSlotList.setKeys(4, 5);
		initButtons();
	}

	/**
	 * Handles mouse input.
	 */
	@Override
	public void handleMouseInput() {
		super.handleMouseInput();
		worldSlotList.handleMouseWheel();
	}

	private void loadWorldList() throws SaveLoadException {
		SaveHandler saveloader = minecraft.getSaveLoader();
		worldSummaries = saveloader.getSaveList();
		// Relies on WorldSummary's natural ordering.
		Collections.sort(worldSummaries);
		// After a reload an old index could point at another entry or past the end, so the
		// selection is reset to none; the widget matches no row against -1.
		selectedIndex = -1;
	}

	@Override
	public void onConfirm(boolean confirmed, int index) {
		if (awaitingConfirm) {
			awaitingConfirm = false;

			if (confirmed) {
				SaveHandler saveloader = minecraft.getSaveLoader();
				// The cache is flushed before the world is deleted by its file name.
				saveloader.flushCache();
				saveloader.deleteWorld(getLevelName(index));

				try {
					loadWorldList();
				} catch (SaveLoadException ex) {
					WorldListScreen.LOGGER5.error(AbilityKeys.strings[0x294], ex);
				}
			}

			// This screen is shown again whether or not the deletion was confirmed.
			minecraft.displayGuiScreen(this);
		}
	}

	public void initButtons() {
		buttons.add(playButton = new Button(1, width / 2 - 154, height - 52, 150, 20, TextUtil.translate(AbilityKeys.strings[0x29c])));
		buttons.add(new Button(3, width / 2 + 4, height - 52, 150, 20, TextUtil.translate(ShaderStrings.strings[0x3a8])));
		buttons.add(editButton = new Button(6, width / 2 - 154, height - 28, 72, 20, TextUtil.translate(AbilityKeys.strings[0x29d])));
		buttons.add(recreateButton = new Button(2, width / 2 - 76, height - 28, 72, 20, TextUtil.translate(AbilityKeys.strings[0x29e])));
		buttons.add(exportButton = new Button(7, width / 2 + 4, height - 28, 72, 20, TextUtil.translate(AbilityKeys.strings[0x29f])));
		buttons.add(new Button(0, width / 2 + 82, height - 28, 72, 20, TextUtil.translate(StringTableQ.strings[0x66])));
		// The four selection buttons stay disabled until the widget reports a click on a valid
		// row.
		playButton.enabled = false;
		recreateButton.enabled = false;
		editButton.enabled = false;
		exportButton.enabled = false;
	}

	/**
	 * Draws the screen and all the components in it. Args : mouseX, mouseY,
	 * renderPartialTicks
	 */
	@Override
	public void drawScreen(int i, int i1, float f) {
		worldSlotList.draw(i, i1);
		drawCenteredString(fontRenderer, title, width / 2, 20, 16777215);
		super.drawScreen(i, i1, f);
	}
}
