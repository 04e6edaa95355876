/*
 * Slider for one option key that reports that key through getOptionType, keeping its own reference
 * to the key.
 */
package unnamed;

public class OptionSlider extends OptionSlider3 implements OptionTypeProvider {
   private final OptionKey option2;

   @Override
   public OptionKey getOptionType() {
      return this.option2;
   }

   public OptionSlider(int id, int x, int y, OptionKey option) {
      super(id, x, y, option);
      this.option2 = option;
   }
}
