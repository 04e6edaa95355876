/*
 * Carries a particle type, an enabled flag, seven floats, an int and a variable number of extra
 * ints. How many extras travel is decided by the type's argument count, not by the array's length.
 * Write emits the type id first so that read can resolve the type before it knows how many varints
 * follow. The getters expose the fields under other names: getX, getY and getZ return the near,
 * far and sky values widened to double. The three offset getters return density, scale and alpha,
 * getSpeed returns fogBlue and getCount returns priority.
 */
package unnamed;

public class FogEffect implements Packet2
{
    private ParticleType type;
    private float nearDistance;
    private float farDistance;
    private float skyFactor;
    private float fogDensity;
    private float fogScale;
    private float fogAlpha;
    private float fogBlue;
    private int priority;
    private int[] extras;
    private boolean enabled;

    public FogEffect()
    {
    }

    public FogEffect(ParticleType type, boolean enabled, float nearDistance, float farDistance, float skyFactor, float fogDensity, float fogScale, float fogAlpha, float fogBlue, int priority, int... extras)
    {
        this.type = type;
        this.enabled = enabled;
        this.nearDistance = nearDistance;
        this.farDistance = farDistance;
        this.skyFactor = skyFactor;
        this.fogDensity = fogDensity;
        this.fogScale = fogScale;
        this.fogAlpha = fogAlpha;
        this.fogBlue = fogBlue;
        this.priority = priority;
        // The array is stored as given and must hold at least as many entries as the type's
        // argument count, or write throws when it indexes past its end.
        this.extras = extras;
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeInt(this.type.getId());
        buffer.writeBoolean(this.enabled);
        buffer.writeFloat(this.nearDistance);
        buffer.writeFloat(this.farDistance);
        buffer.writeFloat(this.skyFactor);
        buffer.writeFloat(this.fogDensity);
        buffer.writeFloat(this.fogScale);
        buffer.writeFloat(this.fogAlpha);
        buffer.writeFloat(this.fogBlue);
        buffer.writeInt(this.priority);
        // Entries beyond the argument count are not written; for a type reporting two arguments
        // and an array of three, only the first two go out.
        int i = this.type.getArgumentCount();

        for (int j = 0; j < i; ++j)
        {
            buffer.writeVarInt(this.extras[j]);
        }
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.type = ParticleType.byId(buffer.readInt());

        // unknown ids fall back to the default type
        if (this.type == null)
        {
            this.type = ParticleType.BLOCK_MARKER;
        }

        this.enabled = buffer.readBoolean();
        this.nearDistance = buffer.readFloat();
        this.farDistance = buffer.readFloat();
        this.skyFactor = buffer.readFloat();
        this.fogDensity = buffer.readFloat();
        this.fogScale = buffer.readFloat();
        this.fogAlpha = buffer.readFloat();
        this.fogBlue = buffer.readFloat();
        this.priority = buffer.readInt();
        // The extras array is sized from the type resolved above, and that count also governs how
        // many varints are consumed from the buffer.
        int i = this.type.getArgumentCount();
        this.extras = new int[i];

        for (int j = 0; j < i; ++j)
        {
            this.extras[j] = buffer.readVarInt();
        }
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        this.handle((PacketVisitor)listener);
    }

    public ParticleType getParticleType()
    {
        return this.type;
    }

    public boolean isLongDistance()
    {
        return this.enabled;
    }

    public double getX()
    {
        return this.nearDistance;
    }

    public double getY()
    {
        return this.farDistance;
    }

    public double getZ()
    {
        return this.skyFactor;
    }

    public float getOffsetX()
    {
        return this.fogDensity;
    }

    public float getOffsetY()
    {
        return this.fogScale;
    }

    public float getOffsetZ()
    {
        return this.fogAlpha;
    }

    public float getSpeed()
    {
        return this.fogBlue;
    }

    public int getCount()
    {
        return this.priority;
    }

    public int[] getArguments()
    {
        return this.extras;
    }
}
