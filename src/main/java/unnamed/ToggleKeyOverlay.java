/*
 * A text element that, on each update while no screen is open, watches the sprint-toggle and sneak
 * keys, lets a short tap of either latch it on or off, forces the game's key state to match, and
 * then picks the label to show. Latch state lives in toggled and latched, and the result lives in
 * displayText, which getText returns and decorateText may wrap in glyphs. The Settings made in the
 * constructor gate rendering and each latch.
 */
package unnamed;

public class ToggleKeyOverlay extends AbstractTextWidget {

    public String screenLabel = StringTableQ.strings[0xe2];
    public String fallbackLabel = DialogMessages.strings[0x2bc];
    public String pressedLabel = DialogMessages.strings[0x2bd];
    public String toggledLabel = DialogMessages.strings[0x2be];
    public String idleLabel = DialogMessages.strings[0x2bf];
    public String modifiedLabel = DialogMessages.strings[0x2c0];
    public String unpressedLabel = DialogMessages.strings[0x2c1];
    public String holdLabelAlt = DialogMessages.strings[0x2c2];
    public String defaultLabel = DialogMessages.strings[0x2bb];
    public String displayText;
    /**
     * toggled and latched are the tap-latched states; each *Pressed flag records that the key was
     * down at the last update, and *StartTime holds when that press began, in ms.
     */
    public boolean toggled;
    public boolean togglePressed;
    public long toggleStartTime;
    public boolean holdPressed;
    public boolean latched;
    public long holdStartTime;

    @Override
    public String decorateText(String text) {
        StringBuilder builder = new StringBuilder();
        // Format code 0 leaves the text bare; code n wraps it with glyphTable[n-1][0] and
        // [n-1][1], so the constructor's default of 1 uses the first row.
        int formatCode = this.suffixText.getInt();
        boolean wrapped = formatCode != 0;
        if (wrapped) {
            builder.append(this.glyphTable[formatCode - 1][0]);
        }
        builder.append(text);
        if (wrapped) {
            builder.append(this.glyphTable[formatCode - 1][1]);
        }
        return builder.toString();
    }

    @Override
    public boolean isRenderable() {
        // Hidden whenever altBinding is off, whatever super decides.
        return this.altBinding.getBoolean() && super.isRenderable();
    }

    @Override
    public void onUpdate() {
        // Nothing updates while a screen is open; the drag editor gets defaultLabel instead.
        if (this.client.currentScreen != null) {
            if (this.client.currentScreen instanceof DragEditorScreen) {
                this.displayText = this.defaultLabel;
            }
            return;
        }
        int toggleKey = this.client.gameSettings.keyToggleSprint.getKeyCode();
        int holdKey = this.client.gameSettings.keySneak.getKeyCode();
        boolean toggleDown = InputUtil.isKeyOrButtonDown(toggleKey);
        boolean holdDown = InputUtil.isKeyOrButtonDown(holdKey);

        // a press released within 300 ms flips the state
        if (this.holdBinding.getBoolean() && !this.client.world.abilities.isFlying && this.client.cursorReleased) {
            if (holdDown && !this.holdPressed) {
                this.holdStartTime = System.currentTimeMillis();
                this.holdPressed = true;
            } else if (!holdDown && this.holdPressed) {
                if (System.currentTimeMillis() - this.holdStartTime < 300L) {
                    this.latched = !this.latched;
                }
                this.holdPressed = false;
            }
        }

        if (this.toggleBinding.getBoolean() && !this.client.world.abilities.isFlying) {
            if (toggleDown && !this.togglePressed) {
                this.toggleStartTime = System.currentTimeMillis();
                this.togglePressed = true;
            } else if (!toggleDown && this.togglePressed) {
                if (System.currentTimeMillis() - this.toggleStartTime < 300L) {
                    this.toggled = !this.toggled;
                }
                this.togglePressed = false;
            }
        }

        InputState inputState = this.client.world.input;
        if (this.holdBinding.getBoolean() && !this.client.world.abilities.isFlying) {
            // A latched sneak reports the key as down even after it is released.
            KeyBinding.setKeyState(holdKey, holdDown || this.latched);
        }
        if (this.toggleBinding.getBoolean() && this.toggled) {
            // while toggled, this key's state follows whether moveForward is positive
            KeyBinding.setKeyState(toggleKey, inputState.moveForward > 0.0f);
        }
        if (this.holdBinding.getBoolean() || this.toggleBinding.getBoolean()) {
            // Runs only after the key states above are forced.
            inputState.update();
        }

        // the order sets priority: flying, riding, then the sneak and sprint states
        if (this.client.world.abilities.isFlying) {
            // In flight, the label depends only on the physical sneak key.
            this.displayText = holdDown ? this.holdLabelAlt : this.unpressedLabel;
            return;
        }
        if (this.client.world.isRiding()) {
            this.displayText = this.screenLabel;
            return;
        }
        if (!this.client.world.isSneaking() && !this.latched) {
            // Here toggled wins over a held sprint-toggle key, and sprinting without either shows
            // fallbackLabel.
            if (this.client.world.isSprinting() || this.toggled) {
                if (this.toggled) {
                    this.displayText = this.toggledLabel;
                    return;
                }
                if (toggleDown) {
                    this.displayText = this.pressedLabel;
                    return;
                }
                this.displayText = this.fallbackLabel;
                return;
            }
            // null means there is nothing to show: not sneaking, latched, sprinting or toggled.
            this.displayText = null;
        } else if (this.latched) {
            this.displayText = this.modifiedLabel;
        } else {
            this.displayText = this.idleLabel;
        }
    }

    @Override
    public Object getText() {
        return this.displayText;
    }

    @Override
    public Object getTooltipValue() {
        // Read from the table, not from toggledLabel, so changing that field does not change this
        // value.
        return DialogMessages.strings[0x2be];
    }

    public ToggleKeyOverlay() {
        super(DialogMessages.strings[0x2ba], 16);

        new Setting(this, DialogMessages.strings[0x2c3]);
        // altBinding, toggleBinding and holdBinding start on, on and off, so rendering and the
        // sprint tap are active at first but the sneak tap is not.
        this.altBinding = new Setting(this, DialogMessages.strings[0x2c4]).setBoolean(true);
        this.toggleBinding = new Setting(this, DialogMessages.strings[0x2ba]).setBoolean(true);
        this.holdBinding = new Setting(this, DialogMessages.strings[0x2c5]).setBoolean(false);

        this.textShadow.setBoolean(false);
        this.suffixText.setValue(1);
        this.setEnabled(true);
        // The two float arguments work out to about 4 and -4.
        this.setLook(new LookState(Anchor.BOTTOM_LEFT, 13.999999F * 0.2857143F, 0.73333335F * -5.4545455F));
    }

    private final Setting toggleBinding;
    private final Setting holdBinding;
    private final Setting altBinding;
}
