/*
 * Shows one pack's dependencies as a centred grid of buttons, built from
 * Constants.getDependenciesFor(packName) in initGui, plus a "reset all" button (201) and a "done"
 * button (200). actionPerformed moves a dependency to its next value, onButtonClicked to its
 * previous value, and shift resets it instead; each change rebuilds every label through
 * refreshButtons and sets dirty. Pressing a PlainDependency opens a nested DetailScreen for that
 * name with this screen as parent. Options are saved and applied only when dirty is set, either
 * from button 200 or in onGuiClosed. A tooltip built by buildTooltip appears once the mouse has
 * stayed within 5 px for 700 ms.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailScreen extends ClickableScreen
{

	private final OptionsStore settings;
	/**
	 * Time and position where the mouse last moved more than 5 px; drawTooltip measures its 700 ms
	 * delay from lastMoveTime.
	 */
	private long lastMoveTime = 0L;
	private int mouseX = 0;
	private int mouseY = 0;
	/**
	 * Set by any value change and cleared right after saving, so that button 200 and onGuiClosed
	 * do not both save the same change.
	 */
	private boolean dirty = false;
	/**
	 * Stays null when there is no pack name, and drawScreen then shows subtitle instead.
	 */
	private String title = null;
	private final GuiScreenBase parentScreen;
	private String packName = null;
	/**
	 * Placeholder text that initGui replaces with a translated string.
	 */
	protected String subtitle = ShaderStrings.strings[0x435e & ~0x59c2];

	DetailScreen(GuiScreenBase parent, OptionsStore settings)
	{
		this.parentScreen = parent;
		this.settings = settings;
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float deltaTime)
	{
		renderBackground();
		if (title != null)
		{
			drawCenteredString(fontRenderer, title, width / 2, 15, 16777215);
		}
		else
		{
			drawCenteredString(fontRenderer, subtitle, width / 2, 15, 16777215);
		}
		super.drawScreen(mouseX, mouseY, deltaTime);
		// Small jitter keeps the anchor and the timer. For example, moving from (100,100) to
		// (104,103) keeps both, so the tooltip can still appear, while moving to (106,100)
		// restarts the 700 ms wait.
		if (Math.abs(mouseX - this.mouseX) > 5 || Math.abs(mouseY - this.mouseY) > 5)
		{
			this.mouseX = mouseX;
			this.mouseY = mouseY;
			lastMoveTime = System.currentTimeMillis();
		}
		else
		{
			drawTooltip(mouseX, mouseY, buttons);
		}
	}

	/**
	 * Recomputes every dependency label rather than only the clicked one. An AllGroupsRule updates
	 * its state before its label is read.
	 */
	private void refreshButtons()
	{
		for (Button button : buttons)
		{
			if (button instanceof DependencyButton)
			{
				DependencyButton entry = (DependencyButton) button;
				Dependency dep = entry.getDependency();
				if (dep instanceof AllGroupsRule)
					((AllGroupsRule) dep).updateState();
				entry.label = formatEntryLabel(dep, entry.getWidth());
			}
		}
	}

	@Override
	public void initGui()
	{
		subtitle = I18n2.translate(ShaderStrings.strings[~0x6c60 & 0x227d]);
		int baseId = 100;
		int top = 30;
		int rowHeight = 20;
		int buttonWidth = 120;
		int buttonHeight = 20;
		// Two columns hold up to 18 entries. Beyond that the count becomes length / 9 + 1, so 19
		// entries give 3 columns and 27 give 4.
		int columns = 2;
		Dependency[] deps = Constants.getDependenciesFor(packName);
		if (deps != null)
		{
			if (deps.length > 18)
				columns = deps.length / 9 + 1;

			for (int idx = 0; idx < deps.length; idx++)
			{
				Dependency dep = deps[idx];
				// Null or hidden entries are skipped but still use up their idx, so they leave a
				// gap in the grid. Button ids stay baseId + idx, which keeps them below the 200
				// and 201 ids that actionPerformed checks.
				if (dep == null || !dep.isVisible())
					continue;
				int col = idx % columns;
				int row = idx / columns;
				// Column width is capped at 200 and the grid is centred. With width 480 and 3
				// columns, colWidth is 160, the centring offset is 0, and column 1 starts at x =
				// 165.
				int colWidth = Math.min(width / columns, 200);
				int x = col * colWidth + 5 + (width - colWidth * columns) / 2;
				int y = top + row * rowHeight;
				int entryWidth = colWidth - 10;
				String label = formatEntryLabel(dep, entryWidth);
				DependencyButton entry = new DependencyButton(baseId + idx, x, y, entryWidth, buttonHeight, dep, label);
				entry.enabled = dep.isEnabled();
				buttons.add(entry);
			}
		}
		// Bottom row: 201 resets every dependency and 200 saves and returns to the parent screen
		// (see actionPerformed).
		buttons.add(new Button(201, width / 2 - buttonWidth - 20, height / 6 + 168 + 11, buttonWidth, buttonHeight, I18n2.translate(StringTable.strings[0x11df & 0x23fd])));
		buttons.add(new Button(200, width / 2 + 20, height / 6 + 168 + 11, buttonWidth, buttonHeight, I18n2.translate(StringTableQ.strings[0x708e & 0xe9b])));
	}

	/**
	 * Returns null for an AllGroupsRule, and drawTooltip then draws nothing. Otherwise the lines
	 * are the display name, the description lines, and up to three extra lines shown only when
	 * advancedTooltips is on; everything is wrapped to the given width.
	 */
	private String[] buildTooltip(Dependency dep, int width)
	{
		if (dep instanceof AllGroupsRule)
			return null;
		String summary = dep.getDisplayName();
		String[] lines = splitLines(DisplayHelper.nullToEmpty(dep.getDescription()).trim());
		String extra1 = null;
		// This line appears only when the display name differs from the internal name.
		if (!summary.equals(dep.getName()) && settings.advancedTooltips)
		{
			extra1 = (ShaderStrings.strings[~0x39e1 & 0x121e]) + LocaleUtil.translateKey(ShaderStrings.strings[0x23f & ~0x6d60])
					+ (StringTableQ.strings[0x41ab & 0x2fae]) + dep.getName();
		}
		String extra2 = null;
		if (dep.getValues() != null && settings.advancedTooltips)
			extra2 = ShaderStrings.strings[0x71f & ~0x6561] + LocaleUtil.translateKey(ShaderStrings.strings[0x4620 & 0xbb3]) + StringTableQ.strings[0x51fa & 0x9aa] + DisplayHelper.joinObjects(dep.getValues());
		String extra3 = null;
		if (dep.getDefaultValue() != null && settings.advancedTooltips)
		{
			// The default value is formatted only when the dependency is enabled; otherwise a
			// translated text stands in its place.
			String value = dep.isEnabled() ? dep.formatValue(dep.getDefaultValue()) : LocaleUtil.translateKey(ShaderStrings.strings[~0x7ddc & 0xa35]);
			extra3 = ShaderStrings.strings[0x3a1e & ~0x3d41] + LocaleUtil.getLocaleRegion() + StringTableQ.strings[~0x2a55 & 0x1aa] + value;
		}
		List list = new ArrayList();
		list.add(summary);
		list.addAll(Arrays.<String> asList(lines));
		if (extra1 != null)
			list.add(extra1);
		if (extra2 != null)
			list.add(extra2);
		if (extra3 != null)
			list.add(extra3);
		return wrapLines(width, list);
	}

	public DetailScreen(GuiScreenBase parent, OptionsStore settings, String packName)
	{
		// Without a pack name the title stays null. With one, the title is looked up by a key
		// built from packName and falls back to packName itself.
		this(parent, settings);
		this.packName = packName;
		if (packName != null)
			title = Constants.getTextOrDefault(StringTableQ.strings[0xd7 & 0x36bf] + packName, packName);
	}

	@Override
	public void onGuiClosed()
	{
		super.onGuiClosed();
		if (dirty)
		{
			Constants.saveOptions();
			dirty = false;
			Constants.applyChanges();
		}
	}

	/**
	 * Draws a fixed 300 px wide box centred horizontally. The box moves 105 px down when the mouse
	 * is at or above its top + 98, so it does not sit under the cursor. With height 240, top is
	 * 33; a mouse at y 120 moves the box to 138–232.
	 */
	private void drawTooltip(int mouseX, int mouseY, List list)
	{
		if (System.currentTimeMillis() < lastMoveTime + 700)
			return;
		int left = width / 2 - 150;
		int top = height / 6 - 7;
		if (mouseY <= top + 98)
			top += 105;
		int right = left + 150 + 150;
		int bottom = top + 84 + 10;
		Button hovered = getButtonAt(list, mouseX, mouseY);
		if (hovered instanceof DependencyButton)
		{
			String[] lines = buildTooltip(((DependencyButton) hovered).getDependency(), right - left);
			if (lines == null)
				return;
			drawGradientRect(left, top, right, bottom, -536870912, -536870912);
			for (int k = 0; k < lines.length; k++)
			{
				String line = lines[k];
				int color = 14540253;
				// Lines ending in a particular suffix are drawn in a second colour.
				if (line.endsWith(DialogMessages.strings[0x23a7 & ~0x3479]))
					color = 16719904;
				fontRenderer.drawStringWithShadow(line, (float) (left + 5), (float) (top + 5 + k * 11), color);
			}
		}
	}

	@Override
	protected void actionPerformed(Button button)
	{
		if (!button.enabled)
			return;
		// Dependency buttons are the only ones with ids below 200.
		if (button.id < 200 && button instanceof DependencyButton)
		{
			Dependency dep = ((DependencyButton) button).getDependency();
			if (dep instanceof PlainDependency)
			{
				String name = dep.getName();
				// The nested screen gets this screen as its parent, so its done button comes back
				// here.
				DetailScreen sub = new DetailScreen(this, settings, name);
				minecraft.displayGuiScreen(sub);
				return;
			}
			if (isShiftDown())
				dep.resetValue();
			else
				dep.nextValue();
			refreshButtons();
			dirty = true;
		}
		// Resets every dependency of Constants.getCurrentPack(), not just those shown. dirty is
		// set only when that list is non-empty.
		if (button.id == 201)
		{
			Dependency[] deps = Constants.listDependencies(Constants.getCurrentPack());
			for (int idx = deps.length - 1; idx >= 0; idx--)
			{
				deps[idx].resetValue();
				dirty = true;
			}
			refreshButtons();
		}
		if (button.id == 200)
		{
			if (dirty)
			{
				Constants.saveOptions();
				dirty = false;
				Constants.applyChanges();
			}
			minecraft.displayGuiScreen(parentScreen);
		}
	}

	/**
	 * An empty string gives no lines. Otherwise a leading marker is removed, the text is split on
	 * a separator, and each part is trimmed, given a prefix and stripped of a trailing marker.
	 */
	private String[] splitLines(String s)
	{
		if (s.length() <= 0)
			return new String[0];
		String[] parts = StringUtil.removePrefix(s, ShaderStrings.strings[0xa22 & ~0x289d]).split(ShaderStrings.strings[0x323 & ~0x6dd8]);
		for (int i = 0; i < parts.length; i++)
		{
			parts[i] = StringTable.strings[0x1be & 0x443f] + parts[i].trim();
			parts[i] = StringUtil.removeSuffix(parts[i], StringTableQ.strings[0x31c2 & 0xc9a]);
		}
		return parts;
	}

	/**
	 * Drops null or empty entries and lets the game font break each remaining entry into lines no
	 * wider than width.
	 */
	private String[] wrapLines(int width, List<String> list)
	{
		FontRenderer font = DisplayHelper.getGame().fontRenderer;
		List wrapped = new ArrayList();
		for (String line : list)
		{
			if (line == null || line.length() <= 0)
				continue;
			for (String part : font.wrapText(line, width))
				wrapped.add(part);
		}
		return (String[]) wrapped.toArray(new String[0]);
	}

	/**
	 * Mirrors actionPerformed but steps backwards. It has no enabled check and no PlainDependency
	 * branch.
	 */
	@Override
	protected void onButtonClicked(Button button)
	{
		if (button instanceof DependencyButton)
		{
			Dependency dep = ((DependencyButton) button).getDependency();
			if (isShiftDown())
				dep.resetValue();
			else
				dep.previousValue();
			refreshButtons();
			dirty = true;
		}
	}

	/**
	 * A PlainDependency gets its name plus a marker. For other dependencies, the name is cut one
	 * character at a time until its width plus the reserved suffix width (measured from fixed
	 * text, plus 5) is below width. Then the separator, status and formatted value are appended.
	 */
	private String formatEntryLabel(Dependency dep, int width)
	{
		String name = dep.getDisplayName();
		if (dep instanceof PlainDependency)
			return name + StringTableQ.strings[0x413f & ~0x6e80];
		FontRenderer font = DisplayHelper.getGame().fontRenderer;
		int suffixWidth = font.getStringWidth(StringTableQ.strings[~0x6c14 & 0x25be] + LocaleUtil.getLocaleCountry()) + 5;
		while (font.getStringWidth(name) + suffixWidth >= width && name.length() > 0)
			name = name.substring(0, name.length() - 1);
		String status = dep.hasValueLabel() ? dep.getValueLabel(dep.getValue()) : StringTableQ.strings[~0x74c7 & 0x5054];
		String suffix = dep.formatValue(dep.getValue());
		return name + StringTableQ.strings[0x9be & ~0x1e14] + status + suffix;
	}

}
