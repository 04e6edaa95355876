/*
 * Immutable holder pairing a text component with a sequence number and a delay, all fixed at
 * construction and read through getters.
 */
package unnamed;

public class PacketEntry
{
    private final TextComponent packet;
    private final int delay;
    private final int sequence;

    public int getDelay()
    {
        return this.delay;
    }

    public int getSequence()
    {
        return this.sequence;
    }

    public TextComponent getPacket()
    {
        return this.packet;
    }

    public PacketEntry(int sequence, TextComponent packet, int delay)
    {
        this.packet = packet;
        this.sequence = sequence;
        this.delay = delay;
    }
}
