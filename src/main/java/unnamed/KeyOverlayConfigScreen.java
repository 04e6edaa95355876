package unnamed;

public class KeyOverlayConfigScreen extends Component {

    public KeyOverlayConfigScreen() {
        // only the label, the size code 14 and setEnabled differ from the base
        super(StringTable3.strings[0x27c], 14);

        this.setEnabled(true);
    }
}
