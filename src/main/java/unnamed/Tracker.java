/*
 * Keeps one EntityTracker per tracked entity, held both in a set and in an id-keyed map that are
 * updated together, and routes ticks, visibility checks and packets to those entries.
 * trackEntity(Entity) picks a range, an update frequency and a velocity flag per entity kind and
 * passes them to the four-argument overload, which clamps the range, registers the entry and
 * offers it to the world's players. updateTrackers ticks every entry and then refreshes what moved
 * players can see. untrackEntity removes an entity's entry and, for players, their watching state.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Tracker {

    private static final Logger logger = LogManager.getLogger();
    private final Set<EntityTracker> trackedEntries = Sets.newHashSet();
    /**
     * Gives lookup by entity id. Each add or remove on trackedEntries in this class is paired with
     * one here.
     */
    private final IntHashMap<EntityTracker> entriesById = new IntHashMap<>();
    private final ServerWorld server;
    /**
     * Upper bound for every range, read once from the player list when the tracker is built.
     */
    private final int maxTrackingRange;

    public Tracker(ServerWorld server) {
        this.server = server;
        maxTrackingRange = server.getServer().getPlayerList().getEntityBroadcastRange();
    }

    public void trackEntity(Entity entity, int range, int updateFrequency) {
        trackEntity(entity, range, updateFrequency, false);
    }

    public void trackEntity(Entity entity, int range, int updateFrequency, boolean sendVelocityUpdates) {
        // Clamps the requested range; for example, with a broadcast range of 64, a request of 160
        // becomes 64.
        if (range > maxTrackingRange)
            range = maxTrackingRange;

        try {
            // A second registration for an id that is already present throws here and becomes a
            // logged crash report in the catch below, so the first entry stays registered.
            if (entriesById.containsKey(entity.getEntityId()))
                throw new IllegalStateException(AbilityKeys.strings[0x2fa3 & 0x2a3]);

            EntityTracker entry = new EntityTracker(entity, range, updateFrequency, sendVelocityUpdates);
            trackedEntries.add(entry);
            entriesById.put(entity.getEntityId(), entry);
            // Offers the new entry to every current player of the world at once instead of waiting
            // for the next updateTrackers.
            entry.updatePlayers(server.players);
        } catch (Throwable e) {
            // Build a crash report and log it instead of rethrowing
            CrashReport crashReport = CrashReport.wrap(e, AbilityKeys.strings[0x22b4 & 0x5ba5]);
            // The first category records the clamped range, a RangeDescription built from the
            // update frequency, and the new entity's crash info. The second category comes from
            // the entity already registered under the same id.
            CrashReportCategory category = crashReport.addCategory(AbilityKeys.strings[0x33a5 & ~0x795a]);

            category.addEntry(AbilityKeys.strings[0x22a6 & 0x12e6], range + AbilityKeys.strings[0x7b7 & 0x7aa7]);
            category.addSection(AbilityKeys.strings[0x1eb8 & ~0x1d57], new RangeDescription(this, updateFrequency));
            entity.addEntityCrashInfo(category);

            CrashReportCategory category1 = crashReport.addCategory(AbilityKeys.strings[0x42a9 & 0x1fa9]);
            entriesById.get(entity.getEntityId()).trackedEntity.addEntityCrashInfo(category1);

            try {
                throw new ErrorWrapperException(crashReport);
            } catch (ErrorWrapperException wrapped) {
                // The wrapped report is logged at error level rather than rethrown.
                logger.error(AbilityKeys.strings[0x23aa & ~0x7d41], wrapped);
            }
        }
    }

    public void untrackEntity(Entity entity) {
        // A removed player is first taken off every entry it watches; then its own entry, if any,
        // is dropped from both collections and destroyed for all its watchers.
        if (entity instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) entity;

            for (EntityTracker entry : trackedEntries)
                entry.untrackPlayer(player);
        }

        EntityTracker removed = entriesById.remove(entity.getEntityId());
        if (removed != null) {
            trackedEntries.remove(removed);
            removed.destroyForAll();
        }
    }

    public void updateTrackers() {
        // Collects the players whose entry reported a position change this tick. It is filled
        // completely before the second pass starts.
        List list = Lists.newArrayList();

        for (EntityTracker entry : trackedEntries) {
            entry.tick(server.players);
            if (entry.positionChanged && entry.trackedEntity instanceof EntityPlayerMP)
                list.add((EntityPlayerMP) entry.trackedEntity);
        }

        // In the second pass, each moved player re-checks every entry except its own. For example,
        // with 2 moved players and 10 entries, 18 checks run.
        for (int i = 0; i < list.size(); i++) {
            EntityPlayerMP player = (EntityPlayerMP) list.get(i);

            for (EntityTracker entry : trackedEntries) {
                if (entry.trackedEntity != player)
                    entry.updateTrackingPlayer(player);
            }
        }
    }

    public void updateVisibility(EntityPlayerMP player) {
        for (EntityTracker entry : trackedEntries) {
            // The player's own entry recomputes its watchers from all players, while every other
            // entry only decides about this one player.
            if (entry.trackedEntity == player) {
                entry.updatePlayers(server.players);
            } else {
                entry.updateTrackingPlayer(player);
            }
        }
    }

    public void sendChunkEntities(EntityPlayerMP player, Chunk chunk) {
        for (EntityTracker entry : trackedEntries) {
            // Only entities whose chunk coordinates match the given chunk are offered to the
            // player, and the player's own entity is skipped.
            if (entry.trackedEntity != player && entry.trackedEntity.chunkCoordX == chunk.chunkX && entry.trackedEntity.chunkCoordZ == chunk.chunkZ)
                entry.updateTrackingPlayer(player);
        }
    }

    public void removePlayerFromTrackers(EntityPlayerMP player) {
        for (EntityTracker entry : trackedEntries)
            entry.removeTrackingPlayer(player);
    }

    public void sendToTracking(Entity entity, Packet2 packet) {
        // An entity that was never tracked, or has been untracked, has no entry, so the packet is
        // dropped without an error.
        EntityTracker entry = entriesById.get(entity.getEntityId());
        if (entry != null)
            entry.sendToTrackers(packet);
    }

    public void sendToTrackingAndSelf(Entity entity, Packet2 packet) {
        EntityTracker entry = entriesById.get(entity.getEntityId());
        if (entry != null)
            entry.sendToSelfAndTrackers(packet);
    }

    public void trackEntity(Entity entity) {
        // Players ask for range 512, which the overload clamps to maxTrackingRange. Every existing
        // entry is then offered to the new player.
        if (entity instanceof EntityPlayerMP) {
            trackEntity(entity, 512, 2);
            EntityPlayerMP player = (EntityPlayerMP) entity;

            for (EntityTracker entry : trackedEntries) {
                if (entry.trackedEntity != player)
                    entry.updateTrackingPlayer(player);
            }
        } else if (entity instanceof FishingHook) {
            trackEntity(entity, 64, 5, true);
        } else if (entity instanceof ArrowEntity) {
            trackEntity(entity, 64, 20, false);
        } else if (entity instanceof PickupEntity) {
            trackEntity(entity, 64, 10, false);
        } else if (entity instanceof ItemEntity) {
            trackEntity(entity, 64, 10, false);
        } else if (entity instanceof BurstEntity) {
            trackEntity(entity, 64, 10, true);
        } else if (entity instanceof EnderPearlEntity) {
            trackEntity(entity, 64, 10, true);
        } else if (entity instanceof EnderEyeEntity) {
            trackEntity(entity, 64, 4, true);
        } else if (entity instanceof EggEntity) {
            trackEntity(entity, 64, 10, true);
        } else if (entity instanceof ThrownPotion) {
            trackEntity(entity, 64, 10, true);
        } else if (entity instanceof ThrownExpBottle) {
            trackEntity(entity, 64, 10, true);
        } else if (entity instanceof FireworkRocketEntity) {
            trackEntity(entity, 64, 10, true);
        } else if (entity instanceof DroppedItemEntity) {
            trackEntity(entity, 64, 20, true);
        } else if (entity instanceof AbstractMinecart) {
            trackEntity(entity, 80, 3, true);
        } else if (entity instanceof BoatEntity) {
            trackEntity(entity, 80, 3, true);
        } else if (entity instanceof Squid) {
            trackEntity(entity, 64, 3, true);
        } else if (entity instanceof WitherBoss) {
            trackEntity(entity, 80, 3, false);
        } else if (entity instanceof Bat) {
            trackEntity(entity, 80, 3, false);
        } else if (entity instanceof DragonBoss) {
            trackEntity(entity, 160, 3, true);
        } else if (entity instanceof Interactable) {
            trackEntity(entity, 80, 3, true);
        } else if (entity instanceof TntPrimed) {
            trackEntity(entity, 160, 10, true);
        } else if (entity instanceof FallingBlockEntity) {
            trackEntity(entity, 160, 20, true);
        } else if (entity instanceof HangingEntity) {
            // Hanging entities and ender crystals pass Integer.MAX_VALUE as the update frequency
            // and send no velocity updates.
            trackEntity(entity, 160, Integer.MAX_VALUE, false);
        } else if (entity instanceof ArmorStand) {
            trackEntity(entity, 160, 3, true);
        } else if (entity instanceof ExperienceOrb) {
            trackEntity(entity, 160, 20, true);
        } else if (entity instanceof EnderCrystal) {
            trackEntity(entity, 256, Integer.MAX_VALUE, false);
        }
    }
}
