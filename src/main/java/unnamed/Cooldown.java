/*
 * Keeps a per-slot tick count with an active flag: tick adds one, isReady consumes them, and
 * setActive overwrites both. Every constructed instance registers itself in the shared static
 * instances list.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class Cooldown {
    private final int slot;
    private int ticks;
    public static final List<Cooldown> instances = Lists.newArrayList();
    private boolean active;

    public void tick() {
        ticks += 1;
    }

    // uses up one tick if any are left
    public boolean isReady() {
        if (ticks == 0) {
            return false;
        }
        ticks -= 1;
        return true;
    }

    public boolean getActive() {
        return active;
    }

    public int getSlot() {
        return slot;
    }

    private void reset() {
        ticks = 0;
        active = false;
    }

    public Cooldown(int slot) {
        this.slot = slot;
        instances.add(this);
    }

    /**
     * Replaces the count outright rather than adding to it.
     */
    public void setActive(int ticks, boolean active) {
        this.ticks = ticks;
        this.active = active;
    }
}
