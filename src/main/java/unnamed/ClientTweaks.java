package unnamed;

/**
 * Small changes to how the client plays. breakWhileUsing lets the attack key keep breaking blocks
 * and hitting while an item is in use (eating, drawing a bow, blocking); off by default.
 */
public class ClientTweaks extends Component {
    public static ClientTweaks instance;
    public final Setting breakWhileUsing;

    public ClientTweaks() {
        super("Client Tweaks", 14);
        this.breakWhileUsing = new Setting(this, "Break While Using").setBoolean(false);
        ClientTweaks.instance = this;
    }
}
