/*
 * Ring buffer of the last 240 frame-time samples. addSample writes at writeIndex and wraps it to
 * 0, and count grows to 240, after which oldestIndex follows the write position. toPixelHeight
 * scales a sample against 16,666,666 and truncates, so 33,333,332 at maxHeight 100 gives 200.
 */
package unnamed;

public class FrameTimeHistory
{
    private final long[] samples = new long[240];
    private int count;
    private int oldestIndex;
    private int writeIndex;

    public void addSample(long sample)
    {
    	
        this.samples[this.writeIndex] = sample;
        ++this.writeIndex;

        if (this.writeIndex == 240)
        {
            this.writeIndex = 0;
        }

        if (this.count < 240)
        {
            this.oldestIndex = 0;
            ++this.count;
        }
        else
        {
            this.oldestIndex = this.wrapIndex(this.writeIndex + 1);
        }
    }

    public int getWriteIndex()
    {
        return this.writeIndex;
    }

    public int wrapIndex(int index)
    {
        return index % 240;
    }

    /**
     * Returns the live array, not a copy.
     */
    public long[] getSamples()
    {
        return this.samples;
    }

    public int getOldestIndex()
    {
        return this.oldestIndex;
    }

    public int toPixelHeight(long sample, int maxHeight)
    {
        return (int)(sample / 1.6666666E7 * (double)maxHeight);
    }
}
