/*
 * Block of PLANT_PUSH material that drops Items.quartz, three to seven at a time.
 */
package unnamed;

import java.util.Random;

public class OreBlock extends Block {


    @Override
    public int getQuantityDroppedWithBonus(int fortune, Random random) {
        // Adds 0..fortune to the base count and caps at 9; base 7 with a roll of 3 gives 10,
        // capped to 9.
        return Math.min(9, this.quantityDropped(random) + random.nextInt(1 + fortune));
    }


    @Override
    public int quantityDropped(Random rand) {
        return 3 + rand.nextInt(5);
    }

    protected OreBlock() {
        super(Material.PLANT_PUSH, MapColor.LIME);
        this.setCreativeTab(Category.FIRST);
    }

    /**
     * Get the Item that this block should drop when harvested.
     */
    @Override
    public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
        return Items.quartz;
    }

}
