package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the damage a living entity takes while in a fight, so that its death message can name
 * what killed it.
 */
public class CombatTracker {
	private final List<Hit> hits = new ArrayList<Hit>();
	private final LivingEntity fighter;

	public CombatTracker(LivingEntity fighter) {
		this.fighter = fighter;
	}

	/** Health is the value before the hit. */
	public void trackDamage(TrackerCategory source, float health, float amount) {
		this.hits.add(new Hit(source, this.fighter.ticksExisted, health, amount));
	}

	/** The message for the last hit taken; with no hit recorded, a plain death message. */
	public TextComponent getDeathMessage() {
		if (this.hits.isEmpty()) {
			return new FormatComponent("death.attack.generic", this.fighter.getDisplayName());
		}

		return this.hits.get(this.hits.size() - 1).source.toText(this.fighter);
	}

	public void reset() {
		this.hits.clear();
	}

	private static final class Hit {
		final TrackerCategory source;
		final int time;
		final float health;
		final float damage;

		Hit(TrackerCategory source, int time, float health, float damage) {
			this.source = source;
			this.time = time;
			this.health = health;
			this.damage = damage;
		}
	}
}
