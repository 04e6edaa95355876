/*
 * Option describing a numeric range, with its min, max and step, plus a SliderFormatter; the
 * constructor stores all of them as given, without checks.
 */
package unnamed;

public class SliderOption extends Option
{
	private final float min;
	private final float max;
	private final float step;
	private final SliderFormatter type;
	
	public float getStep()
	{
		return step;
	}
	
	public SliderFormatter getType()
	{
		return type;
	}
	
	public float getMax()
	{
		return max;
	}
	
	public float getMin()
	{
		return min;
	}
	
	public SliderOption(final int aId, final String aName, final boolean aEnabled, final SliderFormatter aType, final float aMin, final float aMax, final float aStep)
	{
		super(aId, aName, aEnabled);
		type = aType;
		min = aMin;
		max = aMax;
		step = aStep;
	}
}
