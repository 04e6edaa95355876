/*
 * A leaf entry of a WeightedList2: a fixed weight plus a SoundSettings template, from which
 * getValue builds a new SoundSettings on each call, so the list's scaling is applied to that new
 * object.
 */
package unnamed;

public class WeightedItem2 implements IndexedValue
{
	private final SoundSettings template;
	private final int weight;

	public SoundSettings copyTemplate()
	{
		return new SoundSettings(template);
	}

	WeightedItem2(SoundSettings definition, int weight)
	{
		template = definition;
		this.weight = weight;
	}

	@Override
	public int getIndex()
	{
		return weight;
	}

	@Override
	public Object getValue()
	{
		return copyTemplate();
	}
}
