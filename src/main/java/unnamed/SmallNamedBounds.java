/*
 * NamedBounds variant that overrides only the name key; the inherited display name therefore
 * returns that same fixed key.
 */
package unnamed;

final class SmallNamedBounds extends NamedBounds {
    SmallNamedBounds(String key, float width, float height) {
        super(key, width, height);
    }
    
    @Override
    public String getNameKey() {
        return StringTable3.strings[~0x6425 & 0x3c6];
    }
}
