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
        if (!WritableBookItem.isValidPages(tag) || !tag.typeMatches("title", 8))
        {
            return false;
        }

        String title = tag.getString("title");
        return title != null && title.length() <= 32 && tag.typeMatches("author", 8);
    }

    @Override
    public String getFullDisplayName(ItemStack stack)
    {
        if (stack.hasTagCompound())
        {
            String title = stack.getTagCompound().getString("title");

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
            String author = stack.getTagCompound().getString("author");

            if (!StringUtils.isEmpty(author))
            {
                lines.add(ChatColor.GRAY + I18n.format("book.byAuthor", author));
            }
        }
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player)
    {
        player.onPickupItem(stack);
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }

    @Override
    public boolean isNotEmpty(ItemStack stack)
    {
        return true;
    }
}
