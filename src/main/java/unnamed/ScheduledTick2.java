/*
 * Describes a tick queued for a block at a position. Ticks sort by scheduledTime, then priority,
 * then a creation id from a static counter, so remaining ties break in creation order. equals and
 * hashCode use only position and block, so a hash set treats two ticks for the same block and
 * place as one even when their times differ.
 */
package unnamed;

public class ScheduledTick2 implements Comparable {
	private static long nextId;
	private final Block block;
	public final BlockPos position;
	public int priority;
	public long scheduledTime;
	/**
	 * Taken from the shared counter at construction, so each instance gets a distinct, increasing
	 * id within one run.
	 */
	private final long tickId = nextId++;

	@Override
	public String toString() {
		return Block.getIdFromBlock(this.block) + StringTableQ.strings[0x71aa & ~0x7614] + this.position + StringTableQ.strings[0x61e5 & ~0x6b10] + this.scheduledTime + StringTableQ.strings[0x48e7 & 0x25ed] + this.priority + StringTableQ.strings[0x51e7 & ~0x7f1a] + this.tickId;
	}

	public int compareWith(ScheduledTick2 tick) {
		// Lower time comes first, then lower priority; e.g. two ticks at time 10 with priorities 0
		// and -1 put the -1 tick first. Because ids are distinct, only a tick compared with itself
		// returns 0.
		return this.scheduledTime < tick.scheduledTime ? -1
				: (this.scheduledTime > tick.scheduledTime ? 1
				: (this.priority != tick.priority ? this.priority - tick.priority
				: (this.tickId < tick.tickId ? -1 : (this.tickId > tick.tickId ? 1 : 0))));
	}

	public ScheduledTick2(BlockPos posIn, Block blockIn) {
		this.position = posIn;
		this.block = blockIn;
	}

	public void setPriority(int priorityIn) {
		this.priority = priorityIn;
	}

	public Block getBlock() {
		return this.block;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ScheduledTick2)) {
			return false;
		} else {
			ScheduledTick2 tick = (ScheduledTick2) other;
			return this.position.equals(tick.position) && Block.isEqualTo(this.block, tick.block);
		}
	}

	@Override
	public int hashCode() {
		return this.position.hashCode();
	}

	/**
	 * Sets the time on this object itself and returns it for chaining; no copy is made.
	 */
	public ScheduledTick2 withScheduledTime(long timeIn) {
		this.scheduledTime = timeIn;
		return this;
	}

	@Override
	public int compareTo(Object object) {
		return compareWith((ScheduledTick2) object);
	}
}
