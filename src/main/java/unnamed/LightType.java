package unnamed;

/**
 * The two kinds of light a block position stores. defaultLightValue is what a position gets
 * when nothing is stored for it: full sky light under open sky, no block light.
 */
public enum LightType {
    SKY(15),
    BLOCK(0);

    public final int defaultLightValue;

    LightType(int defaultLightValue) {
        this.defaultLightValue = defaultLightValue;
    }
}
