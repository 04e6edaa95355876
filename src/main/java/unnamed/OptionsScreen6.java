/*
 * Holds a group of boolean switches and one range setting that other code reads through public
 * fields. The static instance points to the most recently constructed object. Each Setting is
 * created with this as owner in a fixed order. Two of them are built without being stored in a
 * field, so they exist only through that ownership.
 */
package unnamed;

public class OptionsScreen6 extends Component {
    public static OptionsScreen6 instance;
    
    public final Setting fancyGraphicsToggle;
    public final Setting vsyncToggle;
    public final Setting leftToggle;
    public final Setting shadowToggle;
    public final Setting soundToggle;
    public final Setting particlesToggle;
    public final Setting musicToggle;
    public final Setting fullscreenToggle;
    public final Setting rightToggle;
    public final Setting resetButton;
    public final Setting defaultButton;
    
    public OptionsScreen6() {
        super(StringTable.strings[0x1aeb & ~0x1814 & (0x6bfe & 0x6bfe)], 0x42d8 & 0x2414);
        
        // The static reference is published before any field is assigned, so code that reads
        // instance during construction sees null settings.
        instance = this;
        
        // highlighted is set from a constant before the settings are built.
        this.highlighted = (0x4859 & 0x1183) != 0;
        
        // Created but not stored, so it is reachable only through this component as owner.
        new Setting(this, StringTable.strings[0x62fb & ~0xd15 & (0x4eef & ~0x7904)]);
        this.fancyGraphicsToggle = new Setting(this, StringTable.strings[0x37ff & 0x7ffb & (0x52ef & ~0x3d10)]).setBoolean((0x6445 & ~0x77f6) != 0);
        this.vsyncToggle = new Setting(this, StringTable.strings[~0x7c03 & 0x22ec & (0x13ee & 0x47ec)]).setBoolean((~0x6dfe & 0x2085) != 0);
        this.leftToggle = new Setting(this, StringTable.strings[0x1bfd & ~0x4502 & (0x62ed & ~0x1c02)]).setBoolean((0x35f7 & 0x1) != 0);
        this.shadowToggle = new Setting(this, StringTable.strings[0x1fee & 0xeef & (~0xd11 & 0x16ef)]).setBoolean((~0x7b56 & 0x107) != 0);
        this.soundToggle = new Setting(this, StringTable.strings[~0x5d00 & 0x16ff & (0x4fef & 0x7bef)]).setBoolean((0x2291 & 0x105) != 0);
        this.particlesToggle = new Setting(this, StringTable.strings[~0x3906 & 0x46fa & (~0x340d & 0x12fa)]).setBoolean((~0x6ffe & 0x4b12) != 0);
        this.musicToggle = new Setting(this, StringTable.strings[~0x3d04 & ~0x4906 & (~0x7d0e & 0xaf3)]).setBoolean((0x403e & 0x2c1) != 0);
        this.fullscreenToggle = new Setting(this, StringTable.strings[0x6bff & 0x23f6 & (0x62f2 & ~0x7d05)]).setBoolean((~0x7b1f & 0x3008) != 0);
        this.rightToggle = new Setting(this, StringTable.strings[0x1afb & 0x1afb & (~0x1908 & ~0x3008)]).setBoolean((0x203 & ~0x174a) != 0);
        this.resetButton = new Setting(this, StringTable.strings[0x5bfd & ~0x6102 & (0x6f4 & ~0x3809)]).setBoolean((~0x77f6 & 0x50e1) != 0);
        new Setting(this, StringTable.strings[0x23f7 & ~0x190a & (0x1fff & 0x5eff)]);
        // Unlike the switches, this is a range setting, initialised from two integer constants.
        this.defaultButton = new Setting(this, StringTable.strings[0x62f7 & ~0x4d09 & (0x5efe & 0x7efe)]).setRange(0x4dff4948 & 0xedff1400, 0x2db0 & 0x4246);
    }
}
