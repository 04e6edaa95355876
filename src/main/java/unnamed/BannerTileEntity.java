/*
 * Keeps a banner's base color index and its list of pattern tags, read either from saved NBT
 * through load or from an item stack through setFromStack. Both entry points clear the derived
 * pattern-type list, color list and name string and set dirty, so the next getName, getColors or
 * getPatternTypes call rebuilds them through refresh. saveToNbt writes the two stored values
 * through the static writeColorAndPatterns, and getUpdatePacket reuses that by saving into a fresh
 * tag. The other static helpers read or trim banner data held in a sub-tag of an item stack,
 * without a tile instance.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class BannerTileEntity extends TileEntity {
    private int baseColor;
    private ListTag patterns;
    /**
     * Set by load and setFromStack; while it is false, refresh only resets cachedName and builds
     * neither list.
     */
    private boolean dirty;
    /**
     * Concatenation of the base color and each recognized pattern's hash name and color, built in
     * refresh.
     */
    private String cachedName;
    private List<DyeColor> patternColors;
    private List<BannerPattern> patternTypes;

    public BannerTileEntity() {}

    public static int getBaseColorFromStack(ItemStack stack)
    {
        // The sub-tag is looked up without being created; when it is absent or lacks the color
        // key, the raw item damage is returned unmasked, unlike setFromStack, which keeps only its
        // low four bits.
        CompoundTag tag = stack.getSubTag(DialogMessages.strings[0x3a2 & ~0x587c], false);
        return tag != null && tag.containsKey(StringTable.strings[~0x3fac & 0x892]) ? tag.getInt(StringTable.strings[0x12 & 0x17a]) : stack.getItemDamage();
    }

    @Override
    public void load(CompoundTag tag)
    {
        super.load(tag);
        this.baseColor = tag.getInt(StringTable.strings[0x121e & ~0x7f6d]);
        this.patterns = tag.getList(StringTable.strings[0x214 & 0x5092], 10);
        this.patternTypes = null;
        this.patternColors = null;
        this.cachedName = null;
        // Clearing the derived values here means the next getter rebuilds them from the newly
        // loaded patterns instead of serving lists built from the previous data.
        this.dirty = true;
    }

    /**
     * Writes a tile entity to NBT.
     */
    @Override
    public void saveToNbt(CompoundTag tag)
    {
        super.saveToNbt(tag);
        writeColorAndPatterns(tag, this.baseColor, this.patterns);
    }

    public void setFromStack(ItemStack stack)
    {
        // Starts from no patterns, so a stack without the banner sub-tag or without its list key
        // leaves the tile with null patterns rather than the old ones.
        this.patterns = null;

        if (stack.hasTagCompound() && stack.getTagCompound().typeMatches(DialogMessages.strings[0x13a3 & ~0x3c65], 10))
        {
            CompoundTag bannerTag = stack.getTagCompound().getCompound(DialogMessages.strings[~0x3c35 & 0x3396]);

            if (bannerTag.containsKey(StringTable.strings[0x2010 & 0x190]))
            {
                this.patterns = (ListTag)bannerTag.getList(StringTable.strings[0x10 & ~0x54af], 10).copy();
            }

            if (bannerTag.typeMatches(StringTable.strings[0x45a & 0x7193], 99))
            {
                this.baseColor = bannerTag.getInt(StringTable.strings[~0x7ee9 & 0x505a]);
            }
            else
            {
                // Masking with 15 keeps the damage in the 0 to 15 range that DyeColor.fromIndex
                // receives later; damage 18 becomes 2.
                this.baseColor = stack.getItemDamage() & 15;
            }
        }
        else
        {
            this.baseColor = stack.getItemDamage() & 15;
        }

        this.patternTypes = null;
        this.patternColors = null;
        // cachedName is given a non-null string here, but both lists are null, so refresh still
        // rebuilds everything on the next read.
        this.cachedName = StringTableQ.strings[~0x3feb & 0x1050];
        this.dirty = true;
    }

    private void refresh()
    {
        // Rebuilds only when one of the three derived values is missing; otherwise the earlier
        // results are returned as they are.
        if (this.patternColors == null || this.patternTypes == null || this.cachedName == null) {
            if (!this.dirty) {
                this.cachedName = StringTableQ.strings[~0x7f6e & 0x117a];
            } else {
                this.patternTypes = Lists.newArrayList();
                this.patternColors = Lists.newArrayList();
                // The base layer is added first, so both lists hold one entry even with no
                // patterns, and index i of patternTypes matches index i of patternColors.
                this.patternTypes.add(BannerPattern.BASE);
                this.patternColors.add(DyeColor.fromIndex(this.baseColor));
                this.cachedName = ShaderStrings.strings[0x5351 & 0x22f1] + this.baseColor;

                if (this.patterns != null) {
                    for (int index = 0; index < this.patterns.size(); ++index) {
                        CompoundTag patternTag = this.patterns.get(index);
                        BannerPattern pattern = BannerPattern.byHash(patternTag.getString(StringTable.strings[0x31 & ~0x7eee]));

                        // Tags whose hash string BannerPattern.byHash does not recognize are
                        // skipped for both lists and for the name, which keeps the lists aligned.
                        // For example, base color 4 plus one known pattern with color 11 gives two
                        // entries per list and a name made of the prefix, 4, the pattern's hash
                        // name and 11.
                        if (pattern != null) {
                            this.patternTypes.add(pattern);
                            int color = patternTag.getInt(DialogMessages.strings[0x22ef & ~0x3961]);
                            this.patternColors.add(DyeColor.fromIndex(color));
                            this.cachedName = this.cachedName + pattern.getHashname() + color;
                        }
                    }
                }
            }
        }
    }

    public static void removeLastPattern(ItemStack stack)
    {
        // Works on the stack's tag directly; nothing changes if the sub-tag is missing, lacks the
        // list key, or holds an empty list.
        CompoundTag tag = stack.getSubTag(DialogMessages.strings[0x38a & ~0x5c5d], false);

        if (tag != null && tag.typeMatches(StringTable.strings[0x3818 & 0x610], 9))
        {
            ListTag patternList = tag.getList(StringTable.strings[0x2c10 & ~0x3f6f], 10);

            if (patternList.size() > 0)
            {
                patternList.remove(patternList.size() - 1);

                // When the shortened list satisfies isContainer, the whole sub-tag key is removed
                // from the stack tag, and the stack tag itself is dropped if it then satisfies
                // isContainer too.
                if (patternList.isContainer())
                {
                    stack.getTagCompound().remove(DialogMessages.strings[~0x5855 & 0x383]);

                    if (stack.getTagCompound().isContainer())
                    {
                        stack.setTagCompound((CompoundTag)null);
                    }
                }
            }
        }
    }

    /**
     * Each of the three getters runs refresh first, so callers see a name and lists derived from
     * the current patterns.
     */
    public String getName()
    {
        this.refresh();
        return this.cachedName;
    }

    public List<DyeColor> getColors()
    {
        this.refresh();
        return this.patternColors;
    }

    public List<BannerPattern> getPatternTypes()
    {
        this.refresh();
        return this.patternTypes;
    }

    public int getBaseColor()
    {
        return this.baseColor;
    }

    public ListTag getPatterns()
    {
        return this.patterns;
    }

    public static int getPatternCount(ItemStack stack)
    {
        // Returns 0 when the sub-tag is absent or has no pattern key.
        CompoundTag tag = stack.getSubTag(DialogMessages.strings[~0x287c & 0x2bb2], false);
        return tag != null && tag.containsKey(StringTable.strings[0x110 & 0x1812]) ? tag.getList(StringTable.strings[~0x67af & 0x2334], 10).size() : 0;
    }

    /**
     * Builds the update packet carrying this banner's data.
     */
    @Override
    public Packet2 getUpdatePacket()
    {
        CompoundTag tag = new CompoundTag();
        // saveToNbt also writes the base class id and position, so the packet tag carries the same
        // content as a saved tile.
        this.saveToNbt(tag);
        return new UpdatePacket(this.pos, 6, tag);
    }

    public static void writeColorAndPatterns(CompoundTag tag, int baseColor, ListTag patterns)
    {
        tag.putInt(StringTable.strings[0x296 & 0x283a], baseColor);

        // A null pattern list writes no pattern key at all, so only the color is stored.
        if (patterns != null)
        {
            tag.put(StringTable.strings[~0x7fed & 0x91], patterns);
        }
    }
}
