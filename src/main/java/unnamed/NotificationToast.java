/*
 * Shows one toast at a time at the top right of the screen for an Achievement. show() starts a
 * normal toast timed from now. showWarning() starts a warning that appears 2500 ms later and then
 * stays on screen. render() must be called every frame: it turns elapsed time into progress over a
 * 3000 ms window, sets a GUI-scaled projection, slides the 160x32 background in or out, and draws
 * the text and the achievement icon. clear() stops drawing.
 */
package unnamed;

public class NotificationToast extends DrawUtils {
   private static final ResourceLocation BACKGROUND = new ResourceLocation(DialogMessages.strings[540]);
   private final GameClient minecraft;
   private String titleText;
   private String descriptionText;
   private Achievement notification;
   /**
    * Zero means no active toast. render() checks it and resets it to zero when a normal toast
    * expires.
    */
   private long displayStart;
   private boolean isWarning;
   private final EntityCrashDetails itemRenderer;
   /**
    * Filled by setupGuiProjection() and used by render() to right-align the toast.
    */
   private int scaledWidth;
   private int scaledHeight;

   public NotificationToast(GameClient client) {
      this.minecraft = client;
      this.itemRenderer = client.getGuiRenderer();
   }

   public void clear() {
      this.notification = null;
      this.displayStart = 0L;
   }

   public void show(Achievement achievement) {
      this.titleText = TextUtil.translate(AbilityKeys.strings[561]);
      this.descriptionText = achievement.createDescription().getUnformattedText();
      this.displayStart = GameClient.getSystemTime();
      this.notification = achievement;
      this.isWarning = false;
   }

   public void showWarning(Achievement achievement) {
      this.titleText = achievement.createDescription().getUnformattedText();
      this.descriptionText = achievement.getDisplayText();
      this.displayStart = GameClient.getSystemTime() + 2500L;
      this.notification = achievement;
      this.isWarning = true;
   }

   /**
    * Switches to an orthographic projection in scaled GUI units, with y growing downward from the
    * top-left corner. The size comes from the resolution scaler, so it replaces the raw display
    * size set just before. The depth range 1000..3000 together with the -2000 translation puts
    * drawing at z=0 in the middle of that range.
    */
   private void setupGuiProjection() {
      GlStateManager.viewport(0, 0, this.minecraft.displayWidth, this.minecraft.displayHeight);
      GlStateManager.matrixMode(5889);
      GlStateManager.loadIdentity();
      GlStateManager.matrixMode(5888);
      GlStateManager.loadIdentity();
      this.scaledWidth = this.minecraft.displayWidth;
      this.scaledHeight = this.minecraft.displayHeight;
      ResolutionScaler resolution = this.minecraft.serviceContainer.getResolutionScaler();
      this.scaledWidth = resolution.getWidth();
      this.scaledHeight = resolution.getHeight();
      GlStateManager.clear(256);
      GlStateManager.matrixMode(5889);
      GlStateManager.loadIdentity();
      GlStateManager.ortho(0.0D, (double)this.scaledWidth, (double)this.scaledHeight, 0.0D, 1000.0D, 3000.0D);
      GlStateManager.matrixMode(5888);
      GlStateManager.loadIdentity();
      GlStateManager.translate(0.0F, 0.0F, -2000.0F);
   }

   public void render() {
      if(this.notification != null && this.displayStart != 0L && GameClient.getInstance().world != null) {
         double progress = (GameClient.getSystemTime() - this.displayStart) / 3000.0D;
         if(!this.isWarning) {
            // A normal toast expires once progress leaves 0..1. Only displayStart is reset, so
            // later frames skip drawing while the achievement stays set.
            if(progress < 0.0D || progress > 1.0D) {
               this.displayStart = 0L;
               return;
            }
         } else if(progress > 0.5D) {
            progress = 0.5D;
         }

         this.setupGuiProjection();
         GlStateManager.disableDepth();
         GlStateManager.depthMask(false);
         // slide-in/slide-out offset of the toast
         double slide = progress * 2.0D;
         if(slide > 1.0D) {
            slide = 2.0D - slide;
         }

         // Worked values: progress 0 gives y=-36 (hidden), progress 0.125 gives y=0, so the toast
         // slides in over the first 375 ms and out over the last 375 ms. For a negative progress
         // such as -0.5, the value grows to 625 and pushes y far above the screen.
         slide *= 4.0D;
         slide = 1.0D - slide;
         if(slide < 0.0D) {
            slide = 0.0D;
         }

         slide *= slide;
         slide *= slide;
         int x = this.scaledWidth - 160;
         int y = 0 - (int)(slide * 36.0D);
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         GlStateManager.enableTexture2D();
         this.minecraft.getRenderManager().bindTexture(BACKGROUND);
         GlStateManager.disableLighting();
         this.drawTexturedModalRect(x, y, 96, 202, 160, 32);
         if(this.isWarning) {
            // Warnings wrap the description into 120 px lines and draw no title.
            this.minecraft.fontRenderer.drawSplitString(this.descriptionText, x + 30, y + 7, 120, -1);
         } else {
            this.minecraft.fontRenderer.drawStringWithShadow(this.titleText, x + 30, y + 7, -256);
            this.minecraft.fontRenderer.drawStringWithShadow(this.descriptionText, x + 30, y + 18, -1);
         }

         LightingSetup.applyGuiLighting();
         GlStateManager.disableLighting();
         GlStateManager.enableRescaleNormal();
         GlStateManager.enableColorMaterial();
         GlStateManager.enableLighting();
         this.itemRenderer.renderSafely(this.notification.icon, x + 8, y + 8);
         GlStateManager.disableLighting();
         // Restores the depth state that was turned off before drawing.
         GlStateManager.depthMask(true);
         GlStateManager.enableDepth();
      }
   }
}
