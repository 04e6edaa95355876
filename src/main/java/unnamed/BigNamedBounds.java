/*
 * NamedBounds variant whose name key, description key and display name all come from fixed table
 * entries rather than from its key.
 */
package unnamed;

final class BigNamedBounds extends NamedBounds {
    @Override
    public String getDescriptionKey() {
        return StringTable3.strings[0x33e7 & 0xbc7];
    }
    
    @Override
    public String getNameKey() {
        return StringTable3.strings[0x7d7 & ~0x7439];
    }
    
    BigNamedBounds(String key, float width, float height) {
        super(key, width, height);
    }
    
    @Override
    public String getDisplayName() {
        return StringTable3.strings[0x43c6 & 0x7c7];
    }
}
