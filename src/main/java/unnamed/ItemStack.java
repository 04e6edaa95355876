/*
 * Models a mutable stack of one Item with a count, a damage value that also serves as metadata,
 * and an optional tag compound holding the display name, lore, enchantments, attribute modifiers,
 * repair cost and block lists. Most behaviour is handed to the Item with the stack itself as
 * argument, and player statistics are awarded when those calls report success. Wear runs through
 * damageItem, which calls attemptDamage and consumes one item once damage passes getMaxDamage. The
 * display name is cached, and two single-entry caches remember the last block checked against each
 * tag block list. Stacks are written to and read from tag compounds for storage and for hover
 * text.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ItemStack
{
    /**
     * Public and changed directly by callers as well as by splitStack and damageItem; writeToNBT
     * stores it as a single byte.
     */
    public int stackSize;
    private Item item;
    private CompoundTag tagCompound;
    /**
     * Counts down by one on each onUpdate call until it reaches 0.
     */
    public int cooldown;
    /**
     * The block last passed to canHarvestWithCache, with its answer in the next field. A repeat
     * query for the same block returns the stored answer without reading the tag again.
     */
    private Block cachedHarvestBlock = null;
    private boolean cachedHarvestResult = false;
    private String cachedDisplayName;
    private ItemFrameEntity holder;
    /**
     * Serves both as durability used and as metadata. The constructors, setItemDamage and
     * readFromNBT raise negative values to 0.
     */
    private int itemDamage;
    /**
     * The block last passed to canDestroyWithCache, with its answer in the next field; it follows
     * the same single-entry rule as the harvest cache.
     */
    private Block cachedGroundBlock = null;
    private boolean cachedDestroyResult = false;
    /**
     * A single shared formatter that getTooltip uses for the amounts of attribute modifiers.
     */
    public final static DecimalFormat attributeFormat = new DecimalFormat(MessageKeys.strings[0x415f & ~0x4ec1]);
    
    public ItemStack(final Block block) {
        this(block, 1);
    }
    
    public int getItemDamage() {
        return this.itemDamage;
    }
    
    public ItemStack(final Item itemStack) {
        this(itemStack, 1);
    }
    
    public void spawnItemUseParticles(final World worldIn, final PlayerEntity entityPlayerIn, final int count) {
        this.getItem().onUsingTick(this, worldIn, entityPlayerIn, count);
    }
    
    public int getMetadata() {
        return this.itemDamage;
    }
    
    private ItemStack() {
        super();
    }
    
    public ItemFrameEntity getHolder() {
        return this.holder;
    }
    
    public ItemStack(final Block block, final int size) {
        this(block, size, 0);
    }
    
    public ItemStack(final Block block, final int size, final int damage) {
        this(Item.getByKey(block), size, damage);
    }
    
    /**
     * Every public constructor ends here. A negative damage is raised to 0, but the size is stored
     * as given.
     */
    public ItemStack(final Item item, final int size, final int damage) {
        this.item = item;
        this.stackSize = size;
        this.itemDamage = damage;
        if (this.itemDamage < 0) {
            this.itemDamage = 0;
        }
    }
    
    public void onEntityInteract(final LivingEntity entity, final PlayerEntity carrier) {
        if (this.item.hitEntity(this, entity, carrier)) {
            // Awards the per-item stat, looked up by the item's numeric id, only when hitEntity
            // reports true.
            carrier.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this.item)]);
        }
    }
    
    public boolean isSupported(final Block block) {
        return this.item.isSupported(block);
    }
    
    public boolean hasHolder() {
        return this.holder != null;
    }
    
    public void setRepairCost(final int n) {
        if (!this.hasTagCompound()) {
            this.tagCompound = new CompoundTag();
        }
        // Creates the root tag first if there is none, then stores the cost as an int, which
        // getRepairCost reads back.
        this.tagCompound.putInt(MessageKeys.strings[0x59b & 0x2b5b], n);
    }
    
    public boolean isDamageable() {
        // A stack is damageable only when it has an item whose durability limit (its getStackSize)
        // is positive, and when its tag is either absent or has that boolean flag unset or false.
        return this.item != null && this.item.getStackSize() > 0 && (!this.hasTagCompound() || !this.getTagCompound().getBoolean(MessageKeys.strings[0x218c & ~0x2ea0]));
    }
    
    public Item getItem() {
        return this.item;
    }
    
    /**
     * The name is computed once and cached. setDisplayName, removeDisplayName, setTagCompound and
     * readFromNBT clear the cache.
     */
    public String getDisplayName() {
        if (this.cachedDisplayName != null) {
            return this.cachedDisplayName;
        }
        // Starts from the item's own name. It is replaced by the string in the display compound
        // only when that compound exists (tag type 10) and holds a string entry (type 8).
        String unlocalizedName = this.getItem().getFullDisplayName(this);
        if (this.tagCompound != null && this.tagCompound.typeMatches(StringTableQ.strings[0x41cf & 0x11e3], 10)) {
            final CompoundTag compound = this.tagCompound.getCompound(StringTableQ.strings[0x5cb & 0x23c7]);
            if (compound.typeMatches(StringTableQ.strings[~0x78f2 & 0x219], 8)) {
                unlocalizedName = compound.getString(StringTableQ.strings[0x221b & ~0x6d72]);
            }
        }
        return this.cachedDisplayName = unlocalizedName;
    }
    
    /**
     * Builds the lines from top to bottom: the name line, the item's own information,
     * enchantments, colour and lore from the display compound, attribute modifiers, a flag line,
     * two block lists, and in advanced mode the durability, registry key and tag key count. The
     * hideFlags bits 0x20, 0x1, 0x2, 0x4, 0x8 and 0x10 suppress, in that order, the item
     * information, enchantments, modifiers, flag line and the two block lists.
     */
    public List<String> getTooltip(final PlayerEntity player, final boolean advanced) {
        final List<String> list = Lists.newArrayList();
        String name = this.getDisplayName();
        // A custom name is prefixed with the emphasis colour, so it stands apart from the item's
        // default name.
        if (this.hasDisplayName()) {
            name = ChatColor.EMPHASIS + name;
        }
        String line = name + ChatColor.RESET;
        // Advanced mode appends the numeric id, and also itemDamage when getHasSubtypes is true.
        // The suffix string used depends on whether the line is empty.
        if (advanced) {
            String suffix = StringTableQ.strings[0x6012 & 0x10b0];
            if (line.length() > 0) {
                line = line + StringTableQ.strings[0x217 & 0x7847];
                suffix = StringTableQ.strings[0x645a & 0x25c];
            }
            final int id = Item.getIdFromItem(this.item);
            if (this.getHasSubtypes()) {
                line = line + String.format(MessageKeys.strings[0x10d & 0x214f], Integer.valueOf(id), Integer.valueOf(this.itemDamage), suffix);
            }
            else {
                line = line + String.format(MessageKeys.strings[0x110e & 0x450e], Integer.valueOf(id), suffix);
            }
        }
        else if (!this.hasDisplayName() && this.item == Items.filledMap) {
            line = line + StringTable4.strings[0x13f & 0x11d] + this.itemDamage;
        }
        list.add(line);
        // bit mask of tooltip sections to hide
        int hideFlags = 0;
        // hideFlags stays 0, so nothing is hidden, unless the root tag holds an entry of the
        // matching type under that key.
        if (this.hasTagCompound() && this.tagCompound.typeMatches(MessageKeys.strings[0x116f & 0x638f], 99)) {
            hideFlags = this.tagCompound.getInt(MessageKeys.strings[~0x46f0 & 0x50f]);
        }
        if ((hideFlags & 0x20) == 0) {
            this.item.addInformation(this, player, list, advanced);
        }
        if (this.hasTagCompound()) {
            if ((hideFlags & 1) == 0) {
                final ListTag enchantments = this.getEnchantTagList();
                if (enchantments != null) {
                    for (int index = 0; index < enchantments.size(); ++index) {
                        // Each enchantment entry holds a short id and a short level. Ids with no
                        // registered Enchantment are skipped without adding a line.
                        final short id = enchantments.get(index).getShort(StringTableQ.strings[0x40e4 & ~0x661d]);
                        final short level = enchantments.get(index).getShort(AbilityKeys.strings[0x333f & 0x37e]);
                        if (Enchantment.byId(id) != null) {
                            list.add(Enchantment.byId(id).getFullName(level));
                        }
                    }
                }
            }
            if (this.tagCompound.typeMatches(StringTableQ.strings[0x11c3 & ~0x3c28], 10)) {
                final CompoundTag display = this.tagCompound.getCompound(StringTableQ.strings[0x19c7 & 0x1e3]);
                // An int colour (type 3) is shown as uppercase hex in advanced mode, so 16711680
                // becomes FF0000; otherwise only a translated notice line is shown.
                if (display.typeMatches(StringTableQ.strings[~0x7a10 & 0x49e7], 3)) {
                    if (advanced) {
                        list.add(MessageKeys.strings[0x2510 & 0x1134] + Integer.toHexString(display.getInt(StringTableQ.strings[0x3f7 & 0x49ef])).toUpperCase());
                    }
                    else {
                        list.add(ChatColor.EMPHASIS + I18n.translate(MessageKeys.strings[0x415d & ~0x6cee]));
                    }
                }
                // Lore must be a list (type 9) of strings (type 8), and each string becomes one
                // line.
                if (display.getTagType(MessageKeys.strings[0x916 & 0x47b2]) == 9) {
                    final ListTag lore = display.getList(MessageKeys.strings[0x4312 & ~0x4e6d], 8);
                    if (lore.size() > 0) {
                        for (int index = 0; index < lore.size(); ++index) {
                            list.add(ChatColor.LORE + StringTableQ.strings[0x60d1 & 0x191c] + ChatColor.EMPHASIS + lore.getStringAt(index));
                        }
                    }
                }
            }
        }
        final Multimap<String, AttributeModifier> modifiers = this.getAttributeModifiers();
        if (!modifiers.isEmpty() && (hideFlags & 2) == 0) {
            list.add(StringTableQ.strings[0x4518 & 0x2a70]);
            for (final Map.Entry<String, AttributeModifier> entry : modifiers.entries()) {
                final AttributeModifier modifier = entry.getValue();
                double amount = modifier.getAmount();
                // The item's own modifier, matched by reference against Item.uuid, also shows the
                // enchantment damage bonus: an amount of 6 plus a bonus of 1.25 becomes 7.25
                // before formatting.
                if (modifier.getId() == Item.uuid) {
                    amount += (double) EnchantmentHelper.sumFloatEffect(this, EnumCreatureAttribute.UNDEFINED);
                }
                double shown;
                // Operations 1 and 2 are shown multiplied by 100, so 0.15 becomes 15; any other
                // operation shows the raw amount.
                if (modifier.getOperation() != 1 && modifier.getOperation() != 2) {
                    shown = amount;
                }
                else {
                    shown = amount * 100.0;
                }
                // The sign picks the colour, and the translation key ends in the operation number.
                // Negative amounts are printed with the sign removed, and a zero amount adds no
                // line.
                if (amount > 0.0) {
                    list.add(ChatColor.POSITIVE + I18n.format(StringTable.strings[~0x7c6c & 0x791] + modifier.getOperation(), attributeFormat.format(shown),
                            I18n.translate(StringTable.strings[~0x784c & 0x3de] + entry.getKey())));
                    continue;
                }
                if (amount < 0.0) {
                    list.add(ChatColor.NEGATIVE + I18n.format(StringTable.strings[0x3f3 & 0x4393] + modifier.getOperation(), attributeFormat.format(shown * -1.0),
                            I18n.translate(StringTable.strings[0x1796 & 0x43b3] + entry.getKey())));
                }
            }
        }
        if (this.hasTagCompound() && this.getTagCompound().getBoolean(MessageKeys.strings[0x51d & 0x338c]) && (hideFlags & 4) == 0) {
            list.add(ChatColor.POSITIVE + I18n.translate(MessageKeys.strings[~0x3a60 & 0x1913]));
        }
        // Both block lists hold block names. A name that resolves to no Block prints a placeholder
        // line instead of being dropped, so the count of lines still matches the list.
        if (this.hasTagCompound() && this.tagCompound.typeMatches(MessageKeys.strings[0x1b54 & ~0x5eeb], 9) && (hideFlags & 8) == 0) {
            final ListTag blocks = this.tagCompound.getList(MessageKeys.strings[0x6314 & 0x1d54], 8);
            if (blocks.size() > 0) {
                list.add(StringTableQ.strings[0x301e & 0x290]);
                list.add(ChatColor.HEADING + I18n.translate(MessageKeys.strings[0x19bf & ~0x5aaa]));
                for (int index = 0; index < blocks.size(); ++index) {
                    final Block block = Block.getByName(blocks.getStringAt(index));
                    if (block != null) {
                        list.add(ChatColor.DETAIL + block.getDisplayName());
                    }
                    else {
                        list.add(ChatColor.DETAIL + StringTableQ.strings[0x63fa & 0x7e7]);
                    }
                }
            }
        }
        if (this.hasTagCompound() && this.tagCompound.typeMatches(MessageKeys.strings[0x151e & 0x116], 9) && (hideFlags & 0x10) == 0) {
            final ListTag blocks = this.tagCompound.getList(MessageKeys.strings[~0x7ea1 & 0x7336], 8);
            if (blocks.size() > 0) {
                list.add(StringTableQ.strings[0x3211 & 0x454]);
                list.add(ChatColor.HEADING + I18n.translate(MessageKeys.strings[0x3b97 & 0x117]));
                for (int index = 0; index < blocks.size(); ++index) {
                    final Block block = Block.getByName(blocks.getStringAt(index));
                    if (block != null) {
                        list.add(ChatColor.DETAIL + block.getDisplayName());
                    }
                    else {
                        list.add(ChatColor.DETAIL + StringTableQ.strings[0xbe2 & ~0x781c]);
                    }
                }
            }
        }
        if (advanced) {
            if (this.isDamaged()) {
                // Shows the remaining durability against the maximum: a maximum of 250 with
                // itemDamage 40 prints 210 and 250.
                list.add(MessageKeys.strings[0x518 & 0x399f] + (this.getMaxDamage() - this.getMetadata()) + AbilityKeys.strings[~0x7c51 & 0x33ef] + this.getMaxDamage());
            }
            list.add(ChatColor.DETAIL + Item.registry.getKey(this.item).toString());
            if (this.hasTagCompound()) {
                list.add(ChatColor.DETAIL + MessageKeys.strings[0x1519 & 0x433d] + this.getTagCompound().keySet().size() + MessageKeys.strings[0x451a & 0x29bb]);
            }
        }
        return list;
    }
    
    public ItemStack copy() {
        // The tag is duplicated through copy(). The name and block caches are not carried over, so
        // the new stack starts with empty caches.
        final ItemStack itemStack = new ItemStack(this.item, this.stackSize, this.itemDamage);
        if (this.tagCompound != null) {
            itemStack.tagCompound = (CompoundTag)this.tagCompound.copy();
        }
        return itemStack;
    }
    
    public ItemRarity getRarityInfo() {
        return this.getItem().getRarity(this);
    }
    
    public void addUseStat(final World worldIn, final PlayerEntity entityPlayerIn, final int quantity) {
        // Awards the per-item stat by the given quantity, then lets the item react to being
        // created.
        entityPlayerIn.awardStat(MappingRegistry.statGroupOne[Item.getIdFromItem(this.item)], quantity);
        this.item.onCreated(this, worldIn, entityPlayerIn);
    }
    
    public void setTagCompound(final CompoundTag tagCompound) {
        this.cachedDisplayName = null;
        this.tagCompound = tagCompound;
    }
    
    /**
     * Answers whether the block appears, by name, in the tag's list of block names. Only the last
     * block asked about is remembered, and its answer is returned as is even if the tag later
     * changes.
     */
    public boolean canDestroyWithCache(final Block block) {
        if (block == this.cachedGroundBlock) {
            return this.cachedDestroyResult;
        }
        this.cachedGroundBlock = block;
        if (this.hasTagCompound() && this.tagCompound.typeMatches(MessageKeys.strings[0x395 & 0x15c], 9)) {
            final ListTag list = this.tagCompound.getList(MessageKeys.strings[0x1314 & 0x2d15], 8);
            for (int i = 0; i < list.size(); ++i) {
                if (Block.getByName(list.getStringAt(i)) == block) {
                    return this.cachedDestroyResult = true;
                }
            }
        }
        return this.cachedDestroyResult = false;
    }
    
    public static boolean areTagsEqual(final ItemStack itemStack, final ItemStack itemStack2) {
        // Two nulls are equal and a single null is not. Tags match when both are null, or when the
        // first tag is non-null and equals the second.
        return (itemStack == null && itemStack2 == null) || (itemStack != null && itemStack2 != null && (itemStack.tagCompound != null || itemStack2.tagCompound == null) && (itemStack.tagCompound == null || itemStack.tagCompound.equals(itemStack2.tagCompound)));
    }
    
    public ItemStack onFinishUsing(final World worldIn, final PlayerEntity entityPlayerIn) {
        return this.getItem().onFinishUsing(this, worldIn, entityPlayerIn);
    }
    
    public int getItemEnchantability() {
        return this.getItem().getMaxItemUseDuration(this);
    }
    
    /**
     * Adds val to itemDamage and reports whether the stack is now broken, meaning itemDamage is
     * above getMaxDamage. For a positive val, each point gets one Unbreaking roll, and points for
     * which shouldAvoidDamage returns true are dropped. Example: val 3 at level 2 with one roll
     * true leaves val 2, so itemDamage 58 of max 59 becomes 60 and the call returns true. If every
     * point is dropped nothing changes and the call returns false. A zero or negative val skips
     * the rolls and is added directly.
     */
    public boolean attemptDamage(int val, final Random random) {
        if (!this.isDamageable()) {
            return false;
        }
        if (val > 0) {
            final int enchantmentLevel = EnchantmentHelper.getEnchantmentLevel(Enchantment.UNBREAKING.id, this);
            int n = 0;
            for (int i = 0; enchantmentLevel > 0 && i < val; ++i) {
                if (EnchantmentFortune.shouldAvoidDamage(this, enchantmentLevel, random)) {
                    ++n;
                }
            }
            if ((val -= n) <= 0) {
                return false;
            }
        }
        this.itemDamage += val;
        return this.itemDamage > this.getMaxDamage();
    }
    
    public boolean onUseOnBlock(final PlayerEntity entityPlayerIn, final World worldIn, final BlockPos blockPos, final Direction facing, final float n, final float n2, final float n3) {
        // The stat is awarded only when onItemUseFirst reports that the use was handled.
        final boolean b = this.getItem().onItemUseFirst(this, entityPlayerIn, worldIn, blockPos, facing, n, n2, n3);
        if (b) {
            entityPlayerIn.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this.item)]);
        }
        return b;
    }
    
    public void setTagField(final String s, final Tag base) {
        // A new root tag is created through setTagCompound, which also clears the name cache.
        if (this.tagCompound == null) {
            this.setTagCompound(new CompoundTag());
        }
        this.tagCompound.put(s, base);
    }
    
    private boolean isEqualTo(final ItemStack itemStack) {
        // Full equality compares count, item identity, damage and tags, using the same null rules
        // as areTagsEqual.
        return this.stackSize == itemStack.stackSize && this.item == itemStack.item && this.itemDamage == itemStack.itemDamage && (this.tagCompound != null || itemStack.tagCompound == null) && (this.tagCompound == null || this.tagCompound.equals(itemStack.tagCompound));
    }
    
    /**
     * True when the stack's "display" compound holds a "Name" string, as set by setDisplayName.
     */
    public boolean hasDisplayName() {
        return this.tagCompound != null && this.tagCompound.typeMatches(ExtraStringTable.strings[0x1c3], 10) && this.tagCompound.getCompound(ExtraStringTable.strings[0x1c3]).typeMatches(ExtraStringTable.strings[0x209], 8);
    }

    public int getItemId() {
        return Item.getIdFromItem(this.item);
    }

    public int getMaxItemUseDuration() {
        return this.getItem().getMaxItemUseDuration(this);
    }

    public void removeDisplayName() {
        this.cachedDisplayName = null;
        // Removes only the name entry. When isContainer() reports true for the display compound it
        // is removed too, and when it then reports true for the root, tagCompound becomes null.
        if (this.tagCompound != null && this.tagCompound.typeMatches(StringTableQ.strings[0x45d7 & 0x3c3], 10)) {
            final CompoundTag compound = this.tagCompound.getCompound(StringTableQ.strings[0x2bef & 0x55c3]);
            compound.remove(StringTableQ.strings[~0x59b2 & 0x1a9b]);
            if (compound.isContainer()) {
                this.tagCompound.remove(StringTableQ.strings[0xbc3 & ~0x7e38]);
                if (this.tagCompound.isContainer()) {
                    this.tagCompound = null;
                }
            }
        }
    }
    
    public ItemStack onItemRightClick(final World worldIn, final PlayerEntity entityPlayerIn) {
        return this.getItem().onItemRightClick(this, worldIn, entityPlayerIn);
    }
    
    public int getMaxStackSize() {
        return this.getItem().getMaxStackSize();
    }
    
    public boolean getHasSubtypes() {
        return this.item.isHidden();
    }
    
    /**
     * Writes the id, count and damage into the caller's container and puts this stack's tag under
     * its key. Count and damage are narrowed: a count of 200 is stored as byte -56 and a damage of
     * 40000 as short -25536, which readFromNBT raises to 0. An item with no registry key is
     * written with a fixed fallback id string.
     */
    public CompoundTag writeToNBT(CompoundTag container) {
        final ResourceLocation key = Item.registry.getKey(this.item);
        container.putString(StringTableQ.strings[0x10e4 & ~0x5607], (key == null) ? MessageKeys.strings[0x170a & 0x188] : key.toString());
        container.putByte(MessageKeys.strings[0x189 & 0x569], (byte)this.stackSize);
        container.putShort(MessageKeys.strings[0x71ca & 0x91a], (short)this.itemDamage);
        if (this.tagCompound != null) {
            container.put(MessageKeys.strings[0x410b & 0x258b], this.tagCompound);
        }
        return container;
    }
    
    /**
     * Returns null when the stored id resolves to no item, so callers must check the result before
     * using it.
     */
    public static ItemStack loadFromNBT(CompoundTag tag) {
        final ItemStack stack = new ItemStack();
        stack.readFromNBT(tag);
        return (stack.getItem() != null) ? stack : null;
    }
    
    public void onBlockUse(final World world, final Block block, final BlockPos pos, final PlayerEntity player) {
        if (this.item.onItemUse(this, world, block, pos, player)) {
            player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this.item)]);
        }
    }
    
    public int getMaxDamage() {
        // The durability limit is the value items store with setStackSize; both ItemTool and
        // ItemPotion set it to their material's max uses.
        return this.item.getStackSize();
    }
    
    public ListTag getEnchantTagList() {
        // Returns null when there is no tag at all; otherwise returns the list of compounds (type
        // 10) under the enchantment key.
        return (this.tagCompound == null) ? null : this.tagCompound.getList(MessageKeys.strings[0x51e1 & 0x6e9], 10);
    }
    
    public ItemStack setDisplayName(final String value) {
        if (this.cachedDisplayName != null) {
            this.cachedDisplayName = null;
        }
        if (this.tagCompound == null) {
            this.tagCompound = new CompoundTag();
        }
        // Creates the display compound if it is missing or of another type, so the getCompound
        // below finds a compound to write the name into.
        if (!this.tagCompound.typeMatches(StringTableQ.strings[0x45d3 & 0x19e7], 10)) {
            this.tagCompound.put(StringTableQ.strings[~0x7e24 & 0x41e3], new CompoundTag());
        }
        this.tagCompound.getCompound(StringTableQ.strings[0x1c3 & 0x5c3]).putString(StringTableQ.strings[~0x45e6 & 0x472f], value);
        return this;
    }
    
    /**
     * Restores the item, count, damage and tag that writeToNBT wrote. A string id is resolved by
     * name or id, and any other id is read as a numeric short. The stored compound is kept as read
     * and, when the item resolved, passed to the item's onEntitySwing.
     */
    public void readFromNBT(final CompoundTag tagCompound) {
        this.cachedDisplayName = null;
        if (tagCompound.typeMatches(StringTableQ.strings[0xe5 & 0x2e2], 8)) {
            this.item = Item.getByNameOrId(tagCompound.getString(StringTableQ.strings[0x68e0 & ~0x7c1d]));
        }
        else {
            this.item = Item.getById(tagCompound.getShort(StringTableQ.strings[0x68e0 & 0xe6]));
        }
        this.stackSize = tagCompound.getByte(MessageKeys.strings[~0x4c16 & 0x10b]);
        this.itemDamage = tagCompound.getShort(MessageKeys.strings[0x50a & 0x434a]);
        if (this.itemDamage < 0) {
            this.itemDamage = 0;
        }
        if (tagCompound.typeMatches(MessageKeys.strings[0x2b0b & 0x12f], 10)) {
            this.tagCompound = tagCompound.getCompound(MessageKeys.strings[0x491b & 0x12f]);
            if (this.item != null) {
                this.item.onEntitySwing(this.tagCompound);
            }
        }
    }
    
    public boolean isDamaged() {
        // Also false for stacks that can't take damage, whatever itemDamage holds.
        return this.isDamageable() && this.itemDamage > 0;
    }
    
    public boolean isHandheld() {
        return this.getItem().hasCustomEntity();
    }
    
    public boolean isUsable() {
        return this.getItem().isSingleStack(this) && !this.isUnbreakable();
    }
    
    /**
     * Creative players take no wear. When attemptDamage reports a break, the break effect plays,
     * one item is consumed, players get the per-item stat, and the count is kept from going below
     * 0. itemDamage then resets, so the next item in the stack starts undamaged: a stack of 2 that
     * breaks leaves 1 item at damage 0.
     */
    public void damageItem(final int itemDamage, final LivingEntity entityIn) {
        if ((!(entityIn instanceof PlayerEntity) || !((PlayerEntity)entityIn).abilities.isCreativeMode) && this.isDamageable() && this.attemptDamage(itemDamage, entityIn.getRandom())) {
            entityIn.renderBrokenItemStack(this);
            --this.stackSize;
            if (entityIn instanceof PlayerEntity) {
                final PlayerEntity entityPlayer = (PlayerEntity)entityIn;
                entityPlayer.addStat(MappingRegistry.statGroupFour[Item.getIdFromItem(this.item)]);
                // A bow broken by its last shot is taken from the hand; its release leaves it there.
                if (this.stackSize == 0 && this.getItem() instanceof BowItem) {
                    entityPlayer.removeHeldItem();
                }
            }
            if (this.stackSize < 0) {
                this.stackSize = 0;
            }
            this.itemDamage = 0;
        }
    }
    
    public ItemStack(final Item item, final int size) {
        this(item, size, 0);
    }
    
    public boolean canSplit() {
        // A stack can be split only when its item allows more than one per stack and the stack
        // isn't currently damaged.
        return this.getMaxStackSize() > 1 && (!this.isDamageable() || !this.isDamaged());
    }
    
    public boolean isSameStack(final ItemStack itemStack) {
        return this.isEqualTo(itemStack);
    }
    
    public void addEnchantment(final Enchantment enchantment, final int newLevel) {
        if (this.tagCompound == null) {
            this.setTagCompound(new CompoundTag());
        }
        if (!this.tagCompound.typeMatches(MessageKeys.strings[0x60e9 & 0x5f1], 9)) {
            // Starts an empty enchantment list if the key is missing or doesn't hold a list (type
            // 9).
            this.tagCompound.put(MessageKeys.strings[~0x6c10 & 0x44e1], new ListTag());
        }
        final ListTag list = this.tagCompound.getList(MessageKeys.strings[0x4e1 & 0x12f5], 10);
        final CompoundTag element = new CompoundTag();
        element.putShort(StringTableQ.strings[0x48e0 & ~0x6e1f], (short)enchantment.id);
        // The level is narrowed through byte before it is stored as a short, so 300 becomes 44 and
        // 128 becomes -128.
        element.putShort(AbilityKeys.strings[0x33e & 0x33e], (short)(byte)newLevel);
        list.add(element);
    }
    
    @Override
    public String toString() {
        return this.stackSize + StringTableQ.strings[0xc9c & ~0x5d60] + this.item.getTranslationKey() + StringTable.strings[0x437f & 0x35f] + this.itemDamage;
    }
    
    public void setItemDamage(final int itemDamage) {
        this.itemDamage = itemDamage;
        if (this.itemDamage < 0) {
            this.itemDamage = 0;
        }
    }
    
    public ItemUseAction getUseAction() {
        return this.getItem().getUseAction(this);
    }
    
    public static boolean isSameStack(final ItemStack itemStack, final ItemStack itemStack2) {
        // Both null gives true and a single null gives false; otherwise full equality through
        // isEqualTo decides.
        return (itemStack == null && itemStack2 == null) || (itemStack != null && itemStack2 != null && itemStack.isEqualTo(itemStack2));
    }
    
    public static boolean isSameItem(final ItemStack itemStack, final ItemStack itemStack2) {
        // Uses the same null rules but compares only the item and the damage, ignoring count and
        // tag.
        return (itemStack == null && itemStack2 == null) || (itemStack != null && itemStack2 != null && itemStack.isSameItemAndDamage(itemStack2));
    }
    
    public void setHolder(final ItemFrameEntity holder) {
        this.holder = holder;
    }
    
    public boolean canHarvestWithCache(final Block block) {
        if (block == this.cachedHarvestBlock) {
            return this.cachedHarvestResult;
        }
        this.cachedHarvestBlock = block;
        if (this.hasTagCompound() && this.tagCompound.typeMatches(MessageKeys.strings[~0x2a60 & 0x136], 9)) {
            final ListTag list = this.tagCompound.getList(MessageKeys.strings[~0x5cc8 & 0x559e], 8);
            for (int i = 0; i < list.size(); ++i) {
                if (Block.getByName(list.getStringAt(i)) == block) {
                    return this.cachedHarvestResult = true;
                }
            }
        }
        return this.cachedHarvestResult = false;
    }
    
    public Multimap<String, AttributeModifier> getAttributeModifiers() {
        Multimap<String, AttributeModifier> multimap;
        // A list of modifiers in the tag replaces the item's defaults rather than adding to them.
        // Each entry is decoded by AttributeSerializer. Entries that decode to null or have either
        // UUID half equal to 0 are skipped, and the rest are keyed by a string read from the same
        // entry.
        if (this.hasTagCompound() && this.tagCompound.typeMatches(MessageKeys.strings[~0x54a3 & 0x159f], 9)) {
            multimap = (Multimap<String, AttributeModifier>)HashMultimap.<String, AttributeModifier>create();
            final ListTag list = this.tagCompound.getList(MessageKeys.strings[0x29df & 0x53c], 10);
            for (int index = 0; index < list.size(); ++index) {
                final CompoundTag compound = list.get(index);
                final AttributeModifier modifier = AttributeSerializer.readModifier(compound);
                if (modifier != null && modifier.getId().getLeastSignificantBits() != 0L && modifier.getId().getMostSignificantBits() != 0L) {
                    multimap.put(compound.getString(MessageKeys.strings[~0x6e60 & 0x233d]), modifier);
                }
            }
        }
        else {
            multimap = this.getItem().getAttributeModifiers();
        }
        return multimap;
    }
    
    public TextComponent createHoverText() {
        final TextNode child = new TextNode(this.getDisplayName());
        if (this.hasDisplayName()) {
            child.getStyle().setItalic(Boolean.TRUE);
        }
        // Wraps the name between two fixed strings. The hover data and rarity colour are added
        // only when an item is set, and the hover carries this stack written by writeToNBT, as
        // text.
        final TextComponent appendText = new TextNode(StringTableQ.strings[0x523e & ~0x7de5]).addSibling(child).appendText(StringTableQ.strings[0x81b & 0x3223]);
        if (this.item != null) {
            final CompoundTag nbtTagCompound = new CompoundTag();
            this.writeToNBT(nbtTagCompound);
            appendText.getStyle().setHoverEvent(new Pair2(HoverAction.SHOW_ITEM, new TextNode(nbtTagCompound.toString())));
            appendText.getStyle().setColor(this.getRarityInfo().color);
        }
        return appendText;
    }
    
    public float getDestroySpeed(final Block block) {
        return this.getItem().getStrVsBlock(this, block);
    }
    
    public boolean isUnbreakable() {
        return this.tagCompound != null && this.tagCompound.typeMatches(MessageKeys.strings[0x60f3 & 0xe1], 9);
    }
    
    public CompoundTag getSubTag(final String s, final boolean b) {
        CompoundTag compound;
        // With b true, a missing or non-compound entry is replaced by a new empty compound stored
        // in the tag; with b false the method returns null instead.
        if (this.tagCompound != null && this.tagCompound.typeMatches(s, 10)) {
            compound = this.tagCompound.getCompound(s);
        }
        else if (b) {
            compound = new CompoundTag();
            this.setTagField(s, compound);
        }
        else {
            compound = null;
        }
        return compound;
    }
    
    public void setItem(final Item item) {
        this.item = item;
    }
    
    public ItemStack splitStack(final int amount) {
        // The new stack keeps the item and damage and gets copy() of the tag. This stack's count
        // drops by amount, so splitting off the whole count leaves 0 here.
        final ItemStack stack = new ItemStack(this.item, amount, this.itemDamage);
        if (this.tagCompound != null) {
            stack.tagCompound = (CompoundTag)this.tagCompound.copy();
        }
        this.stackSize -= amount;
        return stack;
    }
    
    public static ItemStack copyStack(final ItemStack itemStack) {
        return (itemStack == null) ? null : itemStack.copy();
    }
    
    public CompoundTag getTagCompound() {
        return this.tagCompound;
    }
    
    public boolean isFull3D() {
        return this.getItem().isNotEmpty(this);
    }
    
    public String getUnlocalizedName() {
        return this.item.getUnlocalizedName(this);
    }
    
    public boolean isSameItemAndDamage(final ItemStack itemStack) {
        return itemStack != null && this.item == itemStack.item && this.itemDamage == itemStack.itemDamage;
    }
    
    public void onUpdate(final World worldIn, final Entity entityIn, final int itemSlot, final boolean isSelected) {
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        this.item.onUpdate(this, worldIn, entityIn, itemSlot, isSelected);
    }
    
    public int getRepairCost() {
        // Returns 0 when the tag holds no int entry (type 3) under the repair cost key.
        return this.hasTagCompound() && this.tagCompound.typeMatches(MessageKeys.strings[0x293b & 0x511b], 3) ? this.tagCompound.getInt(MessageKeys.strings[0x1b9b & 0x15b]) : 0;
    }
    
    public boolean onEntityHit(final PlayerEntity entityPlayer, final LivingEntity livingEntity) {
        return this.item.onEntityClick(this, entityPlayer, livingEntity);
    }
    
    public boolean hasTagCompound() {
        return this.tagCompound != null;
    }
}
