/*
 * Forwards sound-library messages to the engine logger as info, warn or error, dropping empty
 * text. The first error seen before initialisation completes triggers one engine restart.
 */
package unnamed;

import paulscode.sound.SoundSystemLogger;

class SoundLogger extends SoundSystemLogger
{
   final SoundInitTask parent;

   SoundLogger(SoundInitTask parent)
   {
      this.parent = parent;
   }

   public void message(String text, int indent)
   {
      if (!text.isEmpty())
      {
         SoundEngine.logger.info(text);
      }
   }

   public void importantMessage(String text, int indent)
   {
      if (!text.isEmpty())
      {
         SoundEngine.logger.warn(text);
      }
   }

   public void errorMessage(String className, String text, int indent)
   {
      if (!text.isEmpty())
      {
         SoundEngine.logger.error(MessageKeys.strings[10141 & 3071] + className + StringTableQ.strings[8296 & 6504]);
         SoundEngine.logger.error(text);

         // initAttempted is set before restart, so later errors cannot trigger another restart.
         if (!this.parent.manager.initAttempted && !this.parent.manager.enabled)
         {
            this.parent.manager.initAttempted = true;
            SoundEngine.logger.info(MessageKeys.strings[~28673 & 21407]);
            this.parent.manager.restart();
         }
      }
   }
}
