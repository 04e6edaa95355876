/*
 * Spills every non-empty stack of an inventory into the world at an entity's or a block's
 * position, breaking each stack into several item entities. Each source stack's size is reduced to
 * zero, but the stacks stay in their slots.
 */
package unnamed;

import java.util.Random;

public class ItemDropper {
	private static final Random random = new Random();

	private static void dropInventory(World world, double x, double y, double z, Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack stack = inventory.getStack(slot);
			if (stack != null) {
				dropItemStack(world, x, y, z, stack);
			}
		}
	}

	private static void dropItemStack(World world, double x, double y, double z, ItemStack stack) {
		// Each offset falls between 0.1 and 0.9 of a block.
		float offsetX = random.nextFloat() * 0.8F + 0.1F;
		float offsetY = random.nextFloat() * 0.8F + 0.1F;
		float offsetZ = random.nextFloat() * 0.8F + 0.1F;

		while (stack.stackSize > 0) {
			// Pieces hold 10 to 30 items, and the last piece takes whatever is left; for example,
			// 25 may split into 17 and then 8.
			int size = random.nextInt(21) + 10;
			if (size > stack.stackSize) {
				size = stack.stackSize;
			}

			stack.stackSize -= size;
			DroppedItemEntity item = new DroppedItemEntity(world, x + offsetX, y + offsetY, z + offsetZ, new ItemStack(stack.getItem(), size, stack.getItemDamage()));
			// Each piece gets the result of its own copy() of the source tag compound.
			if (stack.hasTagCompound()) {
				item.getItem().setTagCompound((CompoundTag) stack.getTagCompound().copy());
			}

			float scale = 0.05F;
			item.motionX = random.nextGaussian() * scale;
			// Small random Gaussian spread, plus an upward push of 0.2.
			item.motionY = random.nextGaussian() * scale + 0.2F;
			item.motionZ = random.nextGaussian() * scale;
			world.spawnEntity(item);
		}
	}

	public static void dropInventory(World world, Entity entity, Inventory inventory) {
		dropInventory(world, entity.posX, entity.posY, entity.posZ, inventory);
	}

	public static void dropInventory(World world, BlockPos pos, Inventory inventory) {
		dropInventory(world, pos.getX(), pos.getY(), pos.getZ(), inventory);
	}
}
