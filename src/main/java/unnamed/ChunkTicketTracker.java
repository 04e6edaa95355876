package unnamed;

/**
 * Follows one light-giving entity for the moving-light feature. It remembers where the light was
 * last drawn and how strong it was, and marks the blocks around it for redrawing whenever either
 * changes, so the light follows the entity.
 */
public class ChunkTicketTracker {
   /**
    * Blocks within this distance of the light are redrawn when it moves; the light reaches 7.5.
    */
   private static final int REACH = 8;
   private final Entity entity;
   private double lastX = Double.MIN_VALUE;
   private double lastY = Double.MIN_VALUE;
   private double lastZ = Double.MIN_VALUE;
   private int radius = 0;
   private boolean loaded = false;

   public ChunkTicketTracker(Entity entity) {
      this.entity = entity;
   }

   /**
    * Reads the entity's position (at its eyes) and light strength. A move of more than 0.1 on an
    * axis or a change of strength redraws the blocks around the old and the new position.
    */
   public void update(World2 world) {
      double x = this.entity.posX - 0.5D;
      double y = this.entity.posY - 0.5D + this.entity.getEyeHeight();
      double z = this.entity.posZ - 0.5D;
      int light = SpawnLightCache.getSpawnPriority(this.entity);
      double dx = x - this.lastX;
      double dy = y - this.lastY;
      double dz = z - this.lastZ;

      if (Math.abs(dx) > 0.1D || Math.abs(dy) > 0.1D || Math.abs(dz) > 0.1D || this.radius != light) {
         this.refreshTickets(world);
         this.lastX = x;
         this.lastY = y;
         this.lastZ = z;
         this.radius = light;
         this.loaded = this.entity.isInWater();
         this.refreshTickets(world);
      }
   }

   /**
    * Redraws the blocks the light last reached, so they show it added or taken away.
    */
   public void refreshTickets(World2 world) {
      if (this.lastX != Double.MIN_VALUE) {
         int x = (int) Math.floor(this.lastX);
         int y = (int) Math.floor(this.lastY);
         int z = (int) Math.floor(this.lastZ);
         world.fillRect(x - REACH, y - REACH, z - REACH, x + REACH, y + REACH, z + REACH);
      }
   }

   public int getRadius() {
      return this.radius;
   }

   public double getLastX() {
      return this.lastX;
   }

   public double getLastY() {
      return this.lastY;
   }

   public double getLastZ() {
      return this.lastZ;
   }

   /**
    * Whether the entity was under water when the light was last placed.
    */
   public boolean isLoaded() {
      return this.loaded;
   }
}
