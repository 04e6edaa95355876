/*
 * Base particle built as a non-colliding entity: constructors randomise spin, size and lifetime
 * and start it white and opaque. onUpdate ages it, applies gravity and drag, and kills it once its
 * maximum age is reached. renderParticle emits one camera-facing quad, interpolated between the
 * previous and current positions and offset by the shared camera fields. The texture comes either
 * from a cell in a 16x16 sheet (render type 0) or from a ModelReference sprite (render type 1),
 * and each setter throws unless the render type matches.
 */
package unnamed;

public class Particle2 extends Entity
{
    /**
     * Ticks lived so far; onUpdate compares it with particleMaxAge.
     */
    protected int    particleAge;
    protected float  alpha;
    protected float  angle;
    protected float  angleOffset;
    protected float  particleBlue;
    /**
     * Never assigned in this class, so it stays 0 and the particle does not fall unless a subclass
     * sets it.
     */
    protected float  particleGravity;
    protected float  particleGreen;
    protected int    particleMaxAge;
    protected float  particleRed;
    protected float  particleScale;
    /**
     * Column and row of the cell in the 16x16 texture sheet, used when sprite is null.
     */
    protected int    texU;
    protected int    texV;
    protected ModelReference sprite;

    /**
     * Camera position shared by every particle; renderParticle subtracts it, so it must hold the
     * current camera position before a render pass.
     */
    public static double cameraX;
    public static double cameraY;
    public static double cameraZ;

    @Override
    public boolean canBeCollidedWith()
    {
        return false;
    }

    protected Particle2(World world, double x, double y, double z)
    {
        super(world);
        this.alpha = 1.0F;
        this.setSize(0.2F, 0.2F);
        this.setPosition(x, y, z);
        this.prevPosX = this.lastTickPosX = x;
        this.prevPosY = this.prevPosY = y;
        this.prevPosZ = this.lastTickPosZ = z;
        this.particleBlue = this.particleGreen = this.particleRed = 1.0F;
        this.angle = this.rand.nextFloat() * 3.0F;
        this.angleOffset = this.rand.nextFloat() * 3.0F;
        // Drawn size ranges from 1 to 3.
        this.particleScale = (this.rand.nextFloat() * 0.5F + 0.5F) * 2.0F;
        // The denominator lies in [0.1, 1.0), so the lifetime ranges from 4 to 40 ticks; a random
        // value of 0.5 gives 4 / 0.55 = 7.27, truncated to 7.
        this.particleMaxAge = (int)(4.0F / (this.rand.nextFloat() * 0.9F + 0.1F));
        this.particleAge = 0;
    }

    public Particle2(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        this(world, x, y, z);
        // Each axis gets up to ±0.4 of jitter before the vector is rescaled below.
        this.motionX = xSpeed + (Math.random() * 2.0D - 1.0D) * 0.4000000059604645D;
        this.motionY = ySpeed + (Math.random() * 2.0D - 1.0D) * 0.4000000059604645D;
        this.motionZ = zSpeed + (Math.random() * 2.0D - 1.0D) * 0.4000000059604645D;
        // f lies in [0.15, 0.45), so the rescaled speed is between 0.06 and 0.18, plus a fixed
        // upward 0.1.
        float f = (float)(Math.random() + Math.random() + 1.0D) * 0.15F;
        float f1 = MathHelper.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
        this.motionX = this.motionX / f1 * f * 0.4000000059604645D;
        this.motionY = this.motionY / f1 * f * 0.4000000059604645D + 0.10000000149011612D;
        this.motionZ = this.motionZ / f1 * f * 0.4000000059604645D;
    }

    @Override
    protected boolean canTriggerWalking()
    {
        return false;
    }

    /**
     * Splits the index into a column and a row of a 16-wide sheet: 37 gives texU 5 and texV 2.
     */
    public void setTextureIndex(int particleTextureIndex)
    {
        if (this.getRenderType() != 0)
        {
            throw new RuntimeException((AbilityKeys.strings[0x13fa&0x679f]));
        }
        else
        {
            this.texU = particleTextureIndex % 16;
            this.texV = particleTextureIndex / 16;
        }
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + (AbilityKeys.strings[~0x7c64&0xbbb]) + this.posX + (StringTableQ.strings[0x2bff&0x41bf]) + this.posY + (StringTableQ.strings[0x69bf&0x5ff]) + this.posZ + (AbilityKeys.strings[0x3fd&0x339e]) + this.particleRed + (StringTableQ.strings[0x7bf&0x11bf]) + this.particleGreen + (StringTableQ.strings[~0x4e00&0x7bf]) + this.particleBlue + (StringTableQ.strings[0x27ff&0x41bf]) + this.alpha + (AbilityKeys.strings[0x239f&0x1b9d]) + this.particleAge;
    }

    @Override
    public void onUpdate()
    {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.lastTickPosZ = this.posZ;

        // The post-increment compares the old age, so with a maximum age of 4 the particle is
        // marked dead on the fifth update; that update still moves it.
        if (this.particleAge++ >= this.particleMaxAge)
        {
            this.setDead();
        }

        this.motionY -= 0.04D * this.particleGravity; // Mov Verti
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        // Drag of 0.98 per tick on all axes, plus 0.7 friction on the horizontal axes while on the
        // ground.
        this.motionX *= 0.9800000190734863D;
        this.motionY *= 0.9800000190734863D;
        this.motionZ *= 0.9800000190734863D;

        if (this.onGround)
        {
            this.motionX *= 0.699999988079071D;
            this.motionZ *= 0.699999988079071D;
        }
    }

    @Override
    protected void readEntityFromNBT(CompoundTag tagCompund)
    {
    }

    /**
     * Sets the RGB of the particle. Args: r, g, b
     */
    public void setColor(float particleRed, float particleGreen, float particleBlue)
    {
        this.particleRed = particleRed;
        this.particleGreen = particleGreen;
        this.particleBlue = particleBlue;
    }

    public float getBlue()
    {
        return this.particleBlue;
    }

    /**
     * Sets the alpha value of the particle.
     */
    public void setAlpha(float alphaIn)
    {
        // Only crossings of exactly 1.0 move the particle between particleManager's opaque and translucent lists.
        // Assign alpha through this method to keep that registration in step.
        if (this.alpha == 1.0F && alphaIn < 1.0F)
        {
            GameClient.getInstance().particleManager.markTranslucent(this);
        }
        else if (this.alpha < 1.0F && alphaIn == 1.0F)
        {
            GameClient.getInstance().particleManager.markOpaque(this);
        }

        this.alpha = alphaIn;
    }

    public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ)
    {
        float f6 = this.texU / 16.0F;
        // The width is just under one cell's 0.0625.
        float f7 = f6 + 0.0624375F;
        float f8 = this.texV / 16.0F;
        float f9 = f8 + 0.0624375F;
        // Half the quad's edge length.
        float f10 = 0.1F * this.particleScale;

        if (this.sprite != null)
        {
            f6 = this.sprite.getLeft();
            f7 = this.sprite.getRight();
            f8 = this.sprite.getTop();
            f9 = this.sprite.getBottom();
        }

        float f11 = (float)(this.prevPosX + (this.posX - this.prevPosX) * partialTicks - cameraX);
        float f12 = (float)(this.prevPosY + (this.posY - this.prevPosY) * partialTicks - cameraY);
        float f13 = (float)(this.lastTickPosZ + (this.posZ - this.lastTickPosZ) * partialTicks - cameraZ);
        int i = this.getBrightnessForRender(partialTicks);
        // The high and low 16 bits of the packed brightness become the two lightmap coordinates.
        int j = i >> 16 & 65535;
        int k = i & 65535;
        
        // The four corners are emitted in order, each spanning the rotation vectors by ±f10 and
        // carrying its own corner of the texture region.
        buffer.addVertex(f11 - rotationX * f10 - rotationXY * f10, f12 - rotationZ * f10, f13 - rotationYZ * f10 - rotationXZ * f10).setTexCoord(f7, f9).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha).setLightmap(j, k).nextVertex();
        buffer.addVertex(f11 - rotationX * f10 + rotationXY * f10, f12 + rotationZ * f10, f13 - rotationYZ * f10 + rotationXZ * f10).setTexCoord(f7, f8).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha).setLightmap(j, k).nextVertex();
        buffer.addVertex(f11 + rotationX * f10 + rotationXY * f10, f12 + rotationZ * f10, f13 + rotationYZ * f10 + rotationXZ * f10).setTexCoord(f6, f8).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha).setLightmap(j, k).nextVertex();
        buffer.addVertex(f11 + rotationX * f10 - rotationXY * f10, f12 - rotationZ * f10, f13 + rotationYZ * f10 - rotationXZ * f10).setTexCoord(f6, f9).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha).setLightmap(j, k).nextVertex();
    }

    public Particle2 scale(float scale)
    {
        // The collision size is set from 0.2 afresh, while the drawn scale is multiplied, so
        // repeated calls compound only the drawn size.
        this.setSize(0.2F * scale, 0.2F * scale);
        this.particleScale *= scale;
        return this;
    }

    /**
     * Returns the render type of this particle: 0 for sprite indexes, 1 for a texture sprite.
     */
    public int getRenderType()
    {
        return 0;
    }

    public void setSprite(ModelReference textureSprite)
    {
        // With this class's render type of 0 this always throws unless a subclass overrides
        // getRenderType.
        if (this.getRenderType() != 1)
        {
            throw new RuntimeException(AbilityKeys.strings[0x239b&0x1399]);
        }
        else
        {
            this.sprite =  textureSprite;
        }
    }

    @Override
    protected void writeEntityToNBT(CompoundTag tagCompound)
    {
    }

    @Override
    protected void entityInit()
    {
    }

    /**
     * Moves one column to the right without wrapping to the next row.
     */
    public void nextTexU()
    {
        ++this.texU;
    }

    public float getRed()
    {
        return this.particleRed;
    }

    public float getAlpha()
    {
        return this.alpha;
    }

    public float getGreen()
    {
        return this.particleGreen;
    }

    public Particle2 scaleVelocity(float scale)
    {
        this.motionX *= scale;
        // Vertical speed is scaled around the 0.1 lift added by the constructor, so the lift is
        // kept: a motionY of 0.15 with scale 2 becomes 0.05 * 2 + 0.1 = 0.2.
        this.motionY = (this.motionY - 0.10000000149011612D) * scale + 0.10000000149011612D;
        this.motionZ *= scale;
        return this;
    }
}
