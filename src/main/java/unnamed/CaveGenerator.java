package unnamed;

import java.util.Random;

/**
 * Carves caves through the stone, dirt and grass of a chunk. Every chunk within the radius may
 * start a few winding tunnels, now and then from a larger room; wherever a tunnel passes through
 * the chunk being generated, an ellipsoid is hollowed out at each step. Below y 10 the hollow
 * fills with lava; a tunnel leaves the blocks alone where it would open into water.
 */
public class CaveGenerator extends MapGenBase {
    @Override
    protected void carve(World world, int x, int z, int chunkX, int chunkZ, ChunkPrimer primer) {
        int count = this.random.nextInt(this.random.nextInt(this.random.nextInt(15) + 1) + 1);
        // Most chunks start no cave at all.
        if (this.random.nextInt(7) != 0) {
            count = 0;
        }
        for (int i = 0; i < count; ++i) {
            double startX = x * 16 + this.random.nextInt(16);
            double startY = this.random.nextInt(this.random.nextInt(120) + 8);
            double startZ = z * 16 + this.random.nextInt(16);
            int tunnels = 1;
            if (this.random.nextInt(4) == 0) {
                this.addTunnel(this.random.nextLong(), chunkX, chunkZ, primer, startX, startY, startZ, 1.0F + this.random.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5D);
                tunnels += this.random.nextInt(4);
            }
            for (int j = 0; j < tunnels; ++j) {
                float yaw = this.random.nextFloat() * (float) Math.PI * 2.0F;
                float pitch = (this.random.nextFloat() - 0.5F) * 2.0F / 8.0F;
                float width = this.random.nextFloat() * 2.0F + this.random.nextFloat();
                if (this.random.nextInt(10) == 0) {
                    width *= this.random.nextFloat() * this.random.nextFloat() * 3.0F + 1.0F;
                }
                this.addTunnel(this.random.nextLong(), chunkX, chunkZ, primer, startX, startY, startZ, width, yaw, pitch, 0, 0, 1.0D);
            }
        }
    }

    /**
     * Walks one tunnel from its start, turning a little each step, and hollows out the steps that
     * fall inside chunk (chunkX, chunkZ). A step of -1 makes a room: a single wide hollow at the
     * middle of its length. A tunnel may split in two once, at a random step.
     */
    private void addTunnel(long seed, int chunkX, int chunkZ, ChunkPrimer primer, double x, double y, double z, float width, float yaw, float pitch, int step, int length, double heightScale) {
        double centerX = chunkX * 16 + 8;
        double centerZ = chunkZ * 16 + 8;
        float yawChange = 0.0F;
        float pitchChange = 0.0F;
        Random random = new Random(seed);
        if (length <= 0) {
            int reach = this.radius * 16 - 16;
            length = reach - random.nextInt(reach / 4);
        }
        boolean room = false;
        if (step == -1) {
            step = length / 2;
            room = true;
        }
        int splitAt = random.nextInt(length / 2) + length / 4;
        boolean steep = random.nextInt(6) == 0;
        for (; step < length; ++step) {
            double horizontal = 1.5D + MathHelper.sin(step * (float) Math.PI / length) * width;
            double vertical = horizontal * heightScale;
            float cosPitch = MathHelper.cos(pitch);
            x += MathHelper.cos(yaw) * cosPitch;
            y += MathHelper.sin(pitch);
            z += MathHelper.sin(yaw) * cosPitch;
            pitch *= steep ? 0.92F : 0.7F;
            pitch += pitchChange * 0.1F;
            yaw += yawChange * 0.1F;
            pitchChange *= 0.9F;
            yawChange *= 0.75F;
            pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;
            if (!room && step == splitAt && width > 1.0F && length > 0) {
                this.addTunnel(random.nextLong(), chunkX, chunkZ, primer, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw - (float) Math.PI / 2.0F, pitch / 3.0F, step, length, 1.0D);
                this.addTunnel(random.nextLong(), chunkX, chunkZ, primer, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw + (float) Math.PI / 2.0F, pitch / 3.0F, step, length, 1.0D);
                return;
            }
            if (!room && random.nextInt(4) == 0) {
                continue;
            }
            // A tunnel that can no longer reach the chunk stops.
            double dx = x - centerX;
            double dz = z - centerZ;
            double left = length - step;
            double reachNeeded = width + 2.0F + 16.0F;
            if (dx * dx + dz * dz - left * left > reachNeeded * reachNeeded) {
                return;
            }
            if (x >= centerX - 16.0D - horizontal * 2.0D && z >= centerZ - 16.0D - horizontal * 2.0D
                    && x <= centerX + 16.0D + horizontal * 2.0D && z <= centerZ + 16.0D + horizontal * 2.0D) {
                this.hollow(primer, chunkX, chunkZ, x, y, z, horizontal, vertical);
            }
            if (room) {
                break;
            }
        }
    }

    /**
     * Hollows the ellipsoid around (x, y, z) within the chunk, unless water touches it.
     */
    private void hollow(ChunkPrimer primer, int chunkX, int chunkZ, double x, double y, double z, double horizontal, double vertical) {
        int minX = Math.max(MathHelper.floor(x - horizontal) - chunkX * 16 - 1, 0);
        int maxX = Math.min(MathHelper.floor(x + horizontal) - chunkX * 16 + 1, 16);
        int minY = Math.max(MathHelper.floor(y - vertical) - 1, 1);
        int maxY = Math.min(MathHelper.floor(y + vertical) + 1, 248);
        int minZ = Math.max(MathHelper.floor(z - horizontal) - chunkZ * 16 - 1, 0);
        int maxZ = Math.min(MathHelper.floor(z + horizontal) - chunkZ * 16 + 1, 16);
        Block water = Block.getById(8);
        Block stillWater = Block.getById(9);
        for (int bx = minX; bx < maxX; ++bx) {
            for (int bz = minZ; bz < maxZ; ++bz) {
                for (int by = maxY + 1; by >= minY - 1; --by) {
                    if (by >= 0 && by < 256) {
                        Block block = primer.getStateAt(bx, by, bz).getBlock();
                        if (block == water || block == stillWater) {
                            return;
                        }
                    }
                }
            }
        }
        Block stone = Block.getById(1);
        Block grass = Block.getById(2);
        Block dirt = Block.getById(3);
        BlockState2 air = Registry.blockAir.getDefaultState();
        BlockState2 lava = Block.getById(10).getDefaultState();
        for (int bx = minX; bx < maxX; ++bx) {
            double fx = (bx + chunkX * 16 + 0.5D - x) / horizontal;
            for (int bz = minZ; bz < maxZ; ++bz) {
                double fz = (bz + chunkZ * 16 + 0.5D - z) / horizontal;
                if (fx * fx + fz * fz >= 1.0D) {
                    continue;
                }
                boolean grassAbove = false;
                for (int by = maxY - 1; by >= minY; --by) {
                    double fy = (by + 0.5D - y) / vertical;
                    if (fy <= -0.7D || fx * fx + fy * fy + fz * fz >= 1.0D) {
                        continue;
                    }
                    Block block = primer.getStateAt(bx, by, bz).getBlock();
                    if (block == grass) {
                        grassAbove = true;
                    }
                    if (block != stone && block != dirt && block != grass) {
                        continue;
                    }
                    primer.setStateAt(bx, by, bz, by < 10 ? lava : air);
                    // Dirt that loses the grass above it becomes grass itself.
                    if (grassAbove && by > 0 && primer.getStateAt(bx, by - 1, bz).getBlock() == dirt) {
                        primer.setStateAt(bx, by - 1, bz, grass.getDefaultState());
                    }
                }
            }
        }
    }
}
