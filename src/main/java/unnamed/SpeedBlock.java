/*
 * Tool that passes 3.0 and a fixed set of nine blocks to ItemTool. getStrVsBlock returns the full
 * efficiency for wood and two plant materials, and the parent's value for anything else.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

public class SpeedBlock extends ItemTool {
    private static final Set<Block> slowBlocks = Sets.newHashSet(new Block[]{Registry.planks, Registry.blockNetherWartBlock, Registry.blockRedstoneOre, Registry.blockLog2, Registry.blockCauldron, Registry.blockGlass, Registry.blockLitPumpkin, Registry.blockJungleFence, Registry.blockLadder});

    protected SpeedBlock(ToolMaterial material) {
        super(3.0f, material, slowBlocks);
    }

    @Override
    public float getStrVsBlock(ItemStack stack, Block block) {
        return block.getMaterial() == Material.WOOD || block.getMaterial() == Material.PLANT_GLASS || block.getMaterial() == Material.PLANT_REPLACEABLE ? this.efficiency : super.getStrVsBlock(stack, block);
    }
}
