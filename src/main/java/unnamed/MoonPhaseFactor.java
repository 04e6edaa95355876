/*
 * Computes a difficulty factor once, at construction, from the difficulty, the total world time,
 * the inhabited time and an extra value. getNightFactor maps that factor onto 0..1.
 */
package unnamed;

public class MoonPhaseFactor {
    private final float factor;
    private final Difficulty phase;

    public float getFactor() {
        return this.factor;
    }

    public MoonPhaseFactor(Difficulty difficultyInput, long totalWorldTime, long inhabitedTime, float averageDifficulty) {
        this.phase = difficultyInput;
        this.factor = this.computeFactor(difficultyInput, totalWorldTime, inhabitedTime, averageDifficulty);
    }

    public float getNightFactor() {
        // Linear between 2 and 4: a factor of 3 gives 0.5.
        return this.factor < 2.0F ? 0.0F : (this.factor > 4.0F ? 1.0F : (this.factor - 2.0F) / 2.0F);
    }

    private float computeFactor(Difficulty difficulty, long worldTime, long inhabitedTime, float addDifficulty) {
        if (difficulty == Difficulty.PEACEFUL) {
            return 0.0F;
        } else {
            boolean hardFlag = difficulty == Difficulty.HARD;
            float f = 0.75F;
            // Rises from 0 once the world time passes 72000 and reaches its 0.25 cap at 1512000.
            float f1 = MathHelper.clamp(((float) worldTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
            f = f + f1;
            float f2 = 0.0F;
            f2 = f2 + MathHelper.clamp((float) inhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hardFlag ? 1.0F : 0.75F);
            // The extra difficulty can add no more than the world-time term f1.
            f2 = f2 + MathHelper.clamp(addDifficulty * 0.25F, 0.0F, f1);

            // difficulty cuts this in half when easy
            if (difficulty == Difficulty.EASY) {
                f2 *= 0.5F;
            }

            return difficulty.getMultiplier() * (f + f2);
        }
    }
}
