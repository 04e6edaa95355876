/*
 * A Component built from a table string and 14, then switched on.
 */
package unnamed;

public class ToggleSetting extends Component
{
   public ToggleSetting()
   {
      super(MessageKeys.strings[984], 14);
      this.setEnabled(true);
   }

}
