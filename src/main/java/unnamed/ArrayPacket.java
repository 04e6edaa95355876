package unnamed;

/**
 * Client to server: the new text of the sign at a position, one component per line, sent when
 * the sign editing screen closes.
 */
public class ArrayPacket implements Packet2 {
    private BlockPos pos;
    private TextComponent[] lines;

    public ArrayPacket() {
    }

    public ArrayPacket(BlockPos pos, TextComponent[] lines) {
        this.pos = pos;
        this.lines = new TextComponent[] {lines[0], lines[1], lines[2], lines[3]};
    }

    @Override
    public void read(PacketBuffer io) {
        this.pos = io.readBlockPos();
        this.lines = new TextComponent[4];

        for (int i = 0; i < 4; ++i) {
            this.lines[i] = io.readTextComponent();
        }
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeBlockPos(this.pos);

        for (int i = 0; i < 4; ++i) {
            io.writeTextComponent(this.lines[i]);
        }
    }

    @Override
    public void accept(Packet listener) {
        ((GenericPacketListener) listener).visit(this);
    }

    public BlockPos getHeader() {
        return this.pos;
    }

    public TextComponent[] getSlots() {
        return this.lines;
    }
}
