/*
 * Packet that carries a block position, a slot byte, an item stack and three colour channels, each
 * packed into one byte in sixteenths.
 */
package unnamed;

public class ItemSlot implements Packet2 {
    private int slot;
    private BlockPos position;
    private float green;
    private float blue;
    private ItemStack stack;
    /**
     * Placeholder position used when only a stack is given.
     */
    private static final BlockPos ORIGIN = new BlockPos(-1, -1, -1);
    private float red;

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    public ItemSlot() {
    }

    public int getSlot() {
        return slot;
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeBlockPos(position);
        io.writeByte(slot);
        io.writeItemStack(stack);
        // Each channel is scaled by 16 and truncated. For example, 0.5 becomes 8 and reads back as
        // 0.5, but 0.3 becomes 4 and reads back as 0.25.
        io.writeByte((int) (red * 16));
        io.writeByte((int) (green * 16));
        io.writeByte((int) (blue * 16));
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }

    public ItemSlot(BlockPos position, int slot, ItemStack stack, float red, float green, float blue) {
        this.position = position;
        this.slot = slot;
        // The copy is stored rather than the caller's reference, and null stays null.
        this.stack = stack != null ? stack.copy() : null;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public BlockPos getPosition() {
        return position;
    }

    public ItemSlot(ItemStack stack) {
        // Stack-only form: origin position, slot 255 (the largest value an unsigned byte read can
        // give) and all channels zero.
        this(ORIGIN, 255, stack, 0f, 0f, 0f);
    }

    public float getRed(){
        return red;
    }

    public ItemStack getStack() {
        return stack;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    @Override
    public void read(PacketBuffer io) {
        this.position = io.readBlockPos();
        // Read as unsigned, so slot and colour bytes come back in the range 0 to 255; colours
        // therefore return in the range 0 to 15.9375.
        this.slot = io.readUnsignedByte();
        this.stack = io.readItemStack();
        this.red = io.readUnsignedByte() / 16f;
        this.green = io.readUnsignedByte() / 16f;
        this.blue = io.readUnsignedByte() / 16f;
    }
}
