/*
 * Items that register themselves by name when constructed, show one translated description line,
 * and are always of RARE rarity. Used on a Registry.blockJukebox whose LEVEL_FILLED is false, one
 * fills that block and is used up.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class RegisteredItem extends Item
{
    public final String registryName;
    /**
     * Static and shared by all instances. A second item with the same name replaces the first.
     */
    private static final Map<String, RegisteredItem> REGISTRY = Maps.newHashMap();
    public static RegisteredItem getByName(String name)
    {
        // Keys carry a fixed prefix before registryName, so the argument must include that prefix;
        // an unknown name gives null.
        return REGISTRY.get(name);
    }
    @Override
    public ItemRarity getRarity(ItemStack item)
    {
        return ItemRarity.RARE;
    }
    @Override
    public void addInformation(ItemStack item, PlayerEntity player, List<String> lines, boolean showAdvancedItemTooltips)
    {
        lines.add(this.getDescription());
    }
    protected RegisteredItem(String registryName)
    {
        this.registryName = registryName;
        this.maxStackSize = 1;
        this.setCreativeTab(Category.FIFTH);
        // The constructor puts this instance into the static map before construction finishes.
        REGISTRY.put(DialogMessages.strings[0x3be & 0x67f6] + registryName, this);
    }
    @Override
    public boolean onItemUseFirst(ItemStack item, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        BlockState2 iblockstate = world.getBlockState(pos);

        // Acts only on Registry.blockJukebox whose LEVEL_FILLED is false. Any other block
        // returns false.
        if (iblockstate.getBlock() == Registry.blockJukebox && !iblockstate.getValue(BlockCauldron.LEVEL_FILLED).booleanValue())
        {
            // The client side reports success without changing anything; the server fills the
            // block, plays event 1005, takes one item and adds the stat.
            if (world.isRemote)
            {
                return true;
            }
            else
            {
                ((BlockCauldron)Registry.blockJukebox).fillWithItem(world, pos, iblockstate, item);
                world.playEvent(null, 1005, pos, Item.getIdFromItem(this));
                --item.stackSize;
                player.addStat(MappingRegistry.stat28);
                return true;
            }
        }
        else
        {
            return false;
        }
    }
    public String getDescription()
    {
        // The translation key is registryName between two fixed strings.
        return I18n.translate(DialogMessages.strings[~0x7c48 & 0x13bf] + this.registryName + DialogMessages.strings[0x37b8 & 0xbfb]);
    }
}
