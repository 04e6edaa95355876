/*
 * Holds one property's string together with int, boolean and double readings that setValue parses
 * whenever the string changes, so the getters only return cached fields. The category is fixed at
 * construction.
 */
package unnamed;

import java.util.Objects;

class PropertyEntry {

	private final PropertyCategory category;
	private String stringValue;
	private int intValue;
	private double doubleValue;
	private boolean booleanValue;

	/**
	 * Setting the same string again, null included, changes nothing. Otherwise a string matching
	 * neither special value, such as "42", gives false, int 42 and double 42.0, while "TRUE" gives
	 * true and int 1 with the double unchanged. Null yields false and 0, since parseInt rejects it
	 * with NumberFormatException and parseDouble with NullPointerException.
	 */
	public void setValue(String value) {
		if (Objects.equals(this.stringValue, value)) {
			return;
		}

		this.stringValue = value;
		if (value != null) {
			if (value.equals(StringTable.strings[0x132 & 0x43f5])) {
				this.booleanValue = false;
				this.intValue = 0;
				// This early return leaves doubleValue at its previous reading.
				return;
			} else if (value.equals(StringTable.strings[~0x7e49 & 0x7134])) {
				this.booleanValue = true;
				this.intValue = 1;
				return;
			}
		}

		this.booleanValue = Boolean.parseBoolean(value);
		this.intValue = this.booleanValue ? 1 : 0;

		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException ignored) {
		}

		try {
			doubleValue = Double.parseDouble(value);
		} catch (NumberFormatException | NullPointerException ignored) {
		}
	}

	public PropertyCategory getCategory() {
		return category;
	}

	public PropertyEntry(String value, PropertyCategory category) {
		this.category = category;
		setValue(value);
	}

	public String getValue() {
		return stringValue;
	}

	public int getInt() {
		return intValue;
	}

	public boolean getBoolean() {
		return booleanValue;
	}
}
