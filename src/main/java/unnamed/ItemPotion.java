/*
 * A single-stack, weapon-like item whose stats come from a ToolMaterial. The material sets its
 * durability, enchantability and repair item, and its damage plus 4 gives the attack modifier the
 * item reports. Cobwebs dig at 15, the listed plant materials at 1.5 and every other block at 1.
 * Breaking a block with nonzero hardness costs 2 durability and hitting an entity costs 1, both
 * through ItemStack.damageItem. Use runs as a blocking action of 72000 ticks and starts again when
 * it finishes.
 */
package unnamed;

import com.google.common.collect.Multimap;

public class ItemPotion extends Item
{
    private final ToolMaterial material;
    private final float attackDamage;
    
    @Override
    public int getMaxItemUseDuration(final ItemStack stack) {
        return 72000;
    }
    
    @Override
    public boolean isSupported(final Block block) {
        return block == Registry.blockCobweb;
    }
    
    @Override
    public float getStrVsBlock(final ItemStack stack, final Block block) {
        if (block == Registry.blockCobweb) {
            return 15.0f;
        }
        final Material material = block.getMaterial();
        return (material == Material.PLANT_GLASS || material == Material.PLANT_REPLACEABLE || material == Material.PLANT || material == Material.PLANT_DESTROY || material == Material.PLANT_PUSH) ? 1.5f : 1.0f;
    }
    
    @Override
    public boolean onItemUse(final ItemStack stack, final World worldIn, final Block block, final BlockPos blockPos, final LivingEntity owner) {
        // Blocks that break instantly (hardness 0) cost no durability; any other block costs 2,
        // and the use is always reported as handled.
        if (block.getHardness(worldIn, blockPos) != 0.0) {
            stack.damageItem(2, owner);
        }
        return true;
    }
    
    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers() {
        final Multimap<String, AttributeModifier> attributeModifiers = super.getAttributeModifiers();
        // The modifier is added to the multimap from super with operation 0, so getTooltip in
        // ItemStack shows it as a flat amount rather than a percentage.
        attributeModifiers.put(AttributeSerializer.ATTACK_DAMAGE.getName(), new AttributeModifier(ItemPotion.uuid, AbilityKeys.strings[~0x7b3b & 0x23f4], this.attackDamage, 0));
        return attributeModifiers;
    }
    
    @Override
    public ItemStack onFinishUsing(final ItemStack stack, final World worldIn, final PlayerEntity playerIn) {
        // Starts the use again at its full length, so finishing a use begins another one with the
        // same stack.
        playerIn.setItemInUse(stack, this.getMaxItemUseDuration(stack));
        return stack;
    }
    
    @Override
    public boolean hitEntity(final ItemStack stack, final LivingEntity target, final LivingEntity attacker) {
        stack.damageItem(1, attacker);
        return true;
    }
    
    @Override
    public int getEnchantability() {
        return this.material.getEnchantability();
    }
    
    @Override
    public boolean canRepair(final ItemStack toRepair, final ItemStack repair) {
        return (this.material.getRepairItem() == repair.getItem()) || super.canRepair(toRepair, repair);
    }
    
    public float getAttackDamage() {
        return this.material.getAttackDamage();
    }
    
    @Override
    public ItemUseAction getUseAction(final ItemStack stack) {
        return ItemUseAction.BLOCK;
    }
    
    @Override
    public boolean isGlowing() {
        return true;
    }
    
    public String getToolMaterialName() {
        return this.material.toString();
    }
    
    public ItemPotion(final ToolMaterial material) {
        super();
        this.material = material;
        this.maxStackSize = 1;
        // setStackSize stores the material's max uses, and ItemStack.getMaxDamage reads that value
        // back as the durability limit for stacks of this item.
        this.setStackSize(material.getMaxUses());
        this.setCreativeTab(Category.NINTH);
        // Computed once here; a material damage of 2, for example, gives 6, which
        // getAttributeModifiers reports.
        this.attackDamage = 4.0f + material.getAttackDamage();
    }
}
