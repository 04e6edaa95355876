/*
 * Measures nested, named timing sections and reports each direct child's share of a parent.
 * Sections are opened and closed in stack order by beginSection and endSection, which push and pop
 * start times alongside the joined section paths and add elapsed nanoseconds to a total per path.
 * getProfilingData reads these totals for one path, works out the percentages and then decays
 * every total. Recording happens only while both active and enabled are true.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Profiler {
   /**
    * Start times parallel to sectionStack; both are pushed and popped together.
    */
   private final List startTimes = Lists.newArrayList();
   private String currentSection = StringTableQ.strings[0x7e & 0x4910];
   private final List sectionStack = Lists.newArrayList();
   /**
    * Full section path to accumulated nanoseconds, decayed on every getProfilingData call.
    */
   private final Map sectionTimes = Maps.newHashMap();
   private boolean active;
   public boolean enabledDefault = true;
   public boolean enabled;

   private static final Logger logger = LogManager.getLogger();
   /**
    * Hashes are precomputed so that beginSection can rule out most names before calling equals.
    */
   private static final int startHash = StringTableQ.strings[0x3c2&0x51cf].hashCode();
   private static final int endHash = StringTableQ.strings[0x19e3&0x5c7].hashCode();
   
   {
       // Runs after the field initialisers, so active starts as true.
       active = enabledDefault;
   }

   public void clearSections()
   {
      this.sectionTimes.clear();
      this.currentSection = StringTableQ.strings[~0x69ef & 0x110];
      this.sectionStack.clear();
      this.active = this.enabledDefault;
   }

   public void beginSection(String section)
   {
       // In fast-render mode, two specific section names switch GlStateManager.clearEnabled off
       // and back on, whether or not profiling is recording.
       if (DisplayHelper.isFastRender()) {
           final int hashCode = section.hashCode();
           if (hashCode == startHash && section.equals(StringTableQ.strings[0x31e2&0x1d2])) {
               GlStateManager.clearEnabled = false;
           } else if (hashCode == endHash && section.equals(StringTableQ.strings[0x51ef&0x9c3])) {
               GlStateManager.clearEnabled = true;
           }
       }

      if (this.active && this.enabled)
      {
         if (!this.currentSection.isEmpty())
         {
            // Child paths are the parent path plus a separator plus the name, which
            // getProfilingData relies on to find direct children.
            this.currentSection = this.currentSection + StringTableQ.strings[0x23e3 & 0x1882];
         }

         this.currentSection = this.currentSection + section;
         this.sectionStack.add(this.currentSection);
         this.startTimes.add(System.nanoTime());
      }
   }

   public List getProfilingData(String location) {
       // Each call resets active from enabledDefault; a disabled profiler returns one placeholder
       // row, and an inactive enabled flag returns null.
       this.active = this.enabledDefault;
      if (!this.active) {
         return new ArrayList(Arrays.asList(new ProfilerResult[]{new ProfilerResult(StringTableQ.strings[~0x2208 & 0x21c7], 0.0D, 0.0D)}));
      } else if (!this.enabled) {
         return null;
      } else {
         long rootTime = sectionTimes.containsKey(StringTableQ.strings[0x71c7 & ~0x7a18])
                 ? (Long)this.sectionTimes.get(StringTableQ.strings[0x3e7 & 0x21c7])
                 : 0L;
         long locationTime = sectionTimes.containsKey(location)
                 ? (Long)this.sectionTimes.get(location)
                 : -1L;
         ArrayList results = Lists.newArrayList();
         if (location.length() > 0)
         {
            // The separator is appended only after the location's own time has been looked up, so
            // children are matched by prefix.
            location = location + StringTableQ.strings[0x11e2 & ~0x3f68];
         }

         long childTime = 0L;
         Iterator iterator = this.sectionTimes.keySet().iterator();

         while (true)
         {
            String key;
            do
            {
               do
               {
                  if (!iterator.hasNext())
                  {
                     float childSum = (float)childTime;
                     // childTime is raised to at least the location's own time, and rootTime to at
                     // least childTime, so shares stay at or below 100%; a childTime of 0 gives
                     // NaN or infinite doubles rather than an exception.
                     if (childTime < locationTime)
                     {
                        childTime = locationTime;
                     }

                     if (rootTime < childTime)
                     {
                        rootTime = childTime;
                     }

                     iterator = this.sectionTimes.keySet().iterator();

                     while (iterator.hasNext()) {
                        // Keeps only direct children: a further separator after the prefix marks a
                        // grandchild. Example: a location with a total of 100, direct children of
                        // 60 and 30, and a root of 400 gives rows of 60% and 30%, a 10% remainder
                        // row, and a header at 25% of the root.
                        if (!((key = (String) iterator.next()).length() <= location.length() || !key.startsWith(location) || key.indexOf(StringTableQ.strings[0xc82 & ~0xc35], location.length() + 1) >= 0)) {
                           long time = (Long) this.sectionTimes.get(key);
                           double usePercentage = time * 100.0D / childTime;
                           double totalUsePercentage = time * 100.0D / rootTime;
                           String name = key.substring(location.length());
                           results.add(new ProfilerResult(name, usePercentage, totalUsePercentage));
                        }
                     }

                     iterator = this.sectionTimes.keySet().iterator();

                     // decay all recorded times
                     while (iterator.hasNext())
                     {
                         Object sectionKey = iterator.next();
                         // Multiplying by 950/1000 keeps 95% per call, so sections that stop
                         // running fade out of later reports.
                         sectionTimes.put(sectionKey, (Long) sectionTimes.get(sectionKey) * 950L / 1000L);
                     }

                     // Time the location spent outside its children is reported as one extra row.
                     if ((float)childTime > childSum)
                     {
                        results.add(new ProfilerResult(StringTableQ.strings[0x51d8 & ~0x7e15],
                                ((childTime - childSum) * 100.0D) / childTime,
                                ((childTime - childSum) * 100.0D) / rootTime));
                     }

                     // Rows are sorted by compareByUsage before the header row for the location is
                     // put in front.
                     Collections.sort(results);
                     results.add(0, new ProfilerResult(location, 100.0D, childTime * 100.0D / rootTime));
                     return results;
                  }

                  key = (String)iterator.next();
               }
               while (key.length() <= location.length());
            }
            while (!key.startsWith(location));

            if (key.indexOf(StringTableQ.strings[0x483 & 0x8aa], location.length() + 1) < 0)
            {
               childTime += ((Long)this.sectionTimes.get(key)).longValue();
            }
         }
      }
   }

   public void endSection()
   {
      if (this.active && this.enabled)
      {
         long endTime = System.nanoTime();
         // Must match an earlier beginSection made while recording; on an empty stack,
         // remove(size() - 1) throws.
         long startTime = ((Long)this.startTimes.remove(this.startTimes.size() - 1)).longValue();
         this.sectionStack.remove(this.sectionStack.size() - 1);
         long elapsed = endTime - startTime;

         if (this.sectionTimes.containsKey(this.currentSection))
         {
            this.sectionTimes.put(this.currentSection, ((Long)this.sectionTimes.get(this.currentSection)).longValue() + elapsed);
         }
         else
         {
            this.sectionTimes.put(this.currentSection, Long.valueOf(elapsed));
         }

         // Sections longer than 100,000,000 ns (100 ms) are logged in milliseconds.
         if (elapsed > 100000000L)
         {
            logger.warn(StringTableQ.strings[~0x4e0a & 0x41cc] + this.currentSection + StringTableQ.strings[~0x3c3a & 0x31c7] + elapsed / 1000000.0D + StringTableQ.strings[0x21ce & 0x55d7]);
         }

         this.currentSection = this.sectionStack.isEmpty() ? StringTableQ.strings[~0xbef & 0x21a] : (String)this.sectionStack.get(this.sectionStack.size() - 1);
      }
   }

   public void endStartSection(String section) {
       // Only active is checked here; enabled is checked inside the two calls.
       if (this.active) {
           this.endSection();
           this.beginSection(section);
       }
   }

   public void startSection(String section)
   {
      this.beginSection(section);
   }

   public void push(String section)
   {
      this.beginSection(section);
   }

   public void swap(String section)
   {
      this.endStartSection(section);
   }

   public void pop()
   {
      this.endSection();
   }

   public String getCurrentSection()
   {
      return this.sectionStack.isEmpty() ? StringTableQ.strings[0x11fb & ~0x7e36] : (String)this.sectionStack.get(this.sectionStack.size() - 1);
   }
}
