/*
 * Builds a Component, passing MessageKeys entry 655 and 16 to its constructor, and creates five
 * Setting objects bound to it, keeping four in final fields. Each construction repoints the static
 * instance at the newest screen.
 */
package unnamed;

public class OptionsScreen extends Component {
	public static OptionsScreen instance;
	public final Setting graphicsToggle;
	public final Setting volumeSlider;
	public final Setting clearButton;
	public final Setting chatToggle;
	public OptionsScreen() {
		super(MessageKeys.strings[655], 16);
		instance = this;
		highlighted = true;
		new Setting(this, MessageKeys.strings[655]);
		clearButton = new Setting(this, MessageKeys.strings[656]).setBoolean(true);
		volumeSlider = new Setting(this, MessageKeys.strings[657]).setNumber(3).setIntTriple(1, 10, 1);
		graphicsToggle = new Setting(this, MessageKeys.strings[658]).setBoolean(true);
		chatToggle = new Setting(this, MessageKeys.strings[659]).setBoolean(false);
		setEnabled(true);
	}
}
