/*
 * Abstract task with a fixed name and a finished flag. Subclasses implement onTick and onEvent,
 * each of which takes a CompoundTag, and finish() only sets the flag to true.
 */
package unnamed;

public abstract class NamedTask {
   private boolean finished;
   public final String name;

   public boolean isFinished() {
      return this.finished;
   }

   public abstract void onTick(CompoundTag tag);

   public void finish() {
      this.setFinished(true);
   }

   public void setFinished(boolean finished) {
      this.finished = finished;
   }

   public NamedTask(String name) {
      this.name = name;
   }

   public abstract void onEvent(CompoundTag tag);
}
