package unnamed;

/**
 * Cycling option button that exposes its OptionKey through OptionTypeProvider.
 */
public class OptionButton extends DataButton implements OptionTypeProvider {
   private final OptionKey option;

   @Override
   public OptionKey getOptionType() {
      return this.option;
   }

   public OptionButton(int id, int x, int y, OptionKey option, String label) {
      super(id, x, y, option, label);
      this.option = option;
   }

   /**
    * A button of the given size whose id is the option's and whose text shows its current value.
    */
   public OptionButton(OptionKey option, int x, int y, int width, int height) {
      super(option.getId(), x, y, width, height, OptionsScreen5.getButtonLabel(option));
      this.option = option;
   }

   /**
    * A button of the default size that carries no option.
    */
   public OptionButton(int id, int x, int y, String label) {
      super(id, x, y, label);
      this.option = null;
   }

   /**
    * Shows the option's value again, after a click changed it.
    */
   public void updateLabel() {
      this.label = OptionsScreen5.getButtonLabel(this.option);
   }
}
