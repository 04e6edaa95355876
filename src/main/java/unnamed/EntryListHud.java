/*
 * Draws a scoreboard sidebar objective as a list of up to 15 rows with a centred title above them,
 * sized to fit the widest line. The objective comes from mc.hudController.sidebarObjective, or
 * from a cached sample objective when the drag editor is open and none is set. Outside the editor,
 * render clears sidebarObjective after drawing, so it must be set again before each frame or
 * nothing is drawn. Width and height are stored during render and reported by the getters.
 */
package unnamed;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EntryListHud extends AbstractElement {
	private final Setting showBackground;
	private final Setting textShadow;
	private final Setting showDetails;
	private final Setting backgroundColor;
	private final Setting separatorColor;
	/**
	 * Built lazily by buildGraph and reused on later editor frames.
	 */
	private LevelKey cachedGraph;

	private int width;

	private int height;

	@Override
	public int getHeight2() {
		return this.height;
	}

	@Override
	public void render(float x, float y) {
		DragEditorScreen guiDragEditor = (DragEditorScreen) (mc.currentScreen instanceof DragEditorScreen ? mc.currentScreen : null);
		LevelKey objective = mc.hudController.sidebarObjective;
		if (guiDragEditor != null && objective == null) {
			objective = buildGraph();
		}

		// On this early return, width and height keep their values from the last frame that was
		// drawn.
		if (objective == null) {
			return;
		}

		int index = 0;
		Scoreboard scoreboard = objective.getScoreboard();
		Collection<Score> scores = scoreboard.getScoresForObjective(objective);
		List<Score> validScores = new ArrayList<>();

		for (Score score : scores) {
			// Entries with a null name, or a name starting with a fixed prefix, are skipped before
			// the 15-row cap is applied.
			if (score.getPlayerName() != null && !score.getPlayerName().startsWith(StringTableQ.strings[~0x1c12 & ~0x4e14 & (0xbed & 0x49ed)])) {
				validScores.add(score);
			}
		}

		List<Score> filteredScores;
		// Extra entries are dropped from the front. The skip count comes from the filtered
		// list size.
		if (validScores.size() > 15) {
			// Example: 20 valid entries skip 5, leaving the last 15 in iteration order.
			filteredScores = Lists.newArrayList(Iterables.skip(validScores, validScores.size() - 15));
		} else {
			filteredScores = validScores;
		}

		// Starts at the title width and grows to fit each row, measured as name, separator and red
		// score, so the box fits the widest line even when details are off.
		int titleWidth = mc.fontRenderer.getStringWidth(objective.getDisplayName());

		for (Score score : filteredScores) {
			ScoreTeam team = scoreboard.getPlayerTeam(score.getPlayerName());
			String name = ScoreTeam.formatPlayerName(team, score.getPlayerName()) + StringTableQ.strings[0x43fe & 0x25ea & (~0xc15 & ~0x4c55)] + ChatColor.RED + score.getScorePoints();
			titleWidth = Math.max(titleWidth, mc.fontRenderer.getStringWidth(name));
		}

		int rowHeight = mc.fontRenderer.fontHeight;
		// Rows stack upward from baseY: with 3 rows and a row height of 9, rows land 18, 9 and 0
		// below the point y plus the constant. The first entry is therefore lowest, and the title
		// goes above the last entry.
		int baseY = (int) (y + 5.822785F * 1.7173913F + filteredScores.size() * rowHeight);
		int left = (int) x;

		for (Score score : filteredScores) {
			index++;
			ScoreTeam team = scoreboard.getPlayerTeam(score.getPlayerName());
			String playerName = ScoreTeam.formatPlayerName(team, score.getPlayerName());

			int entryY = baseY - index * rowHeight;
			// right is the same for every row: x + 2 + titleWidth.
			int right = (int) (x + 2.0F + titleWidth);
			if (showBackground.getBoolean()) {
				RenderUtils.drawRect(left, entryY, right, entryY + rowHeight, backgroundColor.getEffectiveInt());
			}

			mc.fontRenderer.drawString(playerName, left + 2, entryY, -1, textShadow.getBoolean());
			if (showDetails.getBoolean()) {
				// Score value, right-aligned
				String suffix = ChatColor.RED + StringTableQ.strings[~0x4126 & 0x3ef9 & (~0x7ec1 & ~0x2ea9)] + score.getScorePoints();
				mc.fontRenderer.drawString(suffix, right - mc.fontRenderer.getStringWidth(suffix), entryY, -1, textShadow.getBoolean());
			}

			// After the last row, the title is drawn one font height above it, on a separator band
			// with a one-pixel background line beneath, and centred within titleWidth.
			if (index == filteredScores.size()) {
				String titleString = objective.getDisplayName();
				if (showBackground.getBoolean()) {
					RenderUtils.drawRect(left, entryY - mc.fontRenderer.fontHeight - 1, right, entryY - 1, separatorColor.getEffectiveInt());
					RenderUtils.drawRect(left, entryY - 1, right, entryY, backgroundColor.getEffectiveInt());
				}

				mc.fontRenderer.drawString(titleString, left + 2 + titleWidth / 2 - mc.fontRenderer.getStringWidth(titleString) / 2, entryY - mc.fontRenderer.fontHeight, -1, textShadow.getBoolean());
			}
		}

		// x cancels out, so the width is titleWidth + 2.
		this.width = (int) (x + 2.0F + titleWidth - x);
		// index equals the row count here; with no rows the height is 10 and no title is drawn.
		this.height = index * mc.fontRenderer.fontHeight + 10;
		if (!(mc.currentScreen instanceof DragEditorScreen)) {
			mc.hudController.sidebarObjective = null;
		}

	}

	public EntryListHud() {
		super(LabelStrings.strings[~0x7a90 & ~0x7a90 & (0x133f & 0x55bf)], 14);
		new Setting(this, LabelStrings.strings[~0x3ecc & ~0x784f & (0x35b1 & 0x77fd)]);
		this.showBackground = new Setting(this, StringTableQ.strings[0xe5f & 0x4df & (~0x7e4 & 0x7c5b)]).setBoolean(true);
		this.showDetails = new Setting(this, LabelStrings.strings[~0x5e40 & ~0x14c2 & (0x1fb7 & 0x63f3)]).setBoolean(false);
		new Setting(this, StringTable.strings[~0x80a & 0x37f5 & (~0x3502 & ~0x1500)]);
		// ARGB black, with alpha 0x50 for the rows and 0x78 for the separator band.
		this.backgroundColor = (new Setting(this, StringTable.strings[~0x6c10 & 0x19ef & (0x27fb & 0x2663)])).setRange(0x50000000, 0);
		this.separatorColor = (new Setting(this, LabelStrings.strings[~0x764d & 0x1d3a & (~0x160d & 0x71be)])).setRange(0x78000000, 0);
		this.textShadow = (new Setting(this, DialogMessages.strings[0x11e3 & 0x9f5 & (~0x3d24 & ~0x3f32)])).setBoolean(false);
		// The element is enabled from construction and anchored to the top right.
		this.setEnabled(true);
		this.setLook(new LookState(Anchor.TOP_RIGHT, 1.0F, 1.0F));
	}

	// Sample objective shown while the layout is being edited
	private LevelKey buildGraph() {
		// The sample holds five entries on a private Scoreboard, with points from 4 down to 0; it
		// is created once and never rebuilt.
		if (cachedGraph == null) {
			Scoreboard scoreboard = new Scoreboard();
			cachedGraph = new LevelKey(scoreboard, LabelStrings.strings[0x65f3 & 0x75b3 & (0x393b & 0x193b)], ObjectiveCriteria.DUMMY);
			cachedGraph.setDisplayName(ChatColor.GREEN + LabelStrings.strings[0x736 & 0x1774 & (0x5dfc & ~0x6e03)]);
			Score score = scoreboard.getOrCreateScore(LabelStrings.strings[0x3bb5 & ~0x344a & (~0x5e42 & ~0x52c8)], cachedGraph);
			score.setScorePoints(4);
			score = scoreboard.getOrCreateScore(ChatColor.AQUA + LabelStrings.strings[~0x6a01 & 0x11f6 & (0x5737 & 0x576)], cachedGraph);
			score.setScorePoints(3);
			score = scoreboard.getOrCreateScore(StringTableQ.strings[~0x7324 & 0x1edb & (~0xda1 & 0x745e)], cachedGraph);
			score.setScorePoints(2);
			score = scoreboard.getOrCreateScore(ChatColor.GREEN + LabelStrings.strings[0x7df7 & 0x15b7 & (0x5f77 & 0x4bf7)], cachedGraph);
			score.setScorePoints(1);
			score = scoreboard.getOrCreateScore(ChatColor.GRAY + StringTableQ.strings[~0x2ba8 & ~0x21ae & (~0x69cd & 0x913)] + ChatColor.ITALIC + StringTableQ.strings[0x22b2 & 0x3a3a & (0x53fe & 0x4f6f)], cachedGraph);
			score.setScorePoints(0);
		}

		return cachedGraph;

	}

	@Override
	public int getWidth() {
		return this.width;
	}
}
