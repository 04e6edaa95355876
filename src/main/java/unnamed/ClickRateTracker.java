/*
 * Counts events seen within a fixed window: addEvent queues the expiry time of each event, and
 * countRecent drops expired entries from the head and returns how many are left. Stopping at the
 * first live entry is enough because every expiry uses the same offset, so the queue stays in time
 * order.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Queue;

public class ClickRateTracker
{
  // Expiry times of the recorded events
  private final Queue<Long> timestamps;
  
  public int countRecent() {
    while (!this.timestamps.isEmpty() && this.timestamps.peek() < System.currentTimeMillis()) {
      this.timestamps.remove();
    }
    return this.timestamps.size();
  }
  
  public ClickRateTracker addEvent() {
    long oneSecondMs = 0x219133FAL & 0x102A43E8L;
    this.timestamps.add(System.currentTimeMillis() + oneSecondMs);
    return this;
  }
  
  public ClickRateTracker() {
    this.timestamps = Lists.newLinkedList();
  }
}
