package unnamed;

/**
 * One objective of a scoreboard: a name, the criteria its scores follow, the name shown for it
 * and how its scores are drawn. Changing what is shown tells the scoreboard.
 */
public class LevelKey {
   private final Scoreboard scoreboard;
   private final String name;
   private final ObjectiveCriteria criteria;
   private RenderType renderType;
   private String displayName;

   /**
    * The shown name starts as the name, and the render type as the criteria's.
    */
   public LevelKey(Scoreboard scoreboard, String name, ObjectiveCriteria criteria) {
      this.scoreboard = scoreboard;
      this.name = name;
      this.criteria = criteria;
      this.displayName = name;
      this.renderType = criteria.getRenderType();
   }

   public Scoreboard getScoreboard() {
      return this.scoreboard;
   }

   public String getName() {
      return this.name;
   }

   public ObjectiveCriteria getCriteria() {
      return this.criteria;
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
      this.scoreboard.onObjectiveChanged(this);
   }

   public RenderType getRenderType() {
      return this.renderType;
   }

   public void setRenderType(RenderType renderType) {
      this.renderType = renderType;
      this.scoreboard.onObjectiveChanged(this);
   }
}
