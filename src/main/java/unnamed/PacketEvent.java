/*
 * Sends an index as one unsigned byte, 0 to 255, followed by a float weight; labels is a public
 * one-entry array filled from a string table when the class loads.
 */
package unnamed;

public class PacketEvent implements Packet2
{
    public static final String[] labels = new String[] {StringTable4.strings[0x48c4 & 0x102d]};
    private int index;
    private float weight;

    public PacketEvent()
    {
    }

    public PacketEvent(int index, float weight)
    {
        this.index = index;
        this.weight = weight;
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeByte(this.index);
        buffer.writeFloat(this.weight);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.index = buffer.readUnsignedByte();
        this.weight = buffer.readFloat();
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        this.handle((PacketVisitor)listener);
    }

    public int getIndex()
    {
        return this.index;
    }

    public float getWeight()
    {
        return this.weight;
    }
}
