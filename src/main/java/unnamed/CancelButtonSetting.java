package unnamed;

/**
 * The general settings' on/off switch for caching string widths. It is made like the panel's other
 * switches that are handed the panel twice, and holds its value as a plain setting does.
 */
class CancelButtonSetting extends Setting {
    CancelButtonSetting(VideoOptions outerPanel, Component target, String label) {
        super(target, label);
    }
}
