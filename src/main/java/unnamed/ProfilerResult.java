package unnamed;

/**
 * One row of profiler output, holding a name and its percentage of the parent and of the root.
 */
public final class ProfilerResult implements Comparable
{
   public double usePercentage;
   public double totalUsePercentage;
   public String profilerName;

   @Override
   public int compareTo(Object other)
   {
      return this.compareByUsage((ProfilerResult)other);
   }

   public int compareByUsage(ProfilerResult other)
   {
      // Sorts larger usePercentage first, and breaks ties by name in reverse order.
      return other.usePercentage < this.usePercentage ? -1 : (other.usePercentage > this.usePercentage ? 1 : other.profilerName.compareTo(this.profilerName));
   }

   public ProfilerResult(String profilerName, double usePercentage, double totalUsePercentage)
   {
      this.profilerName = profilerName;
      this.usePercentage = usePercentage;
      this.totalUsePercentage = totalUsePercentage;
   }

   public int getColor()
   {
      // The color is derived only from the name's hash, so a section keeps the same color on every
      // report.
      return (this.profilerName.hashCode() & 11184810) + 4473924;
   }
}
