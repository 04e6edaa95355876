/*
 * Runs a MapUpdateTask on one background thread at a given number of runs per second, starting at
 * once from the constructor. setRate cancels and replaces the running schedule, and stop cancels
 * it and shuts the executor down, after which no new schedule is accepted.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PeriodicTaskScheduler {
   private ScheduledFuture<?> task;
   private int rate;
   private final GameClient game;
   private final ScheduledThreadPoolExecutor executor;

   public void stop() {
      if (this.task != null) {
         // cancel(false) lets a run already in progress finish.
         this.task.cancel(false);
      }

      this.executor.shutdown();
   }

   public PeriodicTaskScheduler(GameClient game, int updateRate) {
      this.game = game;
      this.rate = updateRate;
      this.executor = new ScheduledThreadPoolExecutor(1);
      // Cancelled tasks are removed from the queue right away.
      this.executor.setRemoveOnCancelPolicy(true);
      this.schedule();
   }

   public void setRate(int runRate) {
      this.rate = runRate;
      // Period in microseconds for runRate executions per second
      double newRate = 1000000.0D / runRate;
      if (this.task != null) {
         this.task.cancel(false);
      }

      this.task = this.executor.scheduleAtFixedRate(new MapUpdateTask(this.game), 0L, (long)newRate, TimeUnit.MICROSECONDS);
   }

   public void schedule() {
      double runRate = 1000000.0D / this.rate;
      this.task = this.executor.scheduleAtFixedRate(new MapUpdateTask(this.game), 0L, (long)runRate, TimeUnit.MICROSECONDS);
   }
}
