package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * A dispenser sets a head down on the floor in front of it, turned to face away from the
 * dispenser, when that space is free and a head may stand there; a player head keeps the profile
 * in its "SkullOwner" tag. Otherwise the head is dropped as an item. A placed head may complete a
 * boss's summoning pattern.
 */
final class FifteenthDispenseBehavior extends ProjectileDispenseBehavior {
   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      World world = source.getWorld();
      Direction facing = BlockChest.getFacingFromMeta(source.getDataValue());
      PackedVec3 target = source.getPos().step(facing);
      if (!world.isAirBlock(target) || !Registry.blockSkull.canPlaceBlockAt(world, target)) {
         return super.dispenseStack(source, stack);
      }
      if (!world.isRemote) {
         world.setBlockState(target, Registry.blockSkull.getDefaultState().withProperty(GolemSpawnBlock.VARIANT, Direction.UP), 3);
         TileEntity tile = world.getTileEntity(target);
         if (tile instanceof SkullBlockEntity) {
            SkullBlockEntity skull = (SkullBlockEntity) tile;
            if (stack.getItemDamage() == 3) {
               GameProfile profile = null;
               if (stack.hasTagCompound() && stack.getTagCompound().containsKey(StringTable3.strings[0x3f6])) {
                  profile = NbtComparator.readGameProfile(stack.getTagCompound().getCompound(StringTable3.strings[0x3f6]));
               }
               skull.setPlayerProfile(profile);
            } else {
               skull.setSkullType(stack.getItemDamage());
            }
            // Sixteenths of a turn: a head set down by a dispenser facing a side looks the same way.
            skull.setRotation(facing.getAxis() == Axis.Y ? 0 : facing.getOpposite().getHorizontalIndex() * 4);
            Registry.blockSkull.trySpawnGolem(world, target, skull);
         }
         --stack.stackSize;
      }
      return stack;
   }

}
