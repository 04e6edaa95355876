/*
 * Walking navigator built on GroundNodeProcessor; the door, swim and water settings pass straight
 * through to that provider, which createSearch creates with door entry enabled. Navigation runs on
 * the ground, in liquid when swimming is on, or in one riding case. hasClearPath steps cell by
 * cell along the XZ line between two points, vetting each cell with isSafeToStandAt, which uses
 * isPassableArea for the body space and then checks the floor. With breakOnBlock set,
 * onPathUpdated cuts the path where it first comes out under open sky.
 */
package unnamed;

public class GroundNavigator extends AbstractNavigator {
    /**
     * Assigned by createSearch during the superclass constructor; it has no initializer, so that
     * value survives.
     */
    protected GroundNodeProcessor pathProvider;
    private boolean breakOnBlock;

    public GroundNavigator(TameableEntity owner, World world) {
        super(owner, world);
    }

    public boolean getCanEnterDoors() {
        return pathProvider.getCanEnterDoors();
    }

    public void setCanSwim(boolean canSwim) {
        pathProvider.setCanSwim(canSwim);
    }

    public boolean getCanSwim() {
        return pathProvider.getCanSwim();
    }

    public void setAvoidsWater(boolean avoidsWater) {
        pathProvider.setAvoidsWater(avoidsWater);
    }

    public boolean getAvoidsWater() {
        return pathProvider.getAvoidsWater();
    }

    public void setCanEnterDoors(boolean canEnterDoors) {
        pathProvider.setCanEnterDoors(canEnterDoors);
    }

    public boolean getCanBreakDoors() {
        return pathProvider.getCanBreakDoors();
    }

    public void setBreakDoors(boolean canBreakDoors) {
        pathProvider.setCanBreakDoors(canBreakDoors);
    }

    // Checks the area ahead of the start point for passable blocks over safe ground.
    private boolean isSafeToStandAt(int baseX, int baseY, int baseZ, int width, int height, int depth, Vec3 startFrom, double dirX, double dirZ) {
        // The checked area is centred on the base cell: width 3 at baseX 10 covers x 9 to 11.
        int directionOffsetX = baseX - width / 2;
        int directionOffsetZ = baseZ - depth / 2;
        if (!isPassableArea(directionOffsetX, baseY, directionOffsetZ, width, height, depth, startFrom, dirX, dirZ)) {
            return false;
        } else {

            for (int x = directionOffsetX; x < directionOffsetX + width; ++x) {
                for (int z = directionOffsetZ; z < directionOffsetZ + depth; ++z) {
                    // Only cells on or ahead of the start along the direction, judged by dot
                    // product, are tested; cells behind are ignored.
                    if ((x + 0.5 - startFrom.x) * dirX + (z + 0.5 - startFrom.z) * dirZ >= 0.0) {
                        Material mat = world.getBlockState(new PackedVec3(x, baseY - 1, z)).getBlock().getMaterial();
                        // Rejects air and fire beneath a cell, and WATER_DECOR unless the owner is
                        // already in water.
                        if (mat == Material.AIR) {
                            return false;
                        }

                        if (mat == Material.WATER_DECOR && !owner.isInWater()) {
                            return false;
                        }

                        if (mat == Material.FIRE) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }
    }

    private boolean isPassableArea(int startX, int startY, int startZ, int minX, int minY, int width, Vec3 startFrom, double dirX, double dirZ) {

        // The box spans minX blocks in x, minY in y and width in z from the start corner, and
        // fails on the first impassable block ahead of startFrom.
        for (PackedVec3 pos : PackedVec3.boxIterable(new PackedVec3(startX, startY, startZ), new PackedVec3(startX + minX - 1, startY + minY - 1, startZ + width - 1))) {
            if ((pos.getX() + 0.5 - startFrom.x) * dirX + (pos.getZ() + 0.5 - startFrom.z) * dirZ >= 0.0 && !world.getBlockState(pos).getBlock().isPassable((WorldView) world, pos)) {
                return false;
            }
        }

        return true;
    }

    public void setBreakOnBlock(boolean breakOnBlock) {
        this.breakOnBlock = breakOnBlock;
    }

    @Override
    protected void onPathUpdated() {
        super.onPathUpdated();
        if (breakOnBlock) {
            // Nothing is cut while the owner itself stands under open sky.
            if (world.canSeeSky(new PackedVec3(MathHelper.floor(owner.posX), (int) (owner.getBoundingBox().minY + 0.5), MathHelper.floor(owner.posZ)))) {
                return;
            }

            for (int i = 0; i < currentPath.getLength(); ++i) {
                PathNode node = currentPath.get(i);
                if (world.canSeeSky(new PackedVec3(node.x, node.y, node.z))) {
                    // The length becomes one less than that node's index, dropping that node and
                    // the one before it.
                    currentPath.setLength(i - 1);
                    return;
                }
            }
        }

    }

    // Walks the blocks between start and end along the XZ plane, checking each step.
    @Override
    protected boolean hasClearPath(Vec3 start, Vec3 end, int width, int height, int depth) {
        int startX = MathHelper.floor(start.x);
        int startZ = MathHelper.floor(start.z);
        double distX = end.x - start.x;
        double distZ = end.z - start.z;
        double lengthSq = distX * distX + distZ * distZ;
        // Points less than 1.0E-4 blocks apart horizontally count as not clear.
        if (lengthSq < 1.0E-8) {
            return false;
        } else {
            double scale = 1.0 / Math.sqrt(lengthSq);
            distX *= scale;
            distZ *= scale;
            // The start cell is vetted with a footprint one block wider on each side; the widening
            // is undone before stepping.
            width += 2;
            depth += 2;
            if (!isSafeToStandAt(startX, (int) start.y, startZ, width, height, depth, start, distX, distZ)) {
                return false;
            } else {
                width -= 2;
                depth -= 2;
                // Grid walk: scaleX is the ray length per x cell and offsetX the ray length to the
                // first x boundary; from start.x 10.3 heading +x, offsetX is 0.7 and scaleX is 1.
                double scaleX = 1.0 / Math.abs(distX);
                double scaleZ = 1.0 / Math.abs(distZ);
                double offsetX = (double) startX - start.x;
                double offsetZ = (double) startZ - start.z;
                if (distX >= 0.0) {
                    ++offsetX;
                }

                if (distZ >= 0.0) {
                    ++offsetZ;
                }

                // If distX is 0, the division yields positive infinity, so only z steps are taken,
                // and the reverse holds for distZ.
                offsetX /= distX;
                offsetZ /= distZ;
                int stepX = distX < 0.0 ? -1 : 1;
                int stepZ = distZ < 0.0 ? -1 : 1;
                int lastX = MathHelper.floor(end.x);
                int lastZ = MathHelper.floor(end.z);
                int diffX = lastX - startX;
                int diffZ = lastZ - startZ;

                do {
                    // Succeeds once neither axis has any cells left before the end's cell.
                    if (diffX * stepX <= 0 && diffZ * stepZ <= 0) {
                        return true;
                    }

                    // Steps across whichever boundary the ray meets first; every new cell is
                    // checked at the start's y, so the height never changes along the walk.
                    if (offsetX < offsetZ) {
                        offsetX += scaleX;
                        startX += stepX;
                        diffX = lastX - startX;
                    } else {
                        offsetZ += scaleZ;
                        startZ += stepZ;
                        diffZ = lastZ - startZ;
                    }
                } while (isSafeToStandAt(startX, (int) start.y, startZ, width, height, depth, start, distX, distZ));

                return false;
            }
        }
    }

    @Override
    protected boolean canNavigate() {
        return owner.onGround || getCanSwim() && isInLiquid() || owner.isRiding() && owner instanceof SiegeZombie && owner.ridingEntity instanceof Chicken;
    }

    @Override
    protected Vec3 getStartPos() {
        return new Vec3(owner.posX, getStartY(), owner.posZ);
    }

    private int getStartY() {
        // Swimming owners start at the first of 17 blocks, from the feet upward, that is neither
        // of the two registry blocks tested, falling back to the feet.
        if (owner.isInWater() && getCanSwim()) {
            int y = (int) owner.getBoundingBox().minY;
            Block block = world.getBlockState(new PackedVec3(MathHelper.floor(owner.posX), y, MathHelper.floor(owner.posZ))).getBlock();

            int attempts = 0;
            do {
                if (block != Registry.blockFlowingWater && block != Registry.blockNetherBrick) {
                    return y;
                }

                ++y;
                block = world.getBlockState(new PackedVec3(MathHelper.floor(owner.posX), y, MathHelper.floor(owner.posZ))).getBlock();
                ++attempts;
            } while (attempts <= 16);

            return (int) owner.getBoundingBox().minY;
        } else {
            // Rounds the feet height to the nearest block, so minY 64.5 gives 65.
            return (int) (owner.getBoundingBox().minY + 0.5);
        }
    }

    @Override
    protected AStarSearch createSearch() {
        pathProvider = new GroundNodeProcessor();
        pathProvider.setCanEnterDoors(true);
        return new AStarSearch(pathProvider);
    }
}
