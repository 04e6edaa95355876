/*
 * Builds one map from every block state in Block.REGISTRY to its ItemKey. Mappers for single
 * blocks are registered with putMapper, and blocks passed to ignore are skipped. Any other block
 * falls back to a new DefaultStateMapper.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ModelLocationMapper {
    /**
     * Identity-keyed, so lookups match the same Block instance rather than an equal one.
     */
    private final Map<Block, StateMapperSource> mappers;
    private final Set<Block> excluded;

    public ModelLocationMapper() {
        this.mappers = Maps.newIdentityHashMap();
        this.excluded = Sets.newIdentityHashSet();
    }

    public void putMapper(final Block block, final StateMapperSource mapper) {
        this.mappers.put(block, mapper);
    }

    public Map<BlockState2, ItemKey> buildModelMap() {
        final Map<BlockState2, ItemKey> map = Maps.newIdentityHashMap();
        for (final Block block : Block.REGISTRY) {
            if (!this.excluded.contains(block)) {
                // firstNonNull evaluates its second argument eagerly, so a DefaultStateMapper is
                // constructed on each pass even when a registered mapper is used.
                final StateMapperSource statemapperbase = Objects.firstNonNull(this.mappers.get(block), new DefaultStateMapper());
                // If two blocks produce the same state instance, the block iterated later
                // overwrites the entry.
                map.putAll(statemapperbase.mapStates(block));
            }
        }
        return map;
    }

    public void ignore(final Block... blocks) {
        Collections.addAll(this.excluded, blocks);
    }
}
