/*
 * Holds a key with a width and height. Name and description keys are a fixed prefix followed by
 * the key. The display name defaults to the name key, so subclasses that override only getNameKey
 * change the display name too.
 */
package unnamed;

public class NamedBounds {
    public final String key;
    public final float width, height;
    
    public NamedBounds(String key, float width, float height) {
        this.key = key;
        this.width = width;
        this.height = height;
    }
    
    public float getHeight() {
        return height;
    }
    
    public float getWidth() {
        return width;
    }
    
    public String getDisplayName() {
        return getNameKey();
    }
    
    public String getDescriptionKey() {
        return StringTableQ.strings[0x6a1 & 0x72c1] + key;
    }
    
    public String getNameKey() {
        return StringTableQ.strings[0xf80 & ~0x7d0f] + key;
    }
}
