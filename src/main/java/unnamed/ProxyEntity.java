package unnamed;

public class ProxyEntity extends AbstractMinecart {
   /**
    * The helper is given this before construction finishes; the helper shown only stores the
    * reference.
    */
   private final SpawnerLogic controller = new ProxyEntityHelper(this);

   @Override
   protected void readEntityFromNBT(CompoundTag nbt) {
      // The controller reads and writes its data in the same compound, after the superclass
      // entries.
      super.readEntityFromNBT(nbt);
      this.controller.load(nbt);
   }

   @Override
   public void handleStatusUpdate(byte status) {
      // Every status byte goes to the controller, without a call to super.
      this.controller.triggerEvent(status);
   }

   public ProxyEntity(World world, double x, double y, double z) {
      super(world, x, y, z);
   }

   public SpawnerLogic getController() {
      return this.controller;
   }

   @Override
   public ButtonKind getType2() {
      return ButtonKind.SPAWNER;
   }

   @Override
   protected void writeEntityToNBT(CompoundTag nbt) {
      super.writeEntityToNBT(nbt);
      this.controller.save(nbt);
   }

   public ProxyEntity(World world) {
      super(world);
   }

   @Override
   public BlockState2 getDefaultDisplayBlock() {
      return Registry.blockMobSpawner.getDefaultState();
   }

   @Override
   public void onUpdate() {
      super.onUpdate();
      this.controller.tick();
   }
}
