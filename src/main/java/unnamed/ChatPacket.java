package unnamed;

/**
 * A chat line from the server. Its type byte says where it shows: 0 is a player's chat message,
 * 1 a system message (command feedback), 2 the line above the hotbar.
 */
public class ChatPacket implements Packet2
{
    private TextComponent message;
    private byte type;

    public ChatPacket()
    {
    }

    public ChatPacket(TextComponent message)
    {
        this(message, (byte)1);
    }

    public ChatPacket(TextComponent message, byte type)
    {
        this.message = message;
        this.type = type;
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.message = buffer.readTextComponent();
        this.type = buffer.readByte();
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeTextComponent(this.message);
        buffer.writeByte(this.type);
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

    public TextComponent getMessage()
    {
        return this.message;
    }

    public byte getType()
    {
        return this.type;
    }

    /**
     * Whether the line is not a player's chat message, so a client that shows only command
     * feedback still gets it.
     */
    public boolean isAttack()
    {
        return this.type == 1 || this.type == 2;
    }
}
