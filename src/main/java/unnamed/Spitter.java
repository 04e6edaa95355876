/*
 * Small predator with 12 max health whose successful melee hits poison living targets: 7 seconds
 * on normal difficulty, 15 on hard, none on any other difficulty.
 */
package unnamed;

public class Spitter extends PredatorAnimal
{
    public Spitter(final World world) {
        super(world);
        this.setSize(0.7f, 0.5f);
    }
    
    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(12.0);
    }
    
    @Override
    public boolean attackEntityAsMob(final Entity entity) {
        // Poison is applied only after the superclass attack succeeds.
        if (super.attackEntityAsMob(entity)) {
            if (entity instanceof LivingEntity) {
                int n = 0;
                if (this.world.getDifficulty() == Difficulty.NORMAL) {
                    n = 7;
                }
                else if (this.world.getDifficulty() == Difficulty.HARD) {
                    n = 15;
                }
                // Duration is in ticks, e.g. hard gives 15 * 20 = 300, at amplifier 0.
                if (n > 0) {
                    ((LivingEntity)entity).addPotionEffect(new EffectInstance(Effect.POISON.id, n * 20, 0));
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public float getEyeHeight() {
        return 0.45f;
    }
    
    @Override
    public IEntityLivingData onInitialSpawn(final MoonPhaseFactor biomeInfo, final IEntityLivingData entityLivingData) {
        // Returns the passed data unchanged without calling the superclass.
        return entityLivingData;
    }
}
