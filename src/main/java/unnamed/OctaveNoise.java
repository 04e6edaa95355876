package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Sums several layers of gradient noise, each with its own random permutation and offset drawn
 * from the world's random. Layer i is sampled at 1/2^i of the base frequency and weighs 2^i, so
 * the result grows with the number of layers; the generators scale it down themselves.
 */
public class OctaveNoise {
   private final GradientNoise[] layers;

   public OctaveNoise(Random random, int count) {
      this.layers = new GradientNoise[count];

      for (int i = 0; i < count; ++i) {
         this.layers[i] = new GradientNoise(random);
      }
   }

   /**
    * Noise at one point of the horizontal plane. With a single layer the result lies in about
    * -1 to 1.
    */
   public double sample(double x, double z) {
      double value = 0.0D;
      double frequency = 1.0D;

      for (GradientNoise layer : this.layers) {
         value += layer.noise(x * frequency, 0.0D, z * frequency) / frequency;
         frequency /= 2.0D;
      }

      return value;
   }

   /**
    * Fills a sizeX by sizeY by sizeZ grid starting at cell (x, y, z); cell (i, j, k) is sampled at
    * ((x + i) * scaleX, (y + j) * scaleY, (z + k) * scaleZ) and stored at (i * sizeZ + k) * sizeY + j.
    * The array is reused when given, else created.
    */
   public double[] sample3d(double[] values, int x, int y, int z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ) {
      if (values == null) {
         values = new double[sizeX * sizeY * sizeZ];
      } else {
         Arrays.fill(values, 0.0D);
      }

      double frequency = 1.0D;

      for (GradientNoise layer : this.layers) {
         int index = 0;

         for (int i = 0; i < sizeX; ++i) {
            double px = (x + i) * scaleX * frequency;

            for (int k = 0; k < sizeZ; ++k) {
               double pz = (z + k) * scaleZ * frequency;

               for (int j = 0; j < sizeY; ++j) {
                  double py = (y + j) * scaleY * frequency;
                  values[index++] += layer.noise(px, py, pz) / frequency;
               }
            }
         }

         frequency /= 2.0D;
      }

      return values;
   }

   /**
    * A sizeX by sizeZ grid, taken as one layer of the 3D grid at height 10. The last argument is
    * accepted for the callers' sake; the layer weights are fixed.
    */
   public double[] sample2d(double[] values, int x, int z, int sizeX, int sizeZ, double scaleX, double scaleZ, double persistence) {
      return this.sample3d(values, x, 10, z, sizeX, 1, sizeZ, scaleX, 1.0D, scaleZ);
   }

   /**
    * Gradient noise on a lattice of 256 cells that repeats; values lie in about -1 to 1 and are 0
    * at lattice points.
    */
   private static final class GradientNoise {
      private final int[] permutation = new int[512];
      private final double offsetX;
      private final double offsetY;
      private final double offsetZ;

      GradientNoise(Random random) {
         this.offsetX = random.nextDouble() * 256.0D;
         this.offsetY = random.nextDouble() * 256.0D;
         this.offsetZ = random.nextDouble() * 256.0D;

         for (int i = 0; i < 256; ++i) {
            this.permutation[i] = i;
         }

         for (int i = 0; i < 256; ++i) {
            int j = random.nextInt(256 - i) + i;
            int swap = this.permutation[i];
            this.permutation[i] = this.permutation[j];
            this.permutation[j] = swap;
            this.permutation[i + 256] = this.permutation[i];
         }
      }

      double noise(double x, double y, double z) {
         x += this.offsetX;
         y += this.offsetY;
         z += this.offsetZ;
         int floorX = (int) Math.floor(x);
         int floorY = (int) Math.floor(y);
         int floorZ = (int) Math.floor(z);
         int cellX = floorX & 255;
         int cellY = floorY & 255;
         int cellZ = floorZ & 255;
         x -= floorX;
         y -= floorY;
         z -= floorZ;
         double u = fade(x);
         double v = fade(y);
         double w = fade(z);
         int[] p = this.permutation;
         int a = p[cellX] + cellY;
         int aa = p[a] + cellZ;
         int ab = p[a + 1] + cellZ;
         int b = p[cellX + 1] + cellY;
         int ba = p[b] + cellZ;
         int bb = p[b + 1] + cellZ;
         return lerp(w,
               lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1.0D, y, z)),
                     lerp(u, grad(p[ab], x, y - 1.0D, z), grad(p[bb], x - 1.0D, y - 1.0D, z))),
               lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1.0D), grad(p[ba + 1], x - 1.0D, y, z - 1.0D)),
                     lerp(u, grad(p[ab + 1], x, y - 1.0D, z - 1.0D), grad(p[bb + 1], x - 1.0D, y - 1.0D, z - 1.0D))));
      }

      private static double fade(double t) {
         return t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D);
      }

      private static double lerp(double t, double from, double to) {
         return from + t * (to - from);
      }

      private static double grad(int hash, double x, double y, double z) {
         int h = hash & 15;
         double u = h < 8 ? x : y;
         double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
         return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
      }
   }
}
