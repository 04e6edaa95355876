/*
 * Edits the numbered fields of a ConfigParser through a PagedOptionsScreen built from four option
 * arrays, then writes the result as text back to the CreateWorldScreen it was opened from. Widgets
 * report edits through setFlag, setValue and setText. These store into settings, keep each slider
 * and its text box (ids 100 to 115 and 132 to 147) in step, and enable apply when settings differ
 * from savedSettings. A nonzero mode shows a confirmation overlay; while it is up, keys and pager
 * clicks are ignored. initGui must run before any input or drawing handler, since they all use
 * pager, which only createPageEntries assigns.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.primitives.Floats;

import java.util.Random;

/**
 * Every SliderOption built in createPageEntries receives this, and the overridden format, setFlag,
 * setValue and setText are the entry points through which settings change.
 */
public class SettingsScreen2 extends GuiScreenBase implements OptionSink, SliderFormatter {
    // title strings
    protected String[] pageTitles = new String[4];
    /**
     * Starting text only; initGui replaces it with a translated string, and drawScreen draws it
     * centred at y 2.
     */
    protected String title = StringTable3.strings[0x67b7 & 0x8bf];
    /**
     * Replaced in updatePageButtons by the pageTitles entry for the current page and drawn at y
     * 22.
     */
    protected String pageTitle = StringTable3.strings[0x9b9 & 0x30b9];
    /**
     * Replaced in updatePageButtons by a translated string given the one-based page number and the
     * page count, e.g. index 1 of 4 pages passes 2 and 4; drawn at y 12.
     */
    protected String pageLabel = StringTable3.strings[0x5ab9 & 0x1b8];

    /**
     * Becomes true once an edit leaves settings unequal to savedSettings. setChanged and initGui
     * copy it into applyButton.enabled, and only resetSettings sets it back to false.
     */
    private boolean changed = false;
    /**
     * The live settings every callback writes to; loadSettings replaces the whole object, and
     * createPageEntries reads it for the widgets' starting values.
     */
    private ConfigParser settings;
    /**
     * Baseline for the change check, created by the constructor and never reassigned here;
     * setFlag, setValue and setText compare settings with it through equals after each edit.
     */
    private final ConfigParser savedSettings;
    /**
     * Zero when no confirmation is pending, otherwise the id of the action waiting for confirm;
     * enterMode sets it, and closeSubScreen, drawScreen, keyTyped and both mouse handlers read it.
     */
    private int mode = 0;

    /**
     * Null until createPageEntries first runs and replaced by a new instance on every call, so a
     * rebuild loses the page and scroll position unless initGui restores them.
     */
    private PagedOptionsScreen pager;
    private Button prevPageButton, nextPageButton;
    private Button doneButton, randomizeButton, advancedButton;
    private Button confirmButton, cancelButton, applyButton;
    /**
     * Set when the overlay closes, so the release that ended the confirm or cancel click does not
     * reach the pager; mouseClicked also skips the pager while it is set, and mouseReleased clears
     * it.
     */
    private boolean ignoreNextMouseUp = false;
    /**
     * Source of the randomize action's scale factors, shifts and toggle states.
     */
    private final Random random;
    /**
     * Receives the settings text when the done button is pressed; the constructor's cast means the
     * parent must be a CreateWorldScreen, or construction fails with ClassCastException.
     */
    private final CreateWorldScreen parentScreen;
    /**
     * Shared as the input filter by all sixteen text options on the reference page; it is
     * constructed with this screen as its argument.
     */
    private final Predicate<String> numberFilter = new NumericInputFilter(this);

    /**
     * Creates the baseline and random source, then loads the given text into settings. No widgets
     * exist yet; initGui builds them later from whatever settings holds then.
     */
    public SettingsScreen2(GuiScreenBase parent, String data) {
        savedSettings = new ConfigParser();
        random = new Random();
        parentScreen = (CreateWorldScreen) parent;
        loadSettings(data);
    }

    /**
     * Null or empty text gives a freshly constructed ConfigParser; anything else goes through
     * ConfigParser.parse. Widgets copy values from settings only inside createPageEntries, so a
     * call made after initGui shows in the UI only after the next initGui or reset.
     */
    public void loadSettings(String data) {
        if (data == null || data.length() == 0) {
            settings = new ConfigParser();
        } else {
            settings = ConfigParser.parse(data);
        }
    }

    @Override
    public void initGui() {
        // Page and scroll are read from the old pager before createPageEntries replaces it; on the
        // first call pager is null and both stay 0.
        int page = 0;
        int scrollOffset = 0;
        if (pager != null) {
            page = pager.getPageIndex();
            scrollOffset = pager.getScrollOffset();
        }

        title = TextUtil.translate(StringTable3.strings[0x1ba & 0x4be]);
        // Empties the list so each call adds one fresh set of buttons instead of stacking a second
        // set on the old one.
        buttons.clear();
        // Ids 300 to 307 are the cases actionPerformed switches on; previous and next sit at the
        // top left and top right at y 5, each 80 wide.
        buttons.add(
                prevPageButton = new Button(
                        302,
                        20,
                        5,
                        80,
                        20,
                        TextUtil.translate(StringTable3.strings[0xfb & 0x1bb])
                )
        );
        buttons.add(
                nextPageButton = new Button(
                        303, width - 100,
                        5,
                        80,
                        20,
                        TextUtil.translate(StringTable3.strings[0x1bc & 0x2abc])
                )
        );
        // The bottom row at height - 27 holds four 90-wide buttons with 5-pixel gaps, e.g. apply
        // ends at width/2 - 97 and randomize starts at width/2 - 92.
        buttons.add(
                applyButton = new Button(
                        304,
                        width / 2 - 187,
                        height - 27,
                        90,
                        20,
                        TextUtil.translate(StringTable3.strings[0x46bd & 0x19bd])
                )
        );
        buttons.add(
                randomizeButton = new Button(
                        301,
                        width / 2 - 92,
                        height - 27,
                        90,
                        20,
                        TextUtil.translate(StringTable3.strings[0x6be & 0x30ff])
                )
        );
        buttons.add(
                advancedButton = new Button(
                        305,
                        width / 2 + 3,
                        height - 27,
                        90,
                        20,
                        TextUtil.translate(StringTable3.strings[0x1bbf & ~0x7f00])
                )
        );
        buttons.add(
                doneButton = new Button(
                        300,
                        width / 2 + 98,
                        height - 27,
                        90,
                        20,
                        TextUtil.translate(StringTableQ.strings[0x40af & 0x148a])
                )
        );
        // The button object is new on every call, so its enabled state is restored from changed.
        applyButton.enabled = changed;

        // Confirm and cancel sit side by side at y 160, inside the overlay frame drawn from y 99
        // to 185: confirm spans width/2 - 55 to width/2 - 5 and cancel width/2 + 5 to width/2 +
        // 55.
        confirmButton = new Button(
                306,
                width / 2 - 55,
                160,
                50,
                20,
                TextUtil.translate(StringTable3.strings[~0x1f91 & 0xb28])
        );
        confirmButton.visible = false;
        buttons.add(confirmButton);
        cancelButton = new Button(
                307,
                width / 2 + 5,
                160,
                50,
                20,
                TextUtil.translate(StringTable3.strings[~0x3e96 & 0x82b])
        );
        cancelButton.visible = false;
        buttons.add(cancelButton);
        // Shows the pair again when initGui runs while a confirmation is pending, so the rebuilt
        // screen still matches mode.
        if (mode != 0) {
            confirmButton.visible = true;
            cancelButton.visible = true;
        }

        // Must come after the buttons are created, because createPageEntries ends in
        // updatePageButtons, which writes to prevPageButton, nextPageButton and randomizeButton.
        createPageEntries();
        // Position is restored only for a nonzero saved page; with page 0 the new pager's own
        // starting position stands, and updatePageButtons has already run inside
        // createPageEntries.
        if (page != 0) {
            pager.setPage(page);
            pager.setScrollOffset(scrollOffset);
            updatePageButtons();
        }

    }

    /**
     * Builds four option arrays from the current settings values and hands them to a new
     * PagedOptionsScreen, so the widget values are a snapshot taken at this call. Option ids
     * double as the keys that setFlag, setValue, setText and formatValue switch on, so an id
     * changed here must change in those switches too.
     */
    private void createPageEntries() {
        // The first page mixes sliders with FlaggedOption entries; each FlaggedOption carries a
        // boolean from settings, and its id matches a case in setFlag. Slider 162 starts its range
        // at -1, which is the value formatValue shows as a translated word instead of a biome
        // name.
        Option[] firstPage = {
                new SliderOption(
                        160,
                        TextUtil.translate(StringTable3.strings[~0x760b & 0x62c2]),
                        true, this, 1.0f, 255.0f, settings.option160
                ),
                new FlaggedOption(
                        148,
                        TextUtil.translate(StringTable3.strings[0x26c1 & ~0x6716]),
                        true, settings.option148
                ),
                new FlaggedOption(
                        150,
                        TextUtil.translate(StringTable3.strings[~0x3d1d & 0x5cf]),
                        true, settings.option150
                ),
                new FlaggedOption(
                        151,
                        TextUtil.translate(StringTable3.strings[0x30d3 & ~0x3738]),
                        true, settings.option151
                ),
                new FlaggedOption(
                        152,
                        TextUtil.translate(StringTable3.strings[0xbc4 & 0x24c4]),
                        true, settings.option152
                ),
                new FlaggedOption(
                        153,
                        TextUtil.translate(StringTable3.strings[~0x5b22 & 0x18c5]),
                        true, settings.option153
                ),
                new FlaggedOption(
                        210,
                        TextUtil.translate(StringTable3.strings[0xae6 & 0x44de]),
                        true,
                        settings.option210
                ),
                new FlaggedOption(
                        154,
                        TextUtil.translate(StringTable3.strings[0x24e7 & 0x1bcf]),
                        true, settings.option154
                ),
                new FlaggedOption(
                        149,
                        TextUtil.translate(StringTable3.strings[~0x7b32 & 0x48c8]),
                        true, settings.option149
                ),
                new SliderOption(
                        157,
                        TextUtil.translate(StringTable3.strings[0xc9 & 0x66c9]),
                        true, this, 1.0f, 100.0f, settings.option157
                ),
                new FlaggedOption(
                        155,
                        TextUtil.translate(StringTable3.strings[~0x7b35 & 0xee]),
                        true, settings.option155
                ),
                new SliderOption(
                        158,
                        TextUtil.translate(StringTable3.strings[0x30cf & 0xcb]),
                        true, this, 1.0f, 100.0f, settings.option158
                ),
                new FlaggedOption(
                        156,
                        TextUtil.translate(StringTable3.strings[0x30cd & 0x4ee]),
                        true, settings.option156
                ),
                new SliderOption(
                        159,
                        TextUtil.translate(StringTable3.strings[0x13cd & ~0x7b32]),
                        true, this, 10.0f, 100.0f, settings.option159
                ),
                new FlaggedOption(
                        161,
                        TextUtil.translate(StringTable3.strings[0x24ce & ~0x2601]),
                        true, settings.option161
                ),
                new SliderOption(
                        162,
                        TextUtil.translate(StringTable3.strings[0x40cf & ~0x6f00]),
                        true, this, -1.0f, 37.0f, settings.option162
                ),
                new SliderOption(
                        163,
                        TextUtil.translate(StringTable3.strings[0x5d4 & 0x20d0]),
                        true, this, 1.0f, 8.0f, settings.option163
                ),
                new SliderOption(
                        164,
                        TextUtil.translate(StringTable3.strings[0x66d1 & ~0x760e]),
                        true, this, 1.0f, 5.0f, settings.option164
                )
        };

        // The second page repeats one pattern eleven times: a PlainOption heading, a null, then
        // four sliders with ranges 1 to 50, 0 to 40, 0 to 255 and 0 to 255. Slider ids run from
        // 165 to 209 without 188, so the sixth group ends with 189, and setValue has a case for
        // each of these ids.
        Option[] secondPage = {
                new PlainOption(
                        416,
                        TextUtil.translate(StringTable3.strings[0x24d2 & 0x1d2]),
                        false
                ),
                null,//col separator
                new SliderOption(
                        165,
                        TextUtil.translate(StringTable3.strings[0x28f3 & 0x14d3]),
                        false, this, 1.0f, 50.0f, settings.option165
                ),
                new SliderOption(
                        166,
                        TextUtil.translate(StringTable3.strings[0x2cf4 & 0x40d4]),
                        false, this, 0.0f, 40.0f, settings.option166
                ),
                new SliderOption(
                        167,
                        TextUtil.translate(StringTable3.strings[~0x6f2a & 0x20f5]),
                        false, this, 0.0f, 255.0f, settings.option167
                ),
                new SliderOption(
                        168,
                        TextUtil.translate(StringTable3.strings[~0x7f29 & 0x4fd6]),
                        false, this, 0.0f, 255.0f, settings.option168
                ),
                new PlainOption(
                        417,
                        TextUtil.translate(StringTable3.strings[0x7ad7 & ~0x7b28]),
                        false
                ),
                null,//col separator

                new SliderOption(
                        169,
                        TextUtil.translate(StringTable3.strings[0x1db & ~0x7d2c]),
                        false, this, 1.0f, 50.0f, settings.option169
                ),
                new SliderOption(
                        170,
                        TextUtil.translate(StringTable3.strings[0x69dc & ~0x7d0a]),
                        false, this, 0.0f, 40.0f, settings.option170
                ),
                new SliderOption(
                        171,
                        TextUtil.translate(StringTable3.strings[0x44f5 & 0x13d7]),
                        false, this,
                        0.0f, 255.0f, settings.option171
                ),
                new SliderOption(
                        172,
                        TextUtil.translate(StringTable3.strings[~0x5f28 & 0x2d6]),
                        false, this,
                        0.0f, 255.0f, settings.option172
                ),
                new PlainOption(
                        418,
                        TextUtil.translate(StringTable3.strings[0x26d8 & ~0x6626]),

                        false
                ),
                null,//col separator

                new SliderOption(
                        173,
                        TextUtil.translate(StringTable3.strings[0x4dd7 & 0xd3]),
                        false, this, 1.0f, 50.0f, settings.option173
                ),
                new SliderOption(
                        174,
                        TextUtil.translate(StringTable3.strings[0x38d4 & 0x1f4]),
                        false, this, 0.0f, 40.0f, settings.option174
                ),
                new SliderOption(
                        175,
                        TextUtil.translate(StringTable3.strings[0x11f5 & 0xd5]),
                        false, this, 0.0f, 255.0f, settings.option175
                ),
                new SliderOption(
                        176,
                        TextUtil.translate(StringTable3.strings[0x10de & 0xcd6]),
                        false, this, 0.0f, 255.0f, settings.option176
                ),
                new PlainOption(
                        419,
                        TextUtil.translate(StringTable3.strings[~0x6f06 & 0x2fdd]),

                        false
                ),
                null,//col separator

                new SliderOption(
                        177,
                        TextUtil.translate(StringTable3.strings[0x20d3 & ~0x2928]),
                        false, this, 1.0f, 50.0f, settings.option177
                ),
                new SliderOption(
                        178,
                        TextUtil.translate(StringTable3.strings[0x54d6 & 0x1d4]),
                        false, this, 0.0f, 40.0f, settings.option178
                ),
                new SliderOption(
                        179,
                        TextUtil.translate(StringTable3.strings[0x4d7 & ~0x7622]),
                        false, this, 0.0f, 255.0f, settings.option179
                ),
                new SliderOption(
                        180,
                        TextUtil.translate(StringTable3.strings[~0x6f01 & 0x60d7]),
                        false, this, 0.0f, 255.0f, settings.option180
                ),
                new PlainOption(
                        420,
                        TextUtil.translate(StringTable3.strings[0x31da & 0x8de]),
                        false
                ),
                null,//col separator

                new SliderOption(
                        181,
                        TextUtil.translate(StringTable3.strings[0x28db & 0x1f7]),
                        false, this, 1.0f, 50.0f, settings.option181
                ),
                new SliderOption(
                        182,
                        TextUtil.translate(StringTable3.strings[0xcdc & 0x1d5]),
                        false, this, 0.0f, 40.0f, settings.option182
                ),
                new SliderOption(
                        183,
                        TextUtil.translate(StringTable3.strings[0x41ff & 0x2ad5]),
                        false, this, 0.0f, 255.0f, settings.option183
                ),
                new SliderOption(
                        184,
                        TextUtil.translate(StringTable3.strings[0x24d6 & 0x13fe]),
                        false, this, 0.0f, 255.0f, settings.option184
                ),
                new PlainOption(
                        421,
                        TextUtil.translate(StringTable3.strings[0xff & 0x10db]),

                        false
                ),
                null,//col separator

                new SliderOption(
                        185,
                        TextUtil.translate(StringTable3.strings[0xd7 & 0x1db]),
                        false, this, 1.0f, 50.0f, settings.option185
                ),
                new SliderOption(
                        186,
                        TextUtil.translate(StringTable3.strings[0x5d4 & 0x1af4]),
                        false, this, 0.0f, 40.0f, settings.option186
                ),
                new SliderOption(
                        187,
                        TextUtil.translate(StringTable3.strings[~0x752a & 0x44d7]),
                        false, this, 0.0f, 255.0f, settings.option187
                ),
                new SliderOption(
                        189,
                        TextUtil.translate(StringTable3.strings[0xde & 0x8f6]),
                        false, this, 0.0f, 255.0f, settings.option189
                ),
                new PlainOption(
                        422,
                        TextUtil.translate(StringTable3.strings[~0x1b22 & 0x2de]),
                        false
                ),
                null,//col separator

                new SliderOption(
                        190,
                        TextUtil.translate(StringTable3.strings[~0x672c & 0x3d3]),
                        false, this, 1.0f, 50.0f, settings.option190
                ),
                new SliderOption(
                        191,
                        TextUtil.translate(StringTable3.strings[0x40d6 & ~0x7f2b]),
                        false, this, 0.0f, 40.0f, settings.option191
                ),
                new SliderOption(
                        192,
                        TextUtil.translate(StringTable3.strings[0x10f7 & 0xd5]),
                        false, this, 0.0f, 255.0f, settings.option192
                ),
                new SliderOption(
                        193,
                        TextUtil.translate(StringTable3.strings[~0x7720 & 0x14f6]),
                        false, this, 0.0f, 255.0f, settings.option193
                ),
                new PlainOption(
                        423,
                        TextUtil.translate(StringTable3.strings[0xdd & 0x8df]),
                        false
                ),
                null,//col separator

                new SliderOption(
                        194,
                        TextUtil.translate(StringTable3.strings[0x1f3 & ~0x7324]),

                        false, this, 1.0f, 50.0f, settings.option194
                ),
                new SliderOption(
                        195,
                        TextUtil.translate(StringTable3.strings[0x42d6 & 0x10f4]),
                        false, this, 0.0f, 40.0f, settings.option195
                ),
                new SliderOption(
                        196,
                        TextUtil.translate(StringTable3.strings[~0x7f2a & 0x70f7]),
                        false, this, 0.0f, 255.0f, settings.option196
                ),
                new SliderOption(
                        197,
                        TextUtil.translate(StringTable3.strings[0x50d6 & 0x5de]),
                        false, this, 0.0f, 255.0f, settings.option197
                ),
                new PlainOption(
                        424,
                        TextUtil.translate(StringTable3.strings[0x14de & 0xfe]),

                        false
                ),
                null,//col separator

                new SliderOption(
                        198,
                        TextUtil.translate(StringTable3.strings[0x2f3 & 0xd7]),
                        false, this, 1.0f, 50.0f, settings.option198
                ),
                new SliderOption(
                        199,
                        TextUtil.translate(StringTable3.strings[0x22d5 & 0x19d4]),
                        false, this, 0.0f, 40.0f, settings.option199
                ),
                new SliderOption(
                        200,
                        TextUtil.translate(StringTable3.strings[0x1d5 & ~0x792a]),
                        false, this, 0.0f, 255.0f, settings.option200
                ),
                new SliderOption(
                        201,
                        TextUtil.translate(StringTable3.strings[0x2de & 0x41f6]),
                        false, this, 0.0f, 255.0f, settings.option201
                ),
                new PlainOption(
                        425,
                        TextUtil.translate(StringTable3.strings[0x4eff & 0x20df]),
                        false
                ),
                null,//col separator

                new SliderOption(
                        202,
                        TextUtil.translate(StringTable3.strings[0x1f3 & ~0x4f2c]),
                        false, this, 1.0f, 50.0f, settings.option202
                ),
                new SliderOption(
                        203,
                        TextUtil.translate(StringTable3.strings[~0x762b & 0x10dc]),
                        false, this, 0.0f, 40.0f, settings.option203
                ),
                new SliderOption(
                        204,
                        TextUtil.translate(StringTable3.strings[0x47d5 & ~0x6f20]),
                        false, this, 0.0f, 255.0f, settings.option204
                ),
                new SliderOption(
                        205,
                        TextUtil.translate(StringTable3.strings[0xde & 0x11f6]),
                        false, this, 0.0f, 255.0f, settings.option205
                ),
                new PlainOption(
                        426,
                        TextUtil.translate(StringTable3.strings[0xee & ~0x391e]),
                        false
                ),
                null,//col separator

                new SliderOption(
                        206,
                        TextUtil.translate(StringTable3.strings[0x74fb & ~0x7f28]),
                        false, this, 1.0f, 50.0f, settings.option206
                ),
                new SliderOption(
                        207,
                        TextUtil.translate(StringTable3.strings[0x5d4 & ~0x7f22]),
                        false, this, 0.0f, 40.0f, settings.option207
                ),
                new SliderOption(
                        208,
                        TextUtil.translate(StringTable3.strings[~0x6b0c & 0x20e5]),
                        false, this, 0.0f, 255.0f, settings.option208
                ),
                new SliderOption(
                        209,
                        TextUtil.translate(StringTable3.strings[0x38ea & ~0x3d19]),
                        false, this, 0.0f, 255.0f, settings.option209
                )
        };

        // The third page holds the sixteen float sliders 100 to 115. Their ranges match the clamps
        // setText applies to text boxes 132 to 147, and a slider's id plus 32 is its box, e.g.
        // slider 105 (0.01 to 20) pairs with box 137.
        Option[] thirdPage = {
                new SliderOption(
                        100,
                        TextUtil.translate(StringTable3.strings[0x10e7 & 0x2f3]),
                        false, this, 1.0f, 5000.0f, settings.option100
                ),
                new SliderOption(
                        101,
                        TextUtil.translate(StringTable3.strings[0x4ed & 0xf4]),
                        false, this, 1.0f, 5000.0f, settings.option101
                ),
                new SliderOption(
                        102,
                        TextUtil.translate(StringTable3.strings[0xe5 & 0x37fd]),
                        false, this, 1.0f, 5000.0f, settings.option102
                ),
                new SliderOption(
                        103,
                        TextUtil.translate(StringTable3.strings[~0x5d18 & 0x1cf6]),
                        false, this, 1.0f, 2000.0f, settings.option103
                ),
                new SliderOption(
                        104,
                        TextUtil.translate(StringTable3.strings[0x49ef & 0xe7]),
                        false, this, 1.0f, 2000.0f, settings.option104
                ),
                new SliderOption(
                        105,
                        TextUtil.translate(StringTable3.strings[0x41e9 & 0xce8]),
                        false, this, 0.01f, 20.0f, settings.option105
                ),
                new SliderOption(
                        106,
                        TextUtil.translate(StringTable3.strings[0x41eb & ~0x6f12]),
                        false, this, 1.0f, 25.0f, settings.option106
                ),
                new SliderOption(
                        107,
                        TextUtil.translate(StringTable3.strings[~0x7b15 & 0x8fa]),
                        false, this, 1.0f, 6000.0f, settings.option107
                ),
                new SliderOption(
                        108,
                        TextUtil.translate(StringTable3.strings[0x8eb & 0xfb]),
                        false, this, 1.0f, 6000.0f, settings.option108
                ),
                new SliderOption(
                        109,
                        TextUtil.translate(StringTable3.strings[~0x6b01 & 0x48ec]),
                        false, this, 0.01f, 50.0f, settings.option109
                ),
                new SliderOption(
                        110,
                        TextUtil.translate(StringTable3.strings[0x40fd & ~0x5212]),
                        false, this, 1.0f, 5000.0f, settings.option110
                ),
                new SliderOption(
                        111,
                        TextUtil.translate(StringTable3.strings[0x10ef & ~0x7b11]),
                        false, this, 1.0f, 5000.0f, settings.option111
                ),
                new SliderOption(
                        112,
                        TextUtil.translate(StringTable3.strings[0x44ef & 0x32ef]),
                        false, this, 1.0f, 20.0f, settings.option112
                ),
                new SliderOption(
                        113,
                        TextUtil.translate(StringTable3.strings[0x42f6 & 0x28f1]),
                        false, this, 0.0f, 20.0f, settings.option113
                ),
                new SliderOption(
                        114,
                        TextUtil.translate(StringTable3.strings[0x41fd & 0x20f1]),
                        false, this, 1.0f, 20.0f, settings.option114
                ),
                new SliderOption(
                        115,
                        TextUtil.translate(StringTable3.strings[0x1f3 & ~0x7101]),
                        false, this, 0.0f, 20.0f, settings.option115
                )

        };

        // The reference page alternates a label (ids 400 to 415) with a text box (ids 132 to 147).
        // Each box starts with the matching option100 to option115 value formatted as a Float and
        // uses numberFilter.
        Option[] reference;
        reference = new Option[]{
                new PlainOption(
                        400,
                        TextUtil.translate(StringTable3.strings[0xe3 & 0x1eb]) +
                                StringTableQ.strings[0x2265 & ~0x3d53],
                        false
                ),
                new ValidatedTextOption(
                        132,
                        String.format(
                                StringTable3.strings[0x20f7 & 0x40f3],
                                Float.valueOf(settings.option100)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        401,
                        TextUtil.translate(StringTable3.strings[0x4ec & 0x50e4]) +
                                StringTableQ.strings[0x4664 & ~0x7dd9],
                        false
                ),
                new ValidatedTextOption(
                        133,
                        String.format(
                                StringTable3.strings[0x32f3 & ~0x7f0c],
                                Float.valueOf(settings.option101)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        402,
                        TextUtil.translate(StringTable3.strings[0x40e5 & 0x12f5]) +
                                StringTableQ.strings[0x3e36 & 0x264], false
                ),
                new ValidatedTextOption(
                        134,
                        String.format(
                                StringTable3.strings[0x25f7 & 0x52fb],
                                Float.valueOf(settings.option102)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        403,
                        TextUtil.translate(StringTable3.strings[0x2e6 & 0x59e7]) +
                                StringTableQ.strings[0x12a4 & 0x4f2d],
                        false
                ),
                new ValidatedTextOption(
                        135,
                        String.format(
                                StringTable3.strings[0x11f3 & 0x26f3],
                                Float.valueOf(settings.option103)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        404,
                        TextUtil.translate(StringTable3.strings[0x52e7 & 0xff]) +
                                StringTableQ.strings[0x4225 & 0x32c], false
                ),
                new ValidatedTextOption(
                        136,
                        String.format(
                                StringTable3.strings[0x34f3 & 0xbf7],
                                Float.valueOf(settings.option104)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        405,
                        TextUtil.translate(StringTable3.strings[0x8e9 & ~0x1c13]) +
                                StringTableQ.strings[0x3625 & 0xaa4],
                        false
                ),
                new ValidatedTextOption(
                        137,
                        String.format(
                                StringTable3.strings[0x18fc & 0x24f6],
                                Float.valueOf(settings.option105)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        406,
                        TextUtil.translate(StringTable3.strings[~0x6f14 & 0xe9]) +
                                StringTableQ.strings[0xe24 & ~0x7c1b],
                        false
                ),
                new ValidatedTextOption(
                        138,
                        String.format(
                                StringTable3.strings[0xaf4 & 0x24f6],
                                Float.valueOf(settings.option106)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        407,
                        TextUtil.translate(StringTable3.strings[0x1ee & 0x8ea]) +
                                StringTableQ.strings[0x2234 & ~0x659b],
                        false

                ),
                new ValidatedTextOption(
                        139,
                        String.format(
                                StringTable3.strings[~0x5708 & 0x45fb],
                                Float.valueOf(settings.option107)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        408,
                        TextUtil.translate(StringTable3.strings[0x1cfb & 0x2ef]) +
                                StringTableQ.strings[0x3e34 & 0x225],
                        false

                ),
                new ValidatedTextOption(
                        140,
                        String.format(
                                StringTable3.strings[0x1f3 & ~0x7b0c],
                                Float.valueOf(settings.option108)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        409,
                        TextUtil.translate(StringTable3.strings[0x21fc & 0x18ef]) +
                                StringTableQ.strings[0x224 & ~0x7552],
                        false

                ),
                new ValidatedTextOption(
                        141,
                        String.format(
                                StringTable3.strings[0xfc & 0x74f6],
                                Float.valueOf(settings.option109)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        410,
                        TextUtil.translate(StringTable3.strings[0x40ff & ~0x6f12]) +
                                StringTableQ.strings[0x2226 & ~0x7c43],
                        false

                ),
                new ValidatedTextOption(
                        142,
                        String.format(
                                StringTable3.strings[~0x760c & 0x6f3],
                                Float.valueOf(settings.option110)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        411,
                        TextUtil.translate(StringTable3.strings[0x12ef & 0x40fe]) +
                                StringTableQ.strings[~0x5d58 & 0x5724],
                        false

                ),
                new ValidatedTextOption(
                        143,
                        String.format(
                                StringTable3.strings[0xf3 & 0x2ff],
                                Float.valueOf(settings.option111)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        412,
                        TextUtil.translate(StringTable3.strings[~0x6810 & 0x8ef]) +
                                StringTableQ.strings[~0x7cdb & 0x665],
                        false

                ),
                new ValidatedTextOption(
                        144,
                        String.format(
                                StringTable3.strings[0xf4 & 0x10f5],
                                Float.valueOf(settings.option112)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        413,
                        TextUtil.translate(StringTable3.strings[0x2af0 & 0x40fc]) +
                                StringTableQ.strings[0xa74 & ~0x7dda],
                        false

                ),
                new ValidatedTextOption(
                        145,
                        String.format(
                                StringTable3.strings[0x8f5 & 0x70f4],
                                Float.valueOf(settings.option113)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        414,
                        TextUtil.translate(StringTable3.strings[0x5f1 & 0x20f1]) +
                                StringTableQ.strings[~0x6d9b & 0x2226],
                        false

                ),
                new ValidatedTextOption(
                        146,
                        String.format(
                                StringTable3.strings[0x30f4 & ~0x7f0a],
                                Float.valueOf(settings.option114)
                        ),
                        false,
                        numberFilter
                ),
                new PlainOption(
                        415,
                        TextUtil.translate(StringTable3.strings[0xcfa & 0x73f2]) +
                                StringTableQ.strings[0x2a25 & 0x3b6],
                        false

                ),
                new ValidatedTextOption(
                        147,
                        String.format(
                                StringTable3.strings[0xfd & 0x39f6],
                                Float.valueOf(settings.option115)
                        ),
                        false,
                        numberFilter
                )
        };
        // The four arrays are passed in the order first, second, third and reference, and four
        // titles are built below to match that count.
        pager = new PagedOptionsScreen(
                minecraft,
                width,
                height,
                32,
                height - 32,
                25,
                this,
                firstPage, secondPage,
                thirdPage, reference
        );

        // Each title key is one table prefix with the digit 0 to 3 appended, e.g. the prefix
        // followed by 2 for the third entry.
        for (int i = 0; i < 4; i++) {
            pageTitles[i] = TextUtil.translate(
                    StringTable3.strings[0x23f5 & 0xff] + i
            );
        }

        // Resyncs the buttons and labels with the pager just created; this is why the buttons must
        // exist before this method runs.
        updatePageButtons();
    }

    /**
     * Previous is disabled on the first page and next on the last, e.g. with 4 pages, index 3
     * leaves only previous enabled. Randomize is disabled on the last page as well, where the
     * reference array places only labels and text boxes.
     */
    private void updatePageButtons() {
        prevPageButton.enabled = pager.getPageIndex() != 0;
        nextPageButton.enabled = pager.getPageIndex() != pager.getPageCount() - 1;
        pageLabel = TextUtil.translate(
                StringTable3.strings[0x40f8 & 0x1bfa],
                Integer.valueOf(pager.getPageIndex() + 1),
                Integer.valueOf(pager.getPageCount())
        );
        pageTitle = pageTitles[pager.getPageIndex()];
        randomizeButton.enabled = pager.getPageIndex() != pager.getPageCount() - 1;

    }

    /**
     * True shows confirm and cancel and disables every other button; false hides them and
     * re-enables the others. Apply comes back only if changed is still true, and the pager gets
     * the inverse flag through setPairsHovered.
     */
    private void setEditMode(boolean enabled) {
        confirmButton.visible = enabled;
        cancelButton.visible = enabled;
        randomizeButton.enabled = !enabled;
        doneButton.enabled = !enabled;
        prevPageButton.enabled = !enabled;
        nextPageButton.enabled = !enabled;
        applyButton.enabled = changed && !enabled;
        advancedButton.enabled = !enabled;
        pager.setPairsHovered(!enabled);

    }

    /**
     * Dispatches on button id. A disabled button returns at once, and that check also applies to
     * the nested call that closeSubScreen makes for mode 300.
     */
    @Override
    protected void actionPerformed(Button button) {
        if (!button.enabled) {
            return;
        }

        switch (button.id) {
            // Done writes settings.toString() into the parent's seedOrGeneratorOptions and returns
            // to the parent; the substitution in getSettingsString is not applied on this path.
            case 300:
                parentScreen.seedOrGeneratorOptions = settings.toString();
                minecraft.displayGuiScreen(parentScreen);
                break;
            // Randomize treats both widgets of every slot the same way. A slider's position p
            // becomes clamp(p * j + s, 0, 1), e.g. p 0.5, j 1.1 and s 0.02 give 0.57, and a toggle
            // gets a random state. Other widget kinds, and nulls, fail the instanceof checks and
            // are left alone.
            case 301:
                for (int index = 0; index < pager.getSlotCount(); index++) {
                    CompositeWidget slot = pager.getPair(index);
                    DrawUtils left = slot.getFirst();
                    Button btn;
                    if (left instanceof Button) {
                        btn = (Button) left;
                        if (btn instanceof SliderButton) {
                            float current = ((SliderButton) btn).getSliderPosition();
                            // nextFloat returns a value in [0, 1), so j lies in [0.75, 1.25) and s
                            // in [-0.05, 0.05); the clamp keeps results such as 0.98 * 1.2 + 0.04
                            // = 1.216 at 1.
                            float jitter = 0.75f + random.nextFloat() * 0.5f;
                            float shift = random.nextFloat() * 0.1f - 0.05f;
                            float result = MathHelper.clamp(
                                    current * jitter + shift, 0.0f, 1.0f
                            );
                            ((SliderButton) btn).setSliderPosition(result);
                        } else if (btn instanceof ToggleButton) {
                            ((ToggleButton) btn).setEnabled(random.nextBoolean());
                        }
                    }

                    // The same steps apply to the right-hand widget; a null second fails
                    // instanceof and is skipped.
                    DrawUtils right = slot.getSecond();
                    if (right instanceof Button) {
                        btn = (Button) right;
                        if (btn instanceof SliderButton) {
                            float current = ((SliderButton) btn).getSliderPosition();
                            float jitter = 0.75f + random.nextFloat() * 0.5f;
                            float shift = random.nextFloat() * 0.1f - 0.05f;
                            float result = MathHelper.clamp(
                                    current * jitter + shift, 0.0f, 1.0f
                            );
                            ((SliderButton) btn).setSliderPosition(result);
                        } else if (btn instanceof ToggleButton) {
                            ((ToggleButton) btn).setEnabled(random.nextBoolean());
                        }
                    }
                }

                break;
            // After the pager moves, the button states and titles are refreshed right away, so the
            // enabled flags match the new page.
            case 302:
                pager.previousPage();
                updatePageButtons();
                break;
            case 303:
                pager.nextPage();
                updatePageButtons();
                break;
            // Apply does not act directly. With unsaved changes it opens the confirmation overlay
            // in mode 304, and closeSubScreen performs the reset when confirm is pressed.
            case 304:
                if (changed) {
                    enterMode(304);
                }
                break;
            // Opens a TemplateScreen with this screen as its parent.
            case 305:
                minecraft.displayGuiScreen(new TemplateScreen(this));
                break;
            // Confirm runs the pending mode's action through closeSubScreen.
            case 306:
                closeSubScreen();
                break;
            // Cancel clears mode first, so closeSubScreen's switch matches no case and only
            // removes the overlay.
            case 307:
                mode = 0;
                closeSubScreen();
        }

    }

    /**
     * Carries out the action recorded in mode, then leaves edit mode. Mode 300 replays
     * actionPerformed with the pager's widget 300 cast to ToggleButton, and mode 304 resets the
     * settings. Any other value, including 0 after cancel, runs no action.
     */
    private void closeSubScreen() {
        switch (mode) {
            case 300:
                actionPerformed((ToggleButton) pager.getWidget(300));
                break;
            case 304:
                resetSettings();
        }

        // Mode is cleared and ignoreNextMouseUp set after the action, so mouseReleased swallows
        // the release of the click on confirm or cancel instead of passing it to the pager.
        mode = 0;
        ignoreNextMouseUp = true;
        setEditMode(false);
    }

    /**
     * Restores the defaults, rebuilds every widget from them through createPageEntries, and clears
     * changed, which also disables apply.
     */
    private void resetSettings() {
        settings.resetToDefaults();
        createPageEntries();
        setChanged(false);
    }

    /**
     * Records which action is pending and shows the overlay; the action runs only when
     * closeSubScreen is reached through confirm.
     */
    private void enterMode(int mode) {
        this.mode = mode;
        setEditMode(true);
    }

    /**
     * Steps the focused text box's number by delta scaled by modifier keys: Shift gives 0.1, Shift
     * with Ctrl 0.01, Ctrl 10, and Ctrl with Alt 100. Alt alone, or Alt with Shift, adds no extra
     * scaling. Nothing happens when the focus is not a TextBox.
     */
    private void adjustValue(float delta) {
        DrawUtils focused = pager.getFocusedWidget();
        if (focused instanceof TextBox) {
            float adjusted = delta;
            if (GuiScreenBase.isShiftDown()) {
                adjusted = delta * 0.1f;
                if (GuiScreenBase.isCtrlDown()) {
                    adjusted *= 0.1f;
                }
            } else if (GuiScreenBase.isCtrlDown()) {
                adjusted = delta * 10.0f;
                if (GuiScreenBase.isAltDown()) {
                    adjusted *= 10.0f;
                }
            }

            TextBox textBox = (TextBox) focused;
            // tryParse returns null instead of throwing for text that is not a number, such as an
            // empty box, and that case leaves everything unchanged.
            Float value = Floats.tryParse(textBox.getText());
            if (value != null) {
                Float newValue = Float.valueOf(value.floatValue() + adjusted);
                int id = textBox.getId();
                // The stepped value is not clamped here; setText clamps it and rewrites the box if
                // needed. E.g. box 132 showing 5000 plus a step of 1 gives 5001, which setText
                // clamps back to 5000 for option100 before reformatting the box.
                String newText = formatValue(textBox.getId(), newValue.floatValue());
                textBox.setText(newText);
                setText(id, newText);
            }

        }
    }

    /**
     * Builds a slider's caption from its label, a separator string from the table, and the
     * formatValue text for the same id.
     */
    @Override
    public String format(int i, String s, float f) {
        return s + StringTableQ.strings[0x1fa & ~0x7e54]
                + formatValue(i, f);
    }

    /**
     * Picks the text form of a value by id. Sliders 100 to 115 and boxes 132 to 147 share one of
     * two float formats, and each slider falls in the same group as its box, so both show the same
     * text for the same value. Id 162 becomes a biome name, or a translated word below zero, and
     * every other id is cast to int.
     */
    private String formatValue(int id, float f) {
        switch (id) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 107:
            case 108:
            case 110:
            case 111:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 139:
            case 140:
            case 142:
            case 143:
                return String.format(StringTable3.strings[0x61fb & 0x4f3], f);
            // The second float format covers the settings whose ranges reach down to fractions or
            // stay small, such as 105 (0.01 to 20) and 113 (0 to 20), and their boxes.
            case 105:
            case 106:
            case 109:
            case 112:
            case 113:
            case 114:
            case 115:
            case 137:
            case 138:
            case 141:
            case 144:
            case 145:
            case 146:
            case 147:
                return String.format(StringTable3.strings[~0x140b & 0xfc], f);
            // A value below zero, reachable because slider 162 starts at -1, shows a translated
            // string instead of a biome name.
            case 162:
                if (f < 0.0f) {
                    return TextUtil.translate(
                            StringTable3.strings[0x4f7 & ~0x3f08]
                    );
                }

                // from the excluded biome's id onward, the slider skips two array entries
                if ((int) f >= Biome.firstExcluded.id) {
                    // For f at or above the excluded id, the array index is (int) f + 2, e.g. f
                    // 37.0, the slider's top, reads index 39. An empty array slot falls back to a
                    // table string instead of a name.
                    Biome biome = Biome.getBiomeArray()[(int) f + 2];
                    return biome != null
                            ? biome.biomeName
                            : StringTableQ.strings[~0x7501 & 0x72f6];
                } else {
                    // Below the excluded id the truncated value is the array index itself, e.g. f
                    // 3.7 reads index 3.
                    Biome biome = Biome.getBiomeArray()[(int) f];
                    return biome != null
                            ? biome.biomeName
                            : StringTableQ.strings[0x37f7 & 0x42fe];
                }
            // Everything else, including the first-page and second-page sliders, prints the value
            // cast to int, e.g. 37.9 shows as 37.
            default:
                return String.format(StringTable3.strings[0x55f6 & 0xf7], (int) f);
        }
    }

    /**
     * Stores a boolean for the FlaggedOption ids 148 to 156, 161 and 210; other ids store nothing
     * but still run the change check. The check can only set changed, so toggling back to the
     * saved value leaves apply enabled.
     */
    @Override
    public void setFlag(int id, boolean value) {
        switch (id) {
            case 148:
                settings.option148 = value;
                break;
            case 149:
                settings.option149 = value;
                break;
            case 150:
                settings.option150 = value;
                break;
            case 151:
                settings.option151 = value;
                break;
            case 152:
                settings.option152 = value;
                break;
            case 153:
                settings.option153 = value;
                break;
            case 154:
                settings.option154 = value;
                break;
            case 155:
                settings.option155 = value;
                break;
            case 156:
                settings.option156 = value;
                break;
            case 161:
                settings.option161 = value;
                break;
            case 210:
                settings.option210 = value;
                break;
        }

        if (!settings.equals(savedSettings)) {
            setChanged(true);
        }

    }

    /**
     * Returns the settings text with every occurrence of one table string replaced by another; the
     * done button uses settings.toString() directly instead.
     */
    public String getSettingsString() {
        return settings.toString().replace(StringTableQ.strings[0x16e & 0x68fe], StringTableQ.strings[0x2054 & ~0x73e4]);
    }

    /**
     * Stores a slider value by id. Ids 100 to 115 keep the float, while 157 to 209, except 161 and
     * 188, are truncated toward zero, e.g. 42.8 stores 42 and -0.5 stores 0. Ids 116 to 156, 161
     * and any unknown id store nothing.
     */
    @Override
    public void setValue(int i, float f) {
        switch (i) {
            case 100:
                settings.option100 = f;
                break;
            case 101:
                settings.option101 = f;
                break;
            case 102:
                settings.option102 = f;
                break;
            case 103:
                settings.option103 = f;
                break;
            case 104:
                settings.option104 = f;
                break;
            case 105:
                settings.option105 = f;
                break;
            case 106:
                settings.option106 = f;
                break;
            case 107:
                settings.option107 = f;
                break;
            case 108:
                settings.option108 = f;
                break;
            case 109:
                settings.option109 = f;
                break;
            case 110:
                settings.option110 = f;
                break;
            case 111:
                settings.option111 = f;
                break;
            case 112:
                settings.option112 = f;
                break;
            case 113:
                settings.option113 = f;
                break;
            case 114:
                settings.option114 = f;
                break;
            case 115:
                settings.option115 = f;
                break;
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 161:
            default:
                break;
            case 157:
                settings.option157 = (int) f;
                break;
            case 158:
                settings.option158 = (int) f;
                break;
            case 159:
                settings.option159 = (int) f;
                break;
            case 160:
                settings.option160 = (int) f;
                break;
            case 162:
                settings.option162 = (int) f;
                break;
            case 163:
                settings.option163 = (int) f;
                break;
            case 164:
                settings.option164 = (int) f;
                break;
            case 165:
                settings.option165 = (int) f;
                break;
            case 166:
                settings.option166 = (int) f;
                break;
            case 167:
                settings.option167 = (int) f;
                break;
            case 168:
                settings.option168 = (int) f;
                break;
            case 169:
                settings.option169 = (int) f;
                break;
            case 170:
                settings.option170 = (int) f;
                break;
            case 171:
                settings.option171 = (int) f;
                break;
            case 172:
                settings.option172 = (int) f;
                break;
            case 173:
                settings.option173 = (int) f;
                break;
            case 174:
                settings.option174 = (int) f;
                break;
            case 175:
                settings.option175 = (int) f;
                break;
            case 176:
                settings.option176 = (int) f;
                break;
            case 177:
                settings.option177 = (int) f;
                break;
            case 178:
                settings.option178 = (int) f;
                break;
            case 179:
                settings.option179 = (int) f;
                break;
            case 180:
                settings.option180 = (int) f;
                break;
            case 181:
                settings.option181 = (int) f;
                break;
            case 182:
                settings.option182 = (int) f;
                break;
            case 183:
                settings.option183 = (int) f;
                break;
            case 184:
                settings.option184 = (int) f;
                break;
            case 185:
                settings.option185 = (int) f;
                break;
            case 186:
                settings.option186 = (int) f;
                break;
            case 187:
                settings.option187 = (int) f;
                break;
            case 194:
                settings.option194 = (int) f;
                break;
            case 189:
                settings.option189 = (int) f;
                break;
            case 190:
                settings.option190 = (int) f;
                break;
            case 191:
                settings.option191 = (int) f;
                break;
            case 192:
                settings.option192 = (int) f;
                break;
            case 193:
                settings.option193 = (int) f;
                break;
            case 195:
                settings.option195 = (int) f;
                break;
            case 196:
                settings.option196 = (int) f;
                break;
            case 197:
                settings.option197 = (int) f;
                break;
            case 198:
                settings.option198 = (int) f;
                break;
            case 199:
                settings.option199 = (int) f;
                break;
            case 200:
                settings.option200 = (int) f;
                break;
            case 201:
                settings.option201 = (int) f;
                break;
            case 202:
                settings.option202 = (int) f;
                break;
            case 203:
                settings.option203 = (int) f;
                break;
            case 204:
                settings.option204 = (int) f;
                break;
            case 205:
                settings.option205 = (int) f;
                break;
            case 206:
                settings.option206 = (int) f;
                break;
            case 207:
                settings.option207 = (int) f;
                break;
            case 208:
                settings.option208 = (int) f;
                break;
            case 209:
                settings.option209 = (int) f;
        }

        // Mirrors sliders 100 to 115 into their text boxes at id - 100 + 132 with the same
        // formatValue text, e.g. slider 107 updates box 139; a null widget is skipped.
        if (i >= 100 && i < 116) {
            DrawUtils widget = pager.getWidget(i - 100 + 132);
            if (widget != null) {
                ((TextBox) widget).setText(formatValue(i, f));
            }
        }

        if (!settings.equals(savedSettings)) {
            setChanged(true);
        }

    }

    /**
     * Handles edits to the reference page's text boxes 132 to 147. It parses the text, clamps it
     * to the matching slider's range, stores it, and moves slider id - 132 + 100, passing false as
     * setValue's second argument.
     */
    @Override
    public void setText(int i, String s) {
        float f = 0.0f;

        // Text that fails to parse, such as an empty box or a lone minus sign, leaves f at 0.
        try {
            f = Float.parseFloat(s);
        } catch (NumberFormatException ignored) {
        }

        // f1 stays 0 for an id outside 132 to 147, and that 0 is what the slider lookup below
        // receives.
        float f1 = 0.0f;

        // Each case clamps to the same bounds its slider was built with on the third page, and
        // stores the result in one step.
        switch (i) {
            case 132:
                f1 = settings.option100 = MathHelper.clamp(f, 1.0f, 5000.0f);
                break;
            case 133:
                f1 = settings.option101 = MathHelper.clamp(f, 1.0f, 5000.0f);
                break;
            case 134:
                f1 = settings.option102 = MathHelper.clamp(f, 1.0f, 5000.0f);
                break;
            case 135:
                f1 = settings.option103 = MathHelper.clamp(f, 1.0f, 2000.0f);
                break;
            case 136:
                f1 = settings.option104 = MathHelper.clamp(f, 1.0f, 2000.0f);
                break;
            case 137:
                f1 = settings.option105 = MathHelper.clamp(f, 0.01f, 20.0f);
                break;
            case 138:
                f1 = settings.option106 = MathHelper.clamp(f, 1.0f, 25.0f);
                break;
            case 139:
                f1 = settings.option107 = MathHelper.clamp(f, 1.0f, 6000.0f);
                break;
            case 140:
                f1 = settings.option108 = MathHelper.clamp(f, 1.0f, 6000.0f);
                break;
            case 141:
                f1 = settings.option109 = MathHelper.clamp(f, 0.01f, 50.0f);
                break;
            case 142:
                f1 = settings.option110 = MathHelper.clamp(f, 1.0f, 5000.0f);
                break;
            case 143:
                f1 = settings.option111 = MathHelper.clamp(f, 1.0f, 5000.0f);
                break;
            case 144:
                f1 = settings.option112 = MathHelper.clamp(f, 1.0f, 20.0f);
                break;
            case 145:
                f1 = settings.option113 = MathHelper.clamp(f, 0.0f, 20.0f);
                break;
            case 146:
                f1 = settings.option114 = MathHelper.clamp(f, 1.0f, 20.0f);
                break;
            case 147:
                f1 = settings.option115 = MathHelper.clamp(f, 0.0f, 20.0f);
                break;
            default:
                break;
        }

        // Rewrites the box only when clamping changed a nonzero entry, e.g. 9000 in box 139 stores
        // 6000 and the box then shows 6000. A typed 0 or unparsable text in box 132 stores 1, but
        // the box keeps what was typed.
        if (f1 != f && f != 0.0f) {
            TextBox field = (TextBox) pager.getWidget(i);
            field.setText(formatValue(i, f1));
        }

        // Maps the box id back to its slider, e.g. 139 to 107; the cast assumes the pager holds a
        // SliderButton at that id.
        SliderButton button = (SliderButton) pager.getWidget(i - 132 + 100);
        button.setValue(f1, false);
        if (!settings.equals(savedSettings)) {
            setChanged(true);
        }

    }

    /**
     * Keeps changed and the apply button together; the edit callbacks pass true, and resetSettings
     * passes false.
     */
    private void setChanged(boolean changed) {
        this.changed = changed;
        applyButton.enabled = changed;
    }

    /**
     * Passes the key to the base screen first. With no confirmation pending, key code 200 steps
     * the focused box by +1 and 208 by -1 through adjustValue, and every other key goes to the
     * pager, so those two codes never reach it.
     */
    @Override
    protected void keyTyped(char c, int code) {
        super.keyTyped(c, code);
        if (mode == 0) {
            switch (code) {
                case 200:
                    adjustValue(1.0f);
                    break;
                case 208:
                    adjustValue(-1.0f);
                    break;
                default:
                    pager.keyTyped(c, code);
            }

        }
    }

    /**
     * The base class handles mouse input first and the pager then gets its turn; this runs in
     * every mode, including while the overlay is up.
     */
    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        pager.handleMouseInput();
    }

    /**
     * Draws back to front: background, pager, the three centred title lines at y 2, 12 and 22,
     * then the base screen's buttons. With a confirmation pending it then darkens the screen and
     * draws a framed textured panel holding three message lines.
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        renderBackground();
        pager.draw(mouseX, mouseY);
        drawCenteredString(fontRenderer, title, width / 2, 2, 16777215);
        drawCenteredString(fontRenderer, pageLabel, width / 2, 12, 16777215);
        drawCenteredString(fontRenderer, pageTitle, width / 2, 22, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
        if (mode != 0) {
            // The covering rectangle is drawn after the buttons, which is why confirm and cancel
            // are rendered again at the end of the overlay so they appear above it.
            drawRect(0, 0, width, height, Integer.MIN_VALUE);
            // The frame runs from x width/2 - 91 to width/2 + 90 and y 99 to 185, one colour for
            // top and left, another for bottom and right. Its top and left lines sit one pixel
            // outside the panel, which spans width/2 - 90 to width/2 + 90 and y 100 to 185.
            drawHorizontalLine(width / 2 - 91, width / 2 + 90, 99, -2039584);
            drawHorizontalLine(width / 2 - 91, width / 2 + 90, 185, -6250336);
            drawVerticalLine(width / 2 - 91, 99, 185, -2039584);
            drawVerticalLine(width / 2 + 90, 99, 185, -6250336);
            GlStateManager.disableLighting();
            GlStateManager.disableFog();

            VertexBufferHolder _buffer = VertexBufferHolder.getDefaultInstance();
            VertexBuilder renderer = _buffer.getBuffer();
            // Binds the base screen's panelTexture and resets the colour before the panel vertices
            // are built.
            minecraft.getRenderManager().bindTexture(panelTexture);
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            // Four vertices with position, texture coordinate and colour give the panel rectangle.
            // Its texture coordinates run past 1: 5.625 across 180 pixels and 2.65625 down 85,
            // which is 32 pixels per texture unit in both directions.
            renderer.begin(7, VertexFormats.POSITION_TEX_COLOR);
            renderer.addVertex(width / 2 - 90, 185.0D, 0.0D)
                    .setTexCoord(0.0D, 2.65625D)
                    .setColorBytes(64, 64, 64, 64).nextVertex();
            renderer.addVertex(width / 2 + 90, 185.0D, 0.0D)
                    .setTexCoord(5.625D, 2.65625D)
                    .setColorBytes(64, 64, 64, 64).nextVertex();
            renderer.addVertex(width / 2 + 90, 100.0D, 0.0D)
                    .setTexCoord(5.625D, 0.0D)
                    .setColorBytes(64, 64, 64, 64).nextVertex();
            renderer.addVertex(width / 2 - 90, 100.0D, 0.0D)
                    .setTexCoord(0.0D, 0.0D)
                    .setColorBytes(64, 64, 64, 64).nextVertex();

            // flushBuffer submits the four vertices; the text and buttons after it are drawn later
            // and so sit on top of the panel.
            _buffer.flushBuffer();
            // The message lines sit at y 105, 125 and 135, above the confirm and cancel row at y
            // 160.
            drawCenteredString(
                    fontRenderer, TextUtil.translate(
                            StringTable3.strings[0x10f9 & 0x20f9]
                    ), width / 2, 105, 16777215
            );
            drawCenteredString(
                    fontRenderer,
                    TextUtil.translate(StringTable3.strings[0x11fe & ~0x7d05]),
                    width / 2, 125, 16777215
            );
            drawCenteredString(
                    fontRenderer,
                    TextUtil.translate(StringTable3.strings[0xfb & ~0x7704]),
                    width / 2, 135, 16777215
            );
            confirmButton.render(minecraft, mouseX, mouseY);
            cancelButton.render(minecraft, mouseX, mouseY);
        }

    }

    /**
     * Swallows exactly one release after the overlay closes; otherwise a release reaches the
     * pager's handleDrag only when no confirmation is pending.
     */
    @Override
    protected void mouseReleased(int x, int y, int state) {
        super.mouseReleased(x, y, state);
        if (ignoreNextMouseUp) {
            ignoreNextMouseUp = false;
        } else if (mode == 0) {
            pager.handleDrag(x, y, state);
        }
    }

    /**
     * The base class receives every click, while the pager receives one only when no confirmation
     * is pending and no release is still waiting to be swallowed.
     */
    @Override
    protected void mouseClicked(int x, int y, int button) {
        super.mouseClicked(x, y, button);
        if (mode == 0 && !ignoreNextMouseUp) {
            pager.handleClick(x, y, button);
        }
    }

}
