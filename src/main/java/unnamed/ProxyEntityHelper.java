package unnamed;

class ProxyEntityHelper extends SpawnerLogic {
   final ProxyEntity owner;

   @Override
   public PackedVec3 getPos() {
      return new PackedVec3(new BlockPos(this.owner));
   }

   @Override
   public World getWorld() {
      return this.owner.world;
   }

   @Override
   public void broadcastEvent(int status) {
      // The int status is cast to byte, so values outside -128 to 127 wrap.
      this.owner.world.setEntityState(this.owner, (byte)status);
   }

   ProxyEntityHelper(ProxyEntity owner) {
      this.owner = owner;
   }
}
