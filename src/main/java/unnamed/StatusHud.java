package unnamed;

/**
 * The chat module: whether chat is drawn, how new lines slide in, the background behind each line
 * and its colour, text shadow, a shift upward by one line height plus a gap, and how many lines
 * are kept. ChatHud reads these every frame.
 */
public class StatusHud extends Component {
   public final Setting showChat;
   public final Setting slideOption;
   public final Setting slideSpeed;
   public final Setting smoothOption;
   public final Setting antialiasOption;
   public final Setting colorOption;
   public final Setting shadowOption;
   public final Setting showFps;
   public final Setting offsetSlider;

   public StatusHud() {
      super(DialogMessages.strings[0x353]);
      this.showChat = new Setting(this, LabelStrings.strings[0x2ce]).setBoolean(true);
      this.slideOption = new Setting(this, LabelStrings.strings[0x2cf]).setBoolean(true);
      this.slideSpeed = new Setting(this, LabelStrings.strings[0x2d0]).setNumber(1.0F).setFloats(0.5F, 4.0F, 0.5F);
      this.smoothOption = new Setting(this, StringTable.strings[0x62]).setBoolean(true);
      this.antialiasOption = new Setting(this, DialogMessages.strings[0x359]).setBoolean(false);
      this.colorOption = new Setting(this, StringTable.strings[0x63]).setRange(0xFF000000, 0);
      this.shadowOption = new Setting(this, DialogMessages.strings[0xc1]).setBoolean(true);
      this.showFps = new Setting(this, LabelStrings.strings[0x2d1]).setBoolean(false);
      this.offsetSlider = new Setting(this, LabelStrings.strings[0x2d2]).setNumber(100).setIntTriple(10, 500, 10);
   }

   /**
    * Slide progress per millisecond: at speed 1 a new line is in place after 200 ms, at speed 2
    * after 100 ms.
    */
   public float getAnimationSpeed() {
      return this.slideSpeed.getFloat() / 200.0F;
   }

   public boolean isChatEnabled() {
      return this.showChat.getBoolean();
   }
}
