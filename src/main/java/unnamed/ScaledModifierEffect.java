package unnamed;

public class ScaledModifierEffect extends Effect
{
    protected ScaledModifierEffect(int id, ResourceLocation name, boolean beneficial, int color)
    {
        super(id, name, beneficial, color);
    }

    /**
     * Weakness lowers the value by 0.5 per level; every other effect raises it by 1.3 per level.
     */
    @Override
    public double calculateAttributeAmount(int amplifier, AttributeModifier modifier)
    {
        // The modifier's own amount is ignored: STRENGTH at amplifier 1 gives 2.6, and WEAKNESS at
        // amplifier 0 gives -0.5.
        return this.id == Effect.WEAKNESS.id ? (double)(-0.5F * (amplifier + 1)) : 1.3D * (amplifier + 1);
    }
}
