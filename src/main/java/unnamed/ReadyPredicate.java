/*
 * Guava predicate given to TeleportingMonster's TimedMonster target task; it accepts only monsters
 * whose isFlagged is true.
 */
package unnamed;

import com.google.common.base.Predicate;

class ReadyPredicate implements Predicate<TimedMonster> {
	final TeleportingMonster owner;

	@Override
	public boolean apply(TimedMonster arg) {
		return isReady(arg);
	}

	ReadyPredicate(TeleportingMonster owner) {
		this.owner = owner;
	}

	public boolean isReady(TimedMonster timedMonster) {
		return timedMonster.isFlagged();
	}
}
