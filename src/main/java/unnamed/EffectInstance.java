/*
 * Holds one active application of an effect: an id into Effect.BY_ID, the remaining duration in
 * ticks, the amplifier and display flags. On each call, tick asks the registered Effect whether
 * the current tick should act, runs it through applyTo and then counts the duration down.
 * mergeWith folds a new application of the same effect into this one, and save and load convert it
 * to and from a CompoundTag. Every lookup reads Effect.BY_ID, so effectId must name a registered
 * effect before tick, applyTo or the string methods are called.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EffectInstance
{
    private static final Logger LOGGER = LogManager.getLogger();
    private final int effectId;
    private int duration;
    private int amplifier;
    /**
     * splash and ambient are set only through their setters; the copy constructor and save do not
     * carry them.
     */
    private boolean splash;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public EffectInstance(int effectId, int duration)
    {
        this(effectId, duration, 0);
    }

    public EffectInstance(int effectId, int duration, int amplifier)
    {
        this(effectId, duration, amplifier, false, true);
    }

    public EffectInstance(int effectId, int duration, int amplifier, boolean showParticles, boolean showIcon)
    {
        this.effectId = effectId;
        this.duration = duration;
        this.amplifier = amplifier;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public EffectInstance(EffectInstance other)
    {
        this.effectId = other.effectId;
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.showParticles = other.showParticles;
        this.showIcon = other.showIcon;
    }

    /**
     * A mismatched effect id is only logged, and the merge still goes ahead. A higher amplifier
     * takes both amplifier and duration, even when the new duration is shorter: this at amplifier
     * 0 for 600 ticks merged with amplifier 1 for 200 ticks becomes amplifier 1 for 200 ticks.
     * With an equal amplifier the longer duration wins.
     */
    public void mergeWith(EffectInstance other)
    {
        if (this.effectId != other.effectId)
        {
            LOGGER.warn(AbilityKeys.strings[0x4225 & ~0x65d8]);
        }

        if (other.amplifier > this.amplifier)
        {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
        }
        else if (other.amplifier == this.amplifier && this.duration < other.duration)
        {
            this.duration = other.duration;
        }
        else if (!other.showParticles && this.showParticles)
        {
            this.showParticles = other.showParticles;
        }

        // Taken from the other instance whatever branch ran above.
        this.showIcon = other.showIcon;
    }

    public int getEffectId()
    {
        return this.effectId;
    }

    public int getDuration()
    {
        return this.duration;
    }

    public int getAmplifier()
    {
        return this.amplifier;
    }

    public boolean isSplash()
    {
        return this.splash;
    }

    public void setSplash(boolean splash)
    {
        this.splash = splash;
    }

    public void setAmbient(boolean ambient)
    {
        this.ambient = ambient;
    }

    public boolean isShowParticles()
    {
        return this.showParticles;
    }

    public boolean isShowIcon()
    {
        return this.showIcon;
    }

    /**
     * Ticks the effect on the provided entity and returns whether it still has time left.
     */
    public boolean tick(LivingEntity entity)
    {
        // Readiness is checked against the duration before it is decremented. For regeneration at
        // amplifier 0 starting at 100, it acts at 100 and 50, and then tick returns false once the
        // duration reaches 0.
        if (this.duration > 0)
        {
            if (Effect.BY_ID[this.effectId].isReady(this.duration, this.amplifier))
            {
                this.applyTo(entity);
            }

            this.decrementDuration();
        }

        return this.duration > 0;
    }

    private int decrementDuration()
    {
        return --this.duration;
    }

    public void applyTo(LivingEntity entity)
    {
        // Prevents an expired instance from acting when applyTo is called directly.
        if (this.duration > 0)
        {
            Effect.BY_ID[this.effectId].applyEffectTick(entity, this.amplifier);
        }
    }

    public String getEffectName()
    {
        return Effect.BY_ID[this.effectId].getDescriptionId();
    }

    @Override
    public String toString()
    {
        String text;

        // Level is shown as amplifier + 1, so amplifier 0 prints no level.
        if (this.getAmplifier() > 0)
        {
            text = this.getEffectName() + AbilityKeys.strings[0x15fd & 0x2373] + (this.getAmplifier() + 1) + AbilityKeys.strings[~0x7d98 & 0x3e2e] + this.getDuration();
        }
        else
        {
            text = this.getEffectName() + AbilityKeys.strings[0x266 & ~0x6dd1] + this.getDuration();
        }

        if (this.ambient)
        {
            text = text + AbilityKeys.strings[~0x7dc8 & 0x16e7];
        }

        if (!this.showIcon)
        {
            text = text + AbilityKeys.strings[0x368 & 0x2228];
        }

        return Effect.BY_ID[this.effectId].isFlagged() ? StringTable.strings[0x22ff & ~0x6f00] + text + StringTableQ.strings[0x3078 & 0x4d8] : text;
    }

    @Override
    public boolean equals(Object o)
    {

        // Compares id, amplifier, duration, ambient and showParticles, but not showIcon or splash.
        // Hashing on effectId alone stays consistent with this, because equal instances share an
        // id.
        if (!(o instanceof EffectInstance))
        {
            return false;
        }
        EffectInstance other = (EffectInstance)o;
        return this.effectId == other.effectId && this.amplifier == other.amplifier && this.duration == other.duration && this.ambient == other.ambient && this.showParticles == other.showParticles;
    }

    @Override
    public int hashCode()
    {
        return this.effectId;
    }

    public CompoundTag save(CompoundTag tag)
    {
        // Id and amplifier are stored as signed bytes, so values above 127 wrap. For example, id
        // 200 is saved as -56, and load then rejects it.
        tag.putByte(AbilityKeys.strings[0x23d & ~0x5896], (byte)this.getEffectId());
        tag.putByte(AbilityKeys.strings[0x4b3f & 0x36aa], (byte)this.getAmplifier());
        tag.putInt(AbilityKeys.strings[~0x7d54 & 0x2a3b], this.getDuration());
        tag.putBoolean(AbilityKeys.strings[0x222c & 0x76e], this.isShowParticles());
        tag.putBoolean(AbilityKeys.strings[~0x4492 & 0x423d], this.isShowIcon());
        return tag;
    }

    public static EffectInstance load(CompoundTag tag)
    {
        int effectId = tag.getByte(AbilityKeys.strings[0x2bb9 & 0x426d]);

        // Rejects ids that are negative, out of range or unregistered by returning null instead of
        // an instance.
        if (effectId < 0 || effectId >= Effect.BY_ID.length || Effect.BY_ID[effectId] == null)
        {
            return null;
        }

        int amplifier = tag.getByte(AbilityKeys.strings[0x432e & 0x66a]);
        int duration = tag.getInt(AbilityKeys.strings[0x162f & 0x4aab]);
        boolean showParticles = tag.getBoolean(AbilityKeys.strings[0x23c & ~0x4d52]);
        // Defaults to true and is read from the tag only when that key holds tag type 1, so older
        // tags without it still show an icon.
        boolean showIcon = true;

        if (tag.typeMatches(AbilityKeys.strings[~0x7dd2 & 0x4a2d], 1))
        {
            showIcon = tag.getBoolean(AbilityKeys.strings[0x6ad & ~0x6c92]);
        }

        return new EffectInstance(effectId, duration, amplifier, showParticles, showIcon);
    }
}
