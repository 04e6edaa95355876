/*
 * Replaces the base decoration with a shorter sequence: ores first, then a 1 in 5 chance of a
 * SpikeFeature at the top solid block, then a DragonBoss spawn when chunkPos has x 0 and z 0.
 */
package unnamed;

public class EndBiomeDecorator extends BiomeDecorator
{
    protected Feature spikeGen = new SpikeFeature(Registry.blockEndStone);

    public EndBiomeDecorator()
    {
    }

    @Override
    protected void decorateBiome(Biome biome)
    {
        this.generateAllOres();

        if (this.random.nextInt(5) == 0)
        {
            int i = this.random.nextInt(16) + 8;
            int j = this.random.nextInt(16) + 8;
            this.spikeGen.place(this.world, this.random, this.world.getTopSolid(this.chunkPos.offset(i, 0, j)));
        }

        // Only the decoration call whose chunkPos is at x 0 and z 0 spawns a dragon.
        if (this.chunkPos.getX() == 0 && this.chunkPos.getZ() == 0)
        {
            DragonBoss dragon = new DragonBoss(this.world);
            // Places the dragon at 0, 128, 0 with a random yaw from 0 to 360 and a pitch of 0.
            dragon.setPositionAndRotation(0.0D, 128.0D, 0.0D, this.random.nextFloat() * 360.0F, 0.0F);
            this.world.spawnEntity(dragon);
        }
    }
}
