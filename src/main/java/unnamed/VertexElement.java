/*
 * Describes one vertex attribute by type, component usage, index and component count, with
 * equality and hashing over all four. A nonzero index is only kept on UV elements; the constructor
 * coerces any other type with a nonzero index to UV.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VertexElement {
    private final int index;
    private static final Logger logger = LogManager.getLogger();
    private final int count;
    private final VertexElementType type;
    private final VertexElementUsage usage;

    /**
     * Any type is valid at index 0; a nonzero index is valid only for UV.
     */
    private boolean isIndexValid(int index, VertexElementType type) {
        return index == 0 || type == VertexElementType.UV;
    }

    public final VertexElementType getType() {
        return type;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isPositional() {
        return this.type == VertexElementType.POSITION;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal elements hash alike.
        int i = this.usage.hashCode();
        i = 31 * i + this.type.hashCode();
        i = 31 * i + this.index;
        i = 31 * i + this.count;
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            VertexElement element = (VertexElement) obj;
            return this.count != element.count ? false :
                    (this.index != element.index ? false :
                            (this.usage != element.usage ? false : this.type == element.type));
        } else {
            return false;
        }
    }

    public VertexElement(int index, VertexElementUsage usage, VertexElementType type, int count) {
        // A non-UV element with a nonzero index is logged and stored as UV with the same index, so
        // (1, NORMAL) becomes a UV element at index 1.
        if (!isIndexValid(index, type)) {
            logger.warn(StringTable2.strings[~0x5d19 & 0x13f4]);
            this.type = VertexElementType.UV;
        } else {
            this.type = type;
        }

        this.usage = usage;
        this.index = index;
        this.count = count;
    }

    public final VertexElementUsage getUsage() {
        return usage;
    }

    public final int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return count + StringTableQ.strings[~0x6600 & 0x45bf] + type.getName() + StringTableQ.strings[~0x7c40 & 0x19bf] + usage.getName();
    }

    /**
     * Size is component size times count; a component size of 4 with a count of 3 gives 12.
     */
    public final int getSize() {
        return usage.getComponentSize() * this.count;
    }
}
