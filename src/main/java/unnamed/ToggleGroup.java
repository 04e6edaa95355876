/*
 * Holds three boolean settings under one component, created in order after an unstored leading
 * Setting. The component's enabled state is set from a constant at construction.
 */
package unnamed;

public class ToggleGroup extends Component {
    public final Setting toggleA;
    public final Setting toggleB;
    public final Setting toggleC;
    
    public ToggleGroup() {
        super(ShaderStrings.strings[0x23e9 & 0xfad & (0x1bab & ~0x6610)], ~0x73a9 & 0x12b6);
        
        new Setting(this, ShaderStrings.strings[0x29eb & 0x55be & (~0x1e05 & ~0x3c04)]);
        this.toggleA = new Setting(this, ShaderStrings.strings[0x9af & 0x4dbf & (0x25ab & 0x21fb)]).setBoolean((0x15 & ~0xfbd) != 0);
        this.toggleB = new Setting(this, ShaderStrings.strings[0x11ae & ~0x3653 & (~0x4640 & 0x3dec)]).setBoolean((0xa & 0x6e00) != 0);
        this.toggleC = new Setting(this, ShaderStrings.strings[~0x1842 & ~0x652 & (~0x7402 & 0xfef)]).setBoolean((~0x1fff & 0x5a7) != 0);
        
        // The enabled state is fixed at construction. Until it is changed elsewhere, the component
        // starts in that state.
        this.setEnabled((0x7f2b & 0x1) != 0);
    }
}
