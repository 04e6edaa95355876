/*
 * Holds an entity's synced values in a map keyed 0 to 31, each tagged with a type id 0 to 7 that
 * comes from the value's class. Values are serialised as a header byte plus payload, and every
 * list ends with byte 127. On the sending side, updateObject records a change and marks the entry
 * and the manager dirty; collectDirty later gathers and clears those marks for writing, while
 * writeAll sends every entry. On the receiving side, readEntries decodes a list and
 * updateWatchedObjects copies the values into existing keys, notifying the owner. A read-write
 * lock guards the map.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.ObjectUtils;

public class EntityDataManager
{
    /**
     * Cleared by addObject or addPlaceholder; stays true only while no entry was ever registered.
     */
    private boolean empty = true;
    private final Map<Integer, WatchedValue> values = Maps.<Integer, WatchedValue>newHashMap();

    /** When dirty is true, collectDirty() gathers the entries that changed. */
    private boolean dirty;
    private final Entity owner;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Maps each accepted value class to the type id stored in the header's top three bits; filled
     * by the static block.
     */
    private static final Map<Class<?>, Integer> TYPE_IDS = Maps.<Class<?>, Integer>newHashMap();

    public int getInt(int key)
    {
        // An unregistered key makes the lookup return null and this line throw
        // NullPointerException; a non-Integer value throws ClassCastException.
        return ((Integer)this.getWatchedValue(key).getValue()).intValue();
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    private static void writeEntry(PacketBuffer buffer, WatchedValue watch)
    {
        // Type goes in the top three bits and key in the low five, e.g. type 2 and key 12 give
        // 2<<5 | 12 = 76; the & 255 keeps a single byte.
        int i = (watch.getType() << 5 | watch.getKey() & 31) & 255;
        buffer.writeByte(i);

        // The payload layout for each type must match the readEntries switch exactly, or the
        // reader loses its place in the buffer.
        switch (watch.getType())
        {
            case 0:
                buffer.writeByte(((Byte)watch.getValue()).byteValue());
                break;

            case 1:
                buffer.writeShort(((Short)watch.getValue()).shortValue());
                break;

            case 2:
                buffer.writeInt(((Integer)watch.getValue()).intValue());
                break;

            case 3:
                buffer.writeFloat(((Float)watch.getValue()).floatValue());
                break;

            case 4:
                buffer.writeString((String)watch.getValue());
                break;

            case 5:
                buffer.writeItemStack((ItemStack)watch.getValue());
                break;

            case 6:
                BlockPos blockpos = (BlockPos)watch.getValue();
                // BlockPos is sent as three ints, x then y then z.
                buffer.writeInt(blockpos.getX());
                buffer.writeInt(blockpos.getY());
                buffer.writeInt(blockpos.getZ());
                break;

            case 7:
                Vec32 vec3 = (Vec32)watch.getValue();
                buffer.writeFloat(vec3.getX());
                buffer.writeFloat(vec3.getY());
                buffer.writeFloat(vec3.getZ());
        }
    }

    public void updateWatchedObjects(List<WatchedValue> updates)
    {
        // Only keys already registered are updated and unknown keys are skipped; entries' own
        // flags are left alone while the manager flag is set.
        this.lock.writeLock().lock();

        for (WatchedValue watch : updates)
        {
            WatchedValue watch1 = this.values.get(watch.getKey());

            if (watch1 != null)
            {
                watch1.setValue(watch.getValue());
                this.owner.notifyDataManagerChange(watch.getKey());
            }
        }

        this.lock.writeLock().unlock();
        this.dirty = true;
    }

    public Vec32 getRotations(int key)
    {
        return (Vec32)this.getWatchedValue(key).getValue();
    }

    public List<WatchedValue> getAllWatched()
    {
        // Returns null, not an empty list, when no entries exist.
        List<WatchedValue> list = null;
        this.lock.readLock().lock();

        for (WatchedValue value : this.values.values())
        {
            if (list == null)
            {
                list = Lists.<WatchedValue>newArrayList();
            }

            list.add(value);
        }

        this.lock.readLock().unlock();
        return list;
    }

    public ItemStack getItemStack(int key)
    {
        return (ItemStack)this.getWatchedValue(key).getValue();
    }

    public boolean isEmpty()
    {
        return this.empty;
    }

    public List<WatchedValue> collectDirty()
    {
        // Stays null when nothing is dirty.
        List<WatchedValue> list = null;

        if (this.dirty)
        {
            this.lock.readLock().lock();

            for (WatchedValue watch : this.values.values())
            {
                if (watch.isDirty())
                {
                    // Clearing each flag as it is gathered means the next call returns only later
                    // changes.
                    watch.setDirty(false);

                    if (list == null)
                    {
                        list = Lists.<WatchedValue>newArrayList();
                    }

                    list.add(watch);
                }
            }

            this.lock.readLock().unlock();
        }

        // The manager flag is reset even if no entry turned out to be dirty.
        this.dirty = false;
        return list;
    }

    public static void writeEntries(List<WatchedValue> values, PacketBuffer buffer)
    {
        if (values != null)
        {
            for (WatchedValue watch : values)
            {
                writeEntry(buffer, watch);
            }
        }

        // The 127 end marker is written even for a null or empty list, so readEntries always has a
        // byte to stop on.
        buffer.writeByte(127);
    }

    public <T> void addObject(int key, T value)
    {
        // The type is found by exact class, so a subclass of an accepted class is rejected.
        Integer integer = TYPE_IDS.get(value.getClass());

        if (integer == null)
        {
            throw new IllegalArgumentException(DialogMessages.strings[0x2feb & 0x3ff] + value.getClass());
        }
        else if (key > 31)
        {
            // The header holds only five key bits, so keys above 31 cannot be encoded.
            throw new IllegalArgumentException(DialogMessages.strings[~0x7c13 & 0x23ee] + key + DialogMessages.strings[0x7ed & 0x63ed] + 31 + StringTableQ.strings[0x42f8 & ~0x7ea4]);
        }
        else if (this.values.containsKey(Integer.valueOf(key)))
        {
            // Registering the same key twice is an error.
            throw new IllegalArgumentException(DialogMessages.strings[0x4bef & 0x13ee] + key + DialogMessages.strings[0x387 & 0x23a6]);
        }
        else
        {
            // The new entry starts dirty because the WatchedValue constructor sets its flag.
            WatchedValue watch = new WatchedValue(integer, key, value);
            this.lock.writeLock().lock();
            this.values.put(Integer.valueOf(key), watch);
            this.lock.writeLock().unlock();
            this.empty = false;
        }
    }

    public EntityDataManager(Entity owner)
    {
        this.owner = owner;
    }

    public void markDirty(int key)
    {
        // Forces the entry into the next collectDirty result without changing its value.
        this.getWatchedValue(key).dirty = true;
        this.dirty = true;
    }

    public void writeAll(PacketBuffer buffer)
    {
        // Sends every entry whatever its flag, and clears no flags.
        this.lock.readLock().lock();

        for (WatchedValue watch : this.values.values())
        {
            writeEntry(buffer, watch);
        }

        this.lock.readLock().unlock();
        buffer.writeByte(127);
    }

    public <T> void updateObject(int key, T newValue)
    {
        WatchedValue watch = this.getWatchedValue(key);

        // ObjectUtils.notEqual treats two nulls as equal, so an equal value triggers no notify and
        // no dirty mark.
        if (ObjectUtils.notEqual(newValue, watch.getValue()))
        {
            watch.setValue(newValue);
            // The value is stored before the owner is notified, so the owner reads the new value.
            this.owner.notifyDataManagerChange(key);
            watch.setDirty(true);
            this.dirty = true;
        }
    }

    public byte getByte(int key)
    {
        return ((Byte)this.getWatchedValue(key).getValue()).byteValue();
    }

    public short getShort(int key)
    {
        return ((Short)this.getWatchedValue(key).getValue()).shortValue();
    }

    private WatchedValue getWatchedValue(int key)
    {
        this.lock.readLock().lock();
        WatchedValue watch;

        try
        {
            // Yields null for an unregistered key, which makes the typed getters fail.
            watch = this.values.get(Integer.valueOf(key));
        }
        catch (Throwable throwable)
        {
            // Any failure during lookup becomes a crash report that records the key.
            CrashReport crashreport = CrashReport.wrap(throwable, DialogMessages.strings[0x13ef & 0x3ff]);
            CrashReportCategory crashreportcategory = crashreport.addCategory(DialogMessages.strings[~0x5c0a & 0x47f0]);
            crashreportcategory.addEntry(DialogMessages.strings[0x5ff5 & ~0x5c0e], Integer.valueOf(key));
            throw new ErrorWrapperException(crashreport);
        }

        this.lock.readLock().unlock();
        return watch;
    }

    public float getFloat(int key)
    {
        return ((Float)this.getWatchedValue(key).getValue()).floatValue();
    }

    public void addPlaceholder(int key, int placeholder)
    {
        // Stores the given int as the type id with a null value, replacing any entry at the key
        // without the checks addObject makes.
        WatchedValue watch = new WatchedValue(placeholder, key, null);
        this.lock.writeLock().lock();
        this.values.put(Integer.valueOf(key), watch);
        this.lock.writeLock().unlock();
        this.empty = false;
    }

    public static List<WatchedValue> readEntries(PacketBuffer buffer)
    {
        List<WatchedValue> list = null;

        // Reads headers until byte 127, returning null if the first byte is already 127.
        for (int i = buffer.readByte(); i != 127; i = buffer.readByte())
        {
            if (list == null)
            {
                list = Lists.<WatchedValue>newArrayList();
            }

            // Reverses writeEntry's packing, e.g. header 76 gives type (76 & 224) >> 5 = 2 and key
            // 76 & 31 = 12.
            int j = (i & 224) >> 5;
            int k = i & 31;
            WatchedValue watch = null;

            switch (j)
            {
                case 0:
                    watch = new WatchedValue(j, k, Byte.valueOf(buffer.readByte()));
                    break;

                case 1:
                    watch = new WatchedValue(j, k, Short.valueOf(buffer.readShort()));
                    break;

                case 2:
                    watch = new WatchedValue(j, k, Integer.valueOf(buffer.readInt()));
                    break;

                case 3:
                    watch = new WatchedValue(j, k, Float.valueOf(buffer.readFloat()));
                    break;

                case 4:
                    watch = new WatchedValue(j, k, buffer.readString(32767));
                    break;

                case 5:
                    watch = new WatchedValue(j, k, buffer.readItemStack());
                    break;

                case 6:
                    int i1 = buffer.readInt();
                    int j1 = buffer.readInt();
                    int k1 = buffer.readInt();
                    watch = new WatchedValue(j, k, new BlockPos(i1, j1, k1));
                    break;

                case 7:
                    float f = buffer.readFloat();
                    float f1 = buffer.readFloat();
                    float f2 = buffer.readFloat();
                    watch = new WatchedValue(j, k, new Vec32(f, f1, f2));
            }

            list.add(watch);
        }

        return list;
    }

    public String getString(int key)
    {
        return (String)this.getWatchedValue(key).getValue();
    }

    public void clearChanged()
    {
        // Clears only the manager flag; entry flags remain set for the next collectDirty.
        this.dirty = false;
    }

    static
    {
        // These ids must match the case numbers in writeEntry and readEntries.
        TYPE_IDS.put(Byte.class, Integer.valueOf(0));
        TYPE_IDS.put(Short.class, Integer.valueOf(1));
        TYPE_IDS.put(Integer.class, Integer.valueOf(2));
        TYPE_IDS.put(Float.class, Integer.valueOf(3));
        TYPE_IDS.put(String.class, Integer.valueOf(4));
        TYPE_IDS.put(ItemStack.class, Integer.valueOf(5));
        TYPE_IDS.put(BlockPos.class, Integer.valueOf(6));
        TYPE_IDS.put(Vec32.class, Integer.valueOf(7));
    }
}
