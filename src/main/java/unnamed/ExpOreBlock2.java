/*
 * A plain block whose drop count comes from quantityDropped, with an extra bonus roll added in
 * getQuantityDroppedWithBonus. It can be silk-harvested and shows the quartz map color.
 */
package unnamed;

import java.util.Random;

/**
 * An ore block that always drops Items.DYE, in quantities of 2 or 3.
 */
public class ExpOreBlock2 extends Block
{
    @Override
    public int getQuantityDroppedWithBonus(final int number, final Random random) {
        // Example: a base of 3 with number 2 adds nextInt(3), at most 2, giving 5. The clamp keeps
        // the result between 1 and 5. With number 0 the bonus is always 0.
        return MathHelper.clamp(this.quantityDropped(random) + random.nextInt(number + 1), 1, 5);
    }

    @Override
    public int quantityDropped(final Random random)
    { return 2 + random.nextInt(2); }

    public ExpOreBlock2(final Material material)
    {
        super(material);
        this.setCreativeTab(Category.FIRST);
    }

    @Override
    public Item getItemDropped(final BlockState2 state, final Random rand, final int fortune)
    { return Items.DYE; }

    @Override
    protected boolean canSilkHarvest()
    { return true; }

    @Override
    public MapColor getMapColor(final BlockState2 state)
    { return MapColor.QUARTZ; }
}
