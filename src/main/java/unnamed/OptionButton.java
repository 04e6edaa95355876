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
}
