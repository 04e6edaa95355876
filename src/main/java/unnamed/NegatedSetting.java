package unnamed;

/**
 * Setting that mirrors each new value, negated, to the game's scale offset before storing it.
 */
class NegatedSetting extends Setting {
	final ScalePanel panel;

	NegatedSetting(ScalePanel panel, Component owner, String name) {
		super(owner, name);
		this.panel = panel;
	}

	@Override
	public Setting setValueAndNotify(Object value) {
		// Pushes the negated value to the game while the panel is active
		if (this.panel.isEnabled()) {
			// The value must be an Integer: any other type throws ClassCastException, and null
			// fails on unboxing.
			this.panel.client.gameSettings.applyScaleOffset(-((Integer) value));
		}

		return super.setValueAndNotify(value);
	}
}
