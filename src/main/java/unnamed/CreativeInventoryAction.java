package unnamed;

import java.io.IOException;

/**
 * A creative-mode player puts a stack into a slot of its inventory window, or (with a negative
 * slot index) throws it out; the server checks the stack before taking it.
 */
public class CreativeInventoryAction implements Packet2 {
    private int index;
    private ItemStack itemStack;

    public CreativeInventoryAction() {
    }

    public CreativeInventoryAction(int index, ItemStack itemStack) {
        this.index = index;
        this.itemStack = itemStack == null ? null : itemStack.copy();
    }

    @Override
    public void read(PacketBuffer io) throws IOException {
        this.index = io.readShort();
        this.itemStack = io.readItemStack();
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeShort(this.index);
        io.writeItemStack(this.itemStack);
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        this.visit((GenericPacketListener) listener);
    }

    public int getIndex() {
        return this.index;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }
}
