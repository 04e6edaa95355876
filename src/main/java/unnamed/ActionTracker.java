/*
 * Collects ActionRecords for one living owner and turns them into a summary message. addRecord
 * first flushes an expired history, captures ladder, vine or water text for the owner's position,
 * and appends the record. On the first record whose source is a living entity, it opens a session
 * by calling startTracking on the owner. flush ends the session and clears the list once the owner
 * is dead or has received no records within a timeout. findBest, findDominant and buildReport only
 * read the list.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class ActionTracker {
    private final LivingEntity owner;
    /**
     * True from the first living-source record until the next reset; it selects the longer timeout
     * and the elapsed-time formula.
     */
    private boolean active;
    private final List<ActionRecord> records = Lists.newArrayList();
    private String pendingText;
    /**
     * Set by each addRecord; flush resets only a tracker that has received records since its last
     * reset.
     */
    private boolean dirty;
    private int startTick;
    private int endTick;
    /**
     * Owner tick of the newest record; flush measures idle time from here.
     */
    private int lastTick;

    /**
     * While active, counts up to the owner's current tick; once ended, returns the fixed span,
     * e.g. start 200 and end 450 give 250.
     */
    public int getElapsed() {
        return this.active ? this.owner.ticksExisted - this.startTick : this.endTick - this.startTick;
    }

    public ActionTracker(LivingEntity owner) {
        this.owner = owner;
    }

    public void flush() {
        // Timeout is 300 ticks during a session and 100 otherwise; e.g. active with lastTick 1000
        // resets at tick 1301, because 301 > 300.
        int n = this.active ? 300 : 100;
        if (this.dirty && (!this.owner.isAlive() || this.owner.ticksExisted - this.lastTick > n)) {
            // The old state is kept before clearing it, so stopTracking runs only for a session
            // that startTracking opened.
            boolean bl = this.active;
            this.dirty = false;
            this.active = false;
            this.endTick = this.owner.ticksExisted;
            if (bl) {
                this.owner.stopTracking();
            }
            this.records.clear();
        }
    }

    public void updateText() {
        // Cleared first so text from an earlier record cannot carry over once the owner stops
        // climbing or swimming.
        this.clearText();
        if (this.owner.isOnLadder()) {
            // Reads the block at the owner's horizontal position and the bottom of its bounding
            // box.
            Block block = this.owner.world.getBlockState(new BlockPos(this.owner.posX, this.owner.getBoundingBox().minY, this.owner.posZ)).getBlock();
            // Any other climbable block leaves the text null.
            if (block == Registry.blockLadder) {
                this.pendingText = DialogMessages.strings[0x2944 & 0x1e4];
            } else if (block == Registry.blockVine) {
                this.pendingText = DialogMessages.strings[0x3ff & 0x7fe];
            }
        } else if (this.owner.isInWater()) {
            this.pendingText = DialogMessages.strings[0xf4 & 0x58fd];
        }
    }

    private String describe(ActionRecord object) {
        // Falls back to a fixed table string when the record has no text.
        return object.getText() == null ? StringTable.strings[~0x67f1 & 0x45a7] : object.getText();
    }

    public void addRecord(TrackerCategory object, float f, float f2) {
        // Flushing first means an expired history is cleared before the new record is appended.
        this.flush();
        this.updateText();
        // The owner's current fall distance becomes the record's rank, which findBest compares.
        ActionRecord actionRecord = new ActionRecord(object, this.owner.ticksExisted, f, f2, this.pendingText, this.owner.fallDistance);
        this.records.add(actionRecord);
        this.lastTick = this.owner.ticksExisted;
        this.dirty = true;
        // A session starts only for a living-entity source, only once until the next reset, and
        // never for a dead owner.
        if (actionRecord.isEntity() && !this.active && this.owner.isAlive()) {
            this.active = true;
            this.startTick = this.owner.ticksExisted;
            this.endTick = this.startTick;
            this.owner.startTracking();
        }
    }

    /**
     * Keeps two candidates: one by rank among primary and unlimited records, and one by weight
     * among records that have text.
     */
    private ActionRecord findBest() {
        ActionRecord actionRecord = null;
        ActionRecord actionRecord2 = null;
        float n = 0.0f;
        float f = 0.0f;
        for (int i = 0; i < this.records.size(); ++i) {
            ActionRecord actionRecord3 = this.records.get(i);
            ActionRecord actionRecord4 = i > 0 ? this.records.get(i - 1) : null;
            if ((actionRecord3.getKind() == TrackerCategory.primary || actionRecord3.getKind() == TrackerCategory.unlimited) && actionRecord3.getRank() > 0.0f && (actionRecord == null || actionRecord3.getRank() > f)) {
                // The candidate is the record just before the ranked one when there is one; e.g.
                // [A with text, B primary with rank 8] yields A.
                actionRecord = i > 0 ? actionRecord4 : actionRecord3;
                f = actionRecord3.getRank();
            }
            // Strict comparisons keep the earliest record among equal weights or ranks.
            if (actionRecord3.getText() == null || actionRecord2 != null && !(actionRecord3.getWeight() > n)) continue;
            actionRecord2 = actionRecord3;
            n = actionRecord3.getWeight();
        }
        // The rank candidate wins only above 5, then the weight candidate above 5, else null; e.g.
        // rank 4 and weight 6 return the weight candidate.
        if (f > 5.0f && actionRecord != null) {
            return actionRecord;
        }
        if (n > 5.0f && actionRecord2 != null) {
            return actionRecord2;
        }
        return null;
    }

    private void clearText() {
        this.pendingText = null;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    /**
     * Finds the highest-weight player source and the highest-weight living source separately, and
     * ties keep the earlier record.
     */
    public LivingEntity findDominant() {
        LivingEntity livingEntity = null;
        PlayerEntity playerEntity = null;
        float f = 0.0f;
        float f2 = 0.0f;
        for (ActionRecord actionRecord : this.records) {
            if (actionRecord.getKind().getSource() instanceof PlayerEntity && (playerEntity == null || actionRecord.getWeight() > f2)) {
                f2 = actionRecord.getWeight();
                playerEntity = (PlayerEntity)actionRecord.getKind().getSource();
            }
            if (!(actionRecord.getKind().getSource() instanceof LivingEntity) || livingEntity != null && !(actionRecord.getWeight() > f)) continue;
            f = actionRecord.getWeight();
            livingEntity = (LivingEntity)actionRecord.getKind().getSource();
        }
        // The player wins when its weight is at least a third of the living best: 4 against 10
        // passes (4 >= 3.33), 3 does not.
        return playerEntity != null && f2 >= f / 3.0f ? playerEntity : livingEntity;
    }

    public TextComponent buildReport() {
        // With no records, the message names only the owner.
        if (this.records.size() == 0) {
            return new FormatComponent(DialogMessages.strings[0x43ff & ~0x5000], this.owner.getDisplayName());
        }
        ActionRecord actionRecord = this.findBest();
        // The newest record decides the message; its target reference and source feed the named
        // variants below.
        ActionRecord actionRecord2 = this.records.get(this.records.size() - 1);
        TextComponent textComponent = actionRecord2.getTargetRef();
        Entity entity = actionRecord2.getKind().getSource();
        TextComponent textComponent3 = null;
        // Unless a best record exists and the newest record is primary, the newest record's
        // category builds its own text.
        if (actionRecord == null || actionRecord2.getKind() != TrackerCategory.primary) {
            textComponent3 = actionRecord2.getKind().toText(this.owner);
        } else {
            TextComponent textComponent4 = actionRecord.getTargetRef();
            if (actionRecord.getKind() == TrackerCategory.primary || actionRecord.getKind() == TrackerCategory.unlimited) {
                // A ranked best record gives a prefix string joined to its text, or to describe's
                // fallback.
                textComponent3 = new FormatComponent(StringTable.strings[0x6035 & ~0x7ffa] + this.describe(actionRecord), this.owner.getDisplayName());
            } else if (textComponent4 != null && (textComponent == null || !textComponent4.equals(textComponent))) {
                ItemStack itemStack;
                itemStack = actionRecord.getKind().getSource() instanceof LivingEntity ? ((LivingEntity)actionRecord.getKind().getSource()).getHeldItem() : null;
                 textComponent3 = itemStack == null || !itemStack.hasDisplayName() ? new FormatComponent(StringTable.strings[0x1081 & 0x462b], this.owner.getDisplayName(), textComponent4) : new FormatComponent(StringTable.strings[~0x6fff & 0x195], this.owner.getDisplayName(), textComponent4, itemStack.createHoverText());
            } else if (textComponent != null) {
                ItemStack itemStack;
                itemStack = entity instanceof LivingEntity ? ((LivingEntity)entity).getHeldItem() : null;
                textComponent3 = itemStack == null || !itemStack.hasDisplayName() ? new FormatComponent(StringTable.strings[0x2123 & 0x4443], this.owner.getDisplayName(), textComponent) : new FormatComponent(StringTable.strings[~0x7ffc & 0xa9a], this.owner.getDisplayName(), textComponent, itemStack.createHoverText());
            } else {
                // With no entity to name, only the owner appears.
                textComponent3 = new FormatComponent(StringTable.strings[0x105 & 0x228c], this.owner.getDisplayName());
            }
        }
        return textComponent3;
    }
}
