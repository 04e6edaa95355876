/*
 * Keeps, for each CommandResult kind, a pair of strings: a name to resolve and a scoreboard
 * objective. apply uses a pair to write a command's result value into an existing score. Both
 * arrays share one all-null sentinel until the first pair is stored and fall back to it when the
 * last complete pair is cleared. load and save convert the pairs to and from a nested compound tag
 * with two string entries per result kind.
 */
package unnamed;

public class HotbarStore {
    /**
     * The sentinel has one null entry per CommandResult, so reads by result index are valid on an
     * empty store and return null. It must never be written to.
     */
    private static final String[] EMPTY;
    private static final int SLOT_COUNT = CommandResult.values().length;
    private String[] altKeys;
    private String[] primaryKeys = HotbarStore.EMPTY;

    static {
        // The static block runs after SLOT_COUNT is initialised, so the sentinel gets the full
        // length.
        EMPTY = new String[SLOT_COUNT];
    }

    /**
     * A pair is stored only when both strings are non-null and non-empty; any other input clears
     * that result's slot.
     */
    public static void store(final HotbarStore container, final CommandResult slot, final String leftSlot, final String rightSlot) {
        if (leftSlot != null && leftSlot.length() != 0 && rightSlot != null && rightSlot.length() != 0) {
            // Fresh arrays replace the sentinel before the first write, so storing never alters
            // the shared sentinel.
            if (container.primaryKeys == HotbarStore.EMPTY || container.altKeys == HotbarStore.EMPTY) {
                container.primaryKeys = new String[HotbarStore.SLOT_COUNT];
                container.altKeys = new String[HotbarStore.SLOT_COUNT];
            }
            container.primaryKeys[slot.getIndex()] = leftSlot;
            container.altKeys[slot.getIndex()] = rightSlot;
        } else {
            clearSlot(container, slot);
        }
    }

    /**
     * Type 10 is the tag id for a compound and type 8 is the id for a string. A result kind is
     * restored only when both of its string entries exist with the string type.
     */
    public void load(final CompoundTag tag) {
        if (tag.typeMatches(StringTable3.strings[0x13e8 & ~0x141f], 10)) {
            final CompoundTag compound = tag.getCompound(StringTable3.strings[0x13e2 & 0x2ff5]);
            for (final CommandResult result : CommandResult.values()) {
                final String leftKey = result.getTypeName() + StringTableQ.strings[0x120b & ~0x7dc6];
                final String rightKey = result.getTypeName() + StringTableQ.strings[0x1a96 & 0x435f];
                if (compound.typeMatches(leftKey, 8) && compound.typeMatches(rightKey, 8)) {
                    store(this, result, compound.getString(leftKey), compound.getString(rightKey));
                }
            }
        }
    }

    public HotbarStore() {
        this.altKeys = HotbarStore.EMPTY;
    }

    /**
     * Nothing happens when no name is stored for the result kind, or when resolving that name
     * fails; the failure is ignored silently. An existing objective and score are also required.
     */
    public void apply(final CommandSender source, final CommandResult result, final int value) {
        final String selector = this.primaryKeys[result.getIndex()];
        if (selector != null) {
            final DelegatingSender sender = new DelegatingSender(this, source);
            String resolved;
            try {
                // Resolution goes through DelegatingSender, so it runs with full command
                // permission while keeping the source's other behaviour.
                resolved = CommandBase.resolveName(sender, selector);
            } catch (final CommandUsageException ignored) {
                return;
            }
            final String objectiveName = this.altKeys[result.getIndex()];
            if (objectiveName != null) {
                final Scoreboard scoreboard = source.getWorld().getScoreboard();
                final LevelKey objective = scoreboard.getObjective(objectiveName);
                // Only a score that already exists for the resolved name is updated; no new score
                // entry is created here.
                if (objective != null && scoreboard.hasScore(resolved, objective)) {
                    scoreboard.getOrCreateScore(resolved, objective).setScorePoints(value);
                }
            }
        }
    }

    /**
     * Copies every result kind's pair through store, so a kind with an incomplete pair in the
     * source is cleared here instead of copied.
     */
    public void copyFrom(final HotbarStore commandStatStore) {
        for (final CommandResult result : CommandResult.values()) {
            store(this, result, commandStatStore.primaryKeys[result.getIndex()], commandStatStore.altKeys[result.getIndex()]);
        }
    }

    /**
     * Does nothing while the store still holds the sentinel. Otherwise it nulls one pair and
     * switches both arrays back to the sentinel once no result kind has a complete pair left.
     */
    private static void clearSlot(final HotbarStore container, final CommandResult slot) {
        if (container.primaryKeys != HotbarStore.EMPTY && container.altKeys != HotbarStore.EMPTY) {
            container.primaryKeys[slot.getIndex()] = null;
            container.altKeys[slot.getIndex()] = null;
            boolean empty = true;
            for (final CommandResult result : CommandResult.values()) {
                if (container.primaryKeys[result.getIndex()] != null && container.altKeys[result.getIndex()] != null) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                container.primaryKeys = HotbarStore.EMPTY;
                container.altKeys = HotbarStore.EMPTY;
            }
        }
    }

    /**
     * Only result kinds with both strings set are written, under keys made from the kind's type
     * name plus two suffixes that match those read by load.
     */
    public void save(final CompoundTag tag) {
        final CompoundTag compound = new CompoundTag();
        for (final CommandResult result : CommandResult.values()) {
            final String objectiveName = this.primaryKeys[result.getIndex()];
            final String objectiveNameAlt = this.altKeys[result.getIndex()];
            if (objectiveName != null && objectiveNameAlt != null) {
                compound.putString(result.getTypeName() + StringTableQ.strings[0x124b & 0x219], objectiveName);
                compound.putString(result.getTypeName() + StringTableQ.strings[0x1217 & ~0x7189], objectiveNameAlt);
            }
        }
        // The nested compound is attached to the given tag only when isContainer() reports false
        // for it.
        if (!compound.isContainer()) {
            tag.put(StringTable3.strings[0xfe6 & 0x43f8], compound);
        }
    }
}
