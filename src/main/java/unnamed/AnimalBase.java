/*
 * Abstract base for mobs that never despawn. It leaves moveEntityWithHeading empty, so
 * heading-driven movement does nothing. It reports a leash range of 120 and takes its hurt,
 * ambient and death sounds from fixed entries of StringTableQ.
 */
package unnamed;

public abstract class AnimalBase extends AbstractAttackingMob implements Interactable {

    @Override
    public void moveEntityWithHeading(float x, float y) {}

    @Override
    protected String getHurtSound() {
        return StringTableQ.strings[0x1637 & 0x21b6];
    }

    @Override
    protected String getLivingSound() {
        return StringTableQ.strings[0x3136 & 0x4c7e];
    }

    @Override
    public int getLeashRange() {
        return 120;
    }

    @Override
    protected boolean canDespawn() {
        return false;
    }

    @Override
    protected String getDeathSound() {
        return StringTableQ.strings[~0x75c9 & 0x4437];
    }

    public AnimalBase(World world) {
        super(world);
    }
}
