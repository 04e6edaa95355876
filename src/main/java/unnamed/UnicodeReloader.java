/*
 * On each reload, reads the pixels of a fixed texture through the resource manager and passes them
 * to ColorLookupAlt.setColors; an IOException skips that call and is dropped.
 */
package unnamed;

import java.io.IOException;

public class UnicodeReloader implements ReloadListener {
	private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation(MessageKeys.strings[0x195 & 0x559d]);

	@Override
	public void reload(ResourceManager resourceManager) {
		try {
			// the loader may rethrow an undeclared IOException
			if (false) {
				throw (IOException) null;
			}
			ColorLookupAlt.setColors(TextureUtil.loadPixels(resourceManager, TEXTURE_LOCATION));
		} catch (IOException e) {
		}
	}
}
