/*
 * Groups two boolean options and two bounded integer settings under one component, exposed as
 * public fields.
 */
package unnamed;

public class SettingsPanel extends Component {
    public final Setting firstOption;
    public final Setting secondOption;
    public final Setting sliderMinus;
    public final Setting sliderPlus;
    
    public SettingsPanel() {
        super(MessageKeys.strings[0x13d4 & 0x1bbd & (0x4395 & 0x2395)], 0x41af & 0x2a0e);
        
        new Setting(this, MessageKeys.strings[0x1bd7 & 0x6b97 & (~0x706a & ~0x386a)]);
        // secondOption is created before firstOption, so construction order differs from field
        // order.
        this.secondOption = new Setting(this, MessageKeys.strings[~0x7421 & ~0x5421 & (0x3bbe & 0x33d6)]).setBoolean((0x2925 & 0x10) != 0);
        this.firstOption = new Setting(this, MessageKeys.strings[0x47df & 0x2b9f & (~0x5800 & ~0x828)]).setBoolean((0x4651 & ~0x4ef7) != 0);
        // Each number setting chains setNumber and then setIntTriple, and the field keeps the
        // Setting returned by the last call.
        this.sliderMinus = new Setting(this, MessageKeys.strings[~0x7862 & ~0x2c24 & (0xf9a & 0x2fdd)]).setNumber(0x6003 & 0x10c9).setIntTriple(~0x1f88 & 0xa01, ~0x7e63 & 0x434, 0x4081 & ~0x6df0);
        this.sliderPlus = new Setting(this, MessageKeys.strings[~0x1c26 & ~0x3826 & (0x2bfd & ~0x6060)]).setNumber(0x5001 & 0x181).setIntTriple(0x4821 & 0x1, ~0x7fe3 & 0x4d6, 0x893 & 0x2461);
    }
}
