/*
 * Keeps stat values in the inherited stats map, saves them to one JSON file and sends changes to a
 * player in StatisticsPacket messages. setValue records every changed key. For achievement stats
 * that go from zero to positive or back to zero, it also sets a dirty flag and announces the
 * change to all players once the server is ready. sendChanges and sendFullSnapshot take keys out
 * of the shared changedKeys set, and drainChangedKeys also clears the dirty flag. load replaces
 * the map with what fromJson reads from the file, and save writes what toJson builds from it; both
 * log I/O failures instead of throwing.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProgressTracker extends StatTracker
{
	private static final Logger LOGGER = LogManager.getLogger();
	private final AbstractServer server;
	private final File saveFile;
	/**
	 * Keys waiting to be sent. setValue and markAllKeysChanged add to it, sendFullSnapshot removes
	 * the achievements it sends, and drainChangedKeys empties it.
	 */
	private final Set<Stat> changedKeys = Sets.<Stat>newHashSet();
	/**
	 * Starting at -300 lets the first sendChanges send without waiting: at tick 1, 1 - (-300) =
	 * 301 is over the limit, while at tick 0 the difference is exactly 300 and does not pass.
	 */
	private int lastSyncTick = -300;
	/**
	 * Set only when setValue sees an achievement gained or lost; cleared only by drainChangedKeys.
	 */
	private boolean dirty = false;

	public ProgressTracker(AbstractServer serverIn, File file)
	{
		this.server = serverIn;
		this.saveFile = file;
	}

	@Override
	public void setValue(PlayerEntity player, Stat key, int x)
	{
		// The previous value must be read before super.setValue overwrites it, and it is read only
		// for achievements because only their transitions are checked below.
		int old = key.isAchievement() ? this.getValue(key) : 0;
		super.setValue(player, key, x);
		this.changedKeys.add(key);

		// Example: going from 0 to 1 takes this branch, while going from 2 to 5 takes neither
		// branch and leaves dirty unchanged. The flag is set even when no message goes out because
		// the server is not ready.
		if (key.isAchievement() && old == 0 && x > 0)
		{
			this.dirty = true;
			if (this.server.isReady()) this.server.getPlayerList().sendMessage(new FormatComponent(StringTable2.strings[~0x7c82 & 0xeca], player.getDisplayName(), key.createDisplayStat()));
		}

		if (key.isAchievement() && old > 0 && x == 0)
		{
			this.dirty = true;
			if (this.server.isReady()) this.server.getPlayerList().sendMessage(new FormatComponent(StringTable2.strings[~0x7db6 & 0x1349], player.getDisplayName(), key.createDisplayStat()));
		}
	}

	public void save()
	{
		try
		{
			// The JSON text is rebuilt from the whole map on every call.
			FileUtils.writeStringToFile(this.saveFile, toJson(this.stats));
		}
		catch (IOException ioexception)
		{
			LOGGER.error(StringTable2.strings[0x5a67 & 0x275f], (Throwable)ioexception);
		}
	}

	/**
	 * Static, and reads only its argument. A stat with an attachment becomes a nested object
	 * holding the count and the attachment's JSON; any other stat becomes a bare number under its
	 * statId. If the attachment fails to serialize, the failure is logged and the nested object is
	 * still written, holding only the count.
	 */
	public static String toJson(Map<Stat, AttachmentHolder> map)
	{
		JsonObject jsonobject = new JsonObject();

		for (Map.Entry<Stat, AttachmentHolder> entry : map.entrySet())
		{
			if (entry.getValue().getAttachment() != null)
			{
				JsonObject jsonobject1 = new JsonObject();
				jsonobject1.addProperty(StringTableQ.strings[~0x5928 & 0x4a9f], Integer.valueOf(entry.getValue().getCount()));

				try
				{
					jsonobject1.add(StringTable2.strings[0x1944 & 0x224d], entry.getValue().getAttachment().toJson());
				}
				catch (Throwable throwable)
				{
					LOGGER.warn(StringTable2.strings[0x524f & ~0x5db1] + entry.getKey().createDescription() + StringTable2.strings[0x24f & 0x135f], throwable);
				}

				jsonobject.add(entry.getKey().statId, jsonobject1);
			}
			else
			{
				jsonobject.addProperty(entry.getKey().statId, Integer.valueOf(entry.getValue().getCount()));
			}
		}

		return jsonobject.toString();
	}

	/**
	 * Queues every stat now in the map, so the next sendChanges that passes its check sends all of
	 * them.
	 */
	public void markAllKeysChanged()
	{
		for (Stat stat : this.stats.keySet())
		{
			this.changedKeys.add(stat);
		}
	}

	/**
	 * Sends every achievement that has a value, without the 300-tick check. Those keys are dropped
	 * from changedKeys so sendChanges does not send them again; other changed keys stay queued.
	 */
	public void sendFullSnapshot(EntityPlayerMP player)
	{
		Map<Stat, Integer> map = Maps.<Stat, Integer>newHashMap();

		for (Achievement achievement : Achievements.allAchievements)
		{
			if (hasValue(achievement))
			{
				map.put(achievement, Integer.valueOf(getValue(achievement)));
				this.changedKeys.remove(achievement);
			}
		}

		player.connection.sendPacket(new StatisticsPacket(map));
	}

    /**
     * Returns an empty map when the top-level JSON is not an object. Each key is resolved with
     * MappingRegistry.findByName, and unknown keys are logged and skipped. A number value becomes
     * the count; an object value can supply a numeric count and an attachment, built through the
     * no-argument constructor of the stat's result class and then readJson. Any other value type,
     * or an attachment that fails to load, still yields a holder, just without that part.
     */
    public Map<Stat, AttachmentHolder> fromJson(String json)
    {
        // Malformed text makes the parser throw JsonParseException, which load catches.
        JsonElement jsonelement = (new JsonParser()).parse(json);

        if (!jsonelement.isJsonObject())
        {
            return Maps.<Stat, AttachmentHolder>newHashMap();
        }
        else
        {
            JsonObject jsonobject = jsonelement.getAsJsonObject();
            Map<Stat, AttachmentHolder> map = Maps.<Stat, AttachmentHolder>newHashMap();

            for (Map.Entry<String, JsonElement> entry : jsonobject.entrySet())
            {
                Stat stat = MappingRegistry.findByName(entry.getKey());

                if (stat != null)
                {
                    AttachmentHolder achievementholder = new AttachmentHolder();

                    if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isNumber())
                    {
                        achievementholder.setCount(entry.getValue().getAsInt());
                    }
                    else if (entry.getValue().isJsonObject())
                    {
                        JsonObject jsonobject1 = entry.getValue().getAsJsonObject();

                        if (jsonobject1.has(StringTableQ.strings[0x697 & 0x12b7]) && jsonobject1.get(StringTableQ.strings[0x2bf & 0x2697]).isJsonPrimitive() && jsonobject1.get(StringTableQ.strings[0x29f & ~0x2948]).getAsJsonPrimitive().isNumber())
                        {
                            achievementholder.setCount(jsonobject1.getAsJsonPrimitive(StringTableQ.strings[0x1297 & 0x22f7]).getAsInt());
                        }

                        if (jsonobject1.has(StringTable2.strings[~0xa0b & 0x44]) && stat.getResultClass() != null)
                        {
                            try
                            {
                                JsonSerializable jsonserializable = (JsonSerializable)stat.getResultClass().getConstructor().newInstance();
                                jsonserializable.readJson(jsonobject1.get(StringTable2.strings[0x6e & 0x6455]));
                                achievementholder.setAttachment(jsonserializable);
                            }
                            catch (Throwable throwable)
                            {
                                LOGGER.warn(StringTable2.strings[0x234e & 0x12ca] + this.saveFile, throwable);
                            }
                        }
                    }

                    map.put(stat, achievementholder);
                }
                else
                {
                    LOGGER.warn(StringTable2.strings[~0x3594 & 0x13db] + this.saveFile + StringTable2.strings[0x126d & 0x464c] + entry.getKey() + StringTable2.strings[~0x6412 & 0x664f]);
                }
            }

            return map;
        }
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    /**
     * Copies the set before clearing it, so later changes do not affect the set the caller
     * receives.
     */
    public Set<Stat> drainChangedKeys()
    {
        Set<Stat> set = Sets.newHashSet(this.changedKeys);
        this.changedKeys.clear();
        this.dirty = false;
        return set;
    }

    /**
     * Sends a packet on every call; when the check below fails, the packet carries an empty map.
     */
    public void sendChanges(EntityPlayerMP player)
    {
        int i = this.server.getTickCount();
        Map<Stat, Integer> map = Maps.<Stat, Integer>newHashMap();

        // Changes are sent right away when dirty, otherwise at most once every 300 ticks
        if (this.dirty || i - this.lastSyncTick > 300)
        {
            // Recording the tick restarts the 300-tick wait. Draining below also clears dirty, so
            // the next call waits again unless another achievement changes.
            this.lastSyncTick = i;

            for (Stat stat : this.drainChangedKeys())
            {
                // Values are read at send time, so a key changed several times since the last send
                // carries only its latest value.
                map.put(stat, Integer.valueOf(this.getValue(stat)));
            }
        }

        player.connection.sendPacket(new StatisticsPacket(map));
    }

    public void load()
    {
        // A missing file, or a path that is not a regular file, leaves the current map unchanged.
        if (this.saveFile.isFile())
        {
            try
            {
                // The map is cleared before the file is read, so if reading or parsing fails the
                // map is left empty.
                this.stats.clear();
                this.stats.putAll(this.fromJson(FileUtils.readFileToString(this.saveFile)));
            }
            catch (IOException ioexception)
            {
                LOGGER.error(StringTable2.strings[~0x6c1a & 0xa57] + this.saveFile, (Throwable)ioexception);
            }
            catch (JsonParseException jsonparseexception)
            {
                LOGGER.error(StringTable2.strings[0x125e & 0x2247] + this.saveFile, (Throwable)jsonparseexception);
            }
        }
    }

    public boolean hasAchievement(Achievement achievement)
    {
        return this.hasValue(achievement);
    }
}
