/*
 * Immutable base option holding an id, a name and an enabled state, all fixed at construction.
 */
package unnamed;

public class Option
{
	private final int id;
	private final boolean enabled;
	private final String name;
	
	public int getId()
	{
		return id;
	}
	
	public boolean getEnabled()
	{
		return enabled;
	}
	
	public Option(final int aId, final String aName, final boolean aEnabled)
	{
		id = aId;
		name = aName;
		enabled = aEnabled;
	}
	
	public String getName()
	{
		return name;
	}
}
