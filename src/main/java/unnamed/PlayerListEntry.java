/*
 * Holds one attribute entry for EntityAttributesPacket in final fields: a name, a base value and
 * its modifiers.
 */
package unnamed;

import java.util.Collection;

public class PlayerListEntry
{

	private final double value;
	private final String name;
	private final Collection <AttributeModifier> properties;

	public String getName()
	{
		return name;
	}

	public double getValue()
	{
		return value;
	}

	public Collection <AttributeModifier> getProperties()
	{
		return properties;
	}

	public PlayerListEntry(String entryName, double value, Collection <AttributeModifier> properties)
	{
		this.name = entryName;
		this.value = value;
		// The collection is kept by reference, exactly as passed in.
		this.properties = properties;
	}

}
