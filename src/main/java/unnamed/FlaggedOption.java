/*
 * Option that carries one extra immutable boolean beside its id, name and enabled state.
 */
package unnamed;

public class FlaggedOption extends Option
{
	private final boolean flag;
	
	public FlaggedOption(final int aId, final String aName, final boolean aEnabled, final boolean aFlag)
	{
		super(aId, aName, aEnabled);
		flag = aFlag;
	}
	
	public boolean getFlag()
	{
		return flag;
	}
}
