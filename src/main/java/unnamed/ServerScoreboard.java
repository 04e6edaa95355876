/*
 * Extends Scoreboard so that each change is broadcast to connected players and the saver is
 * marked. An objective becomes tracked when it is placed in a display slot, and it stops being
 * tracked when no slot uses it or when it is removed. Score and objective updates are sent only
 * for tracked objectives, while team and holder-removal updates go to all players. startTracking
 * and stopTracking send a full setup or teardown sequence to each player, then update
 * trackedObjectives.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ServerScoreboard extends Scoreboard
{
    private final AbstractServer server;
    /**
     * Objectives whose setup packets have been sent to players.
     */
    private final Set<LevelKey> trackedObjectives;
    /**
     * May be null, in which case changes are not signalled to any saver.
     */
    private ScoreboardSaver saver;

    public ServerScoreboard(final AbstractServer server) {
        this.trackedObjectives = Sets.newHashSet();
        this.server = server;
    }

    @Override
    public void onScoreChanged(final Score score) {
        super.onScoreChanged(score);
        // Only scores of tracked objectives are sent, but the saver is marked in every case.
        if (this.trackedObjectives.contains(score.getObjective())) {
            this.server.getPlayerList().sendToAll(new ScorePacket(score));
        }
        this.markSaverDirty();
    }

    @Override
    public void onPlayerRemoved(final String s) {
        super.onPlayerRemoved(s);
        // A packet built from the holder name alone stands for removing that whole holder.
        this.server.getPlayerList().sendToAll(new ScorePacket(s));
        this.markSaverDirty();
    }

    @Override
    public void onScoreRemoved(final String s, final LevelKey objective) {
        super.onScoreRemoved(s, objective);
        this.server.getPlayerList().sendToAll(new ScorePacket(s, objective));
        this.markSaverDirty();
    }

    @Override
    public void onObjectiveChanged(final LevelKey objective) {
        super.onObjectiveChanged(objective);
        if (this.trackedObjectives.contains(objective)) {
            this.server.getPlayerList().sendToAll(new ObjectivePacket(objective, 2));
        }
        this.markSaverDirty();
    }

    @Override
    public void setObjectiveInSlot(final int i, final LevelKey objective) {
        // The previous objective must be read before super overwrites the slot. Example: if X is
        // only in slot 1 and slot 1 is set to Y, X is no longer counted and is untracked, and Y's
        // setup packets include slot 1 because super already stored it.
        final LevelKey previous = this.getObjectiveInSlot(i);
        super.setObjectiveInSlot(i, objective);
        if (previous != objective && previous != null) {
            // Runs after super, so the slot being replaced no longer counts toward the previous
            // objective.
            if (this.countSlotsUsing(previous) > 0) {
                this.server.getPlayerList().sendToAll(new DisplaySlotPacket(i, objective));
            }
            else {
                this.stopTracking(previous);
            }
        }
        if (objective != null) {
            if (this.trackedObjectives.contains(objective)) {
                this.server.getPlayerList().sendToAll(new DisplaySlotPacket(i, objective));
            }
            else {
                this.startTracking(objective);
            }
        }
        this.markSaverDirty();
    }

    @Override
    public boolean addPlayerToTeam(final String s, final String s2) {
        // Broadcasts and marks the saver only when super succeeded; an unknown team returns false
        // and sends nothing.
        if (super.addPlayerToTeam(s, s2)) {
            final ScoreTeam team = this.getTeam(s2);
            this.server.getPlayerList().sendToAll(new TeamPacket(team, Arrays.asList(s), 3));
            this.markSaverDirty();
            return true;
        }
        return false;
    }

    @Override
    public void removePlayerFromTeam(final String s, final ScoreTeam team) {
        super.removePlayerFromTeam(s, team);
        this.server.getPlayerList().sendToAll(new TeamPacket(team, Arrays.asList(s), 4));
        this.markSaverDirty();
    }

    @Override
    public void onTeamChanged(final ScoreTeam team) {
        super.onTeamChanged(team);
        this.server.getPlayerList().sendToAll(new TeamPacket(team, 2));
        this.markSaverDirty();
    }

    @Override
    public void onTeamRemoved(final ScoreTeam team) {
        super.onTeamRemoved(team);
        this.server.getPlayerList().sendToAll(new TeamPacket(team, 1));
        this.markSaverDirty();
    }

    @Override
    public void onObjectiveAdded(final LevelKey objective) {
        super.onObjectiveAdded(objective);
        this.markSaverDirty();
    }

    @Override
    public void onObjectiveRemoved(final LevelKey objective) {
        super.onObjectiveRemoved(objective);
        // Sends teardown packets only if the objective was tracked.
        if (this.trackedObjectives.contains(objective)) {
            this.stopTracking(objective);
        }
        this.markSaverDirty();
    }

    @Override
    public void onTeamAdded(final ScoreTeam team) {
        super.onTeamAdded(team);
        this.server.getPlayerList().sendToAll(new TeamPacket(team, 0));
        this.markSaverDirty();
    }

    public void setSaver(final ScoreboardSaver saver) {
        this.saver = saver;
    }

    /**
     * Signals the saver through finish(); does nothing when no saver is set.
     */
    protected void markSaverDirty() {
        if (this.saver != null) {
            this.saver.finish();
        }
    }

    /**
     * Setup sequence: the objective packet, then one slot packet for each slot holding it, then
     * each of its scores in SCORE_COMPARATOR order.
     */
    public List<Packet2> createStartPackets(final LevelKey objective) {
        final List<Packet2> list = Lists.newArrayList();
        list.add(new ObjectivePacket(objective, 0));
        for (int i = 0; i < 19; ++i) {
            if (this.getObjectiveInSlot(i) == objective) {
                list.add(new DisplaySlotPacket(i, objective));
            }
        }
        for (final Score score : this.getScoresForObjective(objective)) {
            list.add(new ScorePacket(score));
        }
        return list;
    }

    /**
     * Sends the sequence to every player currently connected, then records the objective as
     * tracked.
     */
    public void startTracking(final LevelKey objective) {
        final List<Packet2> list = this.createStartPackets(objective);
        for (final EntityPlayerMP player : this.server.getPlayerList().getPlayers()) {
            for (final Packet2 packet : list) {
                player.connection.sendPacket(packet);
            }
        }
        this.trackedObjectives.add(objective);
    }

    /**
     * Teardown sequence: the objective packet plus slot packets, with no scores.
     */
    public List<Packet2> createStopPackets(final LevelKey objective) {
        final List<Packet2> list = Lists.newArrayList();
        list.add(new ObjectivePacket(objective, 1));
        for (int i = 0; i < 19; ++i) {
            if (this.getObjectiveInSlot(i) == objective) {
                list.add(new DisplaySlotPacket(i, objective));
            }
        }
        return list;
    }

    public void stopTracking(final LevelKey objective) {
        final List<Packet2> list = this.createStopPackets(objective);
        for (final EntityPlayerMP player : this.server.getPlayerList().getPlayers()) {
            for (final Packet2 packet : list) {
                player.connection.sendPacket(packet);
            }
        }
        this.trackedObjectives.remove(objective);
    }

    /**
     * Counts matches by identity across all 19 slots.
     */
    public int countSlotsUsing(final LevelKey objective) {
        int n = 0;
        for (int i = 0; i < 19; ++i) {
            if (this.getObjectiveInSlot(i) == objective) {
                ++n;
            }
        }
        return n;
    }
}
