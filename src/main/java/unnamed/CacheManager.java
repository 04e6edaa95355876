/*
 * Keeps, per dimension id, an array of effects loaded from numbered resources, and renders them
 * each frame. init always clears the cache and reloads it only when DisplayHelper reports effects
 * as enabled; otherwise the cache stays null. hasEffects and applyEffects both index the shared
 * static cache by the world's dimension id, so they see nothing until init has loaded it.
 * applyEffects draws each effect visible at the current time of day and then restores the default
 * blend.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CacheManager {
	/**
	 * Outer index is the dimension id and inner arrays hold that dimension's effects; null means
	 * nothing was loaded or init has not run.
	 */
	private static ItemEffect[][] effectCache = (ItemEffect[][]) null;

	public static void init() {
		clearCache();

		if (DisplayHelper.isEffectsEnabled()) {
			effectCache = loadAll();
		}

	}

	public static boolean hasEffects(World world) {
		if (effectCache == null) {
			return false;
		} else {
			int dim = world.dimension.getDimensionId();

			// Negative ids and ids past the trimmed outer array both report no effects. Gaps
			// inside the array hold zero-length arrays rather than null, hence the length check.
			if (dim >= 0 && dim < effectCache.length) {
				ItemEffect[] effArray = effectCache[dim];
				return effArray != null && effArray.length > 0;
			} else {
				return false;
			}
		}
	}

	public static void clearCache() {
		effectCache = (ItemEffect[][]) null;
	}

	public static void applyEffects(World world, float partialTicks, float modelViewZ) {
		if (effectCache != null) {
			int dim = world.dimension.getDimensionId();

			if (dim >= 0 && dim < effectCache.length) {
				ItemEffect[] effects = effectCache[dim];

				if (effects != null) {
					// Reduces the world time to a position within one 24000-tick cycle, e.g. 30500
					// becomes 6500.
					int worldTime = (int) (world.getWorldTime() % 24000L);

					for (int i = 0; i < effects.length; ++i) {
						ItemEffect effect = effects[i];

						if (effect.isVisible(world, worldTime)) {
							effect.render(worldTime, partialTicks, modelViewZ);
						}
					}

					// Restores blending once after the loop, even when no effect was drawn.
					BlendModes.applyDefaultBlend(modelViewZ);
				}
			}
		}
	}

	private static ItemEffect[][] loadAll() {
		// Ten dimensions are probed, and each slot starts as a zero-length array, so unused slots
		// are never null.
		ItemEffect[][] result = new ItemEffect[10][0];
		String basePrefix = AttributeKeys.strings[~0x4c20 & 0x17f];
		int maxDim = -1;

		for (int dim = 0; dim < result.length; ++dim) {
			String prefix = basePrefix + dim + AttributeKeys.strings[0xbe1 & 0x170];
			List list = new ArrayList();

			// Indexes run from 1 up to 999 and stop at the first resource that cannot be opened;
			// other IO errors are printed and the next index is tried.
			for (int i = 1; i < 1000; ++i) {
				String urlStr = prefix + i + StringTable.strings[0xb25 & 0x1225];

				try {
					ResourceLocation resLoc = new ResourceLocation(urlStr);
					InputStream propsIn = DisplayHelper.openStream(resLoc);

					if (propsIn == null) {
						break;
					}

					Properties props = new Properties();
					try {
						props.load(propsIn);
					} finally {
						propsIn.close();
					}
					DisplayHelper.logInfo(AttributeKeys.strings[0x2361 & 0x561] + urlStr);
					String propertySetName = prefix + i + StringTableQ.strings[0x75ac & ~0x7633];
					ItemEffect effect = new ItemEffect(props, propertySetName);

					if (effect.validate(urlStr)) {
						ResourceLocation srcLoc = new ResourceLocation(effect.source);
						Texture cachedSrc = RenderSetup.getOrLoadResource(srcLoc);

						// An effect whose source texture cannot be loaded is logged and skipped,
						// not added.
						if (cachedSrc == null) {
							DisplayHelper.logDebug(AttributeKeys.strings[0x3ea & ~0x7e9d] + srcLoc);
						} else {
							effect.displayList = cachedSrc.getGlTextureId();
							list.add(effect);
							propsIn.close();
						}
					}
				} catch (FileNotFoundException notFound) {
					break;
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (!list.isEmpty()) {
				ItemEffect[] effArray = (ItemEffect[]) list.toArray(new ItemEffect[0]);
				result[dim] = effArray;
				maxDim = dim;
			}
		}

		// For example, if only dimensions 0 and 2 have effects, maxDim is 2 and a three-slot array
		// is returned with slot 1 empty; if none do, null is returned.
		if (maxDim < 0) {
			return (ItemEffect[][]) null;
		} else {
			ItemEffect[][] effArr2d = new ItemEffect[maxDim + 1][0];
			System.arraycopy(result, 0, effArr2d, 0, effArr2d.length);
			return effArr2d;
		}
	}
}
