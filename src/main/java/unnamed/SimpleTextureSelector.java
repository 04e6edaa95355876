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
        return new ItemKey("filled_map", "inventory");
    }

    SimpleTextureSelector(EntityCrashDetails owner)
    {
        this.owner = owner;
    }
}
