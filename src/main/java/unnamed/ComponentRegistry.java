/*
 * Collects the client's UI and HUD components. init constructs each of them, keeps the
 * ScaleController and ToggleSetting instances for the two getters, and then re-sorts
 * sortedComponents. componentsByClass is a concurrent map from a component's class to its
 * instance. Callers should read getSortedComponents only after init, because init replaces the set
 * with a new instance.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class ComponentRegistry {

   private ScaleController attributeRegistry;
   private ToggleSetting secondaryRegistry;
   /**
    * Lookup of a component by its class. This class only creates and returns the map.
    */
   private final ConcurrentHashMap<Class<? extends Component>, Component> componentsByClass;
   /**
    * Insertion-ordered set, so the order from init's sort is the order callers iterate.
    */
   private LinkedHashSet<Component> sortedComponents = Sets.newLinkedHashSet();

   public ComponentRegistry() {
      this.componentsByClass = new ConcurrentHashMap<>();
   }

   public ToggleSetting getSecondaryRegistry() {
      return this.secondaryRegistry;
   }

   public LinkedHashSet<Component> getSortedComponents() {
      return this.sortedComponents;
   }

   public ConcurrentHashMap<Class<? extends Component>, Component> getComponentsByClass() {
      return this.componentsByClass;
   }

   public ScaleController getPrimaryRegistry() {
      return this.attributeRegistry;
   }

   public void init() {
      new StoredEntryList();
      new StatusHud();
      new SettingsPanel2();
      new CoordinatesFormatter();
      new StatusInfoItem();
      new ProgressHud();
      new EntryListHud();
      new EntityCountText();
      new CompassHud();
      new HighlightRenderer();
      new RuntimeInfo();
      new RootPanel();
      new OptionsScreen6();
      new OptionsScreen();
      new BlockOutlineRenderer();
      new ClientTweaks();
      new LookOptions();
      new ItemListOverlay();
      new StackRenderComponent();
      new ToggleGroup();
      new StartupPrompt();
      new KeyOverlayConfigScreen();
      new OptionsPanel2();
      // Built midway through the sequence; the value kept for getPrimaryRegistry.
      this.attributeRegistry = new ScaleController();
      new ThreadedStatsDisplay();
      new EffectListPanel();
      new CoordinatesHud();
      new AlbumArtHud();
      new DamageDisplay();
      new ScalePanel();
      new ClockHud();
      new ToggleKeyOverlay();
      new OptionsScreen2();
      new MainScreen();
      new RootNode();
      new SettingsPanel();
      new OptionsPanel();
      new PlayerOptions();
      new ElapsedTimeText();
      this.secondaryRegistry = new ToggleSetting();
      // Priority components first, the rest by name
      this.sortedComponents = this.sortedComponents.stream().sorted((first, second) -> {
         if(first.hasPriority() && !second.hasPriority()) {
            // Evaluates to -1, putting a priority component before a non-priority one.
            return ~0 & ~0;
         } else if(!first.hasPriority() && second.hasPriority()) {
            // Evaluates to 1, the mirror case.
            return 29197 & ~30718;
         } else {
            // Ties between two priority or two non-priority components fall back to getUpperName
            // order.
            return first.getUpperName().compareTo(second.getUpperName());
         }
      }).collect(Collectors.toCollection(LinkedHashSet::new));
   }
}
