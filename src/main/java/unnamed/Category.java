/*
 * Defines the creative tabs: each instance registers itself in ALL at its index when constructed,
 * the twelve constants are built in index order and configured through chained setters that return
 * this, and subclasses supply only the icon item. addEntries fills a list with every registered
 * item whose tab is this one, plus enchanted books for the tab's enchantment flags. getStack
 * builds the icon stack once from getRegistryEntry and getSpawnLimit and caches it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class Category
{
    // Must be created before the constants below, which register themselves here
    public static final Category[] ALL = new Category[12];
    public static final Category FIRST = new DefaultCategory(0, DialogMessages.strings[0x237 & ~0x75da]);
    public static final Category SECOND = new ConfigCategory(1, DialogMessages.strings[0x367 & 0x12ae]);
    public static final Category THIRD = new NetherCategory(2, DialogMessages.strings[0x22b7 & 0x227]);
    public static final Category FOURTH = new VariantA(3, DialogMessages.strings[~0x3c54 & 0x2238]);
    public static final Category FIFTH = (new VariantB(4, DialogMessages.strings[0x423b & 0x3E29])).withFlags(new EnchantmentType[] {EnchantmentType.ALL});
    public static final Category SIXTH = (new VariantC(5, DialogMessages.strings[0x22a & 0x72a])).withDisplayName(DialogMessages.strings[0x2ab & 0x36F]);
    public static final Category SEVENTH = new VariantD(6, DialogMessages.strings[0x633c & 0x122E]);
    public static final Category EIGHTH = (new VariantE(7, DialogMessages.strings[0x26d & ~0x3cd2])).withFlags(new EnchantmentType[] {EnchantmentType.DIGGER, EnchantmentType.FISHING_ROD, EnchantmentType.BREAKABLE});
    public static final Category NINTH = (new VariantF(8, DialogMessages.strings[0x522e & 0x2be])).withFlags(new EnchantmentType[] {EnchantmentType.ARMOR, EnchantmentType.ARMOR_FEET, EnchantmentType.ARMOR_HEAD, EnchantmentType.ARMOR_LEGS, EnchantmentType.ARMOR_TORSO, EnchantmentType.BOW, EnchantmentType.WEAPON});
    public static final Category TENTH = new BiomeCategory(9, DialogMessages.strings[~0x7dc0 & 0x222f]);
    public static final Category ELEVENTH = new WaterCategory(10, DialogMessages.strings[~0x3948 & 0xa30]);
    /**
     * This tab is both hidden and disabled, so isVisible and isEnabled return false for it.
     */
    public static final Category TWELFTH = (new EndCategory(11, StringTableQ.strings[0x3fe & 0x43df])).withDisplayName(DialogMessages.strings[0xa3d & 0x1633]).hide().disable();
    /**
     * Cached icon stack; null until getStack first runs.
     */
    private ItemStack stack;
    private boolean enabled;
    private final int index;
    private final String rawName;
    private String displayName = DialogMessages.strings[~0x7dc8 & 0x6a3];
    private EnchantmentType[] flags;
    private boolean visible = true;

    /**
     * Default third argument of the icon ItemStack; ConfigCategory overrides it.
     */
    public int getSpawnLimit()
    {
        return 0;
    }

    public Category withFlags(EnchantmentType ... flags)
    {
        this.flags = flags;
        return this;
    }

    public void addEntries(List<ItemStack> entries)
    {
        Iterator iterator = Item.registry.iterator();

        while (iterator.hasNext())
        {
            Item item = (Item)iterator.next();

            // Null registry slots are skipped; each matching item adds its own variants through
            // getSubItems.
            if (item != null && item.getCreativeTab() == this)
            {
                item.getSubItems(item, this, entries);
            }
        }

        // Tabs without flags add no enchanted books.
        if (this.getFlags() != null)
        {
            this.addMatchingItems(entries, this.getFlags());
        }
    }

    public boolean hasFlag(EnchantmentType flag)
    {
        if (this.flags == null)
        {
            return false;
        }
        else
        {
            EnchantmentType[] ownFlags = this.flags;
            int count = ownFlags.length;

            for (int index = 0; index < count; ++index)
            {
                EnchantmentType ownFlag = ownFlags[index];

                if (ownFlag == flag)
                {
                    return true;
                }
            }

            return false;
        }
    }

    public int getIndex()
    {
        return this.index;
    }

    public Category disable()
    {
        this.enabled = false;
        return this;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Position within a group of six: index 7 gives 1, index 5 gives 5.
     */
    public int getGroup()
    {
        return this.index % 6;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public String getLocalizedName()
    {
        return DialogMessages.strings[0xa3e & 0x3324] + this.getRawName();
    }

    public void addMatchingItems(List<ItemStack> entries, EnchantmentType ... types)
    {
        // For each enchantment whose type equals one of types, one enchanted book at the
        // enchantment's maximum level is added; an empty types array adds nothing, and
        // enchantments with a null type are skipped.
        for (Enchantment enchantment : Enchantment.ENCHANTMENTS)
        {
            if (enchantment != null && enchantment.type != null)
            {
                boolean matches = false;

                for (int index = 0; index < types.length && !matches; ++index)
                {
                    if (enchantment.type == types[index])
                    {
                        matches = true;
                    }
                }

                if (matches)
                {
                    entries.add(Items.ENCHANTED_BOOK.getEnchantedItemStack(new EnchantmentData(enchantment, enchantment.getMaxLevel())));
                }
            }
        }
    }

    public abstract Item getRegistryEntry();

    public Category withDisplayName(String displayName)
    {
        this.displayName = displayName;
        return this;
    }

    public String getDisplayName()
    {
        return this.displayName;
    }

    public Category hide()
    {
        this.visible = false;
        return this;
    }

    public Category(int index, String rawName)
    {
        this.enabled = true;
        this.index = index;
        this.rawName = rawName;
        // An index outside 0 to 11 throws here, and a reused index replaces the earlier tab in
        // ALL.
        ALL[index] = this;
    }

    public String getRawName()
    {
        return this.rawName;
    }

    public ItemStack getStack()
    {
        if (this.stack == null)
        {
            // Built on the first call only; every later call returns the same stack object.
            this.stack = new ItemStack(this.getRegistryEntry(), 1, this.getSpawnLimit());
        }

        return this.stack;
    }

    public EnchantmentType[] getFlags()
    {
        return this.flags;
    }

    public boolean isBasic()
    {
        // Tabs 0 to 5 count as basic; 6 to 11 do not.
        return this.index < 6;
    }
}
