package unnamed;

/**
 * Small changes to how the client plays. breakWhileUsing lets the attack key keep breaking blocks
 * and hitting while an item is in use (eating, drawing a bow, blocking); off by default.
 */
public class ClientTweaks extends Component {
    public static ClientTweaks instance;
    public final Setting breakWhileUsing;

    public ClientTweaks() {
        super(AttributeKeys.strings[0x3ce], 14);
        this.breakWhileUsing = new Setting(this, AttributeKeys.strings[0x3cf]).setBoolean(false);
        ClientTweaks.instance = this;
    }
}
