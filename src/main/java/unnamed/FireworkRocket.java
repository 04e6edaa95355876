/*
 * Drives a firework burst from a list of explosion tags. The constructor reads the list and sets
 * the lifetime from its length. On the first update, onUpdate plays a sound. On every second tick
 * after that, it spawns the sparks of one explosion and a coloured flash until the list is used
 * up. Sparks are FireworkSpark particles handed to the shared ParticleManager, and the rocket
 * itself draws nothing. When any explosion carries the flag read in the constructor, a second
 * sound plays as the rocket dies.
 */
package unnamed;

public class FireworkRocket extends Particle2 {

	private ListTag pattern;
	boolean flashing;
	private final ParticleManager particles;
	private int tick;

	public FireworkRocket(World world, double x, double y, double z, double motionX, double motionY, double motionZ,
			ParticleManager particleManager, CompoundTag nbtTagCompound) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;
		this.particles = particleManager;
		// This is the lifetime used with no tag or an empty list. The rocket then spawns nothing
		// and dies once tick exceeds 8, that is on its ninth update.
		this.particleMaxAge = 8;
		if (nbtTagCompound != null) {
			this.pattern = nbtTagCompound.getList(StringTable.strings[0x47c6 & 0x316], 10);
			// An empty list is dropped, so later code can test pattern for null alone.
			if (this.pattern.size() == 0) {
				this.pattern = null;
			} else {
				// The lifetime allows two ticks per explosion and ends on the last spawn tick. For
				// example, three explosions spawn at ticks 0, 2 and 4, and particleMaxAge becomes
				// 5.
				this.particleMaxAge = this.pattern.size() * 2 - 1;

				for (int i = 0; i < this.pattern.size(); ++i) {
					CompoundTag compound = this.pattern.get(i);
					if (compound.getBoolean(StringTable.strings[0x1747 & ~0x34c0])) {
						this.flashing = true;
						// The 15 extra ticks are added only once, however many entries carry the
						// flag, because the loop breaks at the first one.
						this.particleMaxAge += 15;
						break;
					}
				}

			}
		}
	}

	public int getRenderType() {
		return 0;
	}

	public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotX, float rotY, float rotZ,
			float rotX2, float rotZ2) {
	}

	/**
	 * Creates one spark and picks a random colour from colors, plus a random fade colour when
	 * fadeColors has entries. colors must not be empty, or nextInt throws; onUpdate guarantees at
	 * least one entry.
	 */
	private void spawnSpark(double x, double y, double z, double motionX, double motionY, double motionZ, int[] colors,
			int[] fadeColors, boolean isTrailing, boolean isFlickering) {
		FireworkSpark fireworkSpark = new FireworkSpark(this.world, x, y, z, motionX, motionY, motionZ, this.particles);
		fireworkSpark.setAlpha(0.99F);
		fireworkSpark.setTrail(isTrailing);
		fireworkSpark.setFlicker(isFlickering);
		int i = this.rand.nextInt(colors.length);
		fireworkSpark.setColor(colors[i]);
		if (fadeColors != null && fadeColors.length > 0) {
			fireworkSpark.setFadeColor(fadeColors[this.rand.nextInt(fadeColors.length)]);
		}

		this.particles.addParticle(fireworkSpark);
	}

	/**
	 * Fires every spark from the rocket's position, along directions taken from a jittered cube
	 * grid with side 2*radius+1. Each offset is divided by its own length over scale, so every
	 * spark gets a speed near scale and the burst forms a sphere. Radius 4 gives 386 sparks and
	 * radius 2 gives 98.
	 */
	private void spawnSphere(double scale, int radius, int[] colors, int[] fadeColors, boolean isTrailing,
			boolean isFlickering) {
		double originX = this.posX;
		double originY = this.posY;
		double originZ = this.posZ;

		for (int gridY = -radius; gridY <= radius; ++gridY) {
			for (int gridX = -radius; gridX <= radius; ++gridX) {
				for (int gridZ = -radius; gridZ <= radius; ++gridZ) {
					double offsetX = (double) gridX + (this.rand.nextDouble() - this.rand.nextDouble()) * 0.5D;
					double offsetY = (double) gridY + (this.rand.nextDouble() - this.rand.nextDouble()) * 0.5D;
					double offsetZ = (double) gridZ + (this.rand.nextDouble() - this.rand.nextDouble()) * 0.5D;
					double distance = MathHelper.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ) / scale
							+ this.rand.nextGaussian() * 0.05D;
					this.spawnSpark(originX, originY, originZ, offsetX / distance, offsetY / distance, offsetZ / distance,
							colors, fadeColors, isTrailing, isFlickering);
					// inside the grid only the two outer z layers are sampled
					if (gridY != -radius && gridY != radius && gridX != -radius && gridX != radius) {
						// With radius 4 in an interior column, gridZ goes from -4 to 3 here, and
						// the loop's ++ then makes it 4. The column yields 2 sparks instead of 9.
						gridZ += radius * 2 - 1;
					}
				}
			}
		}

	}

	/**
	 * Sends 70 sparks with half the rocket's own motion plus Gaussian spread. One sideways offset,
	 * drawn once per burst, shifts the whole cloud. The vertical speed only gains a value in [0,
	 * 0.5), so sparks lean upward relative to the rocket.
	 */
	private void spawnRandomBurst(int[] colors, int[] fadeColors, boolean isTrailing, boolean isFlickering) {
		double flickerX = this.rand.nextGaussian() * 0.05D;
		double flickerZ = this.rand.nextGaussian() * 0.05D;

		for (int i = 0; i < 70; ++i) {
			double motionX = this.motionX * 0.5D + this.rand.nextGaussian() * 0.15D + flickerX;
			double motionZ = this.motionZ * 0.5D + this.rand.nextGaussian() * 0.15D + flickerZ;
			double motionY = this.motionY * 0.5D + this.rand.nextDouble() * 0.5D;
			this.spawnSpark(this.posX, this.posY, this.posZ, motionX, motionY, motionZ, colors, fadeColors, isTrailing,
					isFlickering);
		}

	}

	@Override
	public void onUpdate() {
		// This runs only on the first update and only with a pattern. The burst counts as large
		// with three or more explosions, or when any explosion's byte field equals 1.
		if (this.tick == 0 && this.pattern != null) {
			boolean far = this.isFarFromPlayer();
			boolean large = false;
			if (this.pattern.size() >= 3) {
				large = true;
			} else {
				for (int i = 0; i < this.pattern.size(); ++i) {
					CompoundTag explosion = this.pattern.get(i);
					if (explosion.getByte(StringTableQ.strings[~0x3c80 & 0x321b]) == 1) {
						large = true;
						break;
					}
				}
			}

			// The sound name joins a fixed prefix with one piece chosen by large and another
			// chosen by far.
			String soundName = StringTable.strings[0x3338 & 0x4bca] + (large ? StringTable.strings[0x719 & ~0x6474] : StringTable.strings[0x70a & 0x6b0e])
					+ (far ? StringTable.strings[0xf1b & ~0x5c34] : StringTableQ.strings[0x8bc & ~0x3dad]);
			// Plays at volume 20 with a pitch in [0.95, 1.05).
			this.world.playSound(this.posX, this.posY, this.posZ, soundName, 20.0F, 0.95F + this.rand.nextFloat() * 0.1F,
					true);
		}

		// Explosion tick/2 is spawned on even ticks while entries remain. Ticks 0, 2 and 4 handle
		// entries 0, 1 and 2, and odd ticks spawn nothing.
		if (this.tick % 2 == 0 && this.pattern != null && this.tick / 2 < this.pattern.size()) {
			int index = this.tick / 2;
			CompoundTag explosion = this.pattern.get(index);
			byte shapeId = explosion.getByte(StringTableQ.strings[0x23b & ~0x55a4]);
			boolean trail = explosion.getBoolean(StringTable.strings[~0x7c93 & 0x39e]);
			boolean flicker = explosion.getBoolean(StringTable.strings[~0x7cb8 & 0xf17]);
			int[] colors = explosion.getIntArray(StringTable.strings[~0x44c2 & 0x78d]);
			int[] fadeColors = explosion.getIntArray(StringTable.strings[0x6b0e & 0x134e]);
			// An empty colour array is replaced by a one-entry default. This gives spawnSpark's
			// random pick and colors[0] below an element to use.
			if (colors.length == 0) {
				colors = new int[] { ColorPalette.colors[0] };
			}

			// The shape byte chooses the pattern. 1 gives a large sphere (scale 0.5, radius 4), 2
			// and 3 give flat outlines from point lists, and 4 gives a random burst. Any other
			// value, including 0, gives a small sphere (scale 0.25, radius 2).
			if (shapeId == 1) {
				this.spawnSphere(0.5, 4, colors, fadeColors, trail, flicker);
			} else if (shapeId == 2) {
				this.spawnShape(0.5,
						new double[][] { { 0.0D, 1.0D }, { 0.3455D, 0.309D }, { 0.9511D, 0.309D },
								{ 0.3795918367346939D, -0.12653061224489795D },
								{ 0.6122448979591837D, -0.8040816326530612D }, { 0.0D, -0.35918367346938773D } },
						colors, fadeColors, trail, flicker, false);
			} else if (shapeId == 3) {
				this.spawnShape(0.5,
						new double[][] { { 0.0D, 0.2D }, { 0.2D, 0.2D }, { 0.2D, 0.6D }, { 0.6D, 0.6D }, { 0.6D, 0.2D },
								{ 0.2D, 0.2D }, { 0.2D, 0.0D }, { 0.4D, 0.0D }, { 0.4D, -0.6D }, { 0.2D, -0.6D },
								{ 0.2D, -0.4D }, { 0.0D, -0.4D } },
						colors, fadeColors, trail, flicker, true);
			} else if (shapeId == 4) {
				this.spawnRandomBurst(colors, fadeColors, trail, flicker);
			} else {
				this.spawnSphere(0.25, 2, colors, fadeColors, trail, flicker);
			}

			// Only the first colour tints the flash. Its packed 0xRRGGBB value is split into
			// channels scaled to 0..1, so 0xFF8000 gives 1.0, about 0.502 and 0.
			int color = colors[0];
			float medianRed = ((color & 16711680) >> 16) / 255.0F;
			float medianGreen = ((color & '\uff00') >> 8) / 255.0F;
			float medianBlue = ((color & 255) >> 0) / 255.0F;
			BurstFlashParticle flashParticleEffect = new BurstFlashParticle(this.world, this.posX, this.posY, this.posZ);
			flashParticleEffect.setColor(medianRed, medianGreen, medianBlue);
			this.particles.addParticle(flashParticleEffect);
		}

		++this.tick;
		// The tick is compared after it is incremented. With particleMaxAge 5, the rocket handles
		// ticks 0 through 5 and is marked dead on its sixth update.
		if (this.tick > this.particleMaxAge) {
			// The closing sound plays only when the constructor found the flag, which also added
			// 15 ticks to the life.
			if (this.flashing) {
				boolean far = this.isFarFromPlayer();
				String soundName = StringTable.strings[~0x74e7 & 0x348] + (far ? StringTable.strings[0x72f & 0x430f] : StringTable.strings[0x7f5 & 0x2312]);
				this.world.playSound(this.posX, this.posY, this.posZ, soundName, 20.0F,
						0.9F + this.rand.nextFloat() * 0.15F, true);
			}

			this.setDead();
		}

	}

	/**
	 * Counts as far when there is no client or no focus, or when the squared distance is at least
	 * 256, meaning 16 units or more.
	 */
	private boolean isFarFromPlayer() {
		GameClient client = GameClient.getInstance();
		return client == null || client.getCurrentFocus() == null
				|| client.getCurrentFocus().getDistanceSq(this.posX, this.posY, this.posZ) >= 256.0D;
	}

	/**
	 * Emits a flat outline as sparks. One spark goes at the first point. Then, for three rotations
	 * about the vertical axis, each segment between consecutive points is sampled at quarter steps
	 * and mirrored to both sides. That gives 3 × (points-1) × 8 + 1 sparks: 121 for the 6-point
	 * list and 265 for the 12-point list.
	 */
	private void spawnShape(double scale, double[][] coordinates, int[] colors, int[] fadeColors, boolean twinkle,
			boolean trail, boolean narrowSpread) {
		double startX = coordinates[0][0];
		double startY = coordinates[0][1];
		this.spawnSpark(this.posX, this.posY, this.posZ, startX * scale, startY * scale, 0.0D, colors, fadeColors, twinkle,
				trail);
		// The starting angle is random in [0, pi), and the copies are spaced by pi times
		// angleStep. A step of 0.34 places them at 0, 0.34 pi and 0.68 pi, while 0.034 keeps them
		// almost on top of each other.
		float angle = this.rand.nextFloat() * 3.1415927F;
		double angleStep = narrowSpread ? 0.034D : 0.34D;

		for (int i = 0; i < 3; ++i) {
			double rotation = (double) angle + (double) (i * 3.1415927F) * angleStep;
			double prevX = startX;
			double prevY = startY;

			for (int point = 1; point < coordinates.length; ++point) {
				double nextX = coordinates[point][0];
				double nextY = coordinates[point][1];

				// The steps 0.25, 0.5, 0.75 and 1.0 are exact in binary, so the loop runs exactly
				// four times and includes the segment end.
				for (double step = 0.25D; step <= 1.0D; step += 0.25D) {
					double radial = (prevX + (nextX - prevX) * step) * scale;
					double height = (prevY + (nextY - prevY) * step) * scale;
					// The radial coordinate is split into x and z by the rotation angle, and the
					// point's own y becomes the vertical speed.
					double depth = radial * Math.sin(rotation);
					radial *= Math.cos(rotation);

					// side takes the values -1 and +1, mirroring each point across the axis so the
					// outline is symmetric.
					for (double side = -1.0D; side <= 1.0D; side += 2.0D) {
						this.spawnSpark(this.posX, this.posY, this.posZ, radial * side, height, depth * side, colors,
								fadeColors, twinkle, trail);
					}
				}

				prevX = nextX;
				prevY = nextY;
			}
		}

	}

}
