/*
 * Central client object for HUD components. The constructor stores itself as the static instance
 * and subscribes to GameEvent so that each event rebuilds the component lists. initialize creates
 * gameState, the registry, the lifecycle manager and the fonts, and tick, renderEntities and the
 * static color helpers read what it creates. tick rebuilds the lists and updates every enabled
 * component; renderEntities draws the renderable subset with per-element scaling. shutdown stops
 * the services that initialize started.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.lwjgl.opengl.GL11;

public class GameClient2 {
   /**
    * Set by the constructor. applyScaleA and applyScaleB dereference it and its gameState, so they
    * need initialize to have run.
    */
   public static GameClient2 instance;
   public static final ResourceLocation GIT;
   public static final ResourceLocation MIN_VERSION;
   public static TextRenderer titleFont;
   private final GameClient client;
   public static final File LATEST_VERSION;
   public ScreenTransitionHandler inputManager;
   public ClickRateTracker clickTracker;
   public ClickRateTracker Boot;
   public static TextRenderer smallFont;
   public ComponentRegistry componentRegistry;
   public static TextRenderer bodyFont;
   public LifecycleManager lifecycleManager;
   public JsonMetricExporter metricExporter;
   public WorldDataSaver worldDataSaver;
   /**
    * Holds the enabled components in registry order, and Seconds holds their renderable subset;
    * refreshEntities rebuilds both.
    */
   private final List<Component> entities;
   private final List<AbstractElement> Seconds;
   public static final ResourceLocation ALPHA;
   public final Logger logger;
   public VideoOptions gameState;

   public void tick() {
      this.refreshEntities();
      // Rebuilding first lets components enabled or disabled since the last tick take effect
      // before onUpdate runs.
      this.entities.forEach(Component::onUpdate);
   }

   private void onRefreshEvent(GameEvent event) {
      this.refreshEntities();
   }

   private void ensureDirectory() {
      if (!LATEST_VERSION.exists()) {
         LATEST_VERSION.mkdirs();
      }

   }

   /**
    * Returns the background button color combined with the given alpha.
    */
   public static int applyScaleA(int alpha) {
      return RenderUtils.withAlpha(instance.gameState.backgroundColorButton.getEffectiveInt(), alpha);
   }

   /**
    * Both lists are cleared and refilled in the registry's sorted order, so that order is also the
    * update and draw order. Only creatures that are enabled are kept.
    */
   private void refreshEntities() {
      this.entities.clear();
      this.Seconds.clear();
      this.componentRegistry.getSortedComponents().stream().filter(Component::isEnabled).forEach((creature) -> {
         this.entities.add(creature);
         if (creature.isRenderable()) {
            // The cast assumes every component reporting isRenderable is an AbstractElement; any
            // other type throws ClassCastException here.
            AbstractElement element = (AbstractElement)creature;
            this.Seconds.add(element);
         }

      });
   }

   public void renderEntities() {
      this.inputManager.updateFade();
      // Drawing is skipped while the GUI is hidden, while the drag editor screen is open, or while
      // the tab list is active and the sensitivitySlider boolean is set.
      if (!this.client.gameSettings.hideGui && !(this.client.currentScreen instanceof DragEditorScreen) && (!this.client.hudController.getTabList().active || !this.gameState.sensitivitySlider.getBoolean())) {
         this.Seconds.forEach((element) -> {
            float scale = element.scale.getFloat();
            // The scaling pivot is read from getHeight and getEyeHeight; LayoutMath then combines
            // it with the element size to get the draw position.
            int x = (int)element.getHeight();
            int y = (int)element.getEyeHeight();
            GL11.glPushMatrix();
            // Translating to the pivot, scaling and translating back scales about (x, y); with
            // scale 2 at (10, 20), the point (15, 20) maps to (20, 20). The Z scale of 0 flattens
            // depth.
            if (scale != 1.0F) {
               GL11.glTranslatef((float)x, (float)y, 0.0F);
               GL11.glScalef(scale, scale, 0.0F);
               GL11.glTranslatef((float)(-x), (float)(-y), 0.0F);
            }

            element.render(LayoutMath.getXOffset(element, x, element.getWidth()), LayoutMath.getYOffset(element, y, element.getHeight2()));
            GL11.glPopMatrix();
         });
      } else {
         return;
      }
   }

   public GameClient2(GameClient client) {
      this.entities = new ArrayList();
      this.Seconds = new ArrayList();
      instance = this;
      this.client = client;
      this.logger = (Logger)LogManager.getLogger(this.getClass());
      client.serviceContainer.getEventBus().register(GameEvent.class, this::onRefreshEvent);
   }

   public void initialize() {
      // The steps run in this order, and a log line between them marks the progress of startup.
      this.logger.info(StringTable4.strings[~0x5005 & ~0x1005 & (0x3fe & 0xbfe)]);
      this.ensureDirectory();
      this.logger.info(StringTable4.strings[0x3ff & 0xffb & (0x1ffb & ~0x6004)]);
      this.gameState = new VideoOptions();
      this.logger.info(StringTableQ.strings[~0x3a93 & ~0x3a87 & (0x437e & ~0x5081)]);
      this.componentRegistry = new ComponentRegistry();
      this.componentRegistry.init();
      this.logger.info(StringTable4.strings[0x17ff & 0x13fc & (0x6bfd & 0x2bff)]);
      this.metricExporter = new JsonMetricExporter(this);
      this.worldDataSaver = new WorldDataSaver(this);
      // Both exporters are handed to the lifecycle manager, which starts them here and stops them
      // in shutdown.
      this.lifecycleManager = new LifecycleManager(this, new Metric[]{this.metricExporter, this.worldDataSaver});
      this.lifecycleManager.startAll();
      MapOverlayRenderer.init();
      this.logger.info(StringTable4.strings[~0x7c00 & 0xffd & (~0x6800 & 0x17ff)]);
      this.inputManager = new ScreenTransitionHandler(this.client);
      this.logger.info(StringTable4.strings[~0x1800 & 0x23fe & (0x3ff & 0x37ff)]);
      this.clickTracker = new ClickRateTracker();
      this.Boot = new ClickRateTracker();
      this.logger.info(StringTable4.strings[0x5fff & 0x7bff & (0x1bff & ~0x7c00)]);
      titleFont = new TextRenderer(this.client, StringTableQ.strings[0x177 & ~0x6e85 & (0x1ffe & 0x3bfe)], 16.0F);
      bodyFont = new TextRenderer(this.client, MessageKeys.strings[0x1914 & ~0x72fb & (0x7e90 & 0x2781)], 16.0F);
      smallFont = new TextRenderer(this.client, MessageKeys.strings[0x1695 & 0x10d9 & (~0x5ba & ~0x1cf6)], 16.0F);
   }

   /**
    * Builds a case-insensitive regex by applying one replacement to filter and wrapping the result
    * between two fixed strings; a null filter throws NullPointerException at replace.
    */
   public static Pattern compileFilterPattern(String filter) {
      return Pattern.compile(MessageKeys.strings[~0x32fd & ~0x34fd & (~0x2f35 & 0x30ce)]
              + filter.replace(StringTableQ.strings[0x41bf & 0x53bf & (0x3dd & 0x6bbd)], MessageKeys.strings[~0x2e70 & ~0x2a30 & (0x2217 & 0x321b)])
              + MessageKeys.strings[~0x5fb8 & 0x684e & (0x5f4d & ~0x59d0)], Pattern.CASE_INSENSITIVE);
   }

   public Logger getLogger() {
      return this.logger;
   }

   /**
    * Returns the accent button color combined with the given alpha.
    */
   public static int applyScaleB(int alpha) {
      return RenderUtils.withAlpha(instance.gameState.accentColorButton.getEffectiveInt(), alpha);
   }

   public void shutdown() {
      // lifecycleManager is only set by initialize, so calling this earlier throws
      // NullPointerException.
      this.lifecycleManager.stopAll();
   }

   static {
      GIT = new ResourceLocation(MessageKeys.strings[0x56cf & 0xcae & (0x49b6 & 0x4d76)]);
      MIN_VERSION = new ResourceLocation(MessageKeys.strings[~0x39d0 & 0x5c2f & (~0x4fc8 & 0x14d7)]);
      // Resolved while the class loads, so GameClient.getInstance() must already hold a game
      // directory by then.
      LATEST_VERSION = new File(GameClient.getInstance().gameDir, StringTableQ.strings[~0x2c88 & 0x237d & (0x5977 & 0x59ff)]);
      ALPHA = new ResourceLocation(MessageKeys.strings[~0x7792 & ~0x36fa & (~0x20aa & 0x53c5)]);
   }
}
