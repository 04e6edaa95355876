/*
 * A named component that records its latest instance in the static field.
 */
package unnamed;

public class RootPanel extends Component {
	public static RootPanel instance;

	public RootPanel() {
		super(StringTable.strings[~0x1482 & 0x6b7d & (0x1677 & 0x7675)], 0x1178 & 0x2811);
		instance = this;
	}
}
