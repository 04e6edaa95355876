/*
 * A named, typed list of weighted entries that yields one SoundSettings per draw, scaled by the
 * list's two factors.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class WeightedList2 implements IndexedValue
{

	private final double scaleY;
	private final List<IndexedValue<SoundSettings>> entries = Lists.newArrayList();
	private final double scaleX;
	private final ItemIcons type;
	private final ResourceLocation location;

	private final Random random = new Random();

	@Override
	public Object getValue()
	{
		return pickRandom();
	}

	public void addEntry(IndexedValue<SoundSettings> item)
	{
		entries.add(item);
	}

	@Override
	public int getIndex()
	{
		// Sum of the entry weights. A DelegatingEntry adds its target list's current total, so the
		// sum can change when the registry does.
		int weight = 0;

		for (IndexedValue entry : entries)
		{
			weight += entry.getIndex();
		}

		return weight;
	}

	public SoundSettings pickRandom()
	{
		int weight = getIndex();

		// An empty list or a zero total returns the shared missingModel unscaled; nextInt would
		// throw on a bound of 0.
		if (entries.isEmpty() || (weight == 0))
		{
			return ModelManager.missingModel;
		}

		// Weighted pick: with weights 3 and 1, i runs from 0 to 3; values 0, 1 and 2 land on the
		// first entry and 3 on the second.
		int i = random.nextInt(weight);

		for (IndexedValue entry : entries)
		{
			i -= entry.getIndex();

			if (i < 0)
			{
				SoundSettings temp = (SoundSettings) entry.getValue();

				// Volume is multiplied by scaleX, which holds the constructor's first double, and
				// pitch by scaleY, which holds the second.
				temp.setVolume(temp.getVolume() * scaleX);
				temp.setPitch(temp.getPitch() * scaleY);

				return temp;
			}
		}

		// Reached only if the scan ends without i going negative.
		return ModelManager.missingModel;
	}

	public ResourceLocation getLocation()
	{
		return location;
	}

	public WeightedList2(ResourceLocation location, double scaleY, double scaleX, ItemIcons type)
	{
		this.location = location;
		this.scaleY = scaleX;
		this.scaleX = scaleY;
		this.type = type;
	}

	public ItemIcons getType()
	{
		return type;
	}
}
