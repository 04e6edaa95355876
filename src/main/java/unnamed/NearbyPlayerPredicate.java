/*
 * Selects server players within 50 blocks of the WingedMob (squared distance under 2500) who are
 * in survival or adventure mode. WingedMob uses it to choose who receives mining fatigue.
 */
package unnamed;

import com.google.common.base.Predicate;

class NearbyPlayerPredicate implements Predicate<EntityPlayerMP> {

    final WingedMob winged;

    NearbyPlayerPredicate(WingedMob wingedMob) {
        winged = wingedMob;
    }

    @Override
    public boolean apply(EntityPlayerMP input) {
        return isValidPlayer(input);
    }

    public boolean isValidPlayer(EntityPlayerMP entity) {
        return winged.getDistanceSqToEntity(entity) < 2500d && entity.gameModeManager.isSurvivalOrAdventure();
    }
}
