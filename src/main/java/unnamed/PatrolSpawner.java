package unnamed;

/**
 * Responsible for spawning zombie sieges near villages at night.
 */
public class PatrolSpawner {

    private final World world;

    private int spawnX;
    private int spawnY;
    private int spawnZ;

    private Village village;

    private boolean started;

    private int cooldown;

    private int remainingPatrols;

    /**
     * State: -1, 0, 1, 2, respectively: off (not initialized), waiting, spawning, done
     */
    private int state = -1;

    public PatrolSpawner(World worldIn) {
        this.world = worldIn;
    }

    /**
     * Runs every tick. Daytime resets the state to waiting, so each night gets one roll. Once the
     * state is 2 nothing happens until the next day. A state of -1 (no daytime tick seen yet)
     * passes this check but is then ignored below, so nothing spawns before the first day.
     */
    public void tick() {
        if (this.world.isDaytime()) {
            this.state = 0;
        } else if (this.state != 2) {
            if (this.state == 0) {
                // The roll only happens while the angle is in a very narrow window. The state then
                // leaves 0, so a night is never rolled twice.
                float angle = this.world.getCelestialAngle(0.0F);

                // only starts when the celestial angle is between 0.5 and 0.501
                if (angle < 0.5 || angle > 0.501) {
                    // do not spawn
                    return;
                }

                // 1 in 10 chance to spawn
                this.state = this.world.random.nextInt(10) == 0 ? 1 : 2;

                // A fresh siege must find a village again before anything spawns.
                this.started = false;

                // did not spawn
                if (this.state == 2) {
                    return;
                }
            }

            // can spawn
            if (this.state != -1) {
                // Only state 1 reaches this point.
                if (!this.started) {
                    // If no village qualifies, this is retried on every following tick until
                    // daytime resets the state.
                    if (!this.tryStartPatrol()) {
                        return;
                    }

                    this.started = true;
                }

                // The first spawn is immediate, then one every third tick (cooldown 2, 1, 0). 20
                // spawns are made on ticks 0, 3, …, 57, and state 2 is set three ticks later.
                if (this.cooldown > 0) {
                    --this.cooldown;
                } else {
                    this.cooldown = 2;

                    // spawn until the remaining count runs out
                    if (this.remainingPatrols > 0) {
                        // The result is ignored, so a failed spawn still uses up one of the count.
                        this.spawnPatrolLeader();
                        this.remainingPatrols--;
                    } else {
                        // done
                        this.state = 2;
                    }
                }
            }
        }
    }

    /**
     * Uses the first non-spectator player whose nearest village has at least 10 doors, 20
     * population and a door age of at least 20. Returns false, leaving started unset, if none
     * succeeds.
     */
    private boolean tryStartPatrol() {
        for (PlayerEntity player : this.world.players) {
            if (!player.isSpectator()) {
                // trying to find a nearby village
                this.village = this.world.getVillageCollection().getNearestVillage(new PackedVec3(player), 1);

                // ensure it has enough characteristics
                if (this.village == null ||
                        this.village.getDoorCount() < 10 ||
                        this.village.getTimeSinceLastDoorAdded() < 20 ||
                        this.village.getPopulation() < 20) {
                    continue;
                }

                BlockPos pos = this.village.getCenter();
                float radius = this.village.getRadius();

                boolean intersects = false;

                // Tries up to 10 angles. A spot at 0.9 of the radius sits near the edge: radius 32
                // gives an offset of up to 28 blocks after truncation.
                for (int j = 0; j < 10; ++j) {
                    // pick a random point near the edge of the village
                    float orientation = this.world.random.nextFloat() * (float) Math.PI * 2.0F;

                    this.spawnX = pos.getX() + (int) (MathHelper.sin(orientation) * radius * 0.9D);
                    this.spawnY = pos.getY();
                    this.spawnZ = pos.getZ() + (int) (MathHelper.cos(orientation) * radius * 0.9D);

                    // ensure it does not try and spawn inside another village
                    intersects = false;

                    // A spot inside any other village is rejected for this angle.
                    for (Village currentVillage : this.world.getVillageCollection().getVillageList()) {
                        if (currentVillage != this.village && currentVillage.isWithinRadius(new PackedVec3(this.spawnX, this.spawnY, this.spawnZ))) {
                            intersects = true;
                            break;
                        }
                    }

                    // found a spot that is valid (does not intersect with other villages)
                    if (!intersects) {
                        break;
                    }
                }

                // ensure it did not intersect with other villages
                if (intersects) {
                    // Gives up for this tick without trying the remaining players.
                    return false;
                }

                // Only proves that a ground spot exists here. Each spawn later draws its own
                // random spot around the same point.
                Vec3 vec3 = this.findSpawnPosition(new PackedVec3(this.spawnX, this.spawnY, this.spawnZ));

                if (vec3 != null) {
                    this.cooldown = 0;
                    // Each siege spawns 20 zombies.
                    this.remainingPatrols = 20;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns false when no ground spot turns up in 10 tries or when building the zombie throws.
     */
    private boolean spawnPatrolLeader() {
        Vec3 vec3 = this.findSpawnPosition(new PackedVec3(this.spawnX, this.spawnY, this.spawnZ));

        if (vec3 == null) {
            return false;
        } else {
            SiegeZombie patrol;

            try {
                patrol = new SiegeZombie(this.world);
                patrol.onInitialSpawn(this.world.getDifficultyForLocation(new PackedVec3(patrol)), null);
                patrol.setMarked(false);
            } catch (Exception exception) {
                exception.printStackTrace();

                return false;
            }

            // Random yaw, level pitch.
            patrol.setLocationAndAngles(vec3.x, vec3.y, vec3.z, this.world.random.nextFloat() * 360.0F, 0.0F);

            this.world.spawnEntity(patrol);

            BlockPos origin = this.village.getCenter();
            // Spawning is done before the zombie is tied to the village center and radius.
            patrol.setHome(origin, this.village.getRadius());

            return true;
        }
    }

    /**
     * Up to 10 random offsets: X and Z in -8..7, Y in -3..2. Returns null if none is both inside
     * the village and valid for ground spawning.
     */
    private Vec3 findSpawnPosition(PackedVec3 spawnPos) {
        // attempt to spawn
        for (int i = 0; i < 10; i++) {
            // move around randomly (within a 16 x 6 x 16 block box)
            PackedVec3 currentPos = spawnPos.offset(
                    this.world.random.nextInt(16) - 8,
                    this.world.random.nextInt(6) - 3,
                    this.world.random.nextInt(16) - 8
            );

            // offset positions must be within the village radius and be a valid position to spawn on the ground
            if (this.village.isWithinRadius(currentPos) &&
                    MobSpawner.canSpawn(EntityCategory.STANDARD, this.world, currentPos)) {
                return new Vec3(currentPos.getX(), currentPos.getY(), currentPos.getZ());
            }
        }

        return null;
    }
}
