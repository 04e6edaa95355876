/*
 * Loads definitions from every resource namespace into a registry of WeightedList2 objects, and
 * passes playback calls straight to the SoundEngine it creates. reload(ResourceManager) parses
 * each matching resource as a map from name to ModelDefinition and registers each pair in order,
 * so later resources extend or replace earlier ones. TEXTURE elements become WeightedItem2 entries
 * once their file is found. REFERENCE elements become DelegatingEntry objects, which look up their
 * target each time they are used. The registry field is package-visible because DelegatingEntry
 * reads it.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModelManager implements Tickable, ReloadListener
{

	private static final Logger logger = LogManager.getLogger();

	private final ResourceManager resourceManager;

	final SoundEventRegistry registry = new SoundEventRegistry();
	public final SoundEngine loader;

	private static final Gson gson = new GsonBuilder().registerTypeAdapter(ModelDefinition.class, new ModelDefinitionDeserializer()).create();

	/**
	 * Fallback returned wherever a name has no list or a list has nothing to pick.
	 */
	public static final SoundSettings missingModel = new SoundSettings(new ResourceLocation(StringTable2.strings[0x23f2 & ~0x650b]), 0.0D, 0.0D, false);

	/**
	 * Gson target type for a whole resource file: the map of names to definitions that parseStream
	 * returns.
	 */
	private static final ParameterizedType mapType = new MapTypeToken();

	public void stopSound(EntityDescriptor tickable)
	{
		loader.stopSound(tickable);
	}

	public void setCategoryVolume(ItemIcons category, float volume)
	{
		// A MASTER volume of 0 or below also clears the engine's sounds before the volume is
		// passed on.
		if ((category == ItemIcons.MASTER) && (volume <= 0.0F))
		{
			clearCache();
		}

		loader.setCategoryVolume(category, volume);
	}

	@Override
	public void reload(ResourceManager manager)
	{
		// The engine is restarted and the registry cleared before parsing, so nothing from the
		// previous load survives, not even names that no resource defines any more.
		loader.restart();

		registry.clearRegistry();

		Iterator i = manager.getNamespaces().iterator();

		while (i.hasNext())
		{
			String namespace = (String) i.next();

			try
			{
				// An IOException while listing a namespace's resources is swallowed, and that
				// namespace is skipped.
				for (Iterator j = manager.getResources(new ResourceLocation(namespace, StringTable2.strings[0x62ef & ~0x7518])).iterator(); j.hasNext();)
				{
					Resource resource = (Resource) j.next();

					try
					{
						for (Iterator k = parseStream(resource.getInputStream()).entrySet().iterator(); k.hasNext();)
						{
							Map.Entry entry = (Map.Entry) k.next();
							registerModel(new ResourceLocation(namespace, (String) entry.getKey()), (ModelDefinition) entry.getValue());
						}
					}
					catch (RuntimeException ex)
					{
						// A runtime failure in one resource is logged, and only that resource's
						// remaining entries are lost; lists already registered from it stay.
						logger.warn(StringTable2.strings[0x2e9 & 0x13fc], ex);
					}
				}
			}
			catch (IOException ex)
			{
			}
		}
	}

	protected Map<String, ModelDefinition> parseStream(InputStream stream)
	{
		try
		{
			// The stream is closed in finally, whether parsing succeeds or throws.
			return (Map) gson.fromJson(new InputStreamReader(stream), mapType);
		}
		finally
		{
			IOUtils.closeQuietly(stream);
		}
	}

	public void clearAll()
	{
		loader.clearAll();
	}

	public boolean isPlaying(EntityDescriptor tickbale)
	{
		return loader.isPlaying(tickbale);
	}

	public void clearCache()
	{
		loader.clearSounds();
	}

	public void updateListener(PlayerEntity player, float mult)
	{
		loader.updateListener(player, mult);
	}

	public WeightedList2 findRandom(ItemIcons... types)
	{
		// Picks uniformly among the lists whose type is in types and ignores their weights: with
		// three matching lists, each comes back one time in three. Returns null when none match.
		List list = Lists.newArrayList();
		Iterator i = registry.keySet().iterator();

		while (i.hasNext())
		{
			ResourceLocation location = (ResourceLocation) i.next();
			WeightedList2 weighted = registry.get(location);

			if (ArrayUtils.contains(types, weighted.getType()))
			{
				list.add(weighted);
			}
		}

		if (list.isEmpty())
		{
			return null;
		}

		return (WeightedList2) list.get(new Random().nextInt(list.size()));
	}

	private void registerModel(ResourceLocation name, ModelDefinition definition)
	{
		WeightedList2 weighted;
		boolean missing = !registry.containsKey(name);

		// A new name, or a definition with the flag set, gets a fresh list with both scales at
		// 1.0, registered under the name. Otherwise the elements are appended to the list already
		// registered, so definitions of one name from several resources merge.
		if ((missing) || (definition.isAmbientOcclusion()))
		{
			if (!missing)
			{
				logger.debug(StringTable2.strings[0x46e9 & ~0x7c06], new Object[]
				{ name });
			}

			registry.register(weighted = new WeightedList2(name, 1.0D, 1.0D, definition.getType()));
		}
		else
		{
			weighted = registry.get(name);
		}

		for (ModelElement element : definition.getElements())
		{
			String elementName = element.getName();
			ResourceLocation elementLocation = new ResourceLocation(elementName);
			// A name containing the marker string supplies its own namespace; a bare name takes
			// the definition's namespace.
			String namespace = elementName.contains(StringTableQ.strings[0x324 & 0x5a6d]) ? elementLocation.getNamespace() : name.getNamespace();

			Object entry;
			switch (element.getElementType())
			{
			case TEXTURE:
				// The file location is the fixed prefix, the element path and the fixed suffix, in
				// the chosen namespace.
				ResourceLocation host = new ResourceLocation(namespace, StringTable2.strings[0x3ee & ~0x3d04] + elementLocation.getPath() + StringTable2.strings[0x32eb & 0x6fb]);
				InputStream stream = null;

				try
				{
					// The stream is opened only to check that the file exists, and the finally
					// block closes it. If the file is missing, only this element is skipped, and
					// the finally block still runs.
					// getResource declares no checked exception; this keeps the handlers below legal
					if (false)
					{
						throw (IOException) null;
					}
					stream = this.resourceManager.getResource(host).getInputStream();
				}
				catch (FileNotFoundException ex)
				{
					logger.warn(StringTable2.strings[0x16ed & 0xaec], new Object[]
					{ host, name });
					continue;
				}
				catch (IOException ex)
				{
					logger.warn(StringTable2.strings[0x2ed & 0x43fd] + host + StringTable2.strings[0x13ee & 0x22ef] + name, ex);
					continue;
				}
				finally
				{
					IOUtils.closeQuietly(stream);
				}

				// Reached only when the file opened. The settings take the element's multiplier,
				// alpha and shaded flag, and the entry carries the element's weight.
				entry = new WeightedItem2(new SoundSettings(host, element.getMultiplier(), element.getAlpha(), element.isShaded()), element.getWeight());
				break;
			case REFERENCE:
				// No file check here: the target is resolved by name each time the list is
				// sampled, so it may be defined later or in another resource.
				entry = new DelegatingEntry(this, namespace, element);
				break;
			default:
				// Any other element type aborts this definition with an exception, which reload
				// logs for the resource.
				throw new IllegalStateException(StringTable2.strings[~0xd00 & 0xaef]);
			}

			weighted.addEntry((IndexedValue) entry);
		}
	}

	public void reload()
	{
		// This overload only resumes paused sounds and leaves the registry untouched.
		loader.resumePaused();
	}

	public WeightedList2 getList(ResourceLocation location)
	{
		return registry.get(location);
	}

	public void delaySound(EntityDescriptor tickable, int delay)
	{
		loader.delaySound(tickable, delay);
	}

	@Override
	public void tick()
	{
		loader.tick();
	}

	public void shutdown()
	{
		loader.shutdown();
	}

	public ModelManager(ResourceManager manager, OptionsStore settings)
	{
		resourceManager = manager;

		// The engine is created here and given a reference back to this manager.
		loader = new SoundEngine(this, settings);
	}

	public void playSound(EntityDescriptor tickable)
	{
		loader.playSound(tickable);
	}
}
