/*
 * Pairs an entity data tag and an entity id with a weight for weighted random choice, read from
 * and written to NBT.
 */
package unnamed;

public class SpawnerEntry extends WeightedItem
{
    final CompoundTag entityData;
    final String entityId;

    public SpawnerEntry(CompoundTag tag)
    {
        this(tag.getCompound(StringTable.strings[~0x7c0b & 0x12e4]), tag.getString(StringTableQ.strings[~0x35e0 & 0x229b]), tag.getInt(StringTable.strings[0x2ed & 0x5ae5]));
    }

    public SpawnerEntry(CompoundTag entityData, String entityId)
    {
        // Entries made without a weight get weight 1.
        this(entityData, entityId, 1);
    }

    private SpawnerEntry(CompoundTag entityData, String entityId, int weight)
    {
        super(weight);

        // A marker id is replaced by the id derived from the entity data
        if (entityId.equals(StringTable.strings[0x42e6 & ~0x5c01]))
        {
            // With data present, the id comes from the integer in the data passed to
            // ButtonKind.fromId; with null data a fixed string is used instead.
            if (entityData != null)
            {
                entityId = ButtonKind.fromId(entityData.getInt(StringTableQ.strings[0x373b & ~0x7564])).getKey();
            }
            else
            {
                entityId = DialogMessages.strings[0x339f & ~0x7960];
            }
        }

        this.entityData = entityData;
        this.entityId = entityId;
    }

    public CompoundTag toNbt()
    {
        // Writes the data, id and weight under keys from the string tables, one entry of a
        // spawner's saved potentials list.
        CompoundTag tag = new CompoundTag();
        tag.put(StringTable.strings[~0x791b & 0xbe4], this.entityData);
        tag.putString(StringTableQ.strings[0x21b & 0x435b], this.entityId);
        tag.putInt(StringTable.strings[0x42e5 & 0x23e7], this.weight);
        return tag;
    }
}
