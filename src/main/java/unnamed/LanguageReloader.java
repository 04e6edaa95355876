/*
 * On each reload, reads the pixels of a fixed texture through the resource manager and passes them
 * to ColorLookup.setColors. If loading throws an IOException, setColors is not called and the
 * error is dropped.
 */
package unnamed;

import java.io.IOException;

public class LanguageReloader implements ReloadListener {
	private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation(AbilityKeys.strings[0x523a & 0x2f3f]);

	@Override
	public void reload(ResourceManager resourceManager) {
		try {
			// the loader may rethrow an undeclared IOException
			if (false) {
				throw (IOException) null;
			}
			ColorLookup.setColors(TextureUtil.loadPixels(resourceManager, TEXTURE_LOCATION));
		} catch (IOException e) {
		}

	}
}
