package unnamed;

public class ClampingEffect extends Effect
{
    public ClampingEffect(int id, ResourceLocation name, boolean beneficial, int color)
    {
        super(id, name, beneficial, color);
    }

    /**
     * Removes the modifiers, then lowers the current health to the new maximum if it is above it.
     */
    @Override
    public void removeAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier)
    {
        // Order matters: the maximum drops only after the modifier is removed, so clamping first
        // would compare against the boosted maximum.
        super.removeAttributeModifiers(entity, attributes, amplifier);

        if (entity.getHealth() > entity.getMaxHealth())
        {
            entity.setHealth(entity.getMaxHealth());
        }
    }
}
