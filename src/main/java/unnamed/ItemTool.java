/*
 * Provides a tool item whose stats come from a ToolMaterial and from a base damage passed in by
 * subclasses. Blocks in its effectiveBlocks set dig at the material's efficiency and every other
 * block at 1. Breaking a block with nonzero hardness costs 1 durability and hitting an entity
 * costs 2, both through ItemStack.damageItem. The attack modifier it reports is the base damage
 * plus the material's damage.
 */
package unnamed;

import com.google.common.collect.Multimap;

import java.util.Set;

public class ItemTool extends Item
{
    protected float efficiency;
    private final float attackDamage;
    protected ToolMaterial toolMaterial;
    private final Set<Block> effectiveBlocks;
    
    @Override
    public boolean isGlowing() {
        return true;
    }
    
    public ToolMaterial getToolMaterial() {
        return this.toolMaterial;
    }
    
    @Override
    public boolean canRepair(final ItemStack toRepair, final ItemStack repair) {
        return (this.toolMaterial.getRepairItem() == repair.getItem()) || super.canRepair(toRepair, repair);
    }
    
    @Override
    public int getEnchantability() {
        return this.toolMaterial.getEnchantability();
    }
    
    protected ItemTool(final float baseDamage, final ToolMaterial material, final Set<Block> effectiveBlocks) {
        super();
        this.toolMaterial = material;
        this.effectiveBlocks = effectiveBlocks;
        this.maxStackSize = 1;
        // This value is the durability limit that ItemStack.getMaxDamage reads for stacks of this
        // tool.
        this.setStackSize(material.getMaxUses());
        this.efficiency = material.getEfficiency();
        // A base of 1 with a material damage of 2, for example, gives 3, which
        // getAttributeModifiers reports with operation 0.
        this.attackDamage = baseDamage + material.getAttackDamage();
        this.setCreativeTab(Category.EIGHTH);
    }
    
    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers() {
        final Multimap<String, AttributeModifier> attributeModifiers = super.getAttributeModifiers();
        attributeModifiers.put(AttributeSerializer.ATTACK_DAMAGE.getName(), new AttributeModifier(ItemTool.uuid, StringTable.strings[0x482 & 0x882], this.attackDamage, 0));
        return attributeModifiers;
    }
    
    @Override
    public float getStrVsBlock(final ItemStack stack, final Block state) {
        float efficiency;
        // Blocks are matched through the set's contains, so a block counts only when that exact
        // Block object is in the set; its material plays no part.
        if (this.effectiveBlocks.contains(state)) {
            efficiency = this.efficiency;
        }
        else {
            efficiency = 1.0f;
        }
        return efficiency;
    }
    
    @Override
    public boolean onItemUse(final ItemStack stack, final World worldIn, final Block blockIn, final BlockPos pos, final LivingEntity playerIn) {
        // Blocks that break instantly (hardness 0) cost no durability, and the use is always
        // reported as handled.
        if (blockIn.getHardness(worldIn, pos) != 0.0) {
            stack.damageItem(1, playerIn);
        }
        return true;
    }
    
    @Override
    public boolean hitEntity(final ItemStack stack, final LivingEntity target, final LivingEntity attacker) {
        stack.damageItem(2, attacker);
        return true;
    }
    
    public String getToolMaterialName() {
        return this.toolMaterial.toString();
    }
}
