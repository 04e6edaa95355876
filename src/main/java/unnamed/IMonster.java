package unnamed;

import com.google.common.base.Predicate;

/**
 * Marks the hostile mobs: they count as monsters for targeting, peaceful despawning and kill stats.
 */
public interface IMonster extends Interactable {
	Predicate<Entity> monsterSelector = new ZombieFilter();
	Predicate<Entity> MOB_SELECTOR = new LivingZombieFilter();
}
