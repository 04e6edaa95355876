/*
 * Callback that receives each picked color as a packed ARGB int.
 */
package unnamed;

public interface ColorSelectListener {

    void onSelect(int color);

}
