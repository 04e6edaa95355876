/*
 * Tracks a player's hunger: a food level capped at 20, saturation capped at the food level, and
 * exhaustion capped at 40. Each update with exhaustion above 4 removes 4 of it and takes one point
 * from saturation, or from the food level once saturation is gone. update then runs an 80-call
 * timer that heals a wounded, well-fed player when regeneration is on, or damages a starving one.
 * The four values are saved to and loaded from an NBT compound.
 */
package unnamed;

public class FoodStats
{
    /** The player's food level. */
    private int foodLevel = 20;

    /** The player's food saturation. */
    private float saturationLevel = 5.0F;

    /** The player's food exhaustion. */
    private float exhaustion;

    /** The player's food tick timer. */
    private int tickTimer;
    /**
     * Copy of the food level taken at the start of each update, so callers can compare the level
     * before and after it.
     */
    private int prevFoodLevel = 20;

    /**
     * Add food stats.
     */
    public void addNutrition(int food, float saturation)
    {
        // At food 18 and saturation 5, eating food 4 with saturation 0.6 gives food min(22, 20) =
        // 20 and saturation min(5 + 4 × 0.6 × 2, 20) = 9.8.
        this.foodLevel = Math.min(food + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + (float)food * saturation * 2.0F, (float)this.foodLevel);
    }

    /**
     * Handles the food game logic.
     */
    public void update(PlayerEntity player)
    {
        Difficulty difficulty = player.world.getDifficulty();
        this.prevFoodLevel = this.foodLevel;

        // Only one 4-point step is taken per call, so built-up exhaustion drains over several
        // calls. On peaceful difficulty saturation still drops, but the food level never does
        // here.
        if (this.exhaustion > 4.0F)
        {
            this.exhaustion -= 4.0F;

            if (this.saturationLevel > 0.0F)
            {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            }
            else if (difficulty != Difficulty.PEACEFUL)
            {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }

        // Needs the game rule on, food at 18 or more and a wounded player. Every 80th such call
        // heals 1 and adds 3 exhaustion. Reaching the final else branch resets the timer.
        if (player.world.getGameRules().getBoolean(ShaderStrings.strings[0x63f & 0x137d]) && this.foodLevel >= 18 && player.isWounded())
        {
            ++this.tickTimer;

            if (this.tickTimer >= 80)
            {
                player.heal(1.0F);
                this.addExhaustion(3.0F);
                this.tickTimer = 0;
            }
        }
        else if (this.foodLevel <= 0)
        {
            ++this.tickTimer;

            if (this.tickTimer >= 80)
            {
                // Hard difficulty always damages, normal stops once health is 1, and easy or
                // peaceful stop once health is 10. At 10 health on easy, no damage is done.
                if (player.getHealth() > 10.0F || difficulty == Difficulty.HARD || player.getHealth() > 1.0F && difficulty == Difficulty.NORMAL)
                {
                    player.attackFrom(TrackerCategory.instant, 1.0F);
                }

                this.tickTimer = 0;
            }
        }
        else
        {
            this.tickTimer = 0;
        }
    }

    /**
     * Reads food stats from an NBT object.
     */
    public void read(CompoundTag nbt)
    {
        // The fields load only when the first key passes the typeMatches check with 99. Otherwise
        // the current values, including the defaults, are kept.
        if (nbt.typeMatches(AttributeKeys.strings[0x638f & 0x9fc], 99))
        {
            this.foodLevel = nbt.getInt(AttributeKeys.strings[0x9ac & 0x43ce]);
            this.tickTimer = nbt.getInt(AttributeKeys.strings[0x11cd & 0x458f]);
            this.saturationLevel = nbt.getFloat(AttributeKeys.strings[0x27ce & 0x18e]);
            this.exhaustion = nbt.getFloat(AttributeKeys.strings[0x678f & ~0x6e60]);
        }
    }

    /**
     * Writes food stats to an NBT object.
     */
    public void write(CompoundTag nbt)
    {
        nbt.putInt(AttributeKeys.strings[0x13cc & ~0x7a53], this.foodLevel);
        nbt.putInt(AttributeKeys.strings[0x498f & 0x78d], this.tickTimer);
        nbt.putFloat(AttributeKeys.strings[0x7ae & ~0xe61], this.saturationLevel);
        nbt.putFloat(AttributeKeys.strings[~0x3670 & 0x38f], this.exhaustion);
    }

    /**
     * Get the player's food level.
     */
    public int getFoodLevel()
    {
        return this.foodLevel;
    }

    public void setFoodLevel(int foodLevel)
    {
        this.foodLevel = foodLevel;
    }

    public float getSaturationLevel()
    {
        return this.saturationLevel;
    }

    public void setSaturationLevel(float saturationLevel)
    {
        this.saturationLevel = saturationLevel;
    }

    /**
     * Adds input to foodExhaustionLevel.
     */
    public void addExhaustion(float amount)
    {
        // The cap of 40 banks at most ten 4-point steps for update.
        this.exhaustion = Math.min(this.exhaustion + amount, 40.0F);
    }

    public int getPrevFoodLevel() {
        return prevFoodLevel;
    }

    /**
     * Goes through addNutrition, so the same 20 and food-level caps apply.
     */
    public void eat(FoodItem item, ItemStack stack) {
        this.addNutrition(item.getHealAmount(stack), item.getSaturation(stack));
    }

    /**
     * Only the food level counts; saturation is ignored.
     */
    public boolean needsFood() {
        return foodLevel < 20;
    }
}
