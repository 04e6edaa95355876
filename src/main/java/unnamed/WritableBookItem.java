package unnamed;

/**
 * The book and quill: one to a stack, and using it opens the book editor.
 */
public class WritableBookItem extends Item
{
    public WritableBookItem()
    {
        this.setMaxStackSize(1);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player)
    {
        player.onPickupItem(stack);
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }

    /**
     * A book tag holds a list of string pages, none longer than 32767 characters.
     */
    public static boolean isValidPages(CompoundTag tag)
    {
        if (tag == null || !tag.typeMatches(DialogMessages.strings[0x2cd], 9))
        {
            return false;
        }

        ListTag pages = tag.getList(DialogMessages.strings[0x2cd], 8);

        for (int i = 0; i < pages.size(); ++i)
        {
            String page = pages.getStringAt(i);

            if (page == null || page.length() > 32767)
            {
                return false;
            }
        }

        return true;
    }
}
