/*
 * Stream handler bound to one resource location. Every URL it opens reads that resource, whatever
 * the URL says.
 */
package unnamed;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

final class SoundUrlHandler extends URLStreamHandler
{
   final ResourceLocation resource;

   SoundUrlHandler(ResourceLocation location)
   {
      super();
      this.resource = location;
   }

   @Override
   protected URLConnection openConnection(URL url)
   {
      return new SoundUrlConnection(this, url);
   }
}
