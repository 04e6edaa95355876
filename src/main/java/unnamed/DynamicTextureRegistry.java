/*
 * Caches one MapTexture per item name: update and drawMap both go through getOrCreate, which
 * builds and registers a texture on first use, and reset deletes every registered texture and
 * empties the cache.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public class DynamicTextureRegistry
{
	/** A reference to the Texture Manager for later use. */
	final TextureManager textureManager;
	private final Map<String, MapTexture> textures = Maps.newHashMap();

	/** The resource Location for the map icons texture */
	static final ResourceLocation MAP_ICONS = new ResourceLocation(ShaderStrings.strings[0x559f & 0x1d7]);

	private MapTexture getOrCreate(ItemInteractor itemStack)
	{
		// Keyed by name only, so a later item with a name already present reuses the texture built
		// around the first item's data.
		MapTexture mapitemrenderer$instance = this.textures.get(itemStack.name);

		if (mapitemrenderer$instance == null)
		{
			mapitemrenderer$instance = new MapTexture(this, itemStack);
			this.textures.put(itemStack.name, mapitemrenderer$instance);
		}

		return mapitemrenderer$instance;
	}

	public void update(ItemInteractor itemStack)
	{
		MapTexture instance = this.getOrCreate(itemStack);
		instance.updatePixels();
	}

	public DynamicTextureRegistry(TextureManager textureManager)
	{
		this.textureManager = textureManager;
	}

	public void drawMap(ItemInteractor itemStack, boolean visible)
	{
		MapTexture instance = this.getOrCreate(itemStack);
		instance.draw(visible);
	}

	/**
	 * Deletes every cached map texture and clears the cache.
	 */
	public void reset()
	{
		Iterator iterator = this.textures.values().iterator();

		while (iterator.hasNext())
		{
			MapTexture MapTexture = (MapTexture)iterator.next();
			// Textures are freed in the manager before the map is cleared, so the next use of any
			// name registers a new one.
			this.textureManager.deleteTexture(MapTexture.location);
		}

		this.textures.clear();
	}
}
