/*
 * Implements a bow item that stacks to one and fires its arrow from the use-tick callback.
 * onFinishUsing only starts the use, for 72000 ticks, when the player is in creative mode or
 * carries an arrow. onUsingTick turns the ticks held into a draw power and builds an ArrowEntity
 * whose speed and effects follow that power and the stack's Power, Punch and Flame levels. It then
 * damages the bow, plays a sound and spawns the arrow on the non-remote side.
 */
package unnamed;

public class BowItem extends Item {
    public static final String[] soundNames = new String[]{StringTableQ.strings[~0x5de0 & 0x421f], StringTableQ.strings[0x23a & ~0x54db], StringTableQ.strings[0x37d & ~0x795e]};

    public BowItem() {
        maxStackSize = 1;
        setStackSize(384);
        setCreativeTab(Category.NINTH);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        if (player.abilities.isCreativeMode || player.inventory.hasItem(Items.ARROW)) {
            player.setItemInUse(stack, getMaxItemUseDuration(stack));
        }
        return stack;
    }

    @Override
    public void onUsingTick(ItemStack stack, World world, PlayerEntity player, int timeLeft) {
        // Ammo is free in creative mode or with any Infinity level; such shots mark the arrow with
        // pickupType 2 and leave the inventory's arrows alone.
        boolean hasAmmo = player.abilities.isCreativeMode || EnchantmentHelper.getEnchantmentLevel(Enchantment.INFINITY.id, stack) > 0;
        if (hasAmmo || player.inventory.hasItem(Items.ARROW)) {
            // Ticks held are 72000 minus timeLeft, turned into seconds. Example: 20 ticks gives
            // pullTime 1 and power (1+2)/3 = 1, a critical shot; 10 ticks gives 0.5 and power
            // 0.4167; 2 ticks gives 0.07, below the 0.1 cutoff, so nothing fires.
            float pullTime = (getMaxItemUseDuration(stack) - timeLeft) / 20.0F;
            float power = (pullTime * pullTime + pullTime * 2.0F) / 3.0F;
            if ((double) power < 0.1D) {
                return;
            }
            if (power > 1.0F) {
                power = 1.0F;
            }
            // The speed argument is twice the clamped power, so at most 2.0.
            ArrowEntity arrow = new ArrowEntity(world, player, power * 2.0F);
            if (power == 1.0F) {
                arrow.setCritical(true);
            }
            int powerLevel = EnchantmentHelper.getEnchantmentLevel(Enchantment.POWER.id, stack);
            if (powerLevel > 0) {
                // Power adds 0.5 per level plus 0.5: level 1 adds 1.0, level 3 adds 2.0.
                arrow.setDamage(arrow.getDamage() + (double) powerLevel * 0.5D + 0.5D);
            }
            int punchLevel = EnchantmentHelper.getEnchantmentLevel(Enchantment.PUNCH.id, stack);
            if (punchLevel > 0) {
                arrow.setKnockbackStrength(punchLevel);
            }
            if (EnchantmentHelper.getEnchantmentLevel(Enchantment.FLAME.id, stack) > 0) {
                arrow.setFire(100);
            }
            stack.damageItem(1, player);
            // Pitch is 1/(r*0.4+1.2) for r in [0,1), which lies between 0.625 and 0.833, raised by
            // half the power.
            world.playSoundAtEntity((Entity) player, StringTableQ.strings[0x473e & 0x22de], 1.0F, 1.0F / (random.nextFloat() * 0.4F + 1.2F) + power * 0.5F);
            if (hasAmmo) {
                arrow.pickupType = 2;
            } else {
                player.inventory.removeItem(Items.ARROW);
            }
            player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
            // Only the non-remote world spawns the arrow; the durability, sound, ammo and stat
            // steps above run on both sides.
            if (!world.isRemote) {
                world.spawnEntity(arrow);
            }
        }
    }

    @Override
    public int getMaxItemUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public ItemUseAction getUseAction(ItemStack stack) {
        return ItemUseAction.BOW;
    }

    @Override
    public ItemStack onItemRightClick(ItemStack stack, World world, PlayerEntity player) {
        return stack;
    }

    @Override
    public int getEnchantability() {
        return 1;
    }
}
