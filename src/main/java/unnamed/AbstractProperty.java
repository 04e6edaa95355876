package unnamed;

import com.google.common.base.Objects;

public abstract class AbstractProperty<T extends Comparable<T>> implements PropertyKey<T>
{
    private final String name;
    private final Class<T> valueClass;

    /**
     * Uses valueClass and name, the same fields as equals, so equal properties hash alike.
     */
    @Override
    public int hashCode()
    {
        return 31 * this.valueClass.hashCode() + this.name.hashCode();
    }

    @Override
    public String toString()
    {
        // Calls getValues(), so the output includes the subclass's value set.
        return Objects.toStringHelper(this).add(StringTableQ.strings[0x4c4 & 0x22ad], this.name).add(StringTable3.strings[0x345 & ~0x7f0c], this.valueClass).add(StringTable3.strings[0x1642 & ~0x16bd], this.getValues()).toString();
    }

    /**
     * Check whether this property is equal to another object. Two properties are equal if they have the
     * same value class and the same name.
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other != null && this.getClass() == other.getClass())
        {
            AbstractProperty<?> property1 = (AbstractProperty)other;
            return this.valueClass.equals(property1.valueClass) && this.name.equals(property1.name);
        }
        else
        {
            return false;
        }
    }

    /**
     * name and valueClass must be non-null, or equals and hashCode throw.
     */
    protected AbstractProperty(String name, Class<T> valueClass)
    {
        this.valueClass = valueClass;
        this.name = name;
    }

    /**
     * Get the class of the values of this property, as returned by {@link #getValues()}.
     */
    @Override
    public Class<T> getValueClass()
    {
        return this.valueClass;
    }

    /**
     * Get the name of the property.
     */
    @Override
    public String getName()
    {
        return this.name;
    }
}
