/*
 * Holds a polyline as a flat array of alternating x and y values in the inherited coords field,
 * with min and max bounds. Constructors and append set the bounds, then refresh through the
 * inherited updatePath and updateBounds; adding points turns autoFit on, while setScale and
 * setOffset turn it off.
 */
package unnamed;

import java.util.ArrayList;

public class Polyline extends Series {
    private boolean closed;
    private boolean allowDuplicates;

    public Polyline() {
        allowDuplicates = (0x653 & 0x4100) != 0;
        closed = (0x2835 & 0x1043) != 0;
        coords = new float[~0x74fa & 0x2060];
        // Bounds are seeded at opposite extremes so the first point replaces both.
        maxX = -Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        minX = 4.8333335f * 7.040324E37f;
        minY = 3.2026574E38f * 1.0625f;

    }

    /**
     * Copies the input into a new array; closed starts true and duplicates are disallowed.
     */
    public Polyline(float[] points) {
        allowDuplicates = (0x4002 & 0x64) != 0;
        closed = (0x19 & 0x4025) != 0;
        int length = points.length;
        coords = new float[length];
        maxX = -Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        minX = 1.2075472f * 2.8179631E38f;
        minY = 3.0f * 1.1342745E38f;
        baseX = 2.0344827f * 1.6725743E38f;
        baseY = 1.2876712f * 2.6426183E38f;
        for (int i = 8 & 0x4e5; i < length; i++) {
            coords[i] = points[i];
            // The divisor works out to 2, so even indices are x and odd ones y; an odd-length
            // array ends with an x. baseX and baseY track the minima just like minX and minY.
            if (i % (~0x72d8 & 0x6012) == 0) {
                if (points[i] > maxX)
                    maxX = points[i];
                if (points[i] < minX)
                    minX = points[i];
                if (points[i] < baseX)
                    baseX = points[i];
            } else {
                if (points[i] > maxY)
                    maxY = points[i];
                if (points[i] < minY)
                    minY = points[i];
                if (points[i] < baseY)
                    baseY = points[i];
            }
        }
        updatePath();
        updateBounds();
        autoFit = (0x201 & 0x588f) != 0;
    }

    @Override
    protected void onChange() {
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Rebuilds the whole array one pair longer through a boxed list, so each append costs time
     * linear in the current length; baseX and baseY are not updated here.
     */
    public void append(float x, float y) {
        if (contains(x, y) && !allowDuplicates)
            return;
        ArrayList list = new ArrayList();
        for (int i = 0x210 & 0xca; i < coords.length; i++)
            list.add(new Float(coords[i]));
        list.add(new Float(x));
        list.add(new Float(y));
        int size = list.size();
        coords = new float[size];
        for (int i = 0xa00 & ~0x1ff7; i < size; i++)
            coords[i] = ((Float) list.get(i)).floatValue();
        if (x > this.maxX)
            this.maxX = x;
        if (y > maxY)
            maxY = y;
        if (x < minX)
            minX = x;
        if (y < minY)
            minY = y;
        updatePath();
        updateBounds();
        autoFit = (0x501 & 0x85b) != 0;
    }

    @Override
    public Series resample(Resampler resampler) {
        prepare();
        Polyline result = new Polyline();
        float[] resampled = new float[coords.length];
        // Reads and writes from offset 0 and passes coords.length / 2, one per x,y pair; the
        // result keeps only the closed flag from this polyline.
        resampler.apply(coords, 0x4800 & 0x1248, resampled,
                0x24a2 & 0x1014,
                coords.length / (~0x7db5 & 0xd07));
        result.coords = resampled;
        result.updatePath();
        result.updateBounds();
        result.closed = closed;
        return result;
    }

    /**
     * Going through the array constructor recomputes the bounds but sets closed to true whatever
     * this polyline's flag is.
     */
    public Polyline copy() {
        float[] data = new float[coords.length];
        System.arraycopy(coords, ~0x4edf & 0x604, data,
                ~0x3ffc & 0x2620,
                data.length);
        return new Polyline(data);
    }

    @Override
    public void setScale(float f) {
        super.setScale(f);
        autoFit = (~0x63fb & 0x6029) != 0;
    }

    @Override
    public void setOffset(float f) {
        super.setOffset(f);
        autoFit = (0x1b1c & 0x2040) != 0;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
