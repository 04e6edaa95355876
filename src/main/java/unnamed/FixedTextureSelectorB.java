/*
 * Ignores the stack it is given and returns a newly built ItemKey from two fixed table entries, so
 * every stack maps to the same key.
 */
package unnamed;

class FixedTextureSelectorB implements ModelProvider
{
    final EntityCrashDetails owner;

    FixedTextureSelectorB(EntityCrashDetails owner)
    {
        this.owner = owner;
    }

    @Override
    public ItemKey getModel(ItemStack stack)
    {
        return new ItemKey(DialogMessages.strings[0x15f0 & ~0x3407], StringTableQ.strings[0x1bde & 0x47df]);
    }
}
