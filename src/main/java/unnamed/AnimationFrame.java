package unnamed;

/**
 * One animation step: which frame of the strip to show and for how many ticks. ticks is advanced
 * and reset by SpriteSheet.tick().
 */
public class AnimationFrame
{
    public int ticks;
    public final int frameIndex;
    public final int duration;

    public AnimationFrame(int frameIndex, int duration)
    {
        ticks = 0;
        this.frameIndex = frameIndex;
        this.duration = duration;
    }
}
