package unnamed;

/**
 * Block hits carry position, side and block. Entity hits carry position and entity, leaving
 * blockPos and lightType null.
 */
public class Projectile {
    /**
     * the block of the face being hit
     */
    private PackedVec3 blockPos;

    /**
     * the precise vector (coordinates) of the hit
     */
    public Vec3 position;

    /**
     * the type of hit (e.g. BLOCK, ENTITY)
     */
    public PhaseKind projectileType;

    /**
     * the side that was hit
     */
    public Direction lightType;

    /**
     * the entity associated with this hit, if any
     */
    public Entity shooter;

    public Projectile(PhaseKind projectileType, Vec3 projCoords, Direction projDirection, PackedVec3 pos) {
        this.projectileType = projectileType;
        this.blockPos = pos;
        this.lightType = projDirection;
        // Block hits copy the coordinates into a new Vec3. The entity constructor stores pos as
        // given.
        this.position = new Vec3(projCoords.x, projCoords.y, projCoords.z);
    }

    public Projectile(Entity projEntity) {
        this(projEntity, new Vec3(projEntity.posX, projEntity.posY, projEntity.posZ));
    }

    public Projectile(Vec3 projectileCoord, Direction projectileDirection) {
        // A block hit without a position gets PackedVec3.ZERO2.
        this(PhaseKind.BLOCK, projectileCoord, projectileDirection, PackedVec3.ZERO2);
    }

    public Projectile(Vec3 projCoords, Direction projDirection, PackedVec3 pos) {
        this(PhaseKind.BLOCK, projCoords, projDirection, pos);
    }

    public Projectile(Entity shooter, Vec3 pos) {
        this.projectileType = PhaseKind.ENTITY;
        this.shooter = shooter;
        this.position = pos;
    }

    @Override
    public String toString() {
        return StringTableQ.strings[0x2233 & 0x5233] + this.projectileType + StringTableQ.strings[0xab4 & ~0x2d8a] + this.blockPos + StringTableQ.strings[0x1275 & 0x2b5] + this.lightType + StringTableQ.strings[0xa36 & 0x477e] + this.position + StringTableQ.strings[0x5737 & ~0x5548] + this.shooter + '}';
    }

    /**
     * Null for entity hits.
     */
    public PackedVec3 getBlockPos() {
        return this.blockPos;
    }

}
