/*
 * NamedBounds variant with a fixed name key and display name, keeping the inherited description
 * key built from its key.
 */
package unnamed;

final class TallNamedBounds extends NamedBounds {
    @Override
    public String getNameKey() {
        return StringTable3.strings[0x37c8 & 0x43ce];
    }
    
    TallNamedBounds(String key, float width, float height) {
        super(key, width, height);
    }
    
    @Override
    public String getDisplayName() {
        return StringTable3.strings[~0x7c26 & 0x7e9];
    }
}
