/*
 * A 150x20 button labelled with a translated option name followed by one of two translated state
 * words. Each successful press flips the state, rebuilds the label and reports the button id and
 * new state to the OptionSink. setEnabled sets the state directly and also reports it.
 */
package unnamed;

public class ToggleButton extends Button {
   private boolean enabled2;
   private final String optionKey;
   private final OptionSink listener;

   private String buildLabel() {
      // The label is the option name, then a separator string, then the word chosen by enabled2.
      return TextUtil.translate(this.optionKey) + StringTableQ.strings[13227 & ~32325] + (this.enabled2?TextUtil.translate(StringTable3.strings[569 & 16488]):TextUtil.translate(StringTable3.strings[14637 & 1273]));
   }

   public ToggleButton(OptionSink sink, int id, int x, int y, String key, boolean initialState) {
      // The placeholder text passed to super is replaced once the state is known. buildLabel does
      // not use the listener, so the listener can be assigned afterwards.
      super(id, x, y, 150, 20, StringTableQ.strings[17424 & 2450]);
      this.optionKey = key;
      this.enabled2 = initialState;
      this.label = this.buildLabel();
      this.listener = sink;
   }

   public void setEnabled(boolean enabled) {
      this.enabled2 = enabled;
      this.label = this.buildLabel();
      this.listener.setFlag(this.id, enabled);
   }

   public boolean mousePressed(GameClient game, int mouseX, int mouseY) {
      // Only a hit reported by the base button changes the state. A miss returns false and leaves
      // the state alone.
      if(super.mousePressed(game, mouseX, mouseY)) {
         this.enabled2 = !this.enabled2;
         this.label = this.buildLabel();
         this.listener.setFlag(this.id, this.enabled2);
         return true;
      } else {
         return false;
      }
   }
}
