/*
 * A mutable pair of ints carried as IEntityLivingData; the constructor sets both public fields.
 */
package unnamed;

public class IntPair implements IEntityLivingData {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
