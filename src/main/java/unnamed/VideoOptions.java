/*
 * Builds a settings component by creating a long series of options in its constructor, each passed
 * this component as its parent and then given a starting value. Boolean options get a flag,
 * numeric ones get a starting number plus three bounding values, choice options get a number plus
 * a label list drawn from string tables, and colour options get a packed RGB value with a second
 * integer. A few options are Setting subclasses that receive the component twice. One starting
 * number comes from the display's refresh rate, read through AWT when the environment is not
 * headless.
 */
package unnamed;

import java.awt.Color;
import java.awt.GraphicsEnvironment;

/**
 * All option state lives in the Setting objects built in the constructor; the class itself adds
 * only the refresh-rate lookup.
 */
public class VideoOptions extends Component {
    /**
     * These fields are final, so Java requires each one to be assigned exactly once in the
     * constructor. A field's suffix does not decide its kind: volumeSlider, guiScaleSlider and
     * others are initialised with setBoolean.
     */
    public final Setting fullscreenToggle, vsyncToggle, fancyGraphicsToggle, cloudsToggle;
    public final Setting smoothLightingToggle, mipmapSlider, fovSlider, guiScaleSlider;
    public final Setting brightnessSlider, volumeSlider, resolutionButton, backgroundColorButton;
    public final Setting particleSlider, tooltipButton, doneButton, languageButton;
    public final Setting chatToggle, chatWidthSlider, musicToggle, resourcePackButton, narratorButton;
    public final Setting subtitleToggle, autosaveToggle, refreshRateSlider, titleLabel;
    public final Setting difficultyButton, controlsButton, motionBlurToggle, viewBobbingToggle;
    public final Setting bugReportButton, hudToggle, gammaButton, fullscreenHint;
    public final Setting entityShadowToggle, sensitivitySlider, invertMouseToggle, accentColorButton;
    public final Setting scaleSlider, musicVolumeSlider, hideSplashToggle, showFpsToggle;
    public final Setting showCoordsToggle, versionLabel, autoJumpToggle, cancelButton, soundDeviceButton;
    public final Setting maxFpsSlider, widthSlider, heightSlider, threadsSlider;

    public VideoOptions() {
        // ~0 has all bits set, so the second argument is -1.
        super(ShaderStrings.strings[0x43df & 0x15de & (~0x7e30 & 0x67ef)], ~0, false);
        // The result is not kept in a field, so this Setting is reachable only through whatever
        // its constructor does with the parent.
        new Setting(this, ExtraStringTable.strings[0x279f & 0x629f & (~0x30c2 & 0x781d)]);
        titleLabel = new Setting(this, ShaderStrings.strings[~0x6c20 & ~0x2430 & (0x2bff & 0x19cf)]).setBoolean(true);
        versionLabel = new Setting(this, ShaderStrings.strings[0x2dff & ~0x520c & (0x61f1 & 0x41da)]).setBoolean(true);
        volumeSlider = new Setting(this, ShaderStrings.strings[~0x5c26 & ~0x7c2a & (~0x3006 & 0x69f3)]).setBoolean(false);
        musicToggle = new Setting(this, ShaderStrings.strings[0x15df & ~0x5a21 & (0x67f2 & ~0x1c24)]).setBoolean(true);
        guiScaleSlider = new Setting(this, ShaderStrings.strings[~0x3208 & ~0x3e0c & (~0x7824 & 0x41ff)]).setBoolean(false);
        musicVolumeSlider = new Setting(this, ShaderStrings.strings[0x3dd5 & ~0x4229 & (~0x3c02 & ~0x702a)]).setBoolean(false);
        fancyGraphicsToggle = new Setting(this, ShaderStrings.strings[0x37f5 & 0x33d5 & (0xbf7 & 0x69f7)]).setBoolean(true);
        soundDeviceButton = new Setting(this, ShaderStrings.strings[~0x7029 & ~0x7201 & (0x63ff & 0x63ff)]).setBoolean(true);
        fovSlider = new Setting(this, ShaderStrings.strings[~0x5e00 & ~0x5a20 & (0x17df & ~0x3c28)]).setBoolean(true);
        heightSlider = new Setting(this, ShaderStrings.strings[0x45fa & 0x51ff & (0x11dc & 0x11ff)]).setBoolean(true);
        mipmapSlider = new Setting(this, ShaderStrings.strings[0x37df & 0x43dd & (~0x1204 & 0x6fdf)]).setBoolean(false);
        sensitivitySlider = new Setting(this, ShaderStrings.strings[0x53fb & 0x51fa & (~0x5e20 & ~0x6c20)]).setBoolean(false);
        // Both conditions are checked at construction and short-circuit, so the name comparison
        // runs only when the OS check passes; equals is called on the instance's name, so that
        // name must be non-null when it runs.
        bugReportButton = new Setting(this, ShaderStrings.strings[~0x5c00 & ~0x3c00 & (0x21df & 0x69fb)])
                .setBoolean(SystemUtil.detectOs() == OsFamily.PRIMARY && ItemInfoRow.instance.name.equals(StringTable.strings[~0x38e9 & ~0x1ce8 & (0x7a1c & ~0x4da1)]));
        showFpsToggle = new Setting(this, ShaderStrings.strings[0x27ff & 0x23fc & (0x1ddf & 0x45df)]).setBoolean(true);
        new Setting(this, ShaderStrings.strings[0x11dd & 0x6fdd & (0x5df & 0x65df)]);
        // Three labels from three different string tables, with a starting number of 0.
        gammaButton = new Setting(this, ShaderStrings.strings[~0x3e00 & 0x33de & (0x41df & 0x41df)]).setNumber(0)
                .setStrings(new String[]{StringTable.strings[~0x4d49 & ~0x5d00 & (0x471c & 0x2b34)], ShaderStrings.strings[0x71df & 0x51df & (~0x7400 & ~0x3000)], DialogMessages.strings[0x1c5d & 0x451e & (~0x6843 & ~0x4d4b)]});
        chatToggle = new Setting(this, ShaderStrings.strings[0x9f6 & 0x59f4 & (0x25ec & 0x75e9)]).setBoolean(false);
        subtitleToggle = new Setting(this, ShaderStrings.strings[0x51e5 & ~0x5018 & (0x6fe7 & 0x4be3)]).setBoolean(false);
        // The starting value 5 lies between the first two floats, 1 and 10, and scaleSlider
        // follows the same pattern with 15 between 1 and 100.
        widthSlider = new Setting(this, ShaderStrings.strings[~0x7a19 & 0x75e6 & (~0x5e1d & ~0x5215)]).setNumber(5.0f)
                .setFloats(1.0f, 10.0f, 1.0f);
        scaleSlider = new Setting(this, ShaderStrings.strings[~0x3c08 & ~0xe18 & (0xde3 & 0x63e3)]).setNumber(15.0f)
                .setFloats(1.0f, 100.0f, 1.0f);
        new Setting(this, ShaderStrings.strings[0x29e6 & ~0x5a0a & (0x55ec & 0x11ed)]);
        // Six labels with a starting number of 0; narratorButton below pairs three labels with a
        // starting number of 1.
        controlsButton = new Setting(this, ShaderStrings.strings[~0x4e08 & ~0x6c0a & (~0x561a & 0x29ed)]).setNumber(0)
                .setStrings(new String[]{ShaderStrings.strings[0x41ff & 0x19e6 & (~0x5e08 & 0x13ff)], ShaderStrings.strings[0x17ff & ~0xc18 & (~0x1018 & ~0x3200)]
                        , ShaderStrings.strings[~0x7204 & 0x3de8 & (~0x2e00 & 0x4be9)], ShaderStrings.strings[~0x3c12 & ~0x3e16 & (0x33fb & 0x1bfb)],
                        ShaderStrings.strings[0x5ff & ~0x5a15 & (~0x2005 & ~0x6404)], ShaderStrings.strings[~0x3e00 & 0x41ef & (0x33eb & 0x13fb)]});
        // setNumber is called before setIntTriple, and the start of 30 lies inside 5 to 240.
        difficultyButton = new Setting(this, ShaderStrings.strings[~0x3401 & ~0x7003 & (0x61ee & 0x1ec)])
                .setNumber(30).setIntTriple(5, 240, 1);
        // computeRefreshRate runs once per construction, so a display reporting 144 Hz starts this
        // option at 144, which lies inside the 30 to 240 triple.
        refreshRateSlider = new Setting(this, ShaderStrings.strings[0x59ed & ~0x412 & (0x17ef & 0x23ef)]).setNumber(computeRefreshRate())
                .setIntTriple(30, 240, 1);
        cloudsToggle = new Setting(this, ShaderStrings.strings[~0x2801 & ~0x3c11 & (0x11ee & 0x57ef)]).setBoolean(true);
        autoJumpToggle = new Setting(this, ShaderStrings.strings[~0x6e10 & ~0xa10 & (0x6bef & ~0xc10)]).setBoolean(true);
        fullscreenToggle = new Setting(this, ShaderStrings.strings[0x6bfe & 0x9f9 & (~0x760d & 0x17f5)]).setBoolean(false);
        hideSplashToggle = new Setting(this, ShaderStrings.strings[~0x1602 & ~0x7600 & (0x3f5 & 0x4bf1)]).setBoolean(true);
        resolutionButton = new Setting(this, ShaderStrings.strings[0x4bfa & 0x51f3 & (0xbff & ~0x6601)]).setBoolean(true);
        motionBlurToggle = new Setting(this, ShaderStrings.strings[0x7fb & 0x43f3 & (~0x4004 & 0x39fb)]).setBoolean(true);
        // This and the other subclass options (cancelButton, resourcePackButton, maxFpsSlider,
        // fullscreenHint) pass this component twice, so the same object acts as parent and as a
        // second argument.
        particleSlider = new WrappedCallback(this, this, ShaderStrings.strings[~0x6003 & ~0x3401 & (0x7ff4 & 0x75fe)]).setBoolean(true);
        entityShadowToggle = new Setting(this, ShaderStrings.strings[0x7f5 & 0x29f5 & (~0x6c0a & ~0x408)]).setBoolean(true);
        showCoordsToggle = new Setting(this, ShaderStrings.strings[~0x1808 & 0x53f6 & (~0x4600 & ~0x4608)]).setBoolean(false);
        threadsSlider = new Setting(this, ShaderStrings.strings[0x25f7 & 0x35f7 & (~0x4c00 & ~0x6000)]).setBoolean(false);
        smoothLightingToggle = new Setting(this, ShaderStrings.strings[0x4dfe & 0x41fc & (0x19fa & 0x11fb)]).setBoolean(true);
        brightnessSlider = new Setting(this, ShaderStrings.strings[~0x2c02 & 0x41ff & (~0x4c06 & 0x15ff)]).setBoolean(true);
        cancelButton = new CancelButtonSetting(this, this, ShaderStrings.strings[~0x3201 & 0x4dfe & (0x23fb & 0x23fb)]).setBoolean(true);
        hudToggle = new Setting(this, ShaderStrings.strings[~0x3804 & ~0x3e04 & (0x3ff & 0x19fb)]).setBoolean(false);
        viewBobbingToggle = new Setting(this, ShaderStrings.strings[~0x6003 & 0x19ff & (~0x7a01 & 0x55fc)]).setBoolean(true);
        // The start of 1000 lies inside 1 to 16384.
        chatWidthSlider = new Setting(this, ShaderStrings.strings[~0x2400 & 0x47ff & (~0x1202 & ~0x4000)]).setNumber(1000)
                .setIntTriple(1, 16384, 1);
        new Setting(this, ShaderStrings.strings[0x3bfe & ~0x5e01 & (0x47ff & 0x15fe)]);
        // The starting flag comes from GlCompat.shouldUseFbo() at the moment the component is
        // built.
        resourcePackButton = new ValidatedSetter(this, this, ShaderStrings.strings[0x17ff & ~0x1200 & (~0xc00 & 0x71ff)]).setBoolean(GlCompat.shouldUseFbo());
        // The start of 60 lies inside 20 to 240.
        maxFpsSlider = new ScopedCallback(this, this, ShaderStrings.strings[~0x1c64 & ~0x29eb & (0x3efe & 0x7ea0)]).setNumber(60)
                .setIntTriple(20, 240, 1);
        new Setting(this, ShaderStrings.strings[0x4271 & 0x7613 & (0x5bad & ~0x6c6a)]);
        invertMouseToggle = new Setting(this, ShaderStrings.strings[0xebf & 0x62fe & (~0x780d & ~0x39b1)]).setBoolean(false);
        autosaveToggle = new Setting(this, ShaderStrings.strings[~0x25fc & 0x7b63 & (0x46f7 & ~0x583c)]).setBoolean(true);
        vsyncToggle = new Setting(this, ShaderStrings.strings[~0x455b & 0x3a8d & (~0x3ce9 & ~0x24db)]).setBoolean(true);
        languageButton = new Setting(this, ShaderStrings.strings[0x2e8f & 0x687 & (0x52c5 & 0x7a15)]).setBoolean(true);
        doneButton = new Setting(this, ShaderStrings.strings[0x6f0e & 0x2e0e & (~0x6ce8 & ~0x5109)]).setBoolean(false);
        // java.awt.Color packs its three components into one int with full alpha through getRGB,
        // and its constructor throws IllegalArgumentException for any component outside 0 to 255.
        accentColorButton = new Setting(this, ShaderStrings.strings[~0x4818 & ~0x4850 & (~0x75e8 & 0x4a27)])
                .setRange(new Color(0xd9 & 0x9db, 0x18d9 & 0x46fb, ~0x7226 & 0x20f9).getRGB(), 0x18a0 & ~0x5bef);
        narratorButton = new Setting(this, ShaderStrings.strings[0x1379 & 0x3e5b & (0x2aba & 0x3a2a)]).setNumber(1)
                .setStrings(new String[]{ShaderStrings.strings[~0x5856 & 0xf9f & (~0x3d82 & ~0x3000)], ShaderStrings.strings[0xf2b & 0x1aff & (0xb9b & 0x3ba)]
                        , ShaderStrings.strings[0x3f8b & ~0x5894 & (~0x7910 & ~0x7d14)]});
        // Same packing as accentColorButton, with its own masked components and second integer.
        backgroundColorButton = new Setting(this, ShaderStrings.strings[0x7ef & ~0x1d12 & (0x1e3c & ~0x6021)])
                .setRange(new Color(~0x3500 & 0x10ff, 0x5ff & 0x8ff, 0x10ff & ~0x3b00).getRGB(), 0x2008 & 0x10c1);
        tooltipButton = new Setting(this, ShaderStrings.strings[0x25d & 0x437f & (~0x25d2 & ~0x45d2)]).setBoolean(false);
        new Setting(this, ShaderStrings.strings[0x6a2e & 0x520f & (0x6f9f & 0x16bf)]);
        // Unlike every other option, this one gets its value through setValueAndNotify instead of
        // a plain setter.
        fullscreenHint = new ToggleOption(this, this, ShaderStrings.strings[0x177f & 0x1b5f & (~0x18a0 & 0x660f)]).setValueAndNotify(true);
    }

    // Refresh rate of the first screen device, with a fallback when headless or unknown.
    private int computeRefreshRate() {
        // GraphicsEnvironment.getScreenDevices throws HeadlessException when the environment is
        // headless, so the fallback must be returned before the lookup.
        if (GraphicsEnvironment.isHeadless()) return 0x83c & ~0x3f83;
        // ANDing with 0 always yields 0, so the device at index 0 is read.
        int rate = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getScreenDevices()[~0x78a1 & 0].getDisplayMode().getRefreshRate();
        // DisplayMode.getRefreshRate returns 0 (REFRESH_RATE_UNKNOWN) when the rate is not known,
        // which selects the fallback.
        return (rate == 0 ? ~0x5b41 & 0x83d : rate);
    }
}
