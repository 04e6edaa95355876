package unnamed;

public class CountedItemEffect extends Item {
    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        // Only a block hit is handled. A miss or any other hit type returns the stack unchanged.
        Projectile hit = this.rayTraceFromPlayer(world, player, true);
        if (hit == null) return stack;
        if (hit.projectileType == PhaseKind.BLOCK) {
            PackedVec3 pos = hit.getBlockPos();
            if (!world.isBlockModifiable(player, pos)) return stack;
            if (player.canPlaceBlock(pos.step(hit.lightType), hit.lightType, stack)) {
                if (world.getBlockState(pos).getBlock().getMaterial() == Material.WATER_DECOR) {
                    // One item is spent per use. When the last one goes, a water bottle replaces the
                    // stack itself. Otherwise the bottle goes to the inventory, or is dropped if
                    // that is full.
                    --stack.stackSize;
                    player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
                    if (stack.stackSize <= 0) return new ItemStack(Items.POTION);
                    if (!player.inventory.addItemStackToInventory(new ItemStack(Items.POTION))) {
                        player.dropItem(new ItemStack(Items.POTION, 1, 0), false);
                    }
                }
            }
        }
        return stack;
    }

    public CountedItemEffect() {
        this.setCreativeTab(Category.TENTH);
    }
}
