/*
 * NamedBounds variant with a fixed name key and display name; its description key still comes from
 * the base prefix plus its key.
 */
package unnamed;

final class FullNamedBounds extends NamedBounds {
    @Override
    public String getNameKey() {
        return StringTable3.strings[~0x5c32 & 0x1bc4];
    }
    
    FullNamedBounds(String key, float width, float height) {
        super(key, width, height);
    }
    
    @Override
    public String getDisplayName() {
        return StringTable3.strings[~0x683a & 0x4bd7];
    }
}
