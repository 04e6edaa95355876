package unnamed;

import com.google.common.base.Predicate;

/**
 * Players within 50 blocks (2500 is 50 squared) in survival or adventure mode.
 */
class NearbyPlayerPredicate implements Predicate<ServerPlayerEntity> {

    final WingedMob winged;

    NearbyPlayerPredicate(WingedMob wingedMob) {
        winged = wingedMob;
    }

    @Override
    public boolean apply(ServerPlayerEntity input) {
        return isValidPlayer(input);
    }

    public boolean isValidPlayer(ServerPlayerEntity entity) {
        return winged.getDistanceSqToEntity(entity) < 2500d && entity.gameModeManager.isSurvivalOrAdventure();
    }
}
