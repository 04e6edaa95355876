package unnamed;

/**
 * The kinds of background music, chosen by GameClient.getDebugIconType from where the player is:
 * the title screen (no player), the overworld, creative flight, the end while its boss bar shows,
 * the end, and the nether; CreditsScreen starts the credits music. Each names its sound and the
 * range of the pause, in ticks, that RoamTask waits before starting the next piece.
 */
public enum DebugIconType {
    UNKNOWN(LabelStrings.strings[0x13d], 100, 600),
    DEFAULT(LabelStrings.strings[0x13e], 6000, 12000),
    FLYING(LabelStrings.strings[0x13f], 2400, 4800),
    END_LOADING(LabelStrings.strings[0x140], 0, 0),
    END(LabelStrings.strings[0x141], 6000, 12000),
    NETHER(LabelStrings.strings[0x142], 2400, 4800),
    CREDITS(LabelStrings.strings[0x143], 0, 0);

    private final ResourceLocation location;
    private final int minDelay;
    private final int maxDelay;

    DebugIconType(String sound, int minDelay, int maxDelay) {
        this.location = new ResourceLocation(sound);
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
    }

    public ResourceLocation getLocation() {
        return this.location;
    }

    public int getMinDelay() {
        return this.minDelay;
    }

    public int getMaxDelay() {
        return this.maxDelay;
    }
}
