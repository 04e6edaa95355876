/*
 * Drinkable or throwable item whose effects come from its NBT tag or, failing that, from
 * ColorCalc.buildEntries on its damage value. Built lists are kept per damage value in an instance
 * cache. The damage bit 16384 decides whether finishing use throws the item as a ThrownPotion or
 * starts drinking, and drinking applies copies of the stored effects. Tooltips and display names
 * read the effects through Items.POTION rather than through this instance. A static map, filled
 * once, lists every damage value that yields effects for the creative listing.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EnchantedBookItem extends Item
{
    public List<EffectInstance> getStoredEnchantments(ItemStack item)
    {
        // A tagged stack is decoded fresh on every call and never cached; entries that
        // EffectInstance.load returns as null are dropped.
        if (item.hasTagCompound() && item.getTagCompound().typeMatches(StringTable.strings[0x17cb & 0x38e], 9))
        {
            List list = Lists.newArrayList();
            ListTag nbttaglist = item.getTagCompound().getList(StringTable.strings[0x39a & 0x78a], 10);

            for (int i = 0; i < nbttaglist.size(); ++i)
            {
                CompoundTag nbttagcompound = nbttaglist.get(i);
                EffectInstance potioneffect = EffectInstance.load(nbttagcompound);

                if (potioneffect != null)
                {
                    list.add(potioneffect);
                }
            }

            return list;
        }
        else
        {
            // Untagged stacks share the damage-keyed cache with getEnchantmentsById, so the same
            // list object is returned on each call.
            List list1 = (List)this.enchantmentCache.get(item.getItemDamage());

            if (list1 == null)
            {
                list1 = ColorCalc.buildEntries(item.getItemDamage(), false);
                this.enchantmentCache.put(item.getItemDamage(), list1);
            }

            return list1;
        }
    }
    @Override
    public int getColorFromItemStack(ItemStack item, int renderPass)
    {
        // Only render pass 0 is tinted by damage; later passes always get the constant 16777215.
        return renderPass > 0 ? 16777215 : this.getEnchantValue(item.getItemDamage());
    }
    public static boolean isEnchantedFlag(int damage)
    {
        // For example, damage 16389 (16384 | 5) is flagged, while 8197 (8192 | 5) is not.
        return (damage & 16384) != 0;
    }
    public boolean hasCurseEnchant(int id)
    {
        // Returns true as soon as any listed effect's Effect.BY_ID entry reports isInstant; a null
        // or empty list gives false.
        List list = this.getEnchantmentsById(id);

        if (list != null && !list.isEmpty())
        {
            Iterator iterator = list.iterator();

            while (iterator.hasNext())
            {
                EffectInstance potioneffect = (EffectInstance)iterator.next();

                if (Effect.BY_ID[potioneffect.getEffectId()].isInstant())
                {
                    return true;
                }
            }

            return false;
        }
        else
        {
            return false;
        }
    }
    /**
     * Keyed by damage value, holding whatever buildEntries returned, null included; a null entry
     * is rebuilt on each lookup.
     */
    private final Map<Integer, List<EffectInstance>> enchantmentCache = Maps.newHashMap();
    /**
     * Static, so it is shared by every instance. Keys are effect lists compared with List.equals;
     * a later equal list replaces the stored damage value but keeps the first insertion position.
     */
    private static final Map<List<EffectInstance>, Integer> allBooks = Maps.newLinkedHashMap();
    @Override
    public void getSubItems(Item itemIn, Category tab, List<ItemStack> subItems)
    {
        super.getSubItems(itemIn, tab, subItems);

        // Filled on the first call only, and later calls reuse it.
        if (allBooks.isEmpty())
        {
            // It tries 16 base values × 2 flag bits × 3 extras, so 96 damage values. For example,
            // i = 5, j = 1, i2 = 1 gives 5 | 16384 | 32 = 16421.
            for (int i = 0; i <= 15; ++i)
            {
                for (int j = 0; j <= 1; ++j)
                {
                    int i1;

                    if (j == 0)
                    {
                        i1 = i | 8192;
                    }
                    else
                    {
                        i1 = i | 16384;
                    }

                    for (int i2 = 0; i2 <= 2; ++i2)
                    {
                        int i3 = i1;

                        if (i2 != 0)
                        {
                            if (i2 == 1)
                            {
                                i3 = i1 | 32;
                            }
                            else
                            {
                                i3 = i1 | 64;
                            }
                        }

                        List list1 = ColorCalc.buildEntries(i3, false);

                        // Combinations with no effects are left out of the listing.
                        if (list1 != null && !list1.isEmpty())
                        {
                            allBooks.put(list1, i3);
                        }
                    }
                }
            }
        }

        // Each call adds one stack per stored damage value, in insertion order.
        Iterator iterator = allBooks.values().iterator();

        while (iterator.hasNext())
        {
            int j1 = ((Integer)iterator.next()).intValue();
            subItems.add(new ItemStack(itemIn, 1, j1));
        }
    }
    @Override
    public ItemStack onItemRightClick(ItemStack item, World world, PlayerEntity player)
    {
        // Creative players keep the item and get no bottle back.
        if (!player.abilities.isCreativeMode)
        {
            --item.stackSize;
        }

        // Effects are applied only where world.isRemote is false, each as a new EffectInstance
        // copied from the stored one.
        if (!world.isRemote)
        {
            List list = this.getStoredEnchantments(item);

            if (list != null)
            {
                Iterator iterator = list.iterator();

                while (iterator.hasNext())
                {
                    EffectInstance potioneffect = (EffectInstance)iterator.next();
                    player.addPotionEffect(new EffectInstance(potioneffect));
                }
            }
        }

        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);

        if (!player.abilities.isCreativeMode)
        {
            // When this use emptied the stack, the bottle is returned in its place. Otherwise the
            // bottle goes into the inventory and the reduced stack is returned.
            if (item.stackSize <= 0)
            {
                return new ItemStack(Items.glassBottle);
            }

            player.inventory.addItemStack(new ItemStack(Items.glassBottle));
        }

        return item;
    }
    @Override
    public String getFullDisplayName(ItemStack item)
    {
        // Damage 0 has its own fixed name and skips all effect lookups.
        if (item.getItemDamage() == 0)
        {
            return I18n.translate(StringTable.strings[0x478b & 0x3ab]).trim();
        }
        else
        {
            String s = StringTableQ.strings[0xc14 & ~0x5ded];

            // With the 16384 bit set, a translated prefix comes first.
            if (isEnchantedFlag(item.getItemDamage()))
            {
                s = I18n.translate(StringTable.strings[0x13ee & ~0x1c73]).trim() + StringTableQ.strings[0x207b & 0x45a];
            }

            // This reads through Items.POTION and its cache, not through this instance.
            List list = Items.POTION.getStoredEnchantments(item);

            // Only the first effect names the item, using its effect name plus a suffix as a
            // translation key.
            if (list != null && !list.isEmpty())
            {
                String s1 = ((EffectInstance)list.get(0)).getEffectName();
                s1 = s1 + StringTable.strings[0x639d & 0x1b8d];
                s = s + I18n.translate(s1).trim();
                return s;
            }
            else
            {
                // With no effects, the name comes from ColorCalc's cached name for the damage
                // value, followed by the base name.
                String s2 = ColorCalc.getCachedName(item.getItemDamage());
                s = I18n.translate(s2).trim() + StringTableQ.strings[~0x7ea5 & 0x5f];
                return s + super.getFullDisplayName(item);
            }
        }
    }
    @Override
    public ItemUseAction getUseAction(ItemStack item)
    {
        return ItemUseAction.DRINK;
    }
    public List<EffectInstance> getEnchantmentsById(int colorId)
    {
        // Shares the cache with the untagged branch of getStoredEnchantments.
        List list = (List)this.enchantmentCache.get(colorId);

        if (list == null)
        {
            list = ColorCalc.buildEntries(colorId, false);
            this.enchantmentCache.put(colorId, list);
        }

        return list;
    }

    @Override
    public boolean isNotEmpty(ItemStack item)
    {
        List list = this.getStoredEnchantments(item);
        return list != null && !list.isEmpty();
    }
    public int getEnchantValue(int colorId)
    {
        return ColorCalc.getColorForLevel(colorId, false);
    }
    @Override
    public ItemStack onFinishUsing(ItemStack item, World world, PlayerEntity player)
    {
        // With the 16384 bit set, finishing use throws the item instead of drinking it. The
        // ThrownPotion is spawned only where world.isRemote is false, but the sound and stat apply
        // on both sides.
        if (isEnchantedFlag(item.getItemDamage()))
        {
            if (!player.abilities.isCreativeMode)
            {
                --item.stackSize;
            }

            // The last argument is 0.4 / (r * 0.4 + 0.8) for r from nextFloat. For example, r = 0
            // gives 0.5, and r close to 1 gives about 0.333.
            world.playSoundAtEntity((Entity)player, StringTableQ.strings[~0x6de1 & 0xa1f], 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));

            if (!world.isRemote)
            {
                world.spawnEntity(new ThrownPotion(world, player, item));
            }

            player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
            return item;
        }
        else
        {
            // Without the flag, use begins for getMaxItemUseDuration, which is 32.
            player.setItemInUse(item, this.getMaxItemUseDuration(item));
            return item;
        }
    }
    @Override
    public void addInformation(ItemStack item, PlayerEntity player, List<String> lines, boolean showAdvancedItemTooltips)
    {
        // Damage 0 adds no lines.
        if (item.getItemDamage() != 0)
        {
            List list1 = Items.POTION.getStoredEnchantments(item);
            // Collects modifiers from every effect, keyed by attribute name, so they can be listed
            // together after the effect lines.
            Multimap multimap = HashMultimap.create();
            Iterator iterator;

            if (list1 != null && !list1.isEmpty())
            {
                iterator = list1.iterator();

                while (iterator.hasNext())
                {
                    EffectInstance potioneffect = (EffectInstance)iterator.next();
                    String s1 = I18n.translate(potioneffect.getEffectName()).trim();
                    Effect potion = Effect.BY_ID[potioneffect.getEffectId()];
                    Map map = potion.getAttributeModifiers();

                    if (map != null && !map.isEmpty())
                    {
                        Iterator iterator1 = map.entrySet().iterator();

                        while (iterator1.hasNext())
                        {
                            Map.Entry entry1 = (Map.Entry)iterator1.next();
                            AttributeModifier attributemodifier = (AttributeModifier)entry1.getValue();
                            // Each amount is recalculated by calculateAttributeAmount for the
                            // effect's amplifier, keeping the modifier's name and operation.
                            AttributeModifier attributemodifier1 = new AttributeModifier(attributemodifier.getName(), potion.calculateAttributeAmount(potioneffect.getAmplifier(), attributemodifier), attributemodifier.getOperation());
                            multimap.put(((Attribute)entry1.getKey()).getName(), attributemodifier1);
                        }
                    }

                    if (potioneffect.getAmplifier() > 0)
                    {
                        // The suffix key is a fixed prefix plus the amplifier number; amplifier 0
                        // adds nothing.
                        s1 = s1 + StringTableQ.strings[0x25a & 0x505b] + I18n.translate(StringTable.strings[~0x6871 & 0x438e] + potioneffect.getAmplifier()).trim();
                    }

                    // A duration of 20 or less shows no time.
                    if (potioneffect.getDuration() > 20)
                    {
                        s1 = s1 + StringTableQ.strings[0x6007 & 0x97] + Effect.getDurationString(potioneffect) + StringTableQ.strings[~0x6726 & 0x45c];
                    }

                    // isBeneficial effects get ChatColor.WARNING, and the rest get
                    // ChatColor.NEUTRAL.
                    if (potion.isBeneficial())
                    {
                        lines.add(ChatColor.WARNING + s1);
                    }
                    else
                    {
                        lines.add(ChatColor.NEUTRAL + s1);
                    }
                }
            }
            else
            {
                String s = I18n.translate(StringTable.strings[0xb9f & 0x33cf]).trim();
                lines.add(ChatColor.NEUTRAL + s);
            }

            if (!multimap.isEmpty())
            {
                lines.add(StringTableQ.strings[~0x5f6d & 0x318]);
                lines.add(ChatColor.HEADER + I18n.translate(StringTable.strings[0x3d0 & ~0x7c6c]));
                iterator = multimap.entries().iterator();

                while (iterator.hasNext())
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    AttributeModifier attributemodifier2 = (AttributeModifier)entry.getValue();
                    double d0 = attributemodifier2.getAmount();
                    double d1;

                    // Operations 1 and 2 are shown as percentages, so 0.15 becomes 15. Other
                    // operations show the raw amount.
                    if (attributemodifier2.getOperation() != 1 && attributemodifier2.getOperation() != 2)
                    {
                        d1 = attributemodifier2.getAmount();
                    }
                    else
                    {
                        d1 = attributemodifier2.getAmount() * 100.0D;
                    }

                    // The sign is tested on the raw amount d0. Negative amounts are shown as their
                    // magnitude in ChatColor.WARNING, and an amount of exactly 0 adds no line.
                    if (d0 > 0.0D)
                    {
                        lines.add(ChatColor.POSITIVE + I18n.format(StringTable.strings[0x799 & ~0x5c6e] + attributemodifier2.getOperation(), ItemStack.attributeFormat.format(d1), I18n.translate(StringTable.strings[0x3bb & 0x396] + (String)entry.getKey())));
                    }
                    else if (d0 < 0.0D)
                    {
                        d1 *= -1.0D;
                        lines.add(ChatColor.WARNING + I18n.format(StringTable.strings[0x4393 & 0x13db] + attributemodifier2.getOperation(), ItemStack.attributeFormat.format(d1), I18n.translate(StringTable.strings[0x43fa & ~0x7c69] + (String)entry.getKey())));
                    }
                }
            }
        }
    }
    @Override
    public int getMaxItemUseDuration(ItemStack item)
    {
        return 32;
    }
    public EnchantedBookItem()
    {
        this.setMaxStackSize(1);
        this.setHidden(true);
        this.setStackSize(0);
        this.setCreativeTab(Category.TENTH);
    }
}
