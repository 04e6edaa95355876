package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Map.Entry;

/**
 * Server to client: stat values by stat. Stats are sent by id, and an id the client does not
 * know is dropped on reading.
 */
public class StatisticsPacket implements Packet2 {
   private Map<Stat, Integer> stats;

   public StatisticsPacket() {
   }

   public StatisticsPacket(Map<Stat, Integer> stats) {
      this.stats = stats;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      int count = buffer.readVarInt();
      this.stats = Maps.newHashMap();

      for (int i = 0; i < count; ++i) {
         Stat stat = MappingRegistry.statsById.get(buffer.readString(32767));
         int value = buffer.readVarInt();
         if (stat != null) {
            this.stats.put(stat, Integer.valueOf(value));
         }
      }
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.stats.size());

      for (Entry<Stat, Integer> entry : this.stats.entrySet()) {
         buffer.writeString(entry.getKey().statId);
         buffer.writeVarInt(entry.getValue().intValue());
      }
   }

   public Map<Stat, Integer> getStats() {
      return this.stats;
   }
}
