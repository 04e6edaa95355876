package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Reads and writes item enchantments stored as tag lists of id and level shorts, and runs the
 * random enchanting rolls. Level queries either scan one stack's list for an id or take the
 * maximum across an inventory array. Effect methods fill in one of four shared static visitors,
 * pass every enchantment on the stacks through visitEnchantments, and read back any total. Because
 * of that shared state, calls must not overlap: a nested or concurrent call would overwrite
 * another's context or total. Enchanting flows from pickEnchantments to getEnchantmentsForLevel to
 * a weighted choice, and enchantItem writes the result onto the stack.
 */
public class EnchantmentHelper {
    /**
     * Shared visitor instances reused by every call. Each caller sets their fields immediately
     * before visiting.
     */
    private static final EntityTargetVisitor entityVisitor = new EntityTargetVisitor();
    private static final IntSumVisitor intVisitor = new IntSumVisitor();
    private static final ItemTargetVisitor itemVisitor = new ItemTargetVisitor();
    /**
     * Used only by getEnchantabilityRoll. pickEnchantments, enchantItem and calcEnchantLevel use
     * the Random the caller passes in.
     */
    private static final Random random = new Random();
    private static final FloatSumVisitor floatVisitor = new FloatSumVisitor();

    public static Map<Integer, Integer> getEnchantmentLevels(ItemStack itemStack) {
        // Insertion-ordered, so the map follows tag-list order. If an id repeats, put keeps the
        // later level.
        Map<Integer, Integer> map = Maps.<Integer, Integer>newLinkedHashMap();
        // Enchanted books are read through getStoredEnchantments; every other item is read through
        // its enchant tag list.
        ListTag nbttaglist = itemStack.getItem() == Items.ENCHANTED_BOOK ? Items.ENCHANTED_BOOK.getStoredEnchantments(itemStack) : itemStack.getEnchantTagList();

        // A stack without a list yields an empty map, never null.
        if (nbttaglist != null) {
            for (int i = 0; i < nbttaglist.size(); ++i) {
                short id = nbttaglist.get(i).getShort(StringTableQ.strings[0x1ae1 & 0xe2]);
                short level = nbttaglist.get(i).getShort(AbilityKeys.strings[~0x7841 & 0x433f]);
                map.put((int) id, (int) level);
            }
        }

        return map;
    }

    /**
     * Returns the first armor item of the entity that carries the given enchantment.
     */
    public static ItemStack findEnchantedItem(Enchantment ench, LivingEntity entity) {
        // Scans in inventory order and returns at the first stack with a level above 0. Null slots
        // are skipped.
        for (ItemStack itemStack : entity.getInventory()) {
            if (itemStack != null && getEnchantmentLevel(ench.id, itemStack) > 0) {
                return itemStack;
            }
        }

        return null;
    }

    /**
     * Silk touch on any inventory stack counts, not only on the held item.
     */
    public static boolean hasSilkTouch(LivingEntity entity) {
        return getMaxLevel(Enchantment.SILK_TOUCH.id, entity.getInventory()) > 0;
    }

    public static float sumFloatEffect(ItemStack itemStack, EnumCreatureAttribute attribute) {
        // The total is reset first because the visitor is shared. The result is the sum of
        // getDamageBonus over every enchantment on the stack for this attribute.
        floatVisitor.total = 0.0F;
        floatVisitor.targetEntity = attribute;
        visitEnchantments(floatVisitor, itemStack);
        return floatVisitor.total;
    }

    public static int getFireAspectLevel(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.FIRE_ASPECT.id, entity.getHeldItem());
    }

    public static int getFireProtectionLevel(Entity entity) {
        return getMaxLevel(Enchantment.FIRE_PROTECTION.id, entity.getInventory());
    }

    /**
     * Gets the maximum level that the enchantment can be on the equipment set.
     */
    public static int getMaxLevel(int id, ItemStack[] itemStacks) {
        // A null array gives 0, and null stacks inside it also give 0 through getEnchantmentLevel.
        // Since the running maximum starts at 0, the result is never negative.
        if (itemStacks == null) {
            return 0;
        } else {
            int i = 0;

            for (ItemStack itemStack : itemStacks) {
                int level = getEnchantmentLevel(id, itemStack);

                if (level > i) {
                    i = level;
                }
            }

            return i;
        }
    }

    public static int getEfficiencyLevel(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.EFFICIENCY.id, entity.getHeldItem());
}

    /**
     * Returns the fortune level of the held item; it raises the drops of a broken block.
     */
    public static int getFortuneModifier(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.PROTECTION_35.id, entity.getHeldItem());
    }

    public static int getLootingLevel(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.LOOTING.id, entity.getHeldItem());
    }

    public static int getDamageLevel(Entity entity) {
        return getMaxLevel(Enchantment.SHARPNESS.id, entity.getInventory());
    }

    /**
     * Set the enchantments for the specified stack.
     */
    public static void applyEnchantments(Map<Integer, Integer> enchantments, ItemStack itemStack) {
        // A fresh list is built each time, so for non-book items the previous enchantment list is
        // replaced rather than merged. Ids with no registered enchantment are dropped.
        ListTag nbtTagList = new ListTag();

        for (int i : enchantments.keySet()) {
            Enchantment enchantment = Enchantment.byId(i);

            if (enchantment != null) {
                CompoundTag nbttagcompound = new CompoundTag();
                nbttagcompound.putShort(StringTableQ.strings[~0x6b14 & 0x9e0], (short) i);
                // The id and level are narrowed to short, so values outside the short range wrap.
                nbttagcompound.putShort(AbilityKeys.strings[0x33e & ~0x7c01], (short) enchantments.get(Integer.valueOf(i)).intValue());
                nbtTagList.add(nbttagcompound);

                // Books receive each entry through addEnchantment, and the list built here is not
                // set on them.
                if (itemStack.getItem() == Items.ENCHANTED_BOOK) {
                    Items.ENCHANTED_BOOK.addEnchantment(itemStack, new EnchantmentData(enchantment, enchantments.get(Integer.valueOf(i))));
                }
            }
        }

        // An empty result instead removes a key from the stack's tag compound, if it has one. This
        // applies to books too.
        if (nbtTagList.size() > 0) {
            if (itemStack.getItem() != Items.ENCHANTED_BOOK) {
                itemStack.setTagField(MessageKeys.strings[0xe5 & 0x5ee1], nbtTagList);
            }
        } else if (itemStack.hasTagCompound()) {
            itemStack.getTagCompound().remove(MessageKeys.strings[~0x6d0e & 0x20e5]);
        }
    }

    /**
     * Returns the highest respiration level on what the entity wears; under water each level
     * thins the fog.
     */
    public static int getWaterFogFactor(Entity entity) {
        return getMaxLevel(Enchantment.RESPIRATION.id, entity.getInventory());
    }

    /**
     * Returns the respiration level of the held item.
     */
    public static int getRespirationLevel(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.RESPIRATION.id, entity.getHeldItem());
    }

    public static int getEnchantabilityRoll(ItemStack[] itemStacks, TrackerCategory damageSource) {
        // Sums calcDamageModifier over every enchantment on all the stacks for this damage source.
        intVisitor.total = 0;
        intVisitor.damageSource = damageSource;
        visitEnchantments(intVisitor, itemStacks);

        if (intVisitor.total > 25) {
            intVisitor.total = 25;
        } else if (intVisitor.total < 0) {
            intVisitor.total = 0;
        }

        // After clamping the total to 0..25, the result is ceil(total/2) plus a random
        // 0..floor(total/2). For example, a total of 9 gives 5 + nextInt(5), so 5 to 9. A total of
        // 0 always gives 0.
        return (intVisitor.total + 1 >> 1) + random.nextInt((intVisitor.total >> 1) + 1);
    }

    /**
     * Collects the enchantments whose cost range contains the given enchant power, keyed by id.
     * Returns null if none fit.
     */
    public static Map<Integer, EnchantmentData> getEnchantmentsForLevel(int enchantPower, ItemStack stack) {
        Item item = stack.getItem();
        // Stays null until the first match, which is how the null result for no fit comes about.
        Map<Integer, EnchantmentData> map = null;
        // A plain book accepts every enchantment regardless of its type.
        boolean isStackBook = stack.getItem() == Items.book;

        for (Enchantment enchantment : Enchantment.ENCHANTMENTS) {
            if (enchantment != null && (enchantment.type.canEnchantItem(item) || isStackBook)) {
                for (int index = enchantment.getMinLevel(); index <= enchantment.getMaxLevel(); ++index) {
                    if (enchantPower >= enchantment.getMinCost(index) && enchantPower <= enchantment.getMaxCost(index)) {
                        if (map == null) {
                            map = Maps.<Integer, EnchantmentData>newHashMap();
                        }

                        // Levels are tried from lowest to highest and put overwrites by id, so the
                        // highest fitting level wins. With costs of 10 × level up to 15 above
                        // that, power 26 fits only level 2 (20–35). Power 32 fits levels 2 and 3
                        // (30–45), and level 3 is kept.
                        map.put(enchantment.id, new EnchantmentData(enchantment, index));
                    }
                }
            }
        }

        return map;
    }

    /**
     * Applies all enchantments on the user of anything that could be used to attack the entity
     */
    public static void applyEnchantmentEffects(LivingEntity user, Entity target) {
        // onUserHurt receives the user first and the target second. The inventory is visited when
        // the user is non-null, and the held item is visited as well when the target is a player.
        entityVisitor.targetEntity = target;
        entityVisitor.targetWorld = user;

        if (user != null) {
            visitEnchantments(entityVisitor, user.getInventory());
        }

        if (target instanceof PlayerEntity) {
            visitEnchantments(entityVisitor, user.getHeldItem());
        }
    }

    /**
     * Adds random enchantments to the item; a book is turned into an enchanted book first.
     */
    public static ItemStack enchantItem(Random random, ItemStack item, int slot) {
        // Enchantments are picked before the item is switched, so a plain book is still rolled as
        // a book.
        List<EnchantmentData> list = pickEnchantments(random, item, slot);
        boolean isBook = item.getItem() == Items.book;

        if (isBook) {
            // The switch happens even when nothing was picked, which leaves an enchanted book with
            // no entries.
            item.setItem(Items.ENCHANTED_BOOK);
        }

        if (list != null) {
            for (EnchantmentData enchantmentData : list) {
                if (isBook) {
                    Items.ENCHANTED_BOOK.addEnchantment(item, enchantmentData);
                } else {
                    item.addEnchantment(enchantmentData.enchantment, enchantmentData.level);
                }
            }
        }

        return item;
    }

    /**
     * Execute a visit on every enchantment in the itemstack
     */
    private static void visitEnchantments(EnchantmentVisitor visitor, ItemStack itemStack) {
        // Null stacks, stacks without a list and ids with no registered enchantment are skipped.
        // Only getEnchantTagList is read, not a book's stored list.
        if (itemStack != null) {
            ListTag nbtTagList = itemStack.getEnchantTagList();

            if (nbtTagList != null) {
                for (int i = 0; i < nbtTagList.size(); ++i) {
                    short id = nbtTagList.get(i).getShort(StringTableQ.strings[~0x5e1f & 0x2e6]);
                    short level = nbtTagList.get(i).getShort(AbilityKeys.strings[0x633e & 0x33e]);

                    if (Enchantment.byId(id) != null) {
                        visitor.apply(Enchantment.byId(id), level);
                    }
                }
            }
        }
    }

    public static int getFeatherFallingLevel(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.FEATHER_FALLING.id, entity.getHeldItem());
    }

    /**
     * Picks random compatible enchantments for the item at the given level. Returns null if the item is not
     * enchantable.
     */
    public static List<EnchantmentData> pickEnchantments(Random random, ItemStack item, int slot) {
        int enchantability = item.getItem().getEnchantability();

        if (enchantability <= 0) {
            return null;
        } else {
            // Example with enchantability 10: i is 5, then becomes 1 + nextInt(3) + nextInt(3),
            // which is 1 to 5. With slot 30 and a roll of 3, powerLevel is 33.
            int i = enchantability / 2;
            i = 1 + random.nextInt((i >> 1) + 1) + random.nextInt((i >> 1) + 1);
            int powerLevel = i + slot;
            // The factor lies between 0.85 and 1.15, so the rounded i1 for 33 ranges from 28 to
            // 38. It is never below 1.
            float level = 1.0F + (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
            int i1 = (int) ((float) powerLevel * level + 0.5F);

            if (i1 < 1) {
                i1 = 1;
            }

            List<EnchantmentData> list = null;
            Map<Integer, EnchantmentData> map = getEnchantmentsForLevel(i1, item);

            if (map != null && !map.isEmpty()) {
                EnchantmentData enchantmentData = WeightedRandom.selectWeightedRandom(random, map.values());

                if (enchantmentData != null) {
                    list = Lists.newArrayList();
                    list.add(enchantmentData);

                    // Extra picks continue while nextInt(50) ≤ j, halving j each round. For i1 =
                    // 38 the chances run 39/50, then 20/50, then 10/50, and so on. Once j reaches
                    // 0, each further round still runs with chance 1/50.
                    for (int j = i1; random.nextInt(50) <= j; j >>= 1) {
                        Iterator<Integer> iterator = map.keySet().iterator();

                        while (iterator.hasNext()) {
                            Integer integer = iterator.next();
                            boolean isCompatible = true;

                            // A candidate is removed if any enchantment already chosen rejects it
                            // through isCompatible. The next weighted pick is drawn from the
                            // remaining candidates.
                            for (EnchantmentData enchantmentData1 : list) {
                                if (!enchantmentData1.enchantment.isCompatible(Enchantment.byId(integer))) {
                                    isCompatible = false;
                                    break;
                                }
                            }

                            if (!isCompatible) {
                                iterator.remove();
                            }
                        }

                        if (!map.isEmpty()) {
                            EnchantmentData enchantmentData2 = WeightedRandom.selectWeightedRandom(random, map.values());
                            list.add(enchantmentData2);
                        }
                    }
                }
            }

            return list;
        }
    }

    /**
     * Power is capped at 15, and j = 1..8 + power/2 + 0..power. Slot 0 gives j/3 with a floor of
     * 1, slot 1 gives 2j/3 + 1, and any other slot gives at least twice the capped power. At power
     * 15, j is 8 to 30, so slot 0 yields 2–10, slot 1 yields 6–21 and slot 2 always yields 30.
     */
    public static int calcEnchantLevel(Random random, int slot, int enchantPower, ItemStack itemStack) {
        Item item = itemStack.getItem();
        int i = item.getEnchantability();

        if (i <= 0) {
            return 0;
        } else {
            if (enchantPower > 15) {
                enchantPower = 15;
            }

            int j = random.nextInt(8) + 1 + (enchantPower >> 1) + random.nextInt(enchantPower + 1);

            if (slot == 0) {
                return Math.max(j / 3, 1);
            } else {
                return slot == 1 ? j * 2 / 3 + 1 : Math.max(j, enchantPower * 2);
            }
        }
    }

    /**
     * Returns the level of enchantment on the ItemStack passed.
     */
    public static int getEnchantmentLevel(int id, ItemStack itemStack) {
        // A null stack or a missing list gives 0. Only getEnchantTagList is read, not a book's
        // stored list.
        if (itemStack == null) {
            return 0;
        } else {
            ListTag nbtTagList = itemStack.getEnchantTagList();

            if (nbtTagList == null) {
                return 0;
            } else {
                for (int i = 0; i < nbtTagList.size(); ++i) {
                    short id1 = nbtTagList.get(i).getShort(StringTableQ.strings[~0x4b1f & 0x41f4]);
                    short level = nbtTagList.get(i).getShort(AbilityKeys.strings[~0x4cc0 & 0x433e]);

                    if (id1 == id) {
                        // Returns the first entry with a matching id. Unlike getEnchantmentLevels,
                        // where the last entry wins, later duplicates are ignored here.
                        return level;
                    }
                }

                return 0;
            }
        }
    }

    /**
     * Applies all enchantments on the target of anything that could be used to attack the entity
     */
    public static void applyEntityEffects(LivingEntity user, Entity itemStack) {
        // Mirrors applyEnchantmentEffects but calls onTargetHurt. Here the held item is visited as
        // well only when the user itself is a player.
        itemVisitor.targetWorld = user;
        itemVisitor.targetStack = itemStack;

        if (user != null) {
            visitEnchantments(itemVisitor, user.getInventory());
        }

        if (user instanceof PlayerEntity) {
            visitEnchantments(itemVisitor, user.getHeldItem());
        }
    }

    public static boolean hasAquaAffinity(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.AQUA_AFFINITY.id, entity.getHeldItem()) > 0;
    }

    public static int getDepthStriderLevel(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.DEPTH_STRIDER.id, entity.getHeldItem());
    }

    /**
     * The array itself must be non-null; null elements are skipped by the single-stack overload.
     */
    private static void visitEnchantments(EnchantmentVisitor visitor, ItemStack[] itemStacks) {
        for (ItemStack itemStack1 : itemStacks) {
            visitEnchantments(visitor, itemStack1);
        }
    }

    public static int getSpeedLevel(LivingEntity entity) {
        return getEnchantmentLevel(Enchantment.EFFICIENCY.id, entity.getHeldItem());
    }
}
