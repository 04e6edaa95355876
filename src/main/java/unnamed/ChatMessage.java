package unnamed;

/**
 * A client asks the server to complete the text in its chat line; the block the player looks at,
 * if any, lets coordinates be offered.
 */
public class ChatMessage implements Packet2 {
    private String message;
    private BlockPos target;

    public ChatMessage() {
    }

    public ChatMessage(String message, BlockPos target) {
        this.message = message;
        this.target = target;
    }

    @Override
    public void read(PacketBuffer io) {
        this.message = io.readString(32767);

        if (io.readBoolean()) {
            this.target = io.readBlockPos();
        }
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeString(this.message.length() > 32767 ? this.message.substring(0, 32767) : this.message);
        boolean hasTarget = this.target != null;
        io.writeBoolean(hasTarget);

        if (hasTarget) {
            io.writeBlockPos(this.target);
        }
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        this.visit((GenericPacketListener) listener);
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * The looked-at block, or null.
     */
    public BlockPos getComponent() {
        return this.target;
    }
}
