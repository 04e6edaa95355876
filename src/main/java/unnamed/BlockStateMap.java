/*
 * Holds the VariantLists of a block-state file, keyed by state name, built from parsed entries or
 * by merging several maps. fromReader parses JSON through a Gson instance whose adapters send the
 * whole object to BlockStateMapDeserializer and each variant to VariantDeserializer. getEntry then
 * looks a name up.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BlockStateMap {
    /**
     * Keyed by VariantList.stateName; a later list with the same name replaces the earlier one.
     */
    private final Map<String, VariantList> entries = Maps.newHashMap();
    static final Gson GSON;

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BlockStateMap)) {
            return false;
        }
        final BlockStateMap blockStateMap = (BlockStateMap) object;
        return this.entries.equals(blockStateMap.entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    public BlockStateMap(final Collection<VariantList> blockStateMapList) {
        for (final VariantList variantList : blockStateMapList) {
            this.entries.put(variantList.stateName, variantList);
        }
    }

    /**
     * Merges in list order, so when two maps share a state name the later map's entry wins.
     */
    public BlockStateMap(final List<BlockStateMap> entries)
    {
        Iterator<BlockStateMap> itr = entries.iterator();
        while (itr.hasNext())
        {
            BlockStateMap entry = itr.next();
            this.entries.putAll(entry.entries);
        }
    }

    public static BlockStateMap fromReader(final Reader reader) {
        return BlockStateMap.GSON.fromJson(reader, BlockStateMap.class);
    }

    /**
     * A name with no entry throws MissingStateException instead of returning null.
     */
    public VariantList getEntry(final String key) {
        final VariantList entry = this.entries.get(key);
        if (entry == null) {
            throw new MissingStateException();
        }
        return entry;
    }
    static {
        // Built once when the class loads and shared by every fromReader call.
        GSON = new GsonBuilder().registerTypeAdapter(BlockStateMap.class, new BlockStateMapDeserializer()).registerTypeAdapter(Variant.class, new VariantDeserializer()).create();
    }
}
