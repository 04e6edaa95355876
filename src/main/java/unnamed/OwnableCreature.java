/*
 * Base for ownable animals that keeps sitting and tamed flags as bits of data-watcher byte 16 and
 * the owner id string in slot 17. The owner is found by parsing that id as a UUID and asking the
 * world for the player, and team and ally checks defer to that owner when one is found. NBT save
 * and load move the owner id and sitting flag, status bytes 6 and 7 play smoke or heart particles,
 * and death can send the combat report to the owner.
 */
package unnamed;

import java.util.UUID;

public abstract class OwnableCreature extends BreedableAnimal implements EntityHolder2 {

    protected WaitAtTargetTask navigatorHelper = new WaitAtTargetTask(this);

    public OwnableCreature(World worldIn) {
        // initTamedState runs here, after the superclass constructor but before any subclass field
        // initializers, so overrides must not depend on subclass fields.
        super(worldIn);
        this.initTamedState();
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Byte 16 starts at 0, which means standing and untamed; value 1 is sitting and value 4 is
        // tamed.
        this.dataWatcher.addObject(16, Byte.valueOf((byte)0));
        this.dataWatcher.addObject(17, StringTableQ.strings[0x6210 & 0x1c16]);
    }

    @Override
    public String getOwnerId() {
        return this.dataWatcher.getString(17);
    }

    @Override
    public void writeEntityToNBT(CompoundTag tagCompound) {
        super.writeEntityToNBT(tagCompound);
        // A null owner id is written as a fixed table string, so the owner key is present in every
        // saved tag.
        if (this.getOwnerId() == null) {
            tagCompound.putString(AbilityKeys.strings[~0x6f57 & 0x29e0], StringTableQ.strings[0x14 & 0x3f8]);
        } else {
            tagCompound.putString(AbilityKeys.strings[~0x6f57 & 0x2ea3], this.getOwnerId());
        }

        tagCompound.putBoolean(MessageKeys.strings[0x337f & ~0x3ce0], this.isSitting3());
    }

    @Override
    public void readEntityFromNBT(CompoundTag tagCompund) {
        super.readEntityFromNBT(tagCompund);
        String ownerId;

        // Type 8 is the NBT string tag; any other type falls back to turning a stored name into an
        // id through UuidResolver.
        if (tagCompund.typeMatches(AbilityKeys.strings[~0x7c0b & 0x60a8], 8)) {
            ownerId = tagCompund.getString(AbilityKeys.strings[0x15ac & ~0x7f5f]);
        } else {
            ownerId = UuidResolver.getUuidForName(tagCompund.getString(StringTable.strings[0x36c & ~0x3a83]));
        }

        // Only a non-empty id marks the creature owned and tamed; otherwise both keep their
        // current values.
        if (ownerId.length() > 0) {
            this.setOwnerId(ownerId);
            this.setTamed3(true);
        }

        this.navigatorHelper.setWaiting(tagCompund.getBoolean(MessageKeys.strings[~0x6020 & 0x31f]));
        this.setSitting(tagCompund.getBoolean(MessageKeys.strings[0x77df & 0x31f]));
    }

    @Override
    public boolean isOnSameTeam(LivingEntity otherEntity) {
        // Allies are the owner itself, then anyone the owner counts as a teammate; untamed
        // creatures or an unresolved owner use the inherited rule.
        if (this.isTamed3()) {
            LivingEntity owner = getOwner2();

            if (otherEntity == owner) {
                return true;
            }

            if (owner != null) {
                return owner.isOnSameTeam(otherEntity);
            }
        }

        return super.isOnSameTeam(otherEntity);
    }

    public boolean canAttackEntity(LivingEntity target, LivingEntity owner) {
        return true;
    }

    @Override
    public TeamBase getTeam() {
        // A tamed creature with a resolvable owner reports the owner's team.
        if (this.isTamed3()) {
            LivingEntity owner = getOwner2();

            if (owner != null) {
                return owner.getTeam();
            }
        }

        return super.getTeam();
    }

    @Override
    public Entity getOwner() {
        return getOwner2();
    }

    /**
     * Returns the current state of the creature, true is sitting false is standing.
     */
    public boolean isSitting3() {
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }

    /**
     * Set the sitting flag for the creature
     */
    public void setSitting(boolean sitting) {
        byte flags = this.dataWatcher.getByte(16);

        if (sitting) {
            this.dataWatcher.updateObject(16, Byte.valueOf((byte)(flags | 1)));
        } else {
            // -2 clears only the sitting bit, e.g. 0b101 becomes 0b100.
            this.dataWatcher.updateObject(16, Byte.valueOf((byte)(flags & -2)));
        }
    }

    /**
     * Returns true if the creature is tamed.
     */
    public boolean isTamed3() {
        return (this.dataWatcher.getByte(16) & 4) != 0;
    }

    protected void initTamedState() { }

    /**
     * Set the tamed flag for the creature
     */
    public void setTamed3(boolean tamed) {
        byte flags = this.dataWatcher.getByte(16);

        if (tamed) {
            this.dataWatcher.updateObject(16, Byte.valueOf((byte)(flags | 4)));
        } else {
            // -5 clears only the tamed bit, e.g. 0b101 becomes 0b001; the hook then re-runs so
            // subclasses can react to the new state.
            this.dataWatcher.updateObject(16, Byte.valueOf((byte)(flags & -5)));
        }

        this.initTamedState();
    }

    public LivingEntity getOwner2() {
        try {
            // A malformed id makes UUID.fromString throw IllegalArgumentException, which is turned
            // into a null owner.
            UUID ownerUuid = UUID.fromString(this.getOwnerId());
            return this.world.getPlayerByUUID(ownerUuid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setOwnerId(String uuid) {
        this.dataWatcher.updateObject(17, uuid);
    }

    public boolean isOwner(LivingEntity entityIn) {
        return entityIn == this.getOwner2();
    }

    /**
     * Returns the sit task of this creature.
     */
    public WaitAtTargetTask getAiSit() {
        return this.navigatorHelper;
    }

    @Override
    public void handleStatusUpdate(byte id) {
        if (id == 7) {
            this.spawnTameParticles(true);
        } else if (id == 6) {
            this.spawnTameParticles(false);
        } else {
            super.handleStatusUpdate(id);
        }
    }

    protected void spawnTameParticles(boolean isTamed) {
        ParticleType particle = ParticleType.HEART;

        if (!isTamed) {
            particle = ParticleType.SMOKE;
        }

        // Seven particles, each with x in [posX-width, posX+width), y in [posY+0.5,
        // posY+0.5+height) and Gaussian drift with deviation 0.02 per axis.
        for (int i = 0; i < 7; ++i) {
            double motionX = this.rand.nextGaussian() * 0.02D;
            double motionY = this.rand.nextGaussian() * 0.02D;
            double motionZ = this.rand.nextGaussian() * 0.02D;
            this.world.spawnParticle(particle, this.posX + (double)(this.rand.nextFloat() * this.width * 2.0F) - (double) this.width, this.posY + 0.5D + (double)(this.rand.nextFloat() * this.height), this.posZ + (double)(this.rand.nextFloat() * this.width * 2.0F) - (double) this.width, motionX, motionY, motionZ, new int[0]);
        }
    }

    @Override
    public void onDeath(TrackerCategory cause) {
        // The report goes out only on the server, when the table-named game rule is true, the
        // creature has a custom name and its owner resolves to an EntityPlayerMP.
        if (!this.world.isRemote && this.world.getGameRules().getBoolean(DialogMessages.strings[0xb3f & 0x27f]) && this.hasCustomName() && this.getOwner2() instanceof EntityPlayerMP) {
            this.getOwner2().addChatMessage(this.getCombatTracker().buildReport());
        }

        super.onDeath(cause);
    }

}
