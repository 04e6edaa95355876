/*
 * Holds, for one registered id, the two ints passed to register and two Stat entries that
 * MappingRegistry creates from this object while its constructor runs.
 */
package unnamed;

public class SpawnEggData
{
    public final int id;
    public final int primaryColor;
    public final int secondaryColor;
    public final Stat eggModelBase;
    public final Stat eggModelTop;

    public SpawnEggData(int id, int primaryColor, int secondaryColor)
    {
        this.id = id;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.eggModelBase = MappingRegistry.createEntry(this);
        this.eggModelTop = MappingRegistry.createAltEntry(this);
    }
}
