/*
 * Holds one parsed definition: a flag that ModelManager.registerModel reads to replace an existing
 * list rather than extend it, a category type, and the element list that the deserializer fills.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class ModelDefinition
{
	private boolean ambientOcclusion;
	private ItemIcons type;
	private final List<ModelElement> elements = Lists.newArrayList();

	public boolean isAmbientOcclusion()
	{
		return ambientOcclusion;
	}

	public ItemIcons getType()
	{
		return type;
	}

	/**
	 * Returns the live list, not a copy; the deserializer adds to it directly.
	 */
	public List<ModelElement> getElements()
	{
		return elements;
	}

	public void setAmbientOcclusion(boolean status)
	{
		ambientOcclusion = status;
	}

	public void setType(ItemIcons type)
	{
		this.type = type;
	}
}
