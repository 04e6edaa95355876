/*
 * Holds the baby and marked rolls that onInitialSpawn makes and then applies.
 */
package unnamed;

class SpawnData implements IEntityLivingData {
	public boolean baby = false;
	public boolean marked = false;

	SpawnData(boolean baby, boolean marked) {
		this.baby = baby;
		this.marked = marked;
	}
}
