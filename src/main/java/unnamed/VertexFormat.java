/*
 * Describes an interleaved vertex layout as an ordered list of elements and their offsets.
 * addElement places each element at the current stride, records where the normal, color and
 * indexed UV data start, then grows the stride by the element's size. Equality covers stride,
 * elements and offsets; the normal, color and UV offsets follow from those.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VertexFormat {
    private final List<VertexElement> elements = Lists.newArrayList();
    /**
     * Offset of each element, parallel to elements.
     */
    private final List<Integer> offsets;
    /**
     * Offset of the UV element with each index, stored at that index.
     */
    private final List<Integer> elementIndices;

    private int stride;
    /**
     * Stays -1 while the format has no color element; normalOffset works the same way for normals.
     */
    private int colorOffset;
    private int normalOffset;

    private static final Logger logger = LogManager.getLogger();

    public int getElementCount() {
        return this.elements.size();
    }

    public int getNormalOffset() {
        return normalOffset;
    }

    public int getElementIndex(int index) {
        return elementIndices.get(index);
    }

    /**
     * Counts 4-byte units, so a 28-byte stride gives 7.
     */
    public int getFloatStride() {
        return getStride() / 4;
    }

    public List<VertexElement> getElements() {
        return this.elements;
    }

    /**
     * True once a positional element is present; addElement uses it to allow only one.
     */
    private boolean hasFlagElement() {
        int size = this.elements.size();
        for (int i = 0; i < size; i++) {
            if (this.elements.get(i).isPositional()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        String s = StringTableQ.strings[0x665 & 0x226f] + this.elements.size() + StringTableQ.strings[~0x7091 & 0x6267];
        for (int i = 0; i < this.elements.size(); i++) {
            s = s + this.elements.get(i).toString();
            if (i != this.elements.size() - 1) {
                s = s + StringTableQ.strings[0x167a & 0x405a];
            }
        }
        return s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VertexFormat otherFormat = (VertexFormat) o;
            return this.stride != otherFormat.stride ? false :
                    (!this.elements.equals(otherFormat.elements) ? false : this.offsets.equals(otherFormat.offsets));
        } else {
            return false;
        }
    }

    public VertexElement getElement(int index) {
        return this.elements.get(index);
    }

    public int getElementOffset(int index) {
        return this.offsets.get(index);
    }

    public boolean hasElementIndex(int index) {
        // True when that UV index has an offset, that is, when index is less than the number of UV
        // elements recorded.
        return this.elementIndices.size() - 1 >= index;
    }

    public VertexFormat(VertexFormat other) {
        this();
        for (int i = 0; i < other.getElementCount(); ++i) {
            this.addElement(other.getElement(i));
        }
        // The stride is taken from the other format after the elements have been re-added.
        this.stride = other.getStride();
    }

    public boolean hasColorOffset() {
        return colorOffset >= 0;
    }

    @Override
    public int hashCode() {
        int i = this.elements.hashCode();
        i = 31 * i + this.offsets.hashCode();
        i = 31 * i + this.stride;
        return i;
    }

    public int getStride() {
        return stride;
    }

    public int getColorOffset() {
        return colorOffset;
    }

    public boolean hasNormalOffset() {
        return normalOffset >= 0;
    }

    public VertexFormat addElement(VertexElement vertexElement) {
        // A second positional element is logged and ignored, leaving the format unchanged.
        if (vertexElement.isPositional() && this.hasFlagElement()) {
            logger.warn(StringTableQ.strings[0x4a66 & 0x3ed]);
            return this;
        }
        this.elements.add(vertexElement);
        // Offsets are running sums, so after elements of sizes 12 and 4 the next element gets
        // offset 16.
        this.offsets.add(this.stride);
        switch (vertexElement.getType()) {
            case NORMAL:
                // A later normal or color element overwrites the recorded offset.
                normalOffset = this.stride;
                break;
            case COLOR:
                colorOffset = this.stride;
                break;
            case UV:
                // List.add at an index inserts there and throws IndexOutOfBoundsException if that
                // index exceeds the count so far, so UV indices must arrive in order 0, 1, and so
                // on.
                elementIndices.add(vertexElement.getIndex(), this.stride);
                break;
            default:
                break;
        }
        this.stride += vertexElement.getSize();
        return this;
    }

    public VertexFormat() {
        this.offsets = Lists.newArrayList();
        this.stride = 0;
        this.colorOffset = -1;
        this.elementIndices = Lists.newArrayList();
        this.normalOffset = -1;
    }

    /**
     * Restores the state left by the no-argument constructor.
     */
    public void clear() {
        this.elements.clear();
        this.offsets.clear();
        this.colorOffset = -1;
        this.elementIndices.clear();
        this.normalOffset = -1;
        this.stride = 0;
    }
}
