/*
 * Holds playback settings: the sound location and streaming flag are fixed, while volume and pitch
 * can be changed. The copy constructor makes a separate settings object, so adjusting its volume
 * or pitch leaves the source untouched. Both objects still refer to the same ResourceLocation.
 */
package unnamed;

public class SoundSettings {
   private final ResourceLocation sound;
   private double volume;
   private double pitch;
   private final boolean streaming;

   public double getVolume() {
      return this.volume;
   }

   public SoundSettings(ResourceLocation soundLocation, double v, double p, boolean streamIn) {
      this.sound = soundLocation;
      this.volume = v;
      this.pitch = p;
      this.streaming = streamIn;
   }

   public double getPitch() {
      return this.pitch;
   }

   public SoundSettings(SoundSettings settings) {
      this.sound = settings.sound;
      this.volume = settings.volume;
      this.pitch = settings.pitch;
      this.streaming = settings.streaming;
   }

   public void setVolume(double v) {
      this.volume = v;
   }

   public void setPitch(double p) {
      this.pitch = p;
   }

   public boolean isStreaming() {
      return this.streaming;
   }

   public ResourceLocation getSound() {
      return this.sound;
   }
}
