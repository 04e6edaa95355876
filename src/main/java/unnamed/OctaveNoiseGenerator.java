package unnamed;

import java.util.Random;

/**
 * The layered noise of OctaveNoise under the name the nether and end generators use.
 */
public class OctaveNoiseGenerator extends OctaveNoise {
    public OctaveNoiseGenerator(Random random, int count) {
        super(random, count);
    }

    public double[] getNoise(double[] values, int x, int y, int z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ) {
        return this.sample3d(values, x, y, z, sizeX, sizeY, sizeZ, scaleX, scaleY, scaleZ);
    }
}
