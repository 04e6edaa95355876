/*
 * A ModelBase whose constructor sets isChild to false.
 */
package unnamed;

public class FlagDefaults extends ModelBase {
	public FlagDefaults() {
		this.isChild = false;
	}
}
