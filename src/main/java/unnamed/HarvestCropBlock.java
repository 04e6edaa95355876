/*
 * Food item with two listed variants, damage 0 and damage 1. Any damage above zero gives uncommon
 * rarity, makes isNotEmpty true and swaps in a stronger set of effects. Both variants appear in
 * getSubItems even though the constructor marks the item hidden.
 */
package unnamed;

import java.util.List;

public class HarvestCropBlock extends FoodItem {
    @Override
    public ItemRarity getRarity(ItemStack stack) {
        return stack.getItemDamage() == 0 ? ItemRarity.COMMON : ItemRarity.UNCOMMON;
    }

    @Override
    protected void tryApplyEffect(ItemStack stack, World world, PlayerEntity player) {
        // Effects are added only on the server side, and every variant gets absorption with
        // duration 2400.
        if (!world.isRemote) {
            player.addPotionEffect(new EffectInstance(Effect.ABSORPTION.id, 2400, 0));
        }
        if (stack.getItemDamage() > 0) {
            if (!world.isRemote) {
                player.addPotionEffect(new EffectInstance(Effect.REGENERATION.id, 600, 4));
                player.addPotionEffect(new EffectInstance(Effect.RESISTANCE.id, 6000, 0));
                player.addPotionEffect(new EffectInstance(Effect.FIRE_RESISTANCE.id, 6000, 0));
            }
        } else {
            // Damage 0 falls back to the parent food effect, whereas higher damage adds
            // regeneration at amplifier 4 plus resistance and fire resistance.
            super.tryApplyEffect(stack, world, player);
        }
    }

    @Override
    public boolean isNotEmpty(ItemStack stack) {
        return stack.getItemDamage() > 0;
    }

    @Override
    public void getSubItems(Item item, Category tab, List<ItemStack> list) {
        list.add(new ItemStack(item, 1, 0));
        list.add(new ItemStack(item, 1, 1));
    }

    public HarvestCropBlock(int healAmount, float saturation, boolean isWolfFood) {
        super(healAmount, saturation, isWolfFood);
        this.setHidden(true);
    }
}
