/*
 * Describes a numbered slot with a name, a text title and a count, plus one int that is exchanged
 * only when the name matches a string table entry. The constructors chain: the five-argument form
 * delegates to the four-argument one and then sets the extra int.
 */
package unnamed;

public class ItemEntry implements Packet2
{
    private int slot;
    private String name;
    private TextComponent type;
    private int extra;
    private int count;

    public ItemEntry()
    {
    }

    public ItemEntry(int slot, String name, TextComponent type, int count, int extra)
    {
        this(slot, name, type, count);
        this.extra = extra;
    }

    public ItemEntry(int slot, String name, TextComponent type)
    {
        // Defaults the count to 0, which makes hasSlots report false.
        this(slot, name, type, 0);
    }

    public ItemEntry(int slot, String name, TextComponent type, int count)
    {
        this.slot = slot;
        this.name = name;
        this.type = type;
        this.count = count;
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeByte(this.slot);
        buffer.writeString(this.name);
        buffer.writeTextComponent(this.type);
        buffer.writeByte(this.count);

        // the extra value is only sent for one particular name
        if (this.name.equals(StringTable3.strings[~0x7750 & 0x26bf]))
        {
            buffer.writeInt(this.extra);
        }
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        // Slot and count come back as unsigned bytes from 0 to 255, and the name is read with a
        // limit of 32.
        this.slot = buffer.readUnsignedByte();
        this.name = buffer.readString(32);
        this.type = buffer.readTextComponent();
        this.count = buffer.readUnsignedByte();

        // Read must make the same name test as write; otherwise the int is either left in the
        // buffer or taken from whatever follows.
        if (this.name.equals(StringTable3.strings[~0x6700 & 0x40af]))
        {
            this.extra = buffer.readInt();
        }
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

    public int getWindowId()
    {
        return this.slot;
    }

    public String getGuiId()
    {
        return this.name;
    }

    public TextComponent getTitle()
    {
        return this.type;
    }

    public int getSlotCount()
    {
        return this.count;
    }

    public int getEntityId()
    {
        return this.extra;
    }

    public boolean hasSlots()
    {
        return this.count > 0;
    }
}
