package unnamed;

import java.util.Collections;

/**
 * Mines stone, metal and anvil materials fast, and is the tool those materials need to drop.
 */
public class PickaxeItem extends ItemTool {
    public PickaxeItem(ToolMaterial toolMaterial) {
        super(2.0F, toolMaterial, Collections.<Block>emptySet());
    }

    @Override
    public boolean isSupported(Block block) {
        Material material = block.getMaterial();
        return material == Material.STONE_TRANSPARENT || material == Material.IRON || material == Material.DIRT_DESTROY;
    }

    @Override
    public float getStrVsBlock(ItemStack stack, Block block) {
        return isSupported(block) ? this.efficiency : super.getStrVsBlock(stack, block);
    }
}
