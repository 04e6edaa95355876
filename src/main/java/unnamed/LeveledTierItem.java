/*
 * Wearable item whose stats come from an ItemKind tier and a level. The constructor derives the
 * max level and stack size from the tier and registers the shared ApplyToEntityUse dispenser
 * behavior. Using the item moves the stack into an empty armor slot. Only the LEATHER tier keeps
 * an int in an NBT sub-compound; getColor reads it, getColorFromItemStack uses it for pass 0,
 * setPower writes it and clearFlag removes a key from that sub-compound.
 */
package unnamed;

public class LeveledTierItem extends Item {
    public static final String[] tierNames = new String[]{MessageKeys.strings[0xb7 & 0x2bb3], MessageKeys.strings[0x18f5 & 0x1b4], MessageKeys.strings[0x1b7 & ~0x7f4a], MessageKeys.strings[0x34be & ~0x7548]};
    private final ItemKind tier;
    public final int level;
    private static final DispenseBehavior useHandler = new ApplyToEntityUse();
    public final int durability;
    static final int[] bonusValues = new int[]{11, 16, 15, 13};
    public final int maxLevel;

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        // Uses the same offset of one as ApplyToEntityUse does for players. The whole stack is
        // copied in only if that slot is empty, and the returned stack is then left at size zero.
        int slot = TameableEntity.getArmourSlotIndex(stack) - 1;
        if (player.getArmorInSlot(slot) == null) {
            player.setCurrentItemOrArmor(slot, stack.copy());
            stack.stackSize = 0;
        }
        return stack;
    }

    public ItemKind getTier() {
        return this.tier;
    }

    public boolean isTierMatch(ItemStack stack) {
        // True only for a LEATHER stack whose tag holds the sub-compound and, inside it, an entry
        // of the same type that getColor checks for.
        return this.tier == ItemKind.LEATHER && stack.hasTagCompound() && stack.getTagCompound().typeMatches(StringTableQ.strings[~0x222c & 0x21c7], 10) && stack.getTagCompound().getCompound(StringTableQ.strings[0x19c3 & 0x43db]).typeMatches(StringTableQ.strings[~0x7418 & 0x41e7], 3);
    }

    public void setPower(ItemStack stack, int power) {
        // Other tiers throw. For LEATHER the tag is created if missing, and the fetched
        // sub-compound is attached only when the tag lacks a compound under that key, so the int
        // ends up in a compound the tag holds.
        if (this.tier != ItemKind.LEATHER) {
            throw new UnsupportedOperationException(MessageKeys.strings[0x40b3 & ~0x7141]);
        }
        CompoundTag tag = stack.getTagCompound();
        if (tag == null) {
            tag = new CompoundTag();
            stack.setTagCompound(tag);
        }
        CompoundTag powerTag = tag.getCompound(StringTableQ.strings[0x4bc7 & 0x15cb]);
        if (!tag.typeMatches(StringTableQ.strings[0x31c3 & 0x41c7], 10)) {
            tag.put(StringTableQ.strings[0x43cb & ~0x7e3c], powerTag);
        }
        powerTag.putInt(StringTableQ.strings[~0x4e18 & 0x45ff], power);
    }

    public LeveledTierItem(ItemKind tier, int durability, int level) {
        this.tier = tier;
        this.level = level;
        this.durability = durability;
        // The max level and stack size are both derived from the tier for this level, but
        // maxStackSize is then fixed at 1.
        this.maxLevel = tier.getMaxLevel(level);
        this.setStackSize(tier.getStackSize(level));
        this.maxStackSize = 1;
        this.setCreativeTab(Category.NINTH);
        // Every instance registers itself in BlockChest.TILE_ENTITY_MAP with the single static
        // ApplyToEntityUse handler.
        BlockChest.TILE_ENTITY_MAP.register(this, useHandler);
    }

    @Override
    public int getEnchantability() {
        return this.tier.getEnchantability();
    }

    @Override
    public boolean canRepair(ItemStack stack, ItemStack repairStack) {
        // Repair is accepted with the tier's repair item or with anything the parent accepts.
        return this.tier.getRepairItem() == repairStack.getItem() || super.canRepair(stack, repairStack);
    }

    public int getColor(ItemStack stack) {
        if (this.tier != ItemKind.LEATHER) {
            // Non-LEATHER tiers return -1, which getColorFromItemStack turns into 0xFFFFFF.
            return -1;
        }
        CompoundTag tag = stack.getTagCompound();
        if (tag != null) {
            CompoundTag colorTag = tag.getCompound(StringTableQ.strings[~0x763c & 0x15c3]);
            if (colorTag != null && colorTag.typeMatches(StringTableQ.strings[0x69e7 & 0x3e7], 3)) {
                return colorTag.getInt(StringTableQ.strings[~0x6a18 & 0x29e7]);
            }
        }
        // default color when no color is stored
        return 10511680;
    }

    /**
     * Acts only on LEATHER stacks with a tag, removing one key from the sub-compound if it is
     * present; any other stack is left unchanged.
     */
    public void clearFlag(ItemStack stack) {
        if (this.tier == ItemKind.LEATHER) {
            CompoundTag tag = stack.getTagCompound();
            if (tag != null) {
                CompoundTag flagTag = tag.getCompound(StringTableQ.strings[0x5d3 & 0x11e7]);
                if (flagTag.containsKey(StringTableQ.strings[~0x7e18 & 0x7e7])) {
                    flagTag.remove(StringTableQ.strings[0x63f7 & 0x5ef]);
                }
            }
        }
    }

    @Override
    public int getColorFromItemStack(ItemStack stack, int renderPass) {
        // Passes above 0 always return 0xFFFFFF. Pass 0 uses getColor, and a negative result also
        // becomes 0xFFFFFF.
        if (renderPass > 0) {
            return 16777215;
        }
        int color = this.getColor(stack);
        if (color < 0) {
            color = 16777215;
        }
        return color;
    }
}
