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
        super(LabelStrings.strings[0x1a8], 14);
        this.renderSpecialBlocks = new Setting(this, LabelStrings.strings[0x1a9]).setBoolean(true);
        this.menuIcon = new Setting(this, LabelStrings.strings[0x1aa]).setBoolean(true);
        this.ownNameTag = new Setting(this, LabelStrings.strings[0x1ab]).setBoolean(false);
        LookOptions.instance = this;
    }
}
