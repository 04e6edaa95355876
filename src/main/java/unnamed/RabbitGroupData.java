package unnamed;

/**
 * Spawn data shared by a group of rabbits, so each member after the first reuses the type picked
 * by the first.
 */
public class RabbitGroupData implements IEntityLivingData {
    public int typeId;

    public RabbitGroupData(int typeId) {
        this.typeId = typeId;
    }
}
