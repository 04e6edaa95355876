package unnamed;

import com.google.common.base.Predicate;
import com.google.common.primitives.Floats;

/**
 * Accepts what may be typed into a number field of the world settings: nothing yet, or a finite
 * number that is not negative.
 */
final class NumericInputFilter implements Predicate<String> {
	final SettingsScreen2 screen;

	NumericInputFilter(SettingsScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public boolean apply(String input) {
		if (input.isEmpty()) {
			return true;
		}
		Float value = Floats.tryParse(input);
		return value != null && Floats.isFinite(value) && value >= 0.0F;
	}
}
