/*
 * Tool item built on ItemTool with 1.0 and a fixed set of ten blocks as its block set. isSupported
 * separately accepts only the bubble column and clay blocks, regardless of that set.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Set;

public class ShovelItem extends ItemTool {
    private static final Set<Block> allowedBlocks = Sets.newHashSet(new Block[]{Registry.blockKelp, Registry.blockPoweredRail, Registry.blockConcretePowder, Registry.blockCarrot, Registry.blockGravel, Registry.blockMycelium, Registry.blockCoalBlock, Registry.blockClay, Registry.blockBubbleColumn, Registry.blockPortal});

    public ShovelItem(ToolMaterial toolMaterial) {
        super(1.0F, toolMaterial, allowedBlocks);
    }

    @Override
    public boolean isSupported(Block block) {
        return block == Registry.blockBubbleColumn || block == Registry.blockClay;
    }
}
