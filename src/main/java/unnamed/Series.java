package unnamed;

/**
 * A 2D shape given by its points: coords holds x,y pairs, even indices x and odd indices y.
 * minX..maxY bound the points, baseX and baseY are the shape's position (its smallest x and y),
 * and centerX, centerY and radius give a circle around all points.
 */
public abstract class Series {
    protected float[] coords;
    protected float minX;
    protected float maxX;
    protected float minY;
    protected float maxY;
    protected float baseX;
    protected float baseY;
    protected float centerX;
    protected float centerY;
    protected float radius;
    /** Set while coords must be rebuilt by onChange before they are read. */
    protected boolean autoFit;

    /** Rebuilds coords from the shape's own description. */
    protected abstract void onChange();

    /** A new shape with every point mapped through the resampler. */
    public abstract Series resample(Resampler resampler);

    public boolean isClosed() {
        return true;
    }

    /** Rebuilds the points first when they are stale. */
    protected void prepare() {
        if (this.autoFit || this.coords == null) {
            this.onChange();
            this.updatePath();
            this.updateBounds();
            this.autoFit = false;
        }
    }

    /** Recomputes the bounds and the position from the points. */
    protected void updatePath() {
        this.minX = this.minY = Float.MAX_VALUE;
        this.maxX = this.maxY = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < this.coords.length; i += 2) {
            this.minX = Math.min(this.minX, this.coords[i]);
            this.maxX = Math.max(this.maxX, this.coords[i]);
            this.minY = Math.min(this.minY, this.coords[i + 1]);
            this.maxY = Math.max(this.maxY, this.coords[i + 1]);
        }
        this.baseX = this.minX;
        this.baseY = this.minY;
    }

    /** Recomputes the centre (the mean of the points) and the radius of the circle around them. */
    protected void updateBounds() {
        int count = this.coords.length / 2;
        this.centerX = this.centerY = this.radius = 0.0F;
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; ++i) {
            this.centerX += this.coords[i * 2];
            this.centerY += this.coords[i * 2 + 1];
        }
        this.centerX /= count;
        this.centerY /= count;
        for (int i = 0; i < count; ++i) {
            float dx = this.coords[i * 2] - this.centerX;
            float dy = this.coords[i * 2 + 1] - this.centerY;
            this.radius = Math.max(this.radius, (float)Math.sqrt(dx * dx + dy * dy));
        }
    }

    /** True when one of the points lies exactly at x,y. */
    public boolean contains(float x, float y) {
        if (this.coords.length == 0) {
            return false;
        }
        float dx = x - this.centerX;
        float dy = y - this.centerY;
        if (dx * dx + dy * dy > this.radius * this.radius) {
            return false;
        }
        for (int i = 0; i + 1 < this.coords.length; i += 2) {
            if (this.coords[i] == x && this.coords[i + 1] == y) {
                return true;
            }
        }
        return false;
    }

    /** Moves the shape sideways so that its smallest x becomes x. */
    public void setScale(float x) {
        this.prepare();
        this.moveBy(x - this.baseX, 0.0F);
    }

    /** Moves the shape up or down so that its smallest y becomes y. */
    public void setOffset(float y) {
        this.prepare();
        this.moveBy(0.0F, y - this.baseY);
    }

    private void moveBy(float dx, float dy) {
        for (int i = 0; i + 1 < this.coords.length; i += 2) {
            this.coords[i] += dx;
            this.coords[i + 1] += dy;
        }
        this.minX += dx;
        this.maxX += dx;
        this.baseX += dx;
        this.centerX += dx;
        this.minY += dy;
        this.maxY += dy;
        this.baseY += dy;
        this.centerY += dy;
    }
}
