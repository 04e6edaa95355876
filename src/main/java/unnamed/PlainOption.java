/*
 * Option subtype that adds no data to the base option.
 */
package unnamed;

public class PlainOption extends Option
{
	public PlainOption(final int aId, final String aName, final boolean aEnabled)
	{
		super(aId, aName, aEnabled);
	}
}
