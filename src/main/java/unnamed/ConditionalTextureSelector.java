package unnamed;

/**
 * Chooses between two model keys based on the stack's damage value.
 */
class ConditionalTextureSelector implements ModelProvider
{
    @Override
    public ItemKey getModel(ItemStack stack)
    {
        // A new ItemKey is built on every call; only the enchanted flag of the damage value
        // decides which pair is used.
        return EnchantedBookItem.isEnchantedFlag(stack.getItemDamage()) ? new ItemKey(StringTableQ.strings[~0x7c29 & 0x3db], StringTableQ.strings[~0x7c21 & 0x53fe]) : new ItemKey(StringTableQ.strings[0x27d9 & 0x3d3], StringTableQ.strings[~0x1400 & 0x13de]);
    }

    final EntityCrashDetails owner;

    ConditionalTextureSelector(EntityCrashDetails owner)
    {
        this.owner = owner;
    }
}
