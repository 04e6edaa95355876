package unnamed;

/**
 * Keeps a server-side growing age, where negative means a child and halves the size. Clients see
 * only its sign, through data key 12.
 */
public abstract class Creature extends AbstractAttackingMob
{
    protected int growingAge;
    protected int particleTicks;
    /**
     * -1 marks the base dimensions as not yet set.
     */
    private float baseWidth = -1.0F;
    private float baseHeight;
    protected int forcedAge;

    public void setGrowingAge(int growingAge)
    {
        // Only -1, 0 or 1 fits the synced byte, so -24000 is sent as -1 and the client
        // getGrowingAge gives just the sign.
        this.dataWatcher.updateObject(12, Byte.valueOf((byte)MathHelper.clamp(growingAge, -1, 1)));
        this.growingAge = growingAge;
        this.setScaleForAge(this.isChild());
    }

    public void setScaleForAge(boolean child)
    {
        this.applySizeScale(child ? 0.5F : 1.0F);
    }

    public Creature(World worldIn)
    {
        super(worldIn);
    }

    public boolean canInteract(PlayerEntity player)
    {
        ItemStack itemstack = player.inventory.getCurrentItem();

        if (itemstack != null && itemstack.getItem() == Items.SPAWN_EGG)
        {
            if (!this.world.isRemote)
            {
                Class <? extends Entity > oclass = EntityRegistry.getClassById(itemstack.getItemDamage());

                if (oclass != null && this.getClass() == oclass)
                {
                    // Spawns only when the egg's entity class is exactly this class, yet returns
                    // true for any spawn egg, on the client too.
                    Creature entity1 = this.createProjectile(this);

                    if (entity1 != null)
                    {
                        // Starts as a child; the server tick raises it by one per tick, reaching 0
                        // after 24000 ticks.
                        entity1.setGrowingAge(-24000);
                        entity1.setLocationAndAngles(this.posX, this.posY, this.posZ, 0.0F, 0.0F);
                        this.world.spawnEntity(entity1);

                        if (itemstack.hasDisplayName())
                        {
                            entity1.setCustomNameTag(itemstack.getDisplayName());
                        }

                        if (!player.abilities.isCreativeMode)
                        {
                            --itemstack.stackSize;

                            if (itemstack.stackSize <= 0)
                            {
                                player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
                            }
                        }
                    }
                }
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    protected void onGrowingAdult()
    {
    }

    protected final void applySizeScale(float scale)
    {
        super.setSize(this.baseWidth * scale, this.baseHeight * scale);
    }

    public void writeEntityToNBT(CompoundTag compound)
    {
        super.writeEntityToNBT(compound);
        compound.putInt(DialogMessages.strings[0xb51 & ~0x1cae], this.getGrowingAge());
        compound.putInt(AttributeKeys.strings[0x2db & ~0x6926], this.forcedAge);
    }

    public void addGrowth(int growth)
    {
        this.ageUp(growth, false);
    }

    public int getGrowingAge()
    {
        return this.world.isRemote ? (int)this.dataWatcher.getByte(12) : this.growingAge;
    }

    /**
     * Stores the base dimensions; only the first call applies them, and later values take effect
     * at the next applySizeScale.
     */
    protected final void setSize(float w, float h)
    {
        boolean flag = this.baseWidth > 0.0F;
        this.baseWidth = w;
        this.baseHeight = h;

        if (!flag)
        {
            this.applySizeScale(1.0F);
        }
    }

    public abstract Creature createProjectile(Creature parent);

    protected void entityInit()
    {
        super.entityInit();
        this.dataWatcher.addObject(12, Byte.valueOf((byte)0));
    }

    public boolean isChild()
    {
        return this.getGrowingAge() < 0;
    }

    public void readEntityFromNBT(CompoundTag compound)
    {
        super.readEntityFromNBT(compound);
        this.setGrowingAge(compound.getInt(DialogMessages.strings[~0x482e & 0x371]));
        this.forcedAge = compound.getInt(AttributeKeys.strings[~0x3c26 & 0x3adb]);
    }

    public void ageUp(int growthSeconds, boolean updateForcedAge)
    {
        int i = this.getGrowingAge();
        int j = i;
        // Each unit is worth 20 ticks. Example: age -100 with growthSeconds 3 gives -40. With 10
        // it would give 100, which is capped to 0 and calls onGrowingAdult.
        i = i + growthSeconds * 20;

        if (i > 0)
        {
            i = 0;

            if (j < 0)
            {
                this.onGrowingAdult();
            }
        }

        // k is the change actually applied after the cap.
        int k = i - j;
        this.setGrowingAge(i);

        if (updateForcedAge)
        {
            this.forcedAge += k;

            if (this.particleTicks == 0)
            {
                // Particles are drawn only where world.isRemote, one on every 4th of these 40
                // ticks.
                this.particleTicks = 40;
            }
        }

        // Once the age reaches 0, the forced age becomes the new age.
        if (this.getGrowingAge() == 0)
        {
            this.setGrowingAge(this.forcedAge);
        }
    }

    /**
     * The power state ticks as part of the living update.
     */
    @Override
    public void onLivingUpdate()
    {
        this.tickPowerState();
    }

    public void tickPowerState()
    {
        super.onLivingUpdate();

        if (this.world.isRemote)
        {
            if (this.particleTicks > 0)
            {
                if (this.particleTicks % 4 == 0)
                {
                    this.world.spawnParticle(ParticleType.SMOKE_NORMAL, this.posX + (this.rand.nextFloat() * this.width * 2.0F) - this.width, this.posY + 0.5D + (this.rand.nextFloat() * this.height), this.posZ + (this.rand.nextFloat() * this.width * 2.0F) - this.width, 0.0D, 0.0D, 0.0D, new int[0]);
                }

                --this.particleTicks;
            }

            this.setScaleForAge(this.isChild());
        }
        else
        {
            // The server moves the level one step toward 0 each tick; onGrowingAdult fires only when
            // it reaches 0 from below.
            int i = this.getGrowingAge();

            if (i < 0)
            {
                ++i;
                this.setGrowingAge(i);

                if (i == 0)
                {
                    this.onGrowingAdult();
                }
            }
            else if (i > 0)
            {
                --i;
                this.setGrowingAge(i);
            }
        }
    }
}
