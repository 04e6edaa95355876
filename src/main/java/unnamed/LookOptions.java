package unnamed;

/**
 * What the world and the menus show: whether tall grass, ferns, dead bushes and flowers are drawn
 * (renderSpecialBlocks, on by default), whether the menus show the add-on's icon (menuIcon, on by
 * default) and whether the player sees the name tag over their own head in third person
 * (ownNameTag, off by default).
 */
public class LookOptions extends Component {
    public static LookOptions instance;
    public final Setting renderSpecialBlocks;
    public final Setting menuIcon;
    public final Setting ownNameTag;

    public LookOptions() {
        super("Look Options", 14);
        this.renderSpecialBlocks = new Setting(this, "Show Grass And Flowers").setBoolean(true);
        this.menuIcon = new Setting(this, "Menu Icon").setBoolean(true);
        this.ownNameTag = new Setting(this, "Own Name Tag").setBoolean(false);
        LookOptions.instance = this;
    }
}
