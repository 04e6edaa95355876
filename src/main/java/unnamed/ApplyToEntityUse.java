/*
 * Dispenser behavior that puts one copy of the stack into an equipment slot of the first matching
 * living entity in the block ahead. If no entity matches, it hands the stack to the parent
 * projectile dispensing.
 */
package unnamed;

import com.google.common.base.Predicates;

import java.util.List;

final class ApplyToEntityUse extends ProjectileDispenseBehavior {
    @Override
    protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
        PackedVec3 pos = source.getPos().step(BlockChest.getFacingFromMeta(source.getDataValue()));
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        AxisBox box = new AxisBox(x, y, z, x + 1, y + 1, z + 1);
        List list = source.getWorld().getEntitiesWithinAABB(LivingEntity.class, box, Predicates.and(Predicates2.unownedPredicate, new LinkedPredicate(stack)));
        if (!list.isEmpty()) {
            LivingEntity entity = (LivingEntity)list.get(0);
            // Players count slots one lower than other entities, so slot 3 from the lookup becomes
            // slot 2 for a player.
            int playerOffset = entity instanceof PlayerEntity ? 1 : 0;
            int slot = TameableEntity.getArmourSlotIndex(stack);
            ItemStack single = stack.copy();
            single.stackSize = 1;
            entity.setCurrentItemOrArmor(slot - playerOffset, single);
            if (entity instanceof TameableEntity) {
                ((TameableEntity)entity).setDropChance(slot, 2.0f);
            }
            // Only one item is consumed, and the rest of the stack is returned as the dispenser's
            // remaining contents.
            --stack.stackSize;
            return stack;
        }
        return super.dispenseStack(source, stack);
    }
}
