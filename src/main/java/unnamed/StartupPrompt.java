package unnamed;

public class StartupPrompt extends Component {

   public StartupPrompt() {
      super(DialogMessages.strings[755], 14);
      // The starting state follows the service flag and calls super directly, so no message is
      // shown here.
      super.setEnabled(this.client.serviceContainer.canPlay);
   }

   @Override
   public void setEnabled(boolean hit) {
      // while the service is not enabled, show a message instead of switching on
      if (hit && !this.client.serviceContainer.canPlay) {
         this.client.displayGuiScreen(new MessageScreen2(this.client.currentScreen, new String[]{DialogMessages.strings[756]}));
      } else {
         super.setEnabled(hit);
      }

   }
}
