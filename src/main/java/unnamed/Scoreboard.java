/*
 * Keeps an in-memory registry of objectives, per-holder scores, teams and nineteen display slots,
 * and calls empty hook methods after each change so subclasses can react. Objectives are indexed
 * twice, by name and by criteria. Scores are nested as holder name to objective to score, so
 * removing an objective or a holder must touch both levels. Team membership is also stored twice,
 * in the holder-to-team map and in each team's member collection, and addPlayerToTeam and
 * removePlayerFromTeam keep the two in step. Static helpers convert between slot indexes and slot
 * names, and indexes 3 to 18 follow chat color indexes.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Scoreboard
{
    /**
     * addObjective rejects a name that is already present, so each name maps to exactly one
     * objective.
     */
    private final Map<String, LevelKey> objectivesByName = Maps.newHashMap();
    /**
     * Lists are created on first use, and removeObjective leaves an emptied list in the map.
     */
    private final Map<ObjectiveCriteria, List<LevelKey>> objectivesByCriteria = Maps.newHashMap();
    private final Map<String, ScoreTeam> teamsByName = Maps.newHashMap();
    /**
     * A holder belongs to at most one team because addPlayerToTeam drops any existing membership
     * first.
     */
    private final Map<String, ScoreTeam> teamsByPlayer = Maps.newHashMap();
    /**
     * Filled lazily by getDisplaySlotNames; an entry stays null where getDisplaySlotName returns
     * null.
     */
    private static String[] slotNames = null;
    /**
     * A holder's inner map is created by getOrCreateScore and dropped once removeScore leaves it
     * empty.
     */
    private final Map<String, Map<LevelKey, Score>> scoresByName = Maps.newHashMap();
    /**
     * Indexes 0 to 2 have fixed names and 3 to 18 match color indexes 0 to 15; a null entry marks
     * an empty slot.
     */
    private final LevelKey[] objectiveSlots = new LevelKey[19];

    public LevelKey getObjective(final String s) {
        return this.objectivesByName.get(s);
    }

    /**
     * A name longer than 16 characters, or one already registered, throws IllegalArgumentException
     * before any map changes, so a failed call leaves the scoreboard untouched. The
     * onObjectiveAdded hook runs only after both indexes hold the new objective.
     */
    public LevelKey addObjective(final String s, final ObjectiveCriteria criteria) {
        if (s.length() > 16) {
            throw new IllegalArgumentException(ShaderStrings.strings[0x139f & ~0x5cc1] + s + ShaderStrings.strings[~0x38c0 & 0x339f]);
        }
        if (this.getObjective(s) != null) {
            throw new IllegalArgumentException(ShaderStrings.strings[0x333 & 0x2320] + s + ShaderStrings.strings[0x3b9 & 0x4b65]);
        }
        final LevelKey objective = new LevelKey(this, s, criteria);
        List<LevelKey> list = this.objectivesByCriteria.get(criteria);
        if (list == null) {
            list = Lists.newArrayList();
            this.objectivesByCriteria.put(criteria, list);
        }
        list.add(objective);
        this.objectivesByName.put(s, objective);
        this.onObjectiveAdded(objective);
        return objective;
    }

    /**
     * Returns a new list, so callers can change it without touching the index; an unknown criteria
     * gives an empty list.
     */
    public Collection<LevelKey> getObjectivesByCriteria(final ObjectiveCriteria criteria) {
        final Collection<LevelKey> collection = this.objectivesByCriteria.get(criteria);
        return (collection == null) ? Lists.newArrayList() : Lists.newArrayList(collection);
    }

    /**
     * Returns false both when the holder has no entry at all and when the holder has no score for
     * this objective.
     */
    public boolean hasScore(final String s, final LevelKey objective) {
        final Map<LevelKey, Score> map = this.scoresByName.get(s);
        if (map == null) {
            return false;
        }
        return map.get(objective) != null;
    }

    /**
     * Holder names are capped at 40 characters, so a 41-character name throws before any map is
     * created. A second call with the same pair returns the existing Score, and creating a score
     * fires no hook here.
     */
    public Score getOrCreateScore(final String s, final LevelKey objective) {
        if (s.length() > 40) {
            throw new IllegalArgumentException(ShaderStrings.strings[~0x58c1 & 0x4b22] + s + ShaderStrings.strings[~0x7c40 & 0x31f]);
        }
        Map<LevelKey, Score> map = this.scoresByName.get(s);
        if (map == null) {
            map = Maps.newHashMap();
            this.scoresByName.put(s, map);
        }
        Score score;
        score = map.get(objective);
        if (score == null) {
            score = new Score(this, objective, s);
            map.put(objective, score);
        }
        return score;
    }

    /**
     * Scans every holder's map, so the cost grows with the number of holders, and sorts the
     * matches with SCORE_COMPARATOR.
     */
    public Collection<Score> getScoresForObjective(final LevelKey objective) {
        final List<Score> list = Lists.newArrayList();
        for (final Map<LevelKey, Score> map : this.scoresByName.values()) {
            final Score score = map.get(objective);
            if (score != null) {
                list.add(score);
            }
        }
        Collections.sort(list, Score.SCORE_COMPARATOR);
        return list;
    }

    /**
     * Returns the map's live values view rather than a copy.
     */
    public Collection<LevelKey> getObjectives() {
        return this.objectivesByName.values();
    }

    public Collection<String> getScoreHolders() {
        return this.scoresByName.keySet();
    }

    /**
     * Cleans up only entities that are not players and are no longer alive. The holder name is the
     * entity's UUID string, and both its scores and its team membership are dropped.
     */
    public void removeScoreHolder(final Entity entity) {
        if (entity != null && !(entity instanceof PlayerEntity) && !entity.isAlive()) {
            final String s = entity.getUniqueID().toString();
            this.removeScore(s, null);
            this.removePlayer(s);
        }
    }

    /**
     * A null objective removes all of the holder's scores and fires onPlayerRemoved. Otherwise one
     * score is removed, and onScoreRemoved fires only if that score existed.
     */
    public void removeScore(final String s, final LevelKey objective) {
        if (objective == null) {
            if (this.scoresByName.remove(s) != null) {
                this.onPlayerRemoved(s);
            }
        }
        else {
            final Map<LevelKey, Score> map = this.scoresByName.get(s);
            if (map != null) {
                final Score score = map.remove(objective);
                // Example: a holder with a single score loses it, the inner map becomes empty, the
                // holder itself is removed, and onPlayerRemoved fires instead of onScoreRemoved.
                if (map.size() < 1) {
                    if (this.scoresByName.remove(s) != null) {
                        this.onPlayerRemoved(s);
                    }
                }
                else if (score != null) {
                    this.onScoreRemoved(s, objective);
                }
            }
        }
    }

    /**
     * Builds a new flat list in hash-map order, without sorting.
     */
    public Collection<Score> getAllScores() {
        final Collection<Map<LevelKey, Score>> collection = this.scoresByName.values();
        final List<Score> list = Lists.newArrayList();
        for (final Map<LevelKey, Score> map : collection) {
            list.addAll(map.values());
        }
        return list;
    }

    /**
     * For an unknown holder, returns a new empty map that is not stored, so entries added to it
     * register nothing.
     */
    public Map<LevelKey, Score> getPlayerScores(final String s) {
        Map<LevelKey, Score> map = this.scoresByName.get(s);
        if (map == null) {
            map = Maps.newHashMap();
        }
        return map;
    }

    public void removeObjective(final LevelKey objective) {
        this.objectivesByName.remove(objective.getName());
        // Clears slots through setObjectiveInSlot rather than writing the array directly, so
        // overrides see each slot change.
        for (int i = 0; i < 19; ++i) {
            if (this.getObjectiveInSlot(i) == objective) {
                this.setObjectiveInSlot(i, null);
            }
        }
        final List<LevelKey> list = this.objectivesByCriteria.get(objective.getCriteria());
        if (list != null) {
            list.remove(objective);
        }
        // Scores removed here fire no per-score hook; only onObjectiveRemoved runs afterwards.
        for (final Map<LevelKey, Score> map : this.scoresByName.values()) {
            map.remove(objective);
        }
        this.onObjectiveRemoved(objective);
    }

    /**
     * Has no bounds check, so an index outside 0 to 18 throws ArrayIndexOutOfBoundsException.
     */
    public void setObjectiveInSlot(final int i, final LevelKey objective) {
        this.objectiveSlots[i] = objective;
    }

    public LevelKey getObjectiveInSlot(final int i) {
        return this.objectiveSlots[i];
    }

    /**
     * Returns the cached array itself, so a caller that writes into it changes the cache.
     */
    public static String[] getDisplaySlotNames() {
        if (slotNames == null) {
            slotNames = new String[19];
            for (int i = 0; i < 19; ++i) {
                slotNames[i] = getDisplaySlotName(i);
            }
        }
        return slotNames;
    }

    /**
     * Matching ignores case and returns -1 when nothing matches. For a name with the color prefix,
     * the rest of the name is looked up as a color and its index is offset by 3, so color index 4
     * gives slot 7. Colors with a negative index are rejected.
     */
    public static int getDisplaySlotByName(final String s) {
        if (s.equalsIgnoreCase(StringTable.strings[0x459f & ~0x5ca0])) {
            return 0;
        }
        if (s.equalsIgnoreCase(ShaderStrings.strings[0x32d & 0x4337])) {
            return 1;
        }
        if (s.equalsIgnoreCase(ShaderStrings.strings[0x2337 & ~0x74d9])) {
            return 2;
        }
        // Slots from 3 on are keyed by team color.
        if (s.startsWith(ShaderStrings.strings[0x7f27 & ~0x7cc8])) {
            final ChatColor firstColor = ChatColor.getByName(s.substring(ShaderStrings.strings[0x1bbf & 0x367].length()));
            if (firstColor != null && firstColor.getColorIndex() >= 0) {
                return firstColor.getColorIndex() + 3;
            }
        }
        return -1;
    }

    /**
     * Inverse of getDisplaySlotByName. Returns null for indexes outside 0 to 18, for an unknown
     * color, and for RESET.
     */
    public static String getDisplaySlotName(final int i) {
        switch (i) {
            case 0: {
                return StringTable.strings[~0x7ee0 & 0x495f];
            }
            case 1: {
                return ShaderStrings.strings[~0x1cd2 & 0x375];
            }
            case 2: {
                return ShaderStrings.strings[0x3b2e & 0x3a6];
            }
            default: {
                if (i >= 3 && i <= 18) {
                    // Example: slot 18 maps to color index 15.
                    final ChatColor firstColor = ChatColor.getByColorIndex(i - 3);
                    if (firstColor != null && firstColor != ChatColor.RESET) {
                        return ShaderStrings.strings[0x2b37 & ~0x7c98] + firstColor.getName();
                    }
                    break;
                }
                break;
            }
        }
        return null;
    }

    /**
     * The hooks are empty here; ServerScoreboard overrides them to broadcast changes and mark its
     * saver.
     */
    public void onPlayerRemoved(final String s) {
    }

    public void onScoreChanged(final Score score) {
    }

    public void onScoreRemoved(final String s, final LevelKey objective) {
    }

    public void onObjectiveChanged(final LevelKey objective) {
    }

    public void onObjectiveAdded(final LevelKey objective) {
    }

    public void onObjectiveRemoved(final LevelKey objective) {
    }

    /**
     * Uses the same 16-character limit and duplicate check as addObjective, applied before the
     * team is created.
     */
    public ScoreTeam addTeam(final String s) {
        if (s.length() > 16) {
            throw new IllegalArgumentException(ShaderStrings.strings[0x323 & ~0x14dc] + s + ShaderStrings.strings[0x75f & 0x23bf]);
        }
        if (this.getTeam(s) != null) {
            throw new IllegalArgumentException(ShaderStrings.strings[0x324 & 0x3364] + s + ShaderStrings.strings[~0x741e & 0x332b]);
        }
        final ScoreTeam team = new ScoreTeam(this, s);
        this.teamsByName.put(s, team);
        this.onTeamAdded(team);
        return team;
    }

    public ScoreTeam getTeam(final String s) {
        return this.teamsByName.get(s);
    }

    /**
     * A null team is ignored. Clears the reverse entry for every member, but does not empty the
     * team's own member collection.
     */
    public void removeTeam(final ScoreTeam team) {
        if (team == null) {
            return;
        }
        this.teamsByName.remove(team.getName());
        for (final String s : team.getMembers()) {
            this.teamsByPlayer.remove(s);
        }
        this.onTeamRemoved(team);
    }

    /**
     * The length check runs before the team lookup, so a long holder name throws even when the
     * team is unknown; an unknown team returns false with nothing changed. Example: moving a
     * holder from team A to team B first removes it from A through removePlayer, then records B.
     */
    public boolean addPlayerToTeam(final String s, final String s2) {
        if (s.length() > 40) {
            throw new IllegalArgumentException(ShaderStrings.strings[~0x78dd & 0x32a] + s + ShaderStrings.strings[0x35f & 0x479f]);
        }
        if (!this.teamsByName.containsKey(s2)) {
            return false;
        }
        final ScoreTeam team = this.getTeam(s2);
        if (this.getPlayerTeam(s) != null) {
            this.removePlayer(s);
        }
        this.teamsByPlayer.put(s, team);
        team.getMembers().add(s);
        return true;
    }

    /**
     * Routes through removePlayerFromTeam so overrides see the removal; returns whether the holder
     * was in a team.
     */
    public boolean removePlayer(final String s) {
        final ScoreTeam team = this.getPlayerTeam(s);
        if (team != null) {
            this.removePlayerFromTeam(s, team);
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the holder is currently in this exact team, so a stale team reference
     * cannot break another membership.
     */
    public void removePlayerFromTeam(final String s, final ScoreTeam team) {
        if (this.getPlayerTeam(s) != team) {
            return;
        }
        this.teamsByPlayer.remove(s);
        team.getMembers().remove(s);
    }

    /**
     * Returns the map's live view rather than a copy, as getTeams does.
     */
    public Collection<String> getTeamNames() {
        return this.teamsByName.keySet();
    }

    public Collection<ScoreTeam> getTeams() {
        return this.teamsByName.values();
    }

    public ScoreTeam getPlayerTeam(final String s) {
        return this.teamsByPlayer.get(s);
    }

    public void onTeamChanged(final ScoreTeam team) {
    }

    public void onTeamRemoved(final ScoreTeam team) {
    }

    public void onTeamAdded(final ScoreTeam team) {
    }
}
