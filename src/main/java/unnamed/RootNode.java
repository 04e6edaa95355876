/*
 * Component with two ranged settings that publishes itself through a static instance field.
 */
package unnamed;

public class RootNode extends Component {
   public final Setting primary;
   public final Setting secondary;
   public static RootNode instance;

   public RootNode() {
      super(AbilityKeys.strings[589], 14);
      new Setting(this, StringTable.strings[757]);
      this.primary = new Setting(this, AbilityKeys.strings[590]).setRange(0xFF8040CC, 0);
      this.secondary = new Setting(this, AbilityKeys.strings[591]).setRange(0xFF60309B, 0);
      // Each construction overwrites instance, so it refers to the most recently built RootNode.
      instance = this;
   }
}
