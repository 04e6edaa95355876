/*
 * Defines a chest-armor enchantment, also allowed on LeveledTierItem items, that may strike back
 * when its wearer is hurt. onUserHurt rolls shouldTrigger. On success it damages the attacker and
 * wears the first inventory stack carrying thorns by 3; otherwise it wears that stack by 1.
 */
package unnamed;

import java.util.Random;

public class ThornsEnchantment extends Enchantment {

    public static boolean shouldTrigger(int level, Random random) {
        // The chance is 15% per level, so level 3 triggers when the float is below 0.45. A level
        // of 0 or less never triggers.
        return (level > 0) && (random.nextFloat() < 0.15F * level);
    }

    public ThornsEnchantment(int id, ResourceLocation resourceLocation, int rarityIn) {
        super(id, resourceLocation, rarityIn, EnchantmentType.ARMOR_TORSO);
        setName(StringTable3.strings[0x44d2 & 0x85c]);
    }

    @Override
    public int getMinCost(int level) {
        return 10 + 20 * (level - 1);
    }

    @Override
    public boolean canApplyTo(ItemStack itemStack) {
        return (itemStack.getItem() instanceof LeveledTierItem) || super.canApplyTo(itemStack);
    }

    @Override
    public void onUserHurt(LivingEntity user, Entity attacker, int level) {
        Random random = user.getRandom();
        // The stack is found before the roll, so wear applies whether or not the strike happens. A
        // null stack means nothing is worn.
        ItemStack itemstack = EnchantmentHelper.findEnchantedItem(Enchantment.THORNS, user);

        if (shouldTrigger(level, random)) {
            if (attacker != null) {
                attacker.attackFrom(TrackerCategory.anchored(user), calcThornsDamage(level, random));
                attacker.playSound(StringTable3.strings[0x17b0 & 0x1b6], 0.5F, 1F);
            }

            if (itemstack != null) {
                itemstack.damageItem(3, user);
            }
        } else if (itemstack != null) {
            itemstack.damageItem(1, user);
        }
    }

    @Override
    public int getMaxLevel() {
        return 3;
    }

    @Override
    public int getMaxCost(int level) {
        return super.getMinCost(level) + 50;
    }

    public static int calcThornsDamage(int level, Random random) {
        // Levels above 10 deal level − 10, so 13 deals 3. Otherwise the damage is 1 to 4 at
        // random.
        return level > 10 ? level - 10 : 1 + random.nextInt(4);
    }
}
