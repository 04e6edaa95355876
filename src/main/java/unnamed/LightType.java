package unnamed;

/**
 * The two kinds of light a block position stores, and the light a position gets
 * (lightValue) when nothing is stored for it: full sky light under open sky, no block light.
 */
public enum LightType {
    SKY(15),
    BLOCK(0);

    public final int lightValue;

    LightType(int lightValue) {
        this.lightValue = lightValue;
    }
}
