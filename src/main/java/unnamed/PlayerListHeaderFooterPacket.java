/*
 * Carries the header and footer texts of the player list, which write and read serialize in one
 * fixed order, and accept routes the packet to a visitor.
 */
package unnamed;

/**
 * The text shown above and below the client's player list. An empty text clears that line.
 */
public class PlayerListHeaderFooterPacket implements Packet2
{
    private TextComponent header;
    private TextComponent footer;

    /**
     * Both fields stay null until read fills them.
     */
    public PlayerListHeaderFooterPacket()
    {
    }

    public PlayerListHeaderFooterPacket(TextComponent header, TextComponent footer)
    {
        this.header = header;
        this.footer = footer;
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        // Header precedes footer; read depends on this same order.
        buffer.writeTextComponent(this.header);
        buffer.writeTextComponent(this.footer);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.header = buffer.readTextComponent();
        this.footer = buffer.readTextComponent();
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        // A listener that is not a PacketVisitor makes this cast throw ClassCastException.
        this.handle((PacketVisitor)listener);
    }

    public TextComponent getHeader()
    {
        return this.header;
    }

    public TextComponent getFooter()
    {
        return this.footer;
    }
}
