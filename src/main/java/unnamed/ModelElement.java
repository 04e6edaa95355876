/*
 * Carries one element's settings from the deserializer to ModelManager.registerModel, which turns
 * a TEXTURE element into a WeightedItem2 and a REFERENCE element into a DelegatingEntry.
 */
package unnamed;

public class ModelElement
{
	/**
	 * alpha, multiplier and weight all default to 1, so an element given only a name counts once
	 * at unchanged scale.
	 */
	private float alpha = 1.0F;
	private ElementType elementType;
	private float multiplier = 1.0F;
	private boolean shaded;
	private String name;
	private int weight = 1;

	public float getMultiplier()
	{
		return multiplier;
	}

	public ElementType getElementType()
	{
		return elementType;
	}

	public int getWeight()
	{
		return weight;
	}

	public void setAlpha(float pitch)
	{
		alpha = pitch;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Defaults to TEXTURE, so an element without a type field is looked up as a file.
	 */
	public ModelElement()
	{
		elementType = ElementType.TEXTURE;
		shaded = false;
	}

	public void setWeight(int weight)
	{
		this.weight = weight;
	}

	public float getAlpha()
	{
		return alpha;
	}

	public void setMultiplier(float volume)
	{
		multiplier = volume;
	}

	public boolean isShaded()
	{
		return shaded;
	}

	public void setElementType(ElementType elementType)
	{
		this.elementType = elementType;
	}

	public void setShaded(boolean shaded)
	{
		this.shaded = shaded;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
