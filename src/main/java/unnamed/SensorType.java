package unnamed;

/**
 * Which entities press a BlockPressurePlate down: any entity, or living ones only.
 */
public enum SensorType
{
    ENTITIES,
    LIVING_ENTITIES;
}
