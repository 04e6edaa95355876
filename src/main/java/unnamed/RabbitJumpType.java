package unnamed;

/**
 * How a Rabbit jumps: the move speed (Rabbit jumps at 1.5 times it), the volume of the jump
 * sound, the ticks it waits on the ground before the next jump, and the ticks a jump lasts.
 * NONE is passed on landing; HOP is the resting kind, SPRINT is taken above speed 0.8, STEP is a
 * jump up onto a block, ATTACK the hostile leap at a target.
 */
public enum RabbitJumpType {
    NONE(0.0F, 0.0F, 30, 1),
    HOP(0.8F, 0.2F, 20, 10),
    STEP(1.0F, 0.45F, 14, 14),
    SPRINT(1.75F, 0.4F, 1, 8),
    ATTACK(2.0F, 0.7F, 7, 8);

    private final float speed;
    private final float soundVolume;
    private final int jumpDelay;
    private final int duration;

    RabbitJumpType(float speed, float soundVolume, int jumpDelay, int duration) {
        this.speed = speed;
        this.soundVolume = soundVolume;
        this.jumpDelay = jumpDelay;
        this.duration = duration;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getSoundVolume() {
        return this.soundVolume;
    }

    public int getJumpDelay() {
        return this.jumpDelay;
    }

    public int getDuration() {
        return this.duration;
    }
}
