/*
 * Builds a ServerWorld whose BiomeSource2 is made from the wrapped world's info, and registers a
 * ChunkEventForwarder on the wrapped world's border at construction. initWorld then takes over the
 * wrapped world's map storage and scoreboard. It loads or creates this dimension's village data in
 * that storage. saveLevelData is overridden to do nothing.
 */
package unnamed;

/**
 * A world that shares map storage and the scoreboard with another world and mirrors that
 * world's border instead of keeping its own.
 */
public class ChunkGeneratorWrapper extends ServerWorld
{
    private final ServerWorld wrappedGenerator;

    @Override
    protected void saveLevelData()
    {
    }

    public ChunkGeneratorWrapper(AbstractServer server, SaveFormat saveFormat, int dimension, ServerWorld wrappedGenerator, Profiler profiler)
    {
        super(server, saveFormat, new BiomeSource2(wrappedGenerator.getWorldInfo()), dimension, profiler);
        this.wrappedGenerator = wrappedGenerator;

        wrappedGenerator.getWorldBorder().addListener(new ChunkEventForwarder(this));
    }

    @Override
    public World initWorld()
    {
        // mapStorage must be assigned before the village lookup below, because the data is loaded
        // from it.
        mapStorage = wrappedGenerator.getMapStorage();
        scoreboard = wrappedGenerator.getScoreboard();

        String s = VillageManager.getDataName(dimension);
        VillageManager villageManager = (VillageManager) this.mapStorage.loadData(VillageManager.class, s);

        // When no data is found, a new VillageManager is stored under the dimension's data name;
        // found data is rebound to this world with setWorld.
        if (villageManager == null)
        {
            this.villageManager = new VillageManager(this);
            this.mapStorage.setData(s, this.villageManager);
        } else
        {
            this.villageManager = villageManager;
            this.villageManager.setWorld(this);
        }

        return this;
    }
}
