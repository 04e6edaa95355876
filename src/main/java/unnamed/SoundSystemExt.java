/*
 * A source counts as playing if it is playing, paused or preloading. The check runs under the
 * library's thread lock and returns false when no library is loaded or the identifier is unknown.
 */
package unnamed;

import paulscode.sound.SoundSystem;
import paulscode.sound.SoundSystemConfig;
import paulscode.sound.Source;

class SoundSystemExt extends SoundSystem {
   public boolean playing(String srcIdent) {
      synchronized(SoundSystemConfig.THREAD_SYNC) {
         if (this.soundLibrary == null) {
            return false;
         } else {
            Source source = this.soundLibrary.getSources().get(srcIdent);
            return source == null ? false : source.playing() || source.paused() || source.preLoad;
         }
      }
   }
}
