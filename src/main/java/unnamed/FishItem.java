/*
 * One class serves both raw and cooked fish. The cooked flag, fixed at construction, picks which
 * food values each stack gets. typeOf turns a stack's damage into a FishType for the heal,
 * saturation, effect, creative-list and name lookups. A cooked stack of a type canCook rejects
 * falls back to the raw values.
 */
package unnamed;

import java.util.List;

/**
 * Raw or cooked fish; the damage value is the FishType. Cooking fills more than eating raw, only
 * cod and salmon come cooked, and raw pufferfish poisons the eater.
 */
public class FishItem extends FoodItem {
    /**
     * Chooses between the cooked and raw value tables for every stack of this item.
     */
    private final boolean cooked;

    public FishItem(boolean cooked) {
        // The base heal and saturation are zero; the per-stack overrides supply the real values.
        super(0, 0.0F, false);
        this.cooked = cooked;
    }

    private static FishType typeOf(ItemStack stack) {
        FishType[] types = FishType.values();
        int meta = stack.getItemDamage();
        // Damage outside the enum's range falls back to COMMON; for example, damage 7 reads as
        // cod.
        return meta >= 0 && meta < types.length ? types[meta] : FishType.COMMON;
    }

    /** Clownfish and pufferfish cannot be cooked; cod and salmon can. */
    private static boolean canCook(FishType type) {
        return type == FishType.COMMON || type == FishType.UNCOMMON;
    }

    @Override
    public int getHealAmount(ItemStack stack) {
        FishType type = typeOf(stack);
        if (this.cooked && canCook(type)) {
            // Cooked cod heals 5 and cooked salmon 6.
            return type == FishType.COMMON ? 5 : 6;
        }
        // Raw cod and salmon heal 2, and the other two types heal 1. A cooked stack whose damage
        // names clownfish also lands here.
        return type == FishType.COMMON || type == FishType.UNCOMMON ? 2 : 1;
    }

    @Override
    public float getSaturation(ItemStack stack) {
        FishType type = typeOf(stack);
        if (this.cooked && canCook(type)) {
            return type == FishType.COMMON ? 0.6F : 0.8F;
        }
        // Raw pufferfish gives 0.2 and the other raw types 0.1.
        return type == FishType.SCARCE ? 0.2F : 0.1F;
    }

    @Override
    protected void tryApplyEffect(ItemStack stack, World world, PlayerEntity player) {
        if (!this.cooked && typeOf(stack) == FishType.SCARCE) {
            // Three effects stack on a single bite: poison for 1200 ticks, hunger and nausea for
            // 300.
            player.addPotionEffect(new EffectInstance(Effect.POISON.id, 1200, 3));
            player.addPotionEffect(new EffectInstance(Effect.HUNGER.id, 300, 2));
            player.addPotionEffect(new EffectInstance(Effect.NAUSEA.id, 300, 1));
        }
        // Runs for every fish, after any pufferfish effects.
        super.tryApplyEffect(stack, world, player);
    }

    @Override
    public void getSubItems(Item item, Category creativeTab, List<ItemStack> itemList) {
        for (FishType type : FishType.values()) {
            // The raw item lists all four types; the cooked one lists only cod and salmon.
            if (!this.cooked || canCook(type)) {
                itemList.add(new ItemStack(this, 1, type.getMetadata()));
            }
        }
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        // The suffix is the FishType's name string, so each type gets its own translation key.
        return super.getUnlocalizedName(stack) + "." + typeOf(stack);
    }
}
