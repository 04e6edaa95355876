/*
 * Models one explosion in two phases that share the affectedBlocks list. calculateExplosion casts
 * rays from the center to collect the blocks whose ray still has strength. It also damages and
 * pushes entities within twice the radius and records the pushes of non-creative players in
 * affectedPlayers. doExplosion then plays the sound and particles, drops and clears the collected
 * blocks when damagesTerrain is set, and may place blocks when createFire is set. The list-taking
 * constructors pre-fill affectedBlocks so that doExplosion can run on a given list, and both
 * getters hand out the live collections.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Explosion {

    /**
     * whether or not the explosion sets fire to blocks around it
     */
    private final boolean createFire;

    /**
     * Whether or not this explosion damages terrain
     */
    private final boolean damagesTerrain;
    /**
     * Used only for the fire roll; all other randomness comes from world.random.
     */
    private final Random random = new Random();
    private final World world;
    private final double x;
    private final double y;
    private final double z;
    private final Entity source;
    private final float radius;
    /**
     * Filled by the list constructors and by calculateExplosion through addAll. Entries from
     * separate fills are not deduplicated against each other.
     */
    private final List<PackedVec3> affectedBlocks = Lists.newArrayList();
    /**
     * Keyed by player, so a later put for the same player replaces the earlier vector.
     */
    private final Map<PlayerEntity, Vec3> affectedPlayers = Maps.newHashMap();

    /**
     * Constructor for initializing the explosion from its source entity, coordinates, size, flags and list of affected blocks
     * @param affectedBlocks A list of blocks that the explosion affects
     */
    public Explosion(World world, Entity source, double x, double y, double z, float radius, boolean isFlaming, boolean damagesTerrain, List<PackedVec3> affectedBlocks) {
        this(world, source, x, y, z, radius, isFlaming, damagesTerrain);
        // The given entries are copied in after the base constructor has set all fields.
        this.affectedBlocks.addAll(affectedBlocks);
    }

    public LivingEntity getExplosiveEntity() {
        // For primed TNT this returns its igniter, for a living source the source itself, and
        // otherwise null.
        return this.source == null ? null : (source instanceof TntPrimed ? ((TntPrimed)this.source).getIgniter() : (this.source instanceof LivingEntity ? (LivingEntity)this.source : null));
    }

    /**
     * Does the explosion (sound, particles, drop item)
     */
    public void doExplosion(boolean spawnParticles) {
        // Pitch is (1 + (a - b) * 0.2) * 0.7 with a and b in [0, 1), so it lies roughly between
        // 0.56 and 0.84.
        this.world.playSound(this.x, this.y, this.z, MessageKeys.strings[0x29ff & 0x40c5], 4.0F, (1.0F + (this.world.random.nextFloat() - this.world.random.nextFloat()) * 0.2F) * 0.7F);

        // The huge particle needs both a radius of at least 2 and terrain damage; every other case
        // gets the large one.
        if (this.radius >= 2.0F && this.damagesTerrain) {
            this.world.spawnParticle(ParticleType.EXPLOSION_HUGE, this.x, this.y, this.z, 1.0D, 0.0D, 0.0D);
        } else {
            this.world.spawnParticle(ParticleType.EXPLOSION_LARGE, this.x, this.y, this.z, 1.0D, 0.0D, 0.0D);
        }

        // Without terrain damage, no block particles, drops or removals happen, but the fire pass
        // below still runs.
        if (this.damagesTerrain) {
            for (PackedVec3 pos : this.affectedBlocks) {
                Block block = this.world.getBlockState(pos).getBlock();

                if (spawnParticles) {
                    // A random point inside the block, from which the particle direction is
                    // measured away from the center.
                    double d0 = (double) ((float) pos.getX() + this.world.random.nextFloat());
                    double d1 = (double) ((float) pos.getY() + this.world.random.nextFloat());
                    double d2 = (double) ((float) pos.getZ() + this.world.random.nextFloat());
                    double d3 = d0 - this.x;
                    double d4 = d1 - this.y;
                    double d5 = d2 - this.z;
                    double d6 = (double) MathHelper.sqrt(d3 * d3 + d4 * d4 + d5 * d5);
                    d3 = d3 / d6;
                    d4 = d4 / d6;
                    d5 = d5 / d6;
                    // Particle speed falls with distance. With radius 4 and a distance of 2 it is
                    // 0.5 / (0.5 + 0.1) ≈ 0.83, then scaled by a factor in [0.3, 1.3).
                    double d7 = 0.5D / (d6 / (double) this.radius + 0.1D);
                    d7 = d7 * (double) (this.world.random.nextFloat() * this.world.random.nextFloat() + 0.3F);
                    d3 = d3 * d7;
                    d4 = d4 * d7;
                    d5 = d5 * d7;
                    // The trail particle starts halfway between the sampled point and the
                    // explosion center.
                    this.world.spawnParticle(ParticleType.TRAIL, (d0 + this.x * 1.0D) / 2.0D, (d1 + this.y * 1.0D) / 2.0D, (d2 + this.z * 1.0D) / 2.0D, d3, d4, d5);
                    this.world.spawnParticle(ParticleType.SMOKE, d0, d1, d2, d3, d4, d5);
                }

                if (block.getMaterial() != Material.AIR) {
                    // 1 out of (radius) is chance to drop block (sensitive to explosion size)

                    if (block.canDropFromExplosion(this)) {
                        // With radius 4 the drop chance is 1 / 4 = 0.25. The state is read from
                        // the world again here, before the block is cleared.
                        block.dropBlockAsItemWithChance(this.world, pos, this.world.getBlockState(pos), 1.0F / this.radius, 0);
                    }

                    // clear the block since it is blown up
                    this.world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
                    // Called after the block is set to air, so the callback sees air at pos.
                    block.onBlockExploded(this.world, pos, this);
                }
            }
        }

        // This runs after the clearing pass, so blocks removed above now count as air for the fire
        // test.
        if (this.createFire) {
            for (PackedVec3 pos1 : this.affectedBlocks) {
                // Fire goes only into affected blocks that are now air and whose block below is
                // a full cube, with a 1 in 3 chance from this.random.
                if (this.world.getBlockState(pos1).getBlock().getMaterial() == Material.AIR && this.world.getBlockState(pos1.down()).getBlock().isFullCube() && this.random.nextInt(3) == 0) {
                    this.world.setBlockState(pos1, Registry.itemStick.getDefaultState());
                }
            }
        }
    }

    public void calculateExplosion() {
        Set<PackedVec3> set = Sets.newHashSet();

        // cast rays from the outer shell of a 16 x 16 x 16 grid
        for (int i = 0; i < 16; ++i) {
            for (int j = 0; j < 16; ++j) {
                for (int k = 0; k < 16; ++k) {
                    // Only cells with an index of 0 or 15 are used, which gives 4096 - 2744 = 1352
                    // ray directions.
                    if (i == 0 || i == 15 || j == 0 || j == 15 || k == 0 || k == 15) {
                        // Maps index 0..15 onto -1..1; the three values are then normalized to a
                        // unit direction.
                        double d0 = (double) (i / 15.0F * 2.0F - 1.0F);
                        double d1 = (double) (j / 15.0F * 2.0F - 1.0F);
                        double d2 = (double) (k / 15.0F * 2.0F - 1.0F);
                        double d3 = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                        d0 = d0 / d3;
                        d1 = d1 / d3;
                        d2 = d2 / d3;
                        // Each ray starts with strength radius * [0.7, 1.3), drawn from
                        // world.random.
                        float f = this.radius * (0.7F + this.world.random.nextFloat() * 0.6F);
                        double d4 = this.x;
                        double d6 = this.y;
                        double d8 = this.z;

                        // Each step moves 0.3 blocks along the ray and costs 0.225 strength, on
                        // top of the block's resistance cost.
                        for (float f1 = 0.3F; f > 0.0F; f -= 0.22500001F) {
                            PackedVec3 blockPos = new PackedVec3(d4, d6, d8);
                            BlockState2 blockState = this.world.getBlockState(blockPos);

                            if (blockState.getBlock().getMaterial() != Material.AIR) {
                                float f2 = this.source != null ? this.source.getExplosionResistance(this, this.world, blockPos, blockState) : blockState.getBlock().getExplosionResistance((Entity) null);
                                // A non-air block costs (resistance + 0.3) * 0.3 strength;
                                // resistance 0 costs 0.09.
                                f -= (f2 + 0.3F) * 0.3F;
                            }

                            // Air positions are added too, as long as the ray still has strength
                            // and the source, if any, approves through verifyExplosion.
                            if (f > 0.0F && (this.source == null || this.source.verifyExplosion(this, this.world, blockPos, blockState, f))) {
                                set.add(blockPos);
                            }

                            d4 = d4 + d0 * 0.30000001192092896D;
                            d6 = d6 + d1 * 0.30000001192092896D;
                            d8 = d8 + d2 * 0.30000001192092896D;
                        }
                    }
                }
            }
        }

        // The set merges positions reached by several rays before they are appended.
        this.affectedBlocks.addAll(set);

        // entities up to twice the radius away are affected
        float f3 = this.radius * 2.0F;

        // The query box reaches one block past 2 * radius on each side, floored to whole blocks.
        int minimumX = MathHelper.floor(this.x - (double) f3 - 1.0D);
        int maximumX = MathHelper.floor(this.x + (double) f3 + 1.0D);
        int minimumY = MathHelper.floor(this.y - (double) f3 - 1.0D);
        int maximumY = MathHelper.floor(this.y + (double) f3 + 1.0D);
        int minimumZ = MathHelper.floor(this.z - (double) f3 - 1.0D);
        int maximumZ = MathHelper.floor(this.z + (double) f3 + 1.0D);

        List<Entity> entities = this.world.getEntitiesInBox(this.source, new AxisBox(minimumX, minimumY, minimumZ, maximumX, maximumY, maximumZ));

        Vec3 affectedVector = new Vec3(this.x, this.y, this.z);

        // affected by explosion
        for (int i = 0; i < entities.size(); ++i) {
            Entity entity = entities.get(i);

            // skip entities that are immune to explosions
            if (!entity.isImmuneToExplosions()) {
                // find the relative distance away from the radius of the explosion
                double distance = entity.getDistance(this.x, this.y, this.z) / f3;

                if (distance <= 1.0D) {
                    double deltaX = entity.posX - this.x;
                    // The push direction aims at the entity's eye height, not its feet.
                    double deltaY = entity.posY + entity.getEyeHeight() - this.y;
                    double deltaZ = entity.posZ - this.z;
                    // This holds the plain distance, not its square; a zero value is skipped,
                    // which avoids division by zero.
                    double lengthSquared = (double) MathHelper.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

                    if (lengthSquared != 0.0D) {
                        // normalize the difference in position
                        deltaX = deltaX / lengthSquared;
                        deltaY = deltaY / lengthSquared;
                        deltaZ = deltaZ / lengthSquared;

                        // share of the entity's bounding box that is exposed to the explosion
                        double blockDensity = this.world.getExposure(affectedVector, entity.getBoundingBox());
                        // Exposure scales the falloff, so a fully shielded entity gets 0 and still
                        // takes the +1 base damage below.
                        double attackDamage = (1.0D - distance) * blockDensity;

                        // Damage is (a² + a) / 2 * 8 * f3 + 1, truncated. With radius 4 (f3 = 8)
                        // and a = 0.5: 0.375 * 8 * 8 + 1 = 25.
                        entity.attackFrom(TrackerCategory.fromExplosion(this), (int) ((attackDamage * attackDamage + attackDamage) / 2.0D * 8.0D * f3 + 1.0D));
                        // The knockback uses the armor-reduced value, while the player vector
                        // below uses the unreduced attackDamage.
                        double damage = DamageEnchantment.reduceDamageByArmor(entity, attackDamage);
                        entity.motionX += deltaX * damage;
                        entity.motionY += deltaY * damage;
                        entity.motionZ += deltaZ * damage;

                        // if the entity is the player and they aren't in creative
                        if (entity instanceof PlayerEntity && !((PlayerEntity) entity).abilities.isCreativeMode) {
                            // Creative-mode players are left out of the map but still get the
                            // motion change above.
                            this.affectedPlayers.put((PlayerEntity) entity, new Vec3(deltaX * attackDamage, deltaY * attackDamage, deltaZ * attackDamage));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live map, so callers see and can change the explosion's own data.
     */
    public Map<PlayerEntity, Vec3> getAffectedPlayers() {
        return this.affectedPlayers;
    }

    public Explosion(World worldIn, Entity exploder, double x, double y, double z, float size, boolean isFlaming, boolean damagesTerrain) {
        this.world = worldIn;
        this.source = exploder;
        this.radius = size;
        this.x = x;
        this.y = y;
        this.z = z;
        this.createFire = isFlaming;
        this.damagesTerrain = damagesTerrain;
    }

    public void clearAffectedBlocks() {
        this.affectedBlocks.clear();
    }

    /**
     * Returns the live list; changes made through it affect a later doExplosion.
     */
    public List<PackedVec3> getAffectedBlocks() {
        return this.affectedBlocks;
    }

    public Explosion(World world, Entity source, double x, double y, double z, float size, List<PackedVec3> affectedBlocks) {
        // Defaults to no fire and terrain damage on.
        this(world, source, x, y, z, size, false, true, affectedBlocks);
    }
}
