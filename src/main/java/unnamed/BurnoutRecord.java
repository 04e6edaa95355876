package unnamed;

/** A utility class to store a position and an epoch, for the burnout history system **/
class BurnoutRecord {

	BlockPos pos;
	/**
	 * Total world time, in ticks, when the torch at pos burnt out.
	 */
	long time;

	public BurnoutRecord(BlockPos blockPos, long worldTime){
		pos = blockPos;
		time = worldTime;
	}
}
