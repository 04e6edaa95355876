/*
 * Block entity holding one ItemStack for BlockCauldron. setContents stores the stack and marks the
 * entity dirty. saveToNbt writes the stack as a nested compound only when one is present, and load
 * reads that compound back.
 */
package unnamed;

public class TileEntityCauldron extends TileEntity {

    public void load(CompoundTag nbttagcompound) {
        super.load(nbttagcompound);
        if (nbttagcompound.typeMatches(StringTable.strings[~0x4ed7 & 0x4434], 10)) {
            this.setContents(ItemStack.loadFromNBT(nbttagcompound.getCompound(StringTable.strings[0x5aa8 & ~0x5edd])));
        } else if (nbttagcompound.getInt(StringTable.strings[0x2c39 & ~0x7f9e]) > 0) {
            this.setContents(new ItemStack(Item.getById(nbttagcompound.getInt(StringTable.strings[0x1275 & 0x44a3])), 1, 0));
        }

    }

    public void setContents(ItemStack itemstack) {
        this.contents = itemstack;
        this.markDirty();
    }

    public void saveToNbt(CompoundTag nbttagcompound) {
        super.saveToNbt(nbttagcompound);
        if (this.getContents() != null) {
            nbttagcompound.put(StringTable.strings[0x5465 & ~0x5757], this.getContents().writeToNBT(new CompoundTag()));
        }

    }

    public ItemStack getContents() {
        return this.contents;
    }

    private ItemStack contents;
}
