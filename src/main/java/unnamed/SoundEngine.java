package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import io.netty.util.internal.ThreadLocalRandom;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

import paulscode.sound.SoundSystemConfig;
import paulscode.sound.SoundSystemException;
import paulscode.sound.codecs.CodecJOrbis;
import paulscode.sound.libraries.LibraryLWJGLOpenAL;

/**
 * Tracks every live sound source under a random name, along with its settings, category, reap
 * deadline and any pending replay. tick() drives all of it.
 */
public class SoundEngine
{
   static final Logger logger = LogManager.getLogger();
   static final Marker marker = MarkerManager.getMarker(StringTableQ.strings[2447 & 367]);
   private final ModelManager soundEventManager;
   SoundSystemExt soundSystem;
   final OptionsStore options;
   /**
    * sourceNames (line 51) is the inverse view of this BiMap, so a change to one shows in the
    * other. A descriptor can be bound to only one source name, and a BiMap put with a descriptor
    * already bound under another name throws.
    */
   private final Map<String, EntityDescriptor> sourceSounds = HashBiMap.<String, EntityDescriptor>create();
   private final Map<EntityDescriptor, String> sourceNames;
   private final Map<EntityDescriptor, SoundSettings> soundSettings;
   private final List<String> pausedSources = new ArrayList<String>();
   private final Multimap<ItemIcons, String> categorySources;
   private final List<RenderableEntity> tickingSources;
   private final Map<EntityDescriptor, Integer> cooldowns;
   private final Map<String, Integer> sourceTicks;
   private int tickCount = 0;
   public boolean enabled;
   boolean initAttempted;

   public SoundEngine(ModelManager soundEventManager, OptionsStore options)
   {
      this.sourceNames = ((BiMap<String, EntityDescriptor>) this.sourceSounds).inverse();
      this.soundSettings = Maps.<EntityDescriptor, SoundSettings>newHashMap();
      this.categorySources = HashMultimap.<ItemIcons, String>create();
      this.tickingSources = Lists.<RenderableEntity>newArrayList();
      this.cooldowns = Maps.<EntityDescriptor, Integer>newHashMap();
      this.sourceTicks = Maps.<String, Integer>newHashMap();
      this.soundEventManager = soundEventManager;
      this.options = options;

      // A failed codec or library registration is only logged; construction still completes.
      try
      {
         SoundSystemConfig.addLibrary(LibraryLWJGLOpenAL.class);
         SoundSystemConfig.setCodec(StringTableQ.strings[6400 & 8608], CodecJOrbis.class);
      }
      catch (SoundSystemException syse)
      {
         logger.error(marker, StringTableQ.strings[16705 & 391], syse);
      }
   }

   /**
    * Interpolates the player's pose between the last two ticks, with the listener at eye height.
    * 0.017453292 converts degrees to radians. f8,f5,f9 is the forward vector and f10,f7,f11 is the
    * up vector. With yaw 0 and pitch 0: forward (0,0,1), up (0,1,0).
    */
   public void updateListener(PlayerEntity entityplayerIn, float incomingPartialTicks)
   {
      if (this.enabled && entityplayerIn != null)
      {
         float f = entityplayerIn.prevRotationPitch + (entityplayerIn.rotationPitch - entityplayerIn.prevRotationPitch) * incomingPartialTicks;
         float f1 = entityplayerIn.prevRotationYaw + (entityplayerIn.rotationYaw - entityplayerIn.prevRotationYaw) * incomingPartialTicks;
         double d0 = entityplayerIn.prevPosX + (entityplayerIn.posX - entityplayerIn.prevPosX) * incomingPartialTicks;
         double d1 = entityplayerIn.prevPosY + (entityplayerIn.posY - entityplayerIn.prevPosY) * incomingPartialTicks + entityplayerIn.getEyeHeight();
         double d2 = entityplayerIn.prevPosZ + (entityplayerIn.posZ - entityplayerIn.prevPosZ) * incomingPartialTicks;
         float f2 = MathHelper.cos((f1 + 90.0F) * 0.017453292F);
         float f3 = MathHelper.sin((f1 + 90.0F) * 0.017453292F);
         float f4 = MathHelper.cos(-f * 0.017453292F);
         float f5 = MathHelper.sin(-f * 0.017453292F);
         float f6 = MathHelper.cos((-f + 90.0F) * 0.017453292F);
         float f7 = MathHelper.sin((-f + 90.0F) * 0.017453292F);
         float f8 = f2 * f4;
         float f9 = f3 * f4;
         float f10 = f2 * f6;
         float f11 = f3 * f6;
         this.soundSystem.setListenerPosition((float)d0, (float)d1, (float)d2);
         this.soundSystem.setListenerOrientation(f8, f5, f9, f10, f7, f11);
      }
   }

   /**
    * Does not check enabled; replays whatever clearAll collected and stopSound left, then empties
    * the list.
    */
   public void resumePaused()
   {
      for (String s : this.pausedSources)
      {
         logger.debug(marker, StringTableQ.strings[5595 & 18735], new Object[] {s});
         this.soundSystem.play(s);
      }

      this.pausedSources.clear();
   }

   public void stopSound(EntityDescriptor sound)
   {
      if (this.enabled)
      {
         String s = this.sourceNames.get(sound);

         if (s != null)
         {
            this.soundSystem.stop(s);
            this.pausedSources.remove(s);
         }
      }
   }

   /**
    * Only MASTER uses the volume argument. For other categories, computeVolume reads the level
    * from options, so the new level must be stored there before this call. A source whose result
    * is 0 or below is stopped instead.
    */
   public void setCategoryVolume(ItemIcons category, float volume)
   {
      if (this.enabled)
      {
         if (category == ItemIcons.MASTER)
         {
            this.soundSystem.setMasterVolume(volume);
         }
         else
         {
            for (String s : this.categorySources.get(category))
            {
               EntityDescriptor iteminstance = this.sourceSounds.get(s);
               float f = this.computeVolume(iteminstance, this.soundSettings.get(iteminstance), category);

               if (f <= 0.0F)
               {
                  this.stopSound(iteminstance);
               }
               else
               {
                  this.soundSystem.setVolume(s, f);
               }
            }
         }
      }
   }

   /**
    * Pauses only sources isPlaying accepts, which is none when disabled.
    */
   public void clearAll()
   {
      for (String s : this.sourceSounds.keySet())
      {
         logger.debug(marker, StringTableQ.strings[1307 & 18730], new Object[] {s});

         if (this.isPlaying(this.sourceSounds.get(s)))
         {
            this.soundSystem.pause(s);
            this.pausedSources.add(s);
         }
      }
   }

   /**
    * Height times settings.getVolume(), clamped to [0.5, 2.0]. Example: 1.5 * 3.0 = 4.5 gives 2.0.
    */
   private float computePitch(EntityDescriptor sound, SoundSettings settings)
   {
      return (float)MathUtil.clamp(sound.getHeight() * settings.getVolume(), 0.5D, 2.0D);
   }

   /**
    * Stops every source and drops all tracking, including replays queued in cooldowns and the
    * paused list, so resumePaused plays none of them.
    */
   public void clearSounds()
   {
      if (this.enabled)
      {
         for (String s : this.sourceSounds.keySet())
         {
            this.soundSystem.stop(s);
         }

         this.sourceSounds.clear();
         this.cooldowns.clear();
         this.tickingSources.clear();
         this.categorySources.clear();
         this.soundSettings.clear();
         this.sourceTicks.clear();
         this.pausedSources.clear();
      }
   }

   /**
    * MASTER and null give 1.0 because the master level is applied by the sound system itself (line
    * 125).
    */
   private float getCategoryVolume(ItemIcons itemCategory)
   {
      return itemCategory != null && itemCategory != ItemIcons.MASTER ? this.options.getSoundLevel(itemCategory) : 1.0F;
   }

   /**
    * Alpha times settings.getPitch(), clamped to [0, 1], then scaled by the category level.
    * Example: 0.8 * 1.5 = 1.2 gives 1.0, and 1.0 * 0.5 gives 0.5.
    */
   private float computeVolume(EntityDescriptor sound, SoundSettings settings, ItemIcons category)
   {
      return (float)MathUtil.clamp(sound.getAlpha() * settings.getPitch(), 0.0D, 1.0D) * this.getCategoryVolume(category);
   }

   public void restart()
   {
      this.shutdown();
      this.initAsync();
   }

   /**
    * Order per tick: update ticking sources, reap finished ones, then fire due replays.
    */
   public void tick()
   {
      ++this.tickCount;

      for (RenderableEntity itickablesound : this.tickingSources)
      {
         itickablesound.tick();

         if (itickablesound.isDone())
         {
            this.stopSound(itickablesound);
         }
         else
         {
            String s = this.sourceNames.get(itickablesound);
            this.soundSystem.setVolume(s, this.computeVolume(itickablesound, this.soundSettings.get(itickablesound), this.soundEventManager.getList(itickablesound.getResource()).getType()));
            this.soundSystem.setPitch(s, this.computePitch(itickablesound, this.soundSettings.get(itickablesound)));
            this.soundSystem.setPosition(s, itickablesound.getSpeed(), itickablesound.getWidth(), itickablesound.getOffset());
         }
      }

      Iterator<Map.Entry<String, EntityDescriptor>> it = this.sourceSounds.entrySet().iterator();

      while (it.hasNext())
      {
         Map.Entry<String, EntityDescriptor> entry = it.next();
         String s1 = entry.getKey();
         EntityDescriptor iteminstance = entry.getValue();

         // Reaps only when the system reports the source neither playing, paused nor preloading,
         // and its 20-tick deadline has been reached.
         if (!this.soundSystem.playing(s1) && this.sourceTicks.get(s1).intValue() <= this.tickCount)
         {
            int i = iteminstance.getFrameCount();

            // Visible sounds with a frame count replay after that many ticks. Those with frame
            // count 0 loop inside the sound system instead (line 331).
            if (iteminstance.isVisible() && i > 0)
            {
               this.cooldowns.put(iteminstance, Integer.valueOf(this.tickCount + i));
            }

            // Removing through the entry iterator keeps the iteration valid and clears the inverse
            // view too.
            it.remove();
            logger.debug(marker, StringTableQ.strings[4484 & 3372], new Object[] {s1});
            this.soundSystem.removeSource(s1);
            this.sourceTicks.remove(s1);
            this.soundSettings.remove(iteminstance);

            // A category lookup failure is ignored so that reaping still finishes.
            try
            {
               this.categorySources.remove(this.soundEventManager.getList(iteminstance.getResource()).getType(), s1);
            }
            catch (RuntimeException runtimeexception)
            {
               ;
            }

            if (iteminstance instanceof RenderableEntity)
            {
               this.tickingSources.remove(iteminstance);
            }
         }
      }

      // playSound does not touch cooldowns, so it is safe to call while this iterator is open.
      Iterator<Map.Entry<EntityDescriptor, Integer>> itr = this.cooldowns.entrySet().iterator();

      while (itr.hasNext())
      {
         Map.Entry<EntityDescriptor, Integer> entry1 = itr.next();

         if (this.tickCount >= entry1.getValue().intValue())
         {
            EntityDescriptor iteminstance1 = entry1.getKey();

            // Updated once first so the new source starts from current state.
            if (iteminstance1 instanceof RenderableEntity)
            {
               ((RenderableEntity)iteminstance1).tick();
            }

            this.playSound(iteminstance1);
            itr.remove();
         }
      }
   }

   /**
    * Fires on the first tick with tickCount >= now + delay, so a delay of 0 fires next tick.
    * Replaces any replay already queued for this descriptor.
    */
   public void delaySound(EntityDescriptor sound, int delay)
   {
      this.cooldowns.put(sound, Integer.valueOf(this.tickCount + delay));
   }

   /**
    * Silently does nothing when disabled, when master volume is 0 or less, for an unknown
    * resource, for the missing model, or when the computed volume is exactly 0.
    */
   public void playSound(EntityDescriptor sound)
   {
      if (this.enabled)
      {
         if (this.soundSystem.getMasterVolume() <= 0.0F)
         {
            logger.debug(marker, StringTableQ.strings[343 & ~27738], new Object[] {sound.getResource()});
         }
         else
         {
            WeightedList2 soundeventaccessor = this.soundEventManager.getList(sound.getResource());

            if (soundeventaccessor == null)
            {
               logger.warn(marker, StringTableQ.strings[8462 & ~32377], new Object[] {sound.getResource()});
            }
            else
            {
               SoundSettings settings = soundeventaccessor.pickRandom();

               if (settings == ModelManager.missingModel)
               {
                  logger.warn(marker, StringTableQ.strings[~23288 & 2967], new Object[] {soundeventaccessor.getLocation()});
               }
               else
               {
                  float f3 = sound.getAlpha();
                  // Attenuation distance is 16, scaled up only for alpha above 1. Example: alpha 2
                  // gives 32.
                  float f = 16.0F;

                  if (f3 > 1.0F)
                  {
                     f *= f3;
                  }

                  ItemIcons soundcategory = soundeventaccessor.getType();
                  float f1 = this.computeVolume(sound, settings, soundcategory);
                  double d0 = (double)this.computePitch(sound, settings);
                  ResourceLocation resourcelocation = settings.getSound();

                  if (f1 == 0.0F)
                  {
                     logger.debug(marker, StringTableQ.strings[284 & 778], new Object[] {resourcelocation});
                  }
                  else
                  {
                     boolean flag = sound.isVisible() && sound.getFrameCount() == 0;
                     // A fresh random name per play, so each play gets its own source.
                     String s = MathHelper.randomId(ThreadLocalRandom.current()).toString();

                     if (settings.isStreaming())
                     {
                        this.soundSystem.newStreamingSource(false, s, getSoundUrl(resourcelocation), resourcelocation.toString(), flag, sound.getSpeed(), sound.getWidth(), sound.getOffset(), sound.getKind().getTypeInt(), f);
                     }
                     else
                     {
                        this.soundSystem.newSource(false, s, getSoundUrl(resourcelocation), resourcelocation.toString(), flag, sound.getSpeed(), sound.getWidth(), sound.getOffset(), sound.getKind().getTypeInt(), f);
                     }

                     logger.debug(marker, StringTableQ.strings[16671 & ~32342], new Object[] {settings.getSound(), soundeventaccessor.getLocation(), s});
                     this.soundSystem.setPitch(s, (float)d0);
                     this.soundSystem.setVolume(s, f1);
                     this.soundSystem.play(s);
                     // The 20-tick grace keeps a source that has not started yet from being
                     // reaped.
                     this.sourceTicks.put(s, Integer.valueOf(this.tickCount + 20));
                     this.sourceSounds.put(s, sound);
                     this.soundSettings.put(sound, settings);

                     // MASTER sources are left out because setCategoryVolume handles MASTER
                     // through the master volume.
                     if (soundcategory != ItemIcons.MASTER)
                     {
                        this.categorySources.put(soundcategory, s);
                     }

                     if (sound instanceof RenderableEntity)
                     {
                        this.tickingSources.add((RenderableEntity)sound);
                     }
                  }
               }
            }
         }
      }
   }

   public boolean isPlaying(EntityDescriptor sound)
   {
      if (!this.enabled)
      {
         return false;
      }
      else
      {
         String s = this.sourceNames.get(sound);

         if (s == null)
         {
            return false;
         }
         else
         {
            // Also true once the 20-tick deadline has passed while the source is still tracked.
            return this.soundSystem.playing(s) || this.sourceTicks.containsKey(s) && this.sourceTicks.get(s).intValue() <= this.tickCount;
         }
      }
   }

   /**
    * The custom handler makes reading this URL open the resource through the resource manager. A
    * malformed URL becomes an Error.
    */
   private static URL getSoundUrl(ResourceLocation locationIn)
   {
      String s = String.format(StringTableQ.strings[16781 & 10508], new Object[] {StringTableQ.strings[18829 & 4877], locationIn.getNamespace(), locationIn.getPath()});
      SoundUrlHandler handler = new SoundUrlHandler(locationIn);

      try
      {
         return new URL((URL)null, s, handler);
      }
      catch (MalformedURLException e)
      {
         throw new Error(StringTableQ.strings[~23153 & 2382]);
      }
   }

   public void shutdown()
   {
      if (this.enabled)
      {
         this.clearSounds();
         this.soundSystem.cleanup();
         this.enabled = false;
      }
   }

   /**
    * Creates the sound system on a new thread, which sets enabled when it runs. If the thread
    * cannot start, the master level is set to 0 and saved.
    */
   public synchronized void initAsync()
   {
      if (!this.enabled)
      {
         try
         {
            (new Thread(new SoundInitTask(this), StringTableQ.strings[9707 & ~28413])).start();
         }
         catch (RuntimeException runtimeexception)
         {
            logger.error(marker, StringTableQ.strings[299 & 1363], runtimeexception);
            this.options.setSoundLevel(ItemIcons.MASTER, 0.0F);
            this.options.saveOptions();
         }
      }
   }
}
