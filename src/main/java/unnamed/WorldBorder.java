/*
 * Models a square border by its center and side length, which can move over wall-clock time from
 * size toward targetSize. getStatus compares the two sizes; getCurrentSize interpolates during a
 * resize and snaps to the target through setSize once the end time is reached. The edge getters
 * clamp to plus or minus absoluteMaxSize, and the containment and distance checks are built on
 * them. Every setter except setAbsoluteMaxSize, and also lerpSize, notifies each listener through
 * a snapshot of the list.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class WorldBorder
{
	/**
	 * Stored and broadcast to listeners only; no calculation in this class reads it.
	 */
	private double damagePerBlock;
	private int warningTime;
	private double centerX;
	/**
	 * Times in milliseconds from System.currentTimeMillis; setSize makes start and end equal.
	 */
	private long lerpStartTime;
	private long lerpEndTime;
	private double size;
	private final List<WorldBorderListener> listeners = Lists.<WorldBorderListener>newArrayList();
	private int absoluteMaxSize;
	private double centerZ;
	private int warningDistance;
	private double targetSize;
	private double damageBuffer;

	public double getCurrentSize()
	{
		// While a resize is running, interpolate between the start and target size
		if (this.getStatus() != BorderStatus.STATIONARY)
		{
			// Computed in float, then widened. With start 0, end 10000 and now 2500 the fraction
			// is 0.25, so size 100 moving to 50 reports 87.5. For a zero-length resize the
			// division yields NaN or infinity, which fails the test below and snaps at once.
			double d0 = (double)((float)(System.currentTimeMillis() - this.lerpStartTime) / (float)(this.lerpEndTime - this.lerpStartTime));

			if (d0 < 1.0D)
			{
				return this.size + (this.targetSize - this.size) * d0;
			}

			// Calling this getter can therefore fire onSizeChanged on every listener.
			this.setSize(this.targetSize);
		}

		return this.size;
	}

	public int getWarningTime()
	{
		return this.warningTime;
	}

	public double getMinZ()
	{
		double d0 = this.getCenterZ() - this.getCurrentSize() / 2.0D;

		if (d0 < (double)(-this.absoluteMaxSize))
		{
			d0 = (double)(-this.absoluteMaxSize);
		}

		return d0;
	}

	public WorldBorder()
	{
		this.centerX = 0.0D;
		this.centerZ = 0.0D;
		// Half the default size is 3e7, which is more than absoluteMaxSize, so by default every
		// edge getter returns plus or minus 29999984.
		this.size = 6.0E7D;
		this.targetSize = this.size;
		this.absoluteMaxSize = 29999984;
		this.damagePerBlock = 0.2D;
		this.damageBuffer = 5.0D;
		this.warningTime = 15;
		this.warningDistance = 5;
	}

	public void setDamageBuffer(double bufferSize)
	{
		this.damageBuffer = bufferSize;

		for (WorldBorderListener worldborderlistener : this.getListeners())
		{
			worldborderlistener.onDamageBufferChanged(this, bufferSize);
		}
	}

	public double getMinX()
	{
		double d0 = this.getCenterX() - this.getCurrentSize() / 2.0D;

		if (d0 < (double)(-this.absoluteMaxSize))
		{
			d0 = (double)(-this.absoluteMaxSize);
		}

		return d0;
	}

	public boolean contains(BlockPos pos)
	{
		// A block covers x to x+1 and counts if any part lies strictly inside; with minX -10,
		// block -11 is out and block -10 is in.
		return (double)(pos.getX() + 1) > this.getMinX() && (double)pos.getX() < this.getMaxX() && (double)(pos.getZ() + 1) > this.getMinZ() && (double)pos.getZ() < this.getMaxZ();
	}

	public void setCenter(double x, double z)
	{
		this.centerX = x;
		this.centerZ = z;

		for (WorldBorderListener worldborderlistener : this.getListeners())
		{
			worldborderlistener.onCenterChanged(this, x, z);
		}
	}

	public double getClosestDistance(Entity entityIn)
	{
		// Only posX and posZ are used; the height is ignored.
		return this.calculateDistanceToEdge(entityIn.posX, entityIn.posZ);
	}

	public boolean isBoundingBoxInside(AxisBox axis)
	{
		return axis.maxX > this.getMinX() && axis.minX < this.getMaxX() && axis.maxZ > this.getMinZ() && axis.minZ < this.getMaxZ();
	}

	protected List<WorldBorderListener> getListeners()
	{
		// A listener that calls addListener during notification changes the field list, not this
		// copy, so the loop is not disturbed.
		return Lists.<WorldBorderListener>newArrayList(this.listeners);
	}

	public void setWarningDistance(int distance)
	{
		this.warningDistance = distance;

		for (WorldBorderListener worldborderlistener : this.getListeners())
		{
			worldborderlistener.onWarningDistanceChanged(this, distance);
		}
	}

	public BorderStatus getStatus()
	{
		// The status depends only on the two sizes, not on the clock, so it stays GROWING or
		// SHRINKING until getCurrentSize or setSize brings size to the target.
		return this.targetSize < this.size ? BorderStatus.SHRINKING : (this.targetSize > this.size ? BorderStatus.GROWING : BorderStatus.STATIONARY);
	}

	public void setAbsoluteMaxSize(int size)
	{
		this.absoluteMaxSize = size;
	}

	public double getTargetSize()
	{
		return this.targetSize;
	}

	public boolean isInsideBorder(ChunkPos chunkCoord)
	{
		return (double)chunkCoord.getMaxX() > this.getMinX() && (double)chunkCoord.getMinX() < this.getMaxX() && (double)chunkCoord.getMaxZ() > this.getMinZ() && (double)chunkCoord.getMinZ() < this.getMaxZ();
	}

	/**
	 * size jumps to oldSize at once, and the clock starts when this is called.
	 */
	public void lerpSize(double oldSize, double newSize, long time)
	{
		this.size = oldSize;
		this.targetSize = newSize;
		this.lerpStartTime = System.currentTimeMillis();
		this.lerpEndTime = this.lerpStartTime + time;

		for (WorldBorderListener worldborderlistener : this.getListeners())
		{
			worldborderlistener.onSizeLerpStarted(this, oldSize, newSize, time);
		}
	}

	public long getTimeRemaining()
	{
		// Because the status persists until a size read snaps it, this value can be negative after
		// the end time has passed.
		return this.getStatus() != BorderStatus.STATIONARY ? this.lerpEndTime - System.currentTimeMillis() : 0L;
	}

	public void setDamagePerBlock(double newAmount)
	{
		this.damagePerBlock = newAmount;

		for (WorldBorderListener worldborderlistener : this.getListeners())
		{
			worldborderlistener.onDamagePerBlockChanged(this, newAmount);
		}
	}

	public double getResizeSpeed()
	{
		// Blocks per millisecond, based on the start size rather than the current one; 100 to 50
		// over 10000 ms gives 0.005.
		return this.lerpEndTime == this.lerpStartTime ? 0.0D : Math.abs(this.size - this.targetSize) / (double)(this.lerpEndTime - this.lerpStartTime);
	}

	public double getDamagePerBlock()
	{
		return this.damagePerBlock;
	}

	public double getCenterZ()
	{
		return this.centerZ;
	}

	public int getAbsoluteMaxSize()
	{
		return this.absoluteMaxSize;
	}

	public double getCenterX()
	{
		return this.centerX;
	}

	public double getMaxX()
	{
		double d0 = this.getCenterX() + this.getCurrentSize() / 2.0D;

		if (d0 > (double)this.absoluteMaxSize)
		{
			d0 = (double)this.absoluteMaxSize;
		}

		return d0;
	}

	public void addListener(WorldBorderListener listener)
	{
		this.listeners.add(listener);
	}

	/**
	 * Sets both times to now, which ends any resize in progress.
	 */
	public void setSize(double newSize)
	{
		this.size = newSize;
		this.targetSize = newSize;
		this.lerpEndTime = System.currentTimeMillis();
		this.lerpStartTime = this.lerpEndTime;

		for (WorldBorderListener worldborderlistener : this.getListeners())
		{
			worldborderlistener.onSizeChanged(this, newSize);
		}
	}

	public int getWarningDistance()
	{
		return this.warningDistance;
	}

	public void setWarningTime(int warningTime)
	{
		this.warningTime = warningTime;

		for (WorldBorderListener worldborderlistener : this.getListeners())
		{
			worldborderlistener.onWarningTimeChanged(this, warningTime);
		}
	}

	public double getMaxZ()
	{
		double d0 = this.getCenterZ() + this.getCurrentSize() / 2.0D;

		if (d0 > (double)this.absoluteMaxSize)
		{
			d0 = (double)this.absoluteMaxSize;
		}

		return d0;
	}

	public double getDamageBuffer()
	{
		return this.damageBuffer;
	}

	/**
	 * Returns the distance to the nearest of the four edges; it is negative when the point lies
	 * outside. With a border from -10 to 10, x 7 and z 0 give 3.
	 */
	public double calculateDistanceToEdge(double x, double z)
	{
		double d0 = z - this.getMinZ();
		double d1 = this.getMaxZ() - z;
		double d2 = x - this.getMinX();
		double d3 = this.getMaxX() - x;
		double d4 = Math.min(d2, d3);
		d4 = Math.min(d4, d0);
		return Math.min(d4, d1);
	}
}
