/*
 * Maps resource locations to loaded texture objects and binds textures by location, loading an
 * unknown location on its first bind. Every load goes through loadTexture. On an I/O failure it
 * still stores an entry, a checkerboard texture; any other failure becomes a crash report.
 * Textures added with addReloadListener are reloaded by reload(). reload(ResourceManager) drops
 * entries whose path starts with either of two prefixes and reloads all the rest. registerTexture
 * hands out numbered locations for dynamic textures.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureManager implements Reloadable, ReloadListener {
	private static final Logger logger;
	/**
	 * Each location maps to at most one texture; loadTexture replaces any earlier entry for the
	 * same location.
	 */
	private final Map textures = Maps.newHashMap();
	private final List listeners;
	/**
	 * Per-name counter that registerTexture uses to number the locations it generates.
	 */
	private final Map nameCounts;
	private final ResourceManager resourceManager;

	public TextureManager(ResourceManager resourceManager) {
		this.listeners = Lists.newArrayList();
		this.nameCounts = Maps.newHashMap();
		this.resourceManager = resourceManager;
	}

	public ResourceLocation registerTexture(String name, DynamicTexture texture) {
		// Counts start at 1 and rise by one for each registration of the same name. The name and
		// the count are both passed to the format call that builds the location.
		Integer integer = (Integer)this.nameCounts.get(name);
		Integer integer1;
		if(integer == null) {
			integer1 = Integer.valueOf(1);
		} else {
			integer1 = Integer.valueOf(integer.intValue() + 1);
		}

		this.nameCounts.put(name, integer1);
		ResourceLocation resourcelocation = new ResourceLocation(String.format(DialogMessages.strings[0x338f & 0x7ee], new Object[]{name, integer1}));
		this.loadTexture(resourcelocation, texture);
		return resourcelocation;
	}

	public boolean addReloadListener(ResourceLocation location, ReloadableTexture texture) {
		// A texture is added to the listener list only when it loaded without an I/O error. It is
		// stored in the map either way, as the checkerboard on failure.
		if(this.loadTexture(location, texture)) {
			this.listeners.add(texture);
			return true;
		} else {
			return false;
		}
	}

	public Texture getTexture(ResourceLocation location) {
		// Returns null for a location that was never loaded; unlike bindTexture, this does not
		// load it.
		return (Texture)this.textures.get(location);
	}

	public void bindTexture(ResourceLocation location) {
		Object object = (Texture)this.textures.get(location);
		// An unknown location is loaded as a ResourceTexture on its first bind, so later binds
		// find it in the map.
		if(object == null) {
			object = new ResourceTexture(location);
			this.loadTexture(location, (Texture)object);
		}

		// With shaders active, the bind is queued through TextureState instead of binding the GL
		// texture id directly.
		if(DisplayHelper.isShaders()) {
			TextureState.queueBind((Texture) object);
		} else {
			int texture = ((Texture)object).getGlTextureId();
			TextureUtil.bindTextureId(texture);
		}

	}

	/**
	 * Reloads every OverlayTexture in place. loadTexture only replaces the value of a key already
	 * present, so the HashMap is not structurally changed during this iteration.
	 */
	public void updateDynamicTextures() {
		Iterator iterator = this.textures.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			ResourceLocation resourcelocation = (ResourceLocation)entry.getKey();
			Texture itextureobject = (Texture)entry.getValue();
			if(itextureobject instanceof OverlayTexture) {
				this.loadTexture(resourcelocation, itextureobject);
			}
		}

	}

	/**
	 * Returns true on success. Returns false when loading threw IOException; the failure is logged
	 * and the location is mapped to the shared checkerboard texture instead of the caller's
	 * object. Any other Throwable becomes a crash report holding the location and the texture's
	 * class name, thrown as ErrorWrapperException, and the map is left unchanged.
	 */
	public boolean loadTexture(ResourceLocation textureLocation, Texture textureObj) {
		boolean flag = true;

		Texture loadItem = textureObj;
		try {
			textureObj.loadTexture(this.resourceManager);
		} catch(IOException ioexception) {
			logger.warn(DialogMessages.strings[~0x6c64 & 0x27c9] + textureLocation, ioexception);
			loadItem = TextureUtil.checkerboardTexture;
			this.textures.put(textureLocation, loadItem);
			flag = false;
		} catch(Throwable throwable) {
			CrashReport crashreport = CrashReport.wrap(throwable, DialogMessages.strings[0xfab & ~0x5c35]);
			CrashReportCategory crashreportcategory = crashreport.addCategory(DialogMessages.strings[0xb9f & 0x478b]);
			crashreportcategory.addEntry(DialogMessages.strings[0x23ac & 0x79e], textureLocation);
			// ClassNameCallable supplies this section's value: the texture's runtime class name.
			crashreportcategory.addSection(DialogMessages.strings[0x43dd & 0x1bad], new ClassNameCallable(this, textureObj));
			throw new ErrorWrapperException(crashreport);
		}

		this.textures.put(textureLocation, loadItem);
		return flag;
	}

	@Override
	public void reload() {
		Iterator iterator = this.listeners.iterator();

		while(iterator.hasNext()) {
			Reloadable itickable = (Reloadable)iterator.next();
			itickable.reload();
		}

	}

	/**
	 * An unknown location is ignored; the GL texture is freed only for AbstractTexture instances.
	 */
	public void deleteTexture(ResourceLocation location) {
		
		Texture itextureobject = this.getTexture(location);
		if(itextureobject != null) {
			this.textures.remove(location);
			if(itextureobject instanceof AbstractTexture) {
				((AbstractTexture)itextureobject).deleteGlTexture();
			}
		}

	}

	@Override
	public void reload(ResourceManager manager) {
		DisplayHelper.logInfo(DialogMessages.strings[0x47af & 0x1b8f]);
		DisplayHelper.logDebug(DialogMessages.strings[0xf90 & ~0x5c4e] + DisplayHelper.describeResourcePacks());
		// The first pass deletes through the iterator, the only way to remove from the key set
		// while iterating it. An AbstractTexture's GL texture is freed before its entry is
		// removed.
		Iterator iterator = this.textures.keySet().iterator();

		while(iterator.hasNext()) {
			ResourceLocation resourcelocation = (ResourceLocation)iterator.next();
			String s = resourcelocation.getPath();
			if(s.startsWith(StringTableQ.strings[0xc8 & ~0x6037]) || s.startsWith(DialogMessages.strings[0x1391 & 0x7d1])) {
				Texture itextureobject = (Texture)this.textures.get(resourcelocation);
				if(itextureobject instanceof AbstractTexture) {
					((AbstractTexture)itextureobject).deleteGlTexture();
				}

				iterator.remove();
			}
		}

		// The second pass reloads every remaining entry through loadTexture. Each put replaces an
		// existing key's value, so this iteration is not disturbed, but a load that throws
		// IOException replaces that entry with the checkerboard.
		Iterator iterator1 = this.textures.entrySet().iterator();

		while(iterator1.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator1.next();
			this.loadTexture((ResourceLocation)entry.getKey(), (Texture)entry.getValue());
		}

	}

	static {
		logger = LogManager.getLogger();
	}
}
