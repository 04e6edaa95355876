/*
 * Maps every stack to the same ItemKey, whatever its damage or tag, and builds that key anew from
 * two fixed string-table entries on each call.
 */
package unnamed;

class FixedTextureSelectorA implements ModelProvider
{
    final EntityCrashDetails owner;

    @Override
    public ItemKey getModel(ItemStack stack)
    {
        return new ItemKey(AbilityKeys.strings[0x427d & ~0x599e], StringTableQ.strings[~0x7401 & 0x23df]);
    }

    FixedTextureSelectorA(EntityCrashDetails owner)
    {
        this.owner = owner;
    }
}
