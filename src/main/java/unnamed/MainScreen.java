package unnamed;

/**
 * The full-bright module: while it is on, every block reads as fully lit, so the world is drawn
 * without darkness.
 */
public class MainScreen extends Component {
    /**
     * The last one made; the registry makes exactly one.
     */
    public static MainScreen instance;

    public MainScreen() {
        super(LabelStrings.strings[0x1ba], -1);
        instance = this;
    }

    public boolean isFullBright() {
        return this.isEnabled();
    }
}
