package unnamed;

/**
 * Server to client: the world's total age and its time of day. A negative time of day tells the
 * client that the daylight cycle is stopped, so its clock must stand still.
 */
public class LongPair implements Packet2 {
    private long totalWorldTime;
    private long worldTime;

    public LongPair() {
    }

    /**
     * With the cycle stopped the time of day is sent negated; 0 is sent as -1 so the sign still
     * shows.
     */
    public LongPair(long totalWorldTime, long worldTime, boolean daylightCycle) {
        this.totalWorldTime = totalWorldTime;
        this.worldTime = worldTime;
        if (!daylightCycle) {
            this.worldTime = -this.worldTime;
            if (this.worldTime == 0L) {
                this.worldTime = -1L;
            }
        }
    }

    @Override
    public void read(PacketBuffer buffer) {
        this.totalWorldTime = buffer.readLong();
        this.worldTime = buffer.readLong();
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeLong(this.totalWorldTime);
        buffer.writeLong(this.worldTime);
    }

    @Override
    public void accept(Packet listener) {
        ((PacketVisitor) listener).visit(this);
    }

    public long getTotalWorldTime() {
        return this.totalWorldTime;
    }

    public long getWorldTime() {
        return this.worldTime;
    }
}
