/*
 * Sends a name, three dimensions as fixed-point ints counted in eighths, a float volume and a
 * brightness packed into one byte. The constructor's height argument is stored in the width field
 * and its width argument in the height field. getHeight and getWidth read those fields back the
 * other way round, so each value returns through the getter of its own name.
 */
package unnamed;

import org.apache.commons.lang3.Validate;

public class NamedBox implements Packet2
{
    private String name;
    private int width;
    /**
     * Until read or the full constructor runs, this field holds Integer.MAX_VALUE rather than
     * zero.
     */
    private int height = Integer.MAX_VALUE;
    private int depth;
    private float volume;
    private int brightness;

    public NamedBox()
    {
    }

    public NamedBox(String name, double height, double width, double depth, float volume, float brightness)
    {
        // A null name throws here, before any field is set.
        Validate.notNull(name, StringTableQ.strings[0x87 & ~0x231b], new Object[0]);
        this.name = name;
        // dimensions are sent as fixed-point values with three fractional bits
        this.width = (int)(height * 8.0D);
        // The cast truncates: 2.3 times 8 is 18.4, which is stored as 18 and read back as 2.25.
        this.height = (int)(width * 8.0D);
        this.depth = (int)(depth * 8.0D);
        this.volume = volume;
        // Brightness is scaled to 0 to 63, so 1.0 gives 63 and 0.5 gives 31, which getBrightness
        // turns back into about 0.492.
        this.brightness = (int)(brightness * 63.0F);
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeString(this.name);
        buffer.writeInt(this.width);
        buffer.writeInt(this.height);
        buffer.writeInt(this.depth);
        buffer.writeFloat(this.volume);
        buffer.writeByte(this.brightness);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.name = buffer.readString(256);
        this.width = buffer.readInt();
        this.height = buffer.readInt();
        this.depth = buffer.readInt();
        this.volume = buffer.readFloat();
        this.brightness = buffer.readUnsignedByte();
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

    public String getName()
    {
        return this.name;
    }

    public double getHeight()
    {
        return (double)((float)this.width / 8.0F);
    }

    public double getWidth()
    {
        return (double)((float)this.height / 8.0F);
    }

    public double getDepth()
    {
        return (double)((float)this.depth / 8.0F);
    }

    public float getVolume()
    {
        return this.volume;
    }

    public float getBrightness()
    {
        return (float)this.brightness / 63.0F;
    }
}
