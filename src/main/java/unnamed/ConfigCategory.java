/*
 * Tab whose icon is the item for Registry.blockFlowerBush, with the stack's third value taken from
 * the meta of PlantVariant.CONFIG_TAB_ICON.
 */
package unnamed;

final class ConfigCategory extends Category
{
    @Override
    public Item getRegistryEntry()
    {
        return Item.getByKey(Registry.blockFlowerBush);
    }

    @Override
    public int getSpawnLimit()
    {
        return PlantVariant.CONFIG_TAB_ICON.getMeta();
    }

    ConfigCategory(int index, String rawName)
    {
        super(index, rawName);
    }
}
