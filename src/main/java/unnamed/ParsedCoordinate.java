/*
 * Immutable result of parsing one coordinate: the final value, the parsed number alone, and
 * whether it was relative.
 */
package unnamed;

public class ParsedCoordinate
{
    private final double total;
    /**
     * Holds the parsed number alone, without the sender's value added.
     */
    private final double base;
    private final boolean relative;
    
    public double getTotal() {
        return this.total;
    }
    
    public boolean isRelative() {
        return this.relative;
    }
    
    protected ParsedCoordinate(final double total, final double base, final boolean relative) {
        this.total = total;
        this.base = base;
        this.relative = relative;
    }
    
    public double getBase() {
        return this.base;
    }
}
