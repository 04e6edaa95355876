package unnamed;

/**
 * Client to server: the steering input of a player riding something. The two movement values
 * go as floats, the two key states as bits of one byte (1 jump, 2 sneak).
 */
public class MoveState implements Packet2 {
    private float x;
    private float y;
    private boolean jumping;
    private boolean sneaking;

    public MoveState() {
    }

    public MoveState(float y, float x, boolean jumping, boolean sneaking) {
        this.x = x;
        this.y = y;
        this.jumping = jumping;
        this.sneaking = sneaking;
    }

    @Override
    public void read(PacketBuffer buffer) {
        this.x = buffer.readFloat();
        this.y = buffer.readFloat();
        byte flags = buffer.readByte();
        this.jumping = (flags & 1) > 0;
        this.sneaking = (flags & 2) > 0;
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeFloat(this.x);
        buffer.writeFloat(this.y);
        byte flags = 0;
        if (this.jumping) {
            flags = (byte) (flags | 1);
        }
        if (this.sneaking) {
            flags = (byte) (flags | 2);
        }
        buffer.writeByte(flags);
    }

    @Override
    public void accept(Packet listener) {
        ((GenericPacketListener) listener).visit(this);
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    /**
     * Whether the jump key is held.
     */
    public boolean isOnGround() {
        return this.jumping;
    }

    /**
     * Whether the sneak key is held.
     */
    public boolean isInWater() {
        return this.sneaking;
    }
}
