/*
 * URL connection that reads its handler's resource through the game resource manager. connect does
 * nothing because the stream is opened in getInputStream.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class SoundUrlConnection extends URLConnection
{
   final SoundUrlHandler handler;

   @Override
   public void connect()
   {
   }

   @Override
   public InputStream getInputStream()
   {
      return GameClient.getInstance().getResourceManager().getResource(this.handler.resource).getInputStream();
   }

   SoundUrlConnection(SoundUrlHandler handler, URL url)
   {
      super(url);
      this.handler = handler;
   }
}
