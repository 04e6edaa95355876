/*
 * Keeps one entity's clients in step with the server. It holds the set of players the entity is
 * shown to, adds players who come into range and can see its chunk (sending them spawn and state
 * packets), and drops players who leave. Each tick call can refresh that set, then sends link,
 * map, metadata, movement, velocity and head-rotation updates to the tracking players. The encoded
 * fields hold the last position and angles sent, in 1/32-block and 1/256-turn units, and movement
 * is sent as differences from them. Equality and hashing use only the entity id.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityTracker {
   private static final Logger LOGGER = LogManager.getLogger();
   public Entity trackedEntity;
   /**
    * Half-width, in blocks, of the square on X and Z that isInRange tests.
    */
   public int trackingRange;
   /**
    * Movement updates run on ticks that are a multiple of this value; zero would make the modulo
    * in tick throw ArithmeticException.
    */
   public int updateInterval;
   /**
    * Last position sent to clients, in 1/32-block units; changed only when a move passes the
    * threshold, or each update while riding.
    */
   public int encodedPosX;
   public int encodedPosY;
   public int encodedPosZ;
   /**
    * Last yaw and pitch sent, in 256 steps per full turn.
    */
   public int encodedYaw;
   public int encodedPitch;
   public int encodedHeadYaw;
   /**
    * Velocity last sent; tick compares current motion against it to decide whether a motion packet
    * is due.
    */
   public double lastMotionX;
   public double lastMotionY;
   public double lastMotionZ;
   /**
    * Counts tick calls and is incremented at the end of tick, so the first call sees 0.
    */
   public int ticks;
   /**
    * Point at which the player set was last refreshed; tick measures distance from it.
    */
   private double lastPosX;
   private double lastPosY;
   private double lastPosZ;
   private boolean lastOnGround;
   /**
    * When false, no motion packet is sent at spawn or from the velocity check, though
    * velocityChanged still sends one.
    */
   private final boolean sendVelocity;
   /**
    * Set while riding, so the first update after dismounting sends a full teleport instead of a
    * relative move.
    */
   private boolean teleportPending;
   /**
    * True only during a tick that refreshed the player set.
    */
   public boolean positionChanged;
   public Set<EntityPlayerMP> trackingPlayers = Sets.newHashSet();
   /**
    * Counts unmounted updates since the last teleport; above 400, a teleport is forced.
    */
   private int ticksSinceSync;
   private Entity lastRidingEntity;
   /**
    * Makes the first tick refresh the player set whatever the distance.
    */
   private boolean initialized;
   /**
    * Sends metadata only when it is dirty, and attributes only when getGlobalStats is non-empty,
    * then clears that set so the same changes are not sent again. The cast assumes a living
    * entity's attribute map is a StatRegistry.
    */
   private void sendSyncPackets() {
      EntityDataManager datamanager = this.trackedEntity.getDataWatcher();
      if (datamanager.isDirty()) {
         this.sendToSelfAndTrackers(new EntityMetadataPacket(this.trackedEntity.getEntityId(), datamanager, false));
      }

      if (this.trackedEntity instanceof LivingEntity) {
         Set set = ((StatRegistry)((LivingEntity)this.trackedEntity).getAttributeMap()).getGlobalStats();
         if (!set.isEmpty()) {
            this.sendToSelfAndTrackers(new EntityAttributesPacket(this.trackedEntity.getEntityId(), set));
         }

         set.clear();
      }

   }

    /**
     * Types are tested in order, and a subclass branch must stay ahead of its parent's, as
     * PickupEntity and TippedArrow are checked inside the ItemEntity branch. A removed entity only
     * logs a warning and still gets a packet. Unhandled types throw IllegalArgumentException.
     */
    private Packet2 createSpawnPacket() {
      if (this.trackedEntity.isDead) {
            LOGGER.warn(ShaderStrings.strings[0x37e & 0x12e7]);
      }

      if (this.trackedEntity instanceof DroppedItemEntity) {
         return new SpawnEntityPacket(this.trackedEntity, 2, 1);
      } else if (this.trackedEntity instanceof EntityPlayerMP) {
         return new SpawnPlayerPacket((PlayerEntity)this.trackedEntity);
      } else {
         Entity entity1;
         if (this.trackedEntity instanceof AbstractMinecart) {
            AbstractMinecart entityminecart = (AbstractMinecart)this.trackedEntity;
            return new SpawnEntityPacket(this.trackedEntity, 10, entityminecart.getType2().getNetworkId());
         } else if (this.trackedEntity instanceof BoatEntity) {
            return new SpawnEntityPacket(this.trackedEntity, 1);
         } else if (this.trackedEntity instanceof Interactable) {
            // Records the mob's head yaw at spawn, so tick's head-rotation check starts from that
            // value.
            this.encodedHeadYaw = MathHelper.floorFloat(this.trackedEntity.getRotationYawHead() * 256.0F / 360.0F);
            return new SpawnMobPacket((LivingEntity)this.trackedEntity);
         } else if (this.trackedEntity instanceof FishingHook) {
            entity1 = ((FishingHook)this.trackedEntity).angler;
            // With no angler, the hook's own id is sent in the data field; arrows without a
            // shooter do the same.
            return new SpawnEntityPacket(this.trackedEntity, 90, entity1 != null ? entity1.getEntityId() : this.trackedEntity.getEntityId());
         } else if (this.trackedEntity instanceof ArrowEntity) {
            entity1 = ((ArrowEntity)this.trackedEntity).shootingEntity;
            return new SpawnEntityPacket(this.trackedEntity, 60, entity1 != null ? entity1.getEntityId() : this.trackedEntity.getEntityId());
         } else if (this.trackedEntity instanceof BurstEntity) {
            return new SpawnEntityPacket(this.trackedEntity, 61);
         } else if (this.trackedEntity instanceof ThrownPotion) {
            return new SpawnEntityPacket(this.trackedEntity, 73, ((ThrownPotion)this.trackedEntity).getPotionDamage());
         } else if (this.trackedEntity instanceof ThrownExpBottle) {
            return new SpawnEntityPacket(this.trackedEntity, 75);
         } else if (this.trackedEntity instanceof EnderPearlEntity) {
            return new SpawnEntityPacket(this.trackedEntity, 65);
         } else if (this.trackedEntity instanceof EnderEyeEntity) {
            return new SpawnEntityPacket(this.trackedEntity, 72);
         } else if (this.trackedEntity instanceof FireworkRocketEntity) {
            return new SpawnEntityPacket(this.trackedEntity, 76);
         } else {
            SpawnEntityPacket pkt;
            if (this.trackedEntity instanceof ItemEntity) {
               ItemEntity entitylargefireball = (ItemEntity)this.trackedEntity;
               int j = 63;
               if (this.trackedEntity instanceof PickupEntity) {
                  j = 64;
               } else if (this.trackedEntity instanceof TippedArrow) {
                  j = 66;
               }

               // The data field holds the shooter's id, or 0 when there is none.
               if (entitylargefireball.shootingEntity != null) {
                  pkt = new SpawnEntityPacket(this.trackedEntity, j, ((ItemEntity)this.trackedEntity).shootingEntity.getEntityId());
               } else {
                  pkt = new SpawnEntityPacket(this.trackedEntity, j, 0);
               }

               // Acceleration is scaled by 8000 and truncated, so 0.1 becomes 800.
               pkt.setVelocityX((int)(entitylargefireball.accelerationX * 8000.0));
               pkt.setVelocityY((int)(entitylargefireball.accelerationY * 8000.0));
               pkt.setVelocityZ((int)(entitylargefireball.accelerationZ * 8000.0));
               return pkt;
            } else if (this.trackedEntity instanceof EggEntity) {
               return new SpawnEntityPacket(this.trackedEntity, 62);
            } else if (this.trackedEntity instanceof TntPrimed) {
               return new SpawnEntityPacket(this.trackedEntity, 50);
            } else if (this.trackedEntity instanceof EnderCrystal) {
               return new SpawnEntityPacket(this.trackedEntity, 51);
            } else if (this.trackedEntity instanceof FallingBlockEntity) {
               FallingBlockEntity entityitemframe = (FallingBlockEntity)this.trackedEntity;
               return new SpawnEntityPacket(this.trackedEntity, 70, Block.getStateId(entityitemframe.getBlockState()));
            } else if (this.trackedEntity instanceof ArmorStand) {
               return new SpawnEntityPacket(this.trackedEntity, 78);
            } else if (this.trackedEntity instanceof RemotePlayer) {
               return new SpawnPaintingPacket((RemotePlayer)this.trackedEntity);
            } else {
               BlockPos blockpos1;
               if (this.trackedEntity instanceof ItemFrameEntity) {
                  ItemFrameEntity stackholder = (ItemFrameEntity)this.trackedEntity;
                  // The data field holds the horizontal facing index, and the position is replaced
                  // with the block position times 32; for example, block X 10 becomes 320.
                  pkt = new SpawnEntityPacket(this.trackedEntity, 71, stackholder.facing.getHorizontalIndex());
                  blockpos1 = stackholder.getPos();
                  pkt.setX(MathHelper.floorFloat(blockpos1.getX() * 32));
                  pkt.setY(MathHelper.floorFloat(blockpos1.getY() * 32));
                  pkt.setZ(MathHelper.floorFloat(blockpos1.getZ() * 32));
                  return pkt;
               } else if (this.trackedEntity instanceof ItemFrameEntity2) {
                  ItemFrameEntity2 entityarmorstand = (ItemFrameEntity2)this.trackedEntity;
                  pkt = new SpawnEntityPacket(this.trackedEntity, 77);
                  blockpos1 = entityarmorstand.getPos();
                  pkt.setX(MathHelper.floorFloat(blockpos1.getX() * 32));
                  pkt.setY(MathHelper.floorFloat(blockpos1.getY() * 32));
                  pkt.setZ(MathHelper.floorFloat(blockpos1.getZ() * 32));
                  return pkt;
               } else if (this.trackedEntity instanceof ExperienceOrb) {
                  return new SpawnExperienceOrbPacket((ExperienceOrb)this.trackedEntity);
               } else {
                  throw new IllegalArgumentException(ShaderStrings.strings[0x7ef & 0x1267] + this.trackedEntity.getClass() + DialogMessages.strings[~0x3c39 & 0x2786]);
               }
            }
         }
      }
   }

   @Override
   public boolean equals(Object object) {
      // Trackers match when their entities share an id, consistent with hashCode.
      return object instanceof EntityTracker && ((EntityTracker)object).trackedEntity.getEntityId() == this.trackedEntity.getEntityId();
   }

   @Override
   public int hashCode() {
      return this.trackedEntity.getEntityId();
   }

   /**
    * i is the tracking range, j the update interval and flag sendVelocity. The encoded fields
    * start from the entity's current state, so posX 10.5 gives 336 and yaw 90 gives 64. The first
    * movement check therefore measures from construction time.
    */
   public EntityTracker(Entity entity, int i, int j, boolean flag) {
      this.trackedEntity = entity;
      this.trackingRange = i;
      this.updateInterval = j;
      this.sendVelocity = flag;
      this.encodedPosX = MathHelper.floorDouble(entity.posX * 32.0D);
      this.encodedPosY = MathHelper.floorDouble(entity.posY * 32.0D);
      this.encodedPosZ = MathHelper.floorDouble(entity.posZ * 32.0D);
      this.encodedYaw = MathHelper.floorFloat(entity.rotationYaw * 256.0F / 360.0F);
      this.encodedPitch = MathHelper.floorFloat(entity.rotationPitch * 256.0F / 360.0F);
      this.encodedHeadYaw = MathHelper.floorFloat(entity.getRotationYawHead() * 256.0F / 360.0F);
      this.lastOnGround = entity.onGround;
   }

   /**
    * Reaches only players in the set, never the tracked entity itself.
    */
   public void sendToTrackers(Packet2 packet) {
      Iterator i = this.trackingPlayers.iterator();

      while(i.hasNext()) {
         EntityPlayerMP player = (EntityPlayerMP)i.next();
         player.connection.sendPacket(packet);
      }

   }

   /**
    * Like untrackPlayer, this removes the player and calls trackEntity on it; the two differ only
    * in the order of those steps.
    */
   public void removeTrackingPlayer(EntityPlayerMP player) {
      if (this.trackingPlayers.contains(player)) {
         this.trackingPlayers.remove(player);
         player.trackEntity(this.trackedEntity);
      }

   }

   public void untrackPlayer(EntityPlayerMP player) {
      if (this.trackingPlayers.contains(player)) {
         player.trackEntity(this.trackedEntity);
         this.trackingPlayers.remove(player);
      }

   }

   /**
    * Each element is cast to EntityPlayerMP, so any other PlayerEntity in the list throws
    * ClassCastException.
    */
   public void updatePlayers(List<PlayerEntity> players) {
      for(int i = 0; i < players.size(); ++i) {
         this.updateTrackingPlayer((EntityPlayerMP)players.get(i));
      }

   }

   /**
    * Calls trackEntity on every tracking player but leaves the set unchanged.
    */
   public void destroyForAll() {
      Iterator<EntityPlayerMP>  iterator = this.trackingPlayers.iterator();

      while(iterator.hasNext()) {
         EntityPlayerMP entityplayermp = iterator.next();
         entityplayermp.trackEntity(this.trackedEntity);
      }

   }

   /**
    * A player entity is never in its own set because updateTrackingPlayer skips it, so it is sent
    * the packet separately here.
    */
   public void sendToSelfAndTrackers(Packet2 packet) {
      this.sendToTrackers(packet);
      if (this.trackedEntity instanceof EntityPlayerMP) {
         ((EntityPlayerMP)this.trackedEntity).connection.sendPacket(packet);
      }

   }

   private boolean isVisibleTo(EntityPlayerMP player) {
      // True when the player is watching the chunk that holds the entity, as reported by the
      // world's getRaidManager.
      return player.getServerWorld().getRaidManager().isPlayerWatchingChunk(player, this.trackedEntity.chunkCoordX, this.trackedEntity.chunkCoordZ);
   }

   /**
    * Checks X and Z only, not Y, against the last sent position. Integer division truncates to
    * whole blocks, so encodedPosX 335 gives 10. The entity must also report isSpectatedBy for the
    * player.
    */
   public boolean isInRange(EntityPlayerMP player) {
      double d0 = player.posX - (double)(this.encodedPosX / 32);
      double d1 = player.posZ - (double)(this.encodedPosZ / 32);
      return d0 >= (-this.trackingRange) && d0 <= this.trackingRange && (d1 >= (-this.trackingRange) && d1 <= this.trackingRange) && this.trackedEntity.isSpectatedBy(player);
   }

   public void updateTrackingPlayer(EntityPlayerMP player) {
      // The entity never tracks itself.
      if (player != this.trackedEntity) {
         if (this.isInRange(player)) {
            // A player is added only once; forceSpawn skips the chunk-visibility check.
            if (!this.trackingPlayers.contains(player) && (this.isVisibleTo(player) || this.trackedEntity.forceSpawn)) {
               this.trackingPlayers.add(player);
               // The spawn packet is sent before every other packet that refers to the entity's
               // id.
               Packet2 packet = this.createSpawnPacket();
               player.connection.sendPacket(packet);
               if (!this.trackedEntity.getDataWatcher().isEmpty()) {
                  // Passes true, where sendSyncPackets passes false.
                  player.connection.sendPacket(new EntityMetadataPacket(this.trackedEntity.getEntityId(), this.trackedEntity.getDataWatcher(), true));
               }

               CompoundTag nbttagcompound = this.trackedEntity.getTagCompound();
               if (nbttagcompound != null) {
                  player.connection.sendPacket(new EntityNbtPacket(this.trackedEntity.getEntityId(), nbttagcompound));
               }

               Collection collection;
               if (this.trackedEntity instanceof LivingEntity) {
                  // Uses collectGlobalStats here, while sendSyncPackets uses getGlobalStats and
                  // clears it.
                  collection = ((StatRegistry)((LivingEntity)this.trackedEntity).getAttributeMap()).collectGlobalStats();
                  if (!collection.isEmpty()) {
                     player.connection.sendPacket(new EntityAttributesPacket(this.trackedEntity.getEntityId(), collection));
                  }
               }

               // The shared last-motion fields are reset to current motion, so the next velocity
               // check in tick measures from this value.
               this.lastMotionX = this.trackedEntity.motionX;
               this.lastMotionY = this.trackedEntity.motionY;
               this.lastMotionZ = this.trackedEntity.motionZ;
               // A motion packet is not sent when the spawn packet is a SpawnMobPacket.
               if (this.sendVelocity && !(packet instanceof SpawnMobPacket)) {
                  player.connection.sendPacket(new EntityMotionPacket(this.trackedEntity.getEntityId(), this.trackedEntity.motionX, this.trackedEntity.motionY, this.trackedEntity.motionZ));
               }

               if (this.trackedEntity.ridingEntity != null) {
                  player.connection.sendPacket(new EntityLinkPacket(0, this.trackedEntity, this.trackedEntity.ridingEntity));
               }

               if (this.trackedEntity instanceof TameableEntity && ((TameableEntity)this.trackedEntity).getOwner() != null) {
                  player.connection.sendPacket(new EntityLinkPacket(1, this.trackedEntity, ((TameableEntity)this.trackedEntity).getOwner()));
               }

               ItemStack itemstack;
               int i;
               if (this.trackedEntity instanceof LivingEntity) {
                  // Checks equipment slots 0 to 4, skipping null stacks.
                  for(i = 0; i < 5; ++i) {
                     itemstack = ((LivingEntity)this.trackedEntity).getEquipmentInSlot(i);
                     if (itemstack != null) {
                        player.connection.sendPacket(new EntityEquipmentPacket(this.trackedEntity.getEntityId(), i, itemstack));
                     }
                  }
               }

               if (this.trackedEntity instanceof PlayerEntity) {
                  PlayerEntity entityplayer = (PlayerEntity)this.trackedEntity;
                  // A sleeping player also gets an EntityMountPacket built from its packed
                  // position.
                  if (entityplayer.isSleeping()) {
                     player.connection.sendPacket(new EntityMountPacket(entityplayer, new PackedVec3(this.trackedEntity)));
                  }
               }

               if (this.trackedEntity instanceof LivingEntity) {
                  collection = ((LivingEntity)this.trackedEntity).getActivePotionEffects();
                  Iterator i$ = collection.iterator();

                  while(i$.hasNext()) {
                     EffectInstance effect = (EffectInstance)i$.next();
                     player.connection.sendPacket(new ActiveEffectPacket(this.trackedEntity.getEntityId(), effect));
                  }
               }
            }
         } else if (this.trackingPlayers.contains(player)) {
            // An out-of-range player is dropped only if it was already tracked.
            this.trackingPlayers.remove(player);
            player.trackEntity(this.trackedEntity);
         }
      }

   }

   public void tick(List<PlayerEntity> list) {
      this.positionChanged = false;
      // Refreshes the set on the first call, or when getDistanceSq from the last refresh point
      // exceeds 16; moving 3 blocks on X and 3 on Z gives 18, which triggers it.
      if (!this.initialized || this.trackedEntity.getDistanceSq(this.lastPosX, this.lastPosY, this.lastPosZ) > 16.0D) {
         this.lastPosX = this.trackedEntity.posX;
         this.lastPosY = this.trackedEntity.posY;
         this.lastPosZ = this.trackedEntity.posZ;
         this.initialized = true;
         this.positionChanged = true;
         this.updatePlayers(list);
      }

      // A link packet goes out when the ridden entity changes (null after dismounting), and again
      // every 60 ticks while riding.
      if (this.lastRidingEntity != this.trackedEntity.ridingEntity || this.trackedEntity.ridingEntity != null && this.ticks % 60 == 0) {
         this.lastRidingEntity = this.trackedEntity.ridingEntity;
         this.sendToTrackers(new EntityLinkPacket(0, this.trackedEntity, this.trackedEntity.ridingEntity));
      }

      // Every 10th tick, a frame holding a map sends per-player map updates to every player in the
      // list, not only to trackers.
      if (this.trackedEntity instanceof ItemFrameEntity && this.ticks % 10 == 0) {
         ItemStack itemstack = ((ItemFrameEntity)this.trackedEntity).getItem();
         if (itemstack != null && itemstack.getItem() instanceof MapItem) {
            ItemInteractor interactor = Items.filledMap.getInteractor(itemstack, this.trackedEntity.world);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               PlayerEntity entityplayer = (PlayerEntity)iterator.next();
               EntityPlayerMP entityplayermp = (EntityPlayerMP)entityplayer;
               interactor.updatePlayer(entityplayermp, itemstack);
               Packet2 in = Items.filledMap.createUpdatePacket(itemstack, this.trackedEntity.world, entityplayermp);
               if (in != null) {
                  entityplayermp.connection.sendPacket(in);
               }
            }
         }

         this.sendSyncPackets();
      }

      // Runs on interval ticks, and also whenever the entity is airborne or its metadata is dirty.
      if (this.ticks % this.updateInterval == 0 || this.trackedEntity.isAirBorne || this.trackedEntity.getDataWatcher().isDirty()) {
         int i;
         int j;
         if (this.trackedEntity.ridingEntity == null) {
            ++this.ticksSinceSync;
            // positions are encoded in 1/32 block, angles in 1/256 of a full turn
            i = MathHelper.floorDouble(this.trackedEntity.posX * 32.0D);
            j = MathHelper.floorDouble(this.trackedEntity.posY * 32.0D);
            int k = MathHelper.floorDouble(this.trackedEntity.posZ * 32.0D);
            int l = MathHelper.floorFloat(this.trackedEntity.rotationYaw * 256.0F / 360.0F);
            int i1 = MathHelper.floorFloat(this.trackedEntity.rotationPitch * 256.0F / 360.0F);
            int j1 = i - this.encodedPosX;
            int k1 = j - this.encodedPosY;
            int l1 = k - this.encodedPosZ;
            Packet2 packet = null;
            // flag is a move of at least 4 units (1/8 block) on any axis, or every 60th tick.
            // flag1 is a yaw or pitch change of at least 4 steps, that is 5.625 degrees.
            boolean flag = Math.abs(j1) >= 4 || Math.abs(k1) >= 4 || Math.abs(l1) >= 4 || this.ticks % 60 == 0;
            boolean flag1 = Math.abs(l - this.encodedYaw) >= 4 || Math.abs(i1 - this.encodedPitch) >= 4;
            // Movement packets are never sent on tick 0 except for arrows; the spawn packet
            // has just set the client's position.
            if (this.ticks > 0 || this.trackedEntity instanceof ArrowEntity) {
               // Falls back to a teleport when any delta leaves the signed-byte range -128 to 127,
               // after 400 updates without one, after riding, or when onGround changed. For
               // example, a 5-block move is 160 units, too large for a relative move.
               if (j1 < -128 || j1 >= 128 || k1 < -128 || k1 >= 128 || l1 < -128 || l1 >= 128 || this.ticksSinceSync > 400 || this.teleportPending || this.lastOnGround != this.trackedEntity.onGround) {
                  this.lastOnGround = this.trackedEntity.onGround;
                  this.ticksSinceSync = 0;
                  packet = new TeleportPacket(this.trackedEntity.getEntityId(), i, j, k, (byte)l, (byte)i1, this.trackedEntity.onGround);
               } else if (flag && flag1 || this.trackedEntity instanceof ArrowEntity) {
                  // Angles are cast to byte, so 200 steps wrap to -56.
                  packet = new RelMoveLookPacket(this.trackedEntity.getEntityId(), (byte)j1, (byte)k1, (byte)l1, (byte)l, (byte)i1, this.trackedEntity.onGround);
               } else if (flag) {
                  packet = new RelMovePacket(this.trackedEntity.getEntityId(), (byte)j1, (byte)k1, (byte)l1, this.trackedEntity.onGround);
               } else if (flag1) {
                  packet = new LookPacket(this.trackedEntity.getEntityId(), (byte)l, (byte)i1, this.trackedEntity.onGround);
               }
            }

            double d0;
            if (this.sendVelocity) {
               d0 = this.trackedEntity.motionX - this.lastMotionX;
               double d01 = this.trackedEntity.motionY - this.lastMotionY;
               double d2 = this.trackedEntity.motionZ - this.lastMotionZ;
               double d3 = 0.02D;
               double d4 = d0 * d0 + d01 * d01 + d2 * d2;
               // Motion is sent when the squared change exceeds 0.02 squared, 0.0004. A drop to
               // exactly zero is sent whenever any change occurred, even one below that threshold.
               if (d4 > d3 * d3 || d4 > 0.0D && this.trackedEntity.motionX == 0.0D && this.trackedEntity.motionY == 0.0D && this.trackedEntity.motionZ == 0.0D) {
                  this.lastMotionX = this.trackedEntity.motionX;
                  this.lastMotionY = this.trackedEntity.motionY;
                  this.lastMotionZ = this.trackedEntity.motionZ;
                  this.sendToTrackers(new EntityMotionPacket(this.trackedEntity.getEntityId(), this.lastMotionX, this.lastMotionY, this.lastMotionZ));
               }
            }

            // The position packet is sent after any motion packet.
            if (packet != null) {
               this.sendToTrackers(packet);
            }

            this.sendSyncPackets();
            // The encoded fields change only when their flag was set, so small moves add up until
            // they pass the threshold.
            if (flag) {
               this.encodedPosX = i;
               this.encodedPosY = j;
               this.encodedPosZ = k;
            }

            if (flag1) {
               this.encodedYaw = l;
               this.encodedPitch = i1;
            }

            this.teleportPending = false;
         } else {
            // While riding, only look packets are sent. The position is recorded but not sent, and
            // teleportPending makes the first update after dismounting a teleport.
            i = MathHelper.floorFloat(this.trackedEntity.rotationYaw * 256.0F / 360.0F);
            j = MathHelper.floorFloat(this.trackedEntity.rotationPitch * 256.0F / 360.0F);
            if (Math.abs(i - this.encodedYaw) >= 4 || Math.abs(j - this.encodedPitch) >= 4) {
               this.sendToTrackers(new LookPacket(this.trackedEntity.getEntityId(), (byte)i, (byte)j, this.trackedEntity.onGround));
               this.encodedYaw = i;
               this.encodedPitch = j;
            }

            this.encodedPosX = MathHelper.floorDouble(this.trackedEntity.posX * 32.0D);
            this.encodedPosY = MathHelper.floorDouble(this.trackedEntity.posY * 32.0D);
            this.encodedPosZ = MathHelper.floorDouble(this.trackedEntity.posZ * 32.0D);
            this.sendSyncPackets();
            this.teleportPending = true;
         }

         i = MathHelper.floorFloat(this.trackedEntity.getRotationYawHead() * 256.0F / 360.0F);
         // Head yaw follows the same 4-step threshold as the body angles.
         if (Math.abs(i - this.encodedHeadYaw) >= 4) {
            this.sendToTrackers(new HeadRotationPacket(this.trackedEntity, (byte)i));
            this.encodedHeadYaw = i;
         }

         // Clearing isAirBorne here means the next tick runs this block again only on an interval
         // tick or dirty metadata.
         this.trackedEntity.isAirBorne = false;
      }

      // Incremented after the updates, so modulo checks in the same call use the value before this
      // tick.
      ++this.ticks;
      // A velocityChanged flag always sends motion, to the entity itself as well, whatever
      // sendVelocity is, and is then cleared.
      if (this.trackedEntity.velocityChanged) {
         this.sendToSelfAndTrackers(new EntityMotionPacket(this.trackedEntity));
         this.trackedEntity.velocityChanged = false;
      }

   }
}
