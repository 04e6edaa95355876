/*
 * Immutable record of one tracked event: its category, optional text, a weight and a rank. The
 * category's source entity supplies both the living-entity test and the display reference.
 */
package unnamed;

public class ActionRecord {
	private final TrackerCategory kind;

	private final String text;
	private final float weight;
	private final float rank;

	public TrackerCategory getKind() {
		return this.kind;
	}

	public ActionRecord(TrackerCategory kind, int tick, float amount, float weight, String text, float multiplier) {
		this.kind = kind;
		this.weight = weight;
		this.text = text;
		this.rank = multiplier;
	}
	
	public boolean isEntity() {
		return this.kind.getSource() instanceof LivingEntity;
	}

	public String getText() {
		return this.text;
	}

	public float getWeight() {
		return this.weight;
	}

	public TextComponent getTargetRef() {
		return (this.getKind().getSource() == null) ? null : this.getKind().getSource().getDisplayName();
	}

	/**
	 * Compared by identity with the unlimited constant, which always ranks at Float.MAX_VALUE and
	 * so beats any stored rank.
	 */
	public float getRank() {
		return (this.kind == TrackerCategory.unlimited) ? Float.MAX_VALUE : this.rank;
	}
}
