/*
 * Hostile mob scaled to six times the width and height its superclass sets, with an eye height of
 * 10.44, 100 health, 0.5 speed and 50 attack damage. Its home-distance score is light brightness
 * minus 0.5, so brighter positions score higher.
 */
package unnamed;

public class FloatingMob extends HostileMob {

    @Override
    public float getEyeHeight() {
        return 10.440001f;
    }

    public FloatingMob(World world) {
        super(world);
        setSize(width * 6f, height * 6f);
    }

    @Override
    public float getHomeDistance(BlockPos p) {
        return world.getLightBrightness(p) - .5f;
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(100d);
        getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(.5d);
        getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(50d);
    }
}
