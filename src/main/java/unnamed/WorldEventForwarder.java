/*
 * Relays world events from a server world to connected players and to the entity tracker. Sounds
 * go as NamedBox packets to players in the same dimension within 16 blocks, or within 16 times the
 * volume when the volume is above 1. Block events go either to every player on the server, to
 * players within 64 blocks except one, or to players in this world within 32 blocks except one
 * entity id. Entity add and remove calls track or untrack the entity, and markDirty forwards to
 * the world's update marker. The other callbacks do nothing.
 */
package unnamed;

public class WorldEventForwarder implements EffectSink {
   private final AbstractServer particleManager;
   private final ServerWorld world;

   @Override
   public void spawnParticle(int id, boolean force, double x, double y, double z, double dx, double dy, double dz, int... args) {
   }

   @Override
   public void addEffect(Entity entity) {
      this.world.getEntityTracker().trackEntity(entity);
   }

   @Override
   public void spawnNameTag(PlayerEntity player, String sound, double x, double y, double z, float volume, float pitch) {
      // Sends to nearby players in this dimension except the given player. For example, a volume
      // of 2 widens the radius to 32 blocks, while any volume at or below 1 keeps 16.
      this.particleManager.getPlayerList().sendToNearbyExcept(player, x, y, z, (double)(volume > 1.0F?16.0F * volume:16.0F), this.world.dimension.getDimensionId(), new NamedBox(sound, x, y, z, volume, pitch));
   }

   @Override
   public void fillRect(int x1, int y1, int z1, int x2, int y2, int z2) {
   }

   @Override
   public void playSoundAt(String name, BlockPos pos) {
   }

   public WorldEventForwarder(AbstractServer context, ServerWorld world) {
      this.particleManager = context;
      this.world = world;
   }

   @Override
   public void addBlockEvent(Entity entity) {
      this.world.getEntityTracker().untrackEntity(entity);
   }

   @Override
   public void markBlockDirty(BlockPos pos) {
   }

   @Override
   public void playSound(String sound, double x, double y, double z, float volume, float pitch) {
      this.particleManager.getPlayerList().sendToNearbyPlayers(x, y, z, (double)(volume > 1.0F?16.0F * volume:16.0F), this.world.dimension.getDimensionId(), new NamedBox(sound, x, y, z, volume, pitch));
   }

   @Override
   public void broadcastEvent(int type, BlockPos pos, int data) {
      // Sent to every player on the server regardless of dimension, with the packet's flag set to
      // true.
      this.particleManager.getPlayerList().sendToAll(new ScheduledTick(type, pos, data, true));
   }

   @Override
   public void playLevelEvent(int id, BlockPos pos, int data) {
      for(EntityPlayerMP player : this.particleManager.getPlayerList().getPlayers()) {
         // Skips null entries, players in other worlds and the player whose entity id equals the
         // id argument. 1024 is 32 squared, so only players closer than 32 blocks to the position
         // receive the packet.
         if(player != null && player.world == this.world && player.getEntityId() != id) {
            double dx = (double)pos.getX() - player.posX;
            double dy = (double)pos.getY() - player.posY;
            double dz = (double)pos.getZ() - player.posZ;
            if(dx * dx + dy * dy + dz * dz < 1024.0D) {
               player.connection.sendPacket(new LocatedCount(id, pos, data));
            }
         }
      }

   }

   @Override
   public void playEntityEvent(PlayerEntity player, int type, BlockPos pos, int data) {
      // Uses a fixed 64-block radius in this dimension, excludes the given player, and sends the
      // packet with its flag set to false.
      this.particleManager.getPlayerList().sendToNearbyExcept(player, (double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), 64.0D, this.world.dimension.getDimensionId(), new ScheduledTick(type, pos, data, false));
   }

   @Override
   public void markDirty(BlockPos pos) {
      this.world.getRaidManager().markBlockForUpdate(pos);
   }
}
