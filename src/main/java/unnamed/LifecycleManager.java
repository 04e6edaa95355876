/*
 * Starts or stops every metric in the order it was given. Each metric's call is wrapped in an info
 * log line before and after it. The metrics are copied into a private list at construction.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public class LifecycleManager
{
	private final List<Metric> metrics;
	private final GameClient2 client;

	public void stopAll()
	{
		this.metrics.forEach((metric) ->
		{
			// If stop throws, forEach aborts and the remaining metrics are neither stopped nor
			// logged.
			this.client.getLogger().info(StringTable.strings[0x29f2 & 0x1f6 & (~0x4c0d & ~0x4809)] + metric.name + StringTable.strings[~0x6e08 & ~0x2e00 & (~0x5c04 & 0x2dff)]);
			metric.stop();
			this.client.getLogger().info(StringTable.strings[0x4bf7 & 0x55ff & (~0x6a0b & ~0x4a0b)] + metric.name + StringTable.strings[~0x700a & 0x5fd & (0x43f5 & 0x3f7)]);
		});
	}

	public void startAll()
	{
		this.metrics.forEach((metric) ->
		{
			this.client.getLogger().info(StringTable.strings[~0x2809 & ~0x4a09 & (~0x3401 & 0xbf6)] + metric.name + StringTable.strings[0x41f3 & 0x75ff & (0x33f3 & 0x3ff3)]);
			metric.start();
			this.client.getLogger().info(StringTable.strings[0x37ff & 0x27ff & (~0x1808 & 0x51f7)] + metric.name + StringTable.strings[0x69f5 & 0x23f5 & (~0x2e02 & 0x55f5)]);
		});
	}

	public LifecycleManager(GameClient2 client, Metric... metrics)
	{
		this.client = client;
		this.metrics = Lists.newArrayList();
		// addAll copies the elements, so later writes to the caller's varargs array do not change
		// this list; no arguments gives an empty list.
		this.metrics.addAll(Arrays.asList(metrics));
	}
}
