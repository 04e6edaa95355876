/*
 * Stands for another registered list inside a WeightedList2. The key is built once from the
 * namespace and the element's name, but the registry is looked up again on every call, so the
 * target may be registered after this entry.
 */
package unnamed;

class DelegatingEntry implements IndexedValue
{
	final ResourceLocation key;
	final ModelManager manager;
	final ModelElement definition;
	final String namespace;

	DelegatingEntry(ModelManager manager, String namespace, ModelElement definition)
	{
		this.manager = manager;
		this.namespace = namespace;
		this.definition = definition;
		key = new ResourceLocation(this.namespace, definition.getName());
	}

	@Override
	public Object getValue()
	{
		return resolve();
	}

	public SoundSettings resolve()
	{
		// Returns a random pick from the target list, or ModelManager.missingModel when nothing is
		// registered under the key.
		WeightedList2 weighted = manager.registry.get(key);

		return weighted == null ? ModelManager.missingModel : weighted.pickRandom();
	}

	@Override
	public int getIndex()
	{
		// An unregistered target weighs 0, so a WeightedList2 never picks this entry.
		WeightedList2 weighted = manager.registry.get(key);

		return weighted == null ? 0 : weighted.getIndex();
	}
}
