/*
 * Packet describing a block update: a type enum, a block position, and a direction sent as one
 * index byte that read maps back through Direction.fromIndex.
 */
package unnamed;

public class TileUpdate implements Packet2 {
    private Direction direction;
    private BlockPos position;
    private TileUpdateType blockType;

    public Direction getDirection() {
        return direction;
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void read(PacketBuffer io) {
        // Field order must match write: type, position, then direction.
        this.blockType = io.readEnum(TileUpdateType.class);
        this.position = io.readBlockPos();
        this.direction = Direction.fromIndex(io.readUnsignedByte());
    }

    public TileUpdate() {
    }

    public BlockPos getPosition() {
        return position;
    }

    public TileUpdateType getBlockType() {
        return blockType;
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeEnum(blockType);
        io.writeBlockPos(position);
        // The direction travels as its index, which fromIndex turns back into a Direction on read.
        io.writeByte(direction.getIndex());
    }

    public TileUpdate(TileUpdateType type, BlockPos pos, Direction dir) {
        this.blockType = type;
        this.position = pos;
        this.direction = dir;
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }
}
