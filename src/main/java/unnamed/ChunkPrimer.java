package unnamed;

/**
 * The blocks of one chunk column while it is generated, before the chunk is built from them. The
 * grid is x-major: index = x * 4096 + z * 256 + y. Unset positions read as air.
 */
public class ChunkPrimer {
   private static final BlockState2 AIR = Block.getById(0).getDefaultState();
   private final char[] data = new char[65536];

   public BlockState2 get(int index) {
      BlockState2 state = (BlockState2)Block.STATE_IDS.getById(this.data[index]);
      return state != null ? state : AIR;
   }

   public BlockState2 getStateAt(int x, int y, int z) {
      return this.get(getIndex(x, y, z));
   }

   public void setStateAt(int x, int y, int z, BlockState2 state) {
      this.data[getIndex(x, y, z)] = (char)Block.STATE_IDS.getId(state);
   }

   private static int getIndex(int x, int y, int z) {
      return x << 12 | z << 8 | y;
   }
}
