/*
 * Runnable that brings up the sound system: it routes library logging, creates the system, marks
 * the engine enabled and initialised, and applies the master volume.
 */
package unnamed;

import paulscode.sound.SoundSystemConfig;

class SoundInitTask implements Runnable
{
   final SoundEngine manager;

   SoundInitTask(SoundEngine manager)
   {
      this.manager = manager;
   }

   @Override
   public void run()
   {
      // The logger is installed before the system is built, so errors raised during construction
      // reach SoundLogger while initAttempted is still false.
      SoundSystemConfig.setLogger(new SoundLogger(this));
      this.manager.soundSystem = new SoundSystemExt();
      this.manager.enabled = true;
      this.manager.initAttempted = true;
      this.manager.soundSystem.setMasterVolume(this.manager.options.getSoundLevel(ItemIcons.MASTER));

      SoundEngine.logger.info(SoundEngine.marker, StringTable3.strings[~32393 & 3447]);
   }
}
