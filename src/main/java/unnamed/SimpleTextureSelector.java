package unnamed;

/**
 * Registered for the filled map: every map, whatever its id, shows the one filled map model.
 */
class SimpleTextureSelector implements ModelProvider
{
    final EntityCrashDetails owner;

    @Override
    public ItemKey getModel(ItemStack stack)
    {
        return new ItemKey(LabelStrings.strings[0x2c2], StringTableQ.strings[0x3de]);
    }

    SimpleTextureSelector(EntityCrashDetails owner)
    {
        this.owner = owner;
    }
}
