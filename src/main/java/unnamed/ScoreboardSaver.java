/*
 * Converts a Scoreboard to and from compound tags: onTick loads saved data into the scoreboard,
 * and onEvent writes the current state out. If data arrives before a scoreboard is attached,
 * onTick keeps the tag and setScoreboard replays it later. Loading reads objectives first, then
 * scores, display slots and teams, because scores and slots look up objectives by name. Names are
 * cut to the scoreboard's own limits (16 characters for objectives and teams, 40 for holders), so
 * stored data does not trip its length checks.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ScoreboardSaver extends NamedTask
{
    /**
     * Stays null until setScoreboard is called, and both loading and saving depend on it.
     */
    private Scoreboard scoreboard;
    /**
     * Holds data that arrived in onTick before a scoreboard was attached.
     */
    private CompoundTag pendingNbt;
    private static final Logger LOGGER;

    @Override
    public void onTick(final CompoundTag tag) {
        if (this.scoreboard == null) {
            this.pendingNbt = tag;
        }
        else {
            // Objectives must be loaded before scores and slots, which resolve objectives through
            // getObjective.
            this.readObjectives(tag.getList(StringTableQ.strings[0x635 & 0x7b8d], 10));
            this.readScores(tag.getList(StringTableQ.strings[0x4386 & 0x1a2e], 10));
            // Display slots and teams are optional and are read only when the key holds the
            // expected tag type.
            if (tag.typeMatches(StringTableQ.strings[0x12a7 & 0xe17], 10)) {
                this.readDisplaySlots(tag.getCompound(StringTableQ.strings[0x3a37 & 0x4387]));
            }
            if (tag.typeMatches(StringTableQ.strings[0x4a48 & ~0x7cf3], 9)) {
                this.readTeams(tag.getList(StringTableQ.strings[0x308 & ~0x7da5], 10));
            }
        }
    }

    /**
     * Each entry becomes one team, with its name cut to 16 characters and its display name to 32.
     * Two entries whose names match in the first 16 characters make addTeam throw
     * IllegalArgumentException, which stops the loop.
     */
    protected void readTeams(final ListTag list) {
        for (int i = 0; i < list.size(); ++i) {
            final CompoundTag entry = list.get(i);
            String s = entry.getString(StringTableQ.strings[0x21d & 0x330b]);
            if (s.length() > 16) {
                s = s.substring(0, 16);
            }
            final ScoreTeam team = this.scoreboard.addTeam(s);
            String s2 = entry.getString(StringTableQ.strings[0x164e & ~0x5475]);
            if (s2.length() > 32) {
                s2 = s2.substring(0, 32);
            }
            team.setDisplayName(s2);
            // Color, friendly-fire flags and visibility values are applied only when present with
            // the expected type; otherwise the team keeps the values it was created with.
            if (entry.typeMatches(StringTableQ.strings[0x43ab & 0x360b], 8)) {
                team.setColor(ChatColor.getByName(entry.getString(StringTableQ.strings[~0x3df0 & 0x24b])));
            }
            team.setPrefix(entry.getString(StringTableQ.strings[0x420d & 0xb2c]));
            team.setSuffix(entry.getString(StringTableQ.strings[0x225d & ~0x34f0]));
            if (entry.typeMatches(StringTableQ.strings[0x4a0e & 0x231f], 99)) {
                team.setAllowFriendlyFire(entry.getBoolean(StringTableQ.strings[~0x7df1 & 0x3e0f]));
            }
            if (entry.typeMatches(StringTableQ.strings[~0x6d50 & 0x620f], 99)) {
                team.setSeeFriendlyInvisibles(entry.getBoolean(StringTableQ.strings[0x462f & 0x125f]));
            }
            if (entry.typeMatches(StringTableQ.strings[0x1230 & 0x215], 8)) {
                final DeathMessageVisibility visibility = DeathMessageVisibility.getByName(entry.getString(StringTableQ.strings[0x663c & ~0x74ec]));
                // Skips an unrecognised visibility name, for which getByName returns null.
                if (visibility != null) {
                    team.setNameTagVisibility(visibility);
                }
            }
            if (entry.typeMatches(StringTableQ.strings[0xf39 & ~0x7daa], 8)) {
                final DeathMessageVisibility visibility = DeathMessageVisibility.getByName(entry.getString(StringTableQ.strings[0xa13 & 0x239d]));
                if (visibility != null) {
                    team.setDeathMessageVisibility(visibility);
                }
            }
            // Members are read last, once the team is registered under its name.
            this.readTeamPlayers(team, entry.getList(StringTableQ.strings[~0x6da1 & 0x312], 8));
        }
    }

    /**
     * Goes through addPlayerToTeam, so a holder listed in two teams ends up in the later one, and
     * a ServerScoreboard broadcasts each addition.
     */
    protected void readTeamPlayers(final ScoreTeam team, final ListTag list) {
        for (int i = 0; i < list.size(); ++i) {
            this.scoreboard.addPlayerToTeam(list.getStringAt(i), team.getName());
        }
    }

    /**
     * Each slot is stored under a shared prefix followed by its index, so slot 5 uses the prefix
     * plus "5". An unknown objective name sets the slot to null.
     */
    protected void readDisplaySlots(final CompoundTag tag) {
        for (int i = 0; i < 19; ++i) {
            if (tag.typeMatches(StringTableQ.strings[0x4357 & 0xa13] + i, 8)) {
                final String name = tag.getString(StringTableQ.strings[0xe53 & 0x6213] + i);
                final LevelKey objective = this.scoreboard.getObjective(name);
                this.scoreboard.setObjectiveInSlot(i, objective);
            }
        }
    }

    /**
     * Entries whose criteria name is not in CRITERIA are skipped entirely. Names are cut to 16
     * characters, and a duplicate makes addObjective throw.
     */
    protected void readObjectives(final ListTag list) {
        for (int i = 0; i < list.size(); ++i) {
            final CompoundTag entry = list.get(i);
            final ObjectiveCriteria criteria = ObjectiveCriteria.CRITERIA.get(entry.getString(StringTableQ.strings[0x2d4 & ~0x55cb]));
            if (criteria != null) {
                String s = entry.getString(StringTableQ.strings[0x20b & ~0x6946]);
                if (s.length() > 16) {
                    s = s.substring(0, 16);
                }
                final LevelKey objective = this.scoreboard.addObjective(s, criteria);
                objective.setDisplayName(entry.getString(StringTableQ.strings[~0x59b5 & 0x22f]));
                objective.setRenderType(RenderType.getByName(entry.getString(StringTableQ.strings[0x21d & 0x6297])));
            }
        }
    }

    /**
     * The holder name is cut to 40 characters to pass getOrCreateScore's check. The lock flag is
     * applied only when its key is present.
     */
    protected void readScores(final ListTag list) {
        for (int i = 0; i < list.size(); ++i) {
            final CompoundTag entry = list.get(i);
            final LevelKey objective = this.scoreboard.getObjective(entry.getString(StringTableQ.strings[0x3a96 & 0x716]));
            String s = entry.getString(StringTableQ.strings[0x122d & ~0x7db6]);
            if (s.length() > 40) {
                s = s.substring(0, 40);
            }
            final Score score = this.scoreboard.getOrCreateScore(s, objective);
            score.setScorePoints(entry.getInt(StringTableQ.strings[~0x7568 & 0x523f]));
            if (entry.containsKey(StringTableQ.strings[~0x7486 & 0x469a])) {
                score.setLocked(entry.getBoolean(StringTableQ.strings[0x229a & 0xa19]));
            }
        }
    }

    /**
     * Writes objectives, scores and teams, then the slots. With no scoreboard attached, it only
     * logs a warning and leaves the tag untouched.
     */
    @Override
    public void onEvent(final CompoundTag tag) {
        if (this.scoreboard == null) {
            ScoreboardSaver.LOGGER.warn(StringTableQ.strings[0x25b & ~0x61e6]);
        }
        else {
            tag.put(StringTableQ.strings[0x5ead & 0x215], this.writeObjectives());
            tag.put(StringTableQ.strings[0x3e1e & ~0x7d58], this.writeScores());
            tag.put(StringTableQ.strings[0x608 & 0x2b7c], this.writeTeams());
            this.writeDisplaySlots(tag);
        }
    }

    /**
     * The slots compound is written only if at least one slot holds an objective; onTick reads
     * slots only when that key exists.
     */
    protected void writeDisplaySlots(final CompoundTag tag) {
        final CompoundTag slots = new CompoundTag();
        boolean anySet = false;
        for (int i = 0; i < 19; ++i) {
            final LevelKey objective = this.scoreboard.getObjectiveInSlot(i);
            if (objective != null) {
                slots.putString(StringTableQ.strings[~0x3cac & 0xa3b] + i, objective.getName());
                anySet = true;
            }
        }
        if (anySet) {
            tag.put(StringTableQ.strings[0x220f & 0x397], slots);
        }
    }

    /**
     * The color is written only for a non-negative color index, and readTeams sets a color only
     * when its key is present. Visibility values are stored by internalName and read back through
     * getByName.
     */
    protected ListTag writeTeams() {
        final ListTag list = new ListTag();
        for (final ScoreTeam team : this.scoreboard.getTeams()) {
            final CompoundTag entry = new CompoundTag();
            entry.putString(StringTableQ.strings[0x1789 & 0x625b], team.getName());
            entry.putString(StringTableQ.strings[0x6f0e & 0x12aa], team.getDisplayName());
            if (team.getColor().getColorIndex() >= 0) {
                entry.putString(StringTableQ.strings[~0x3db4 & 0x122f], team.getColor().getName());
            }
            entry.putString(StringTableQ.strings[0x470e & 0x2a9d], team.getPrefix());
            entry.putString(StringTableQ.strings[0x134d & ~0x1df2], team.getSuffix());
            entry.putBoolean(StringTableQ.strings[0x128f & ~0x3dd1], team.allowsFriendlyFire());
            entry.putBoolean(StringTableQ.strings[~0x49f0 & 0x42df], team.canSeeFriendlyInvisibles());
            entry.putString(StringTableQ.strings[0x5296 & 0x2650], team.getNameTagVisibility().internalName);
            entry.putString(StringTableQ.strings[0x2e35 & ~0x2dae], team.getDeathMessageVisibility().internalName);
            final ListTag members = new ListTag();
            for (final String member : team.getMembers()) {
                members.add(new StringTag(member));
            }
            entry.put(StringTableQ.strings[0x2f6 & 0x2e12], members);
            list.add(entry);
        }
        return list;
    }

    /**
     * Objectives with a null criteria are not written.
     */
    protected ListTag writeObjectives() {
        final ListTag list = new ListTag();
        for (final LevelKey objective : this.scoreboard.getObjectives()) {
            if (objective.getCriteria() != null) {
                final CompoundTag entry = new CompoundTag();
                entry.putString(StringTableQ.strings[0x289 & 0x6e1b], objective.getName());
                entry.putString(StringTableQ.strings[0x2354 & 0x6b6], objective.getCriteria().getName());
                entry.putString(StringTableQ.strings[0x7a9a & ~0x7df1], objective.getDisplayName());
                entry.putString(StringTableQ.strings[0x6a15 & 0x317], objective.getRenderType().getName());
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Scores with a null objective are skipped. Each entry holds the holder, the objective name,
     * the points and the lock flag.
     */
    protected ListTag writeScores() {
        final ListTag list = new ListTag();
        for (final Score score : this.scoreboard.getAllScores()) {
            if (score.getObjective() != null) {
                final CompoundTag entry = new CompoundTag();
                entry.putString(StringTableQ.strings[0x221b & 0x74d], score.getPlayerName());
                entry.putString(StringTableQ.strings[0x2237 & 0x69e], score.getObjective().getName());
                entry.putInt(StringTableQ.strings[0x3a37 & ~0x79a8], score.getScorePoints());
                entry.putBoolean(StringTableQ.strings[0x233e & 0x259], score.isLocked());
                list.add(entry);
            }
        }
        return list;
    }

    public ScoreboardSaver() {
        this(StringTableQ.strings[0x422e & ~0x796b]);
    }

    public ScoreboardSaver(final String name) {
        super(name);
    }

    /**
     * Attaching a scoreboard replays any data held back by onTick.
     */
    public void setScoreboard(final Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
        if (this.pendingNbt != null) {
            this.onTick(this.pendingNbt);
        }
    }

    static {
        LOGGER = LogManager.getLogger();
    }
}
