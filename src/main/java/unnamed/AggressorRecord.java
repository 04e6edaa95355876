/*
 * Pairs an aggressor entity with the village tick it was last recorded.
 */
package unnamed;

class AggressorRecord {
    public LivingEntity entity;
    public int time;

    AggressorRecord(LivingEntity livingEntity, int time) {
        this.entity = livingEntity;
        this.time = time;
    }
}
