package unnamed;

import java.util.Collections;

/**
 * Cuts wood, plants and vines fast; every other block mines at the base speed.
 */
public class AxeItem extends ItemTool {
    public AxeItem(ToolMaterial toolMaterial) {
        super(3.0F, toolMaterial, Collections.<Block>emptySet());
    }

    @Override
    public float getStrVsBlock(ItemStack stack, Block block) {
        Material material = block.getMaterial();
        return material == Material.WOOD || material == Material.PLANT_GLASS || material == Material.PLANT_REPLACEABLE ? this.efficiency : super.getStrVsBlock(stack, block);
    }
}
