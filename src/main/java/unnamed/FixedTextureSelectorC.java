/*
 * Returns the same pair of fixed string-table entries as a new ItemKey on each call, without
 * reading the stack passed in.
 */
package unnamed;

class FixedTextureSelectorC implements ModelProvider
{
    final EntityCrashDetails owner;

    FixedTextureSelectorC(EntityCrashDetails owner)
    {
        this.owner = owner;
    }

    @Override
    public ItemKey getModel(ItemStack stack)
    {
        return new ItemKey(AbilityKeys.strings[~0x5999 & 0x5aea], StringTableQ.strings[~0x4800 & 0x3de]);
    }
}
