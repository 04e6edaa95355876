/*
 * Adds 4 absorption per level when the effect is applied and subtracts the same amount when it is
 * removed, then runs the normal modifier handling; amplifier 1 gives 8.
 */
package unnamed;

public class HealthBoostEffect extends Effect
{
   protected HealthBoostEffect(int id, ResourceLocation name, boolean beneficial, int color)
   {
      super(id, name, beneficial, color);
   }

   @Override
   public void removeAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier)
   {
      // Subtracts the amount computed from this call's amplifier, so it must match the amplifier
      // used when applying.
      entity.setAbsorptionAmount(entity.getAbsorptionAmount() - 4 * (amplifier + 1));
      super.removeAttributeModifiers(entity, attributes, amplifier);
   }

   @Override
   public void addAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier)
   {
      entity.setAbsorptionAmount(entity.getAbsorptionAmount() + 4 * (amplifier + 1));
      super.addAttributeModifiers(entity, attributes, amplifier);
   }
}
