/*
 * Item for a signed book whose stack tag supplies its title and author. isValidBookTag checks the
 * shape of such a tag, while getFullDisplayName and addInformation read the title and author from
 * it for the name and tooltip. onFinishUsing passes the stack to player.onPickupItem and records a
 * stat, and isNotEmpty returns true for any stack.
 */
package unnamed;

import java.util.List;
import org.apache.commons.lang3.StringUtils;

/**
 * A signed book: named by its title, shows its author, glints, and opens read-only on use.
 */
public class WrittenBookItem extends Item
{
    /**
     * Valid pages, a title of at most 32 characters and an author.
     */
    public static boolean isValidBookTag(CompoundTag tag)
    {
        // isValidPages already returns false for a null tag, so the short-circuit means
        // typeMatches is reached only with a real tag.
        if (!WritableBookItem.isValidPages(tag) || !tag.typeMatches(DialogMessages.strings[0x2c8], 8))
        {
            return false;
        }

        String title = tag.getString(DialogMessages.strings[0x2c8]);
        // The limit is inclusive, so a 32-character title passes and a 33-character one fails; the
        // author only has to be present with type 8, and its text is not checked.
        return title != null && title.length() <= 32 && tag.typeMatches(DialogMessages.strings[0x2c9], 8);
    }

    @Override
    public String getFullDisplayName(ItemStack stack)
    {
        if (stack.hasTagCompound())
        {
            String title = stack.getTagCompound().getString(DialogMessages.strings[0x2c8]);

            // StringUtils.isEmpty treats null and "" alike, so a tag without a usable title falls
            // back to the item's usual name.
            if (!StringUtils.isEmpty(title))
            {
                return title;
            }
        }

        return super.getFullDisplayName(stack);
    }

    @Override
    public void addInformation(ItemStack stack, PlayerEntity player, List<String> lines, boolean showAdvancedItemTooltips)
    {
        if (stack.hasTagCompound())
        {
            String author = stack.getTagCompound().getString(DialogMessages.strings[0x2c9]);

            if (!StringUtils.isEmpty(author))
            {
                // The author is passed as an argument to the localized line, which is prefixed
                // with gray.
                lines.add(ChatColor.GRAY + I18n.format(DialogMessages.strings[0x2ca], author));
            }
        }
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player)
    {
        player.onPickupItem(stack);
        // The stat is picked by this item's numeric id.
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }

    @Override
    public boolean isNotEmpty(ItemStack stack)
    {
        return true;
    }
}
