/*
 * Client-side player that turns local input into sprint, sneak, flight and horse-jump state each
 * tick and reports it to the server through the shared connection handler. onUpdate works only
 * while the player's column is loaded. After the inherited update it sends rotation and raw input
 * when riding. Otherwise it calls sendMovementUpdates, which compares the current state with the
 * last-sent fields and sends the smallest packet that covers the change. onLivingUpdate reads
 * input before and after input.update() to find fresh presses, which drive the double-tap sprint,
 * the double-jump flight toggle and the jump charge. Server-driven calls such as applyDamage and
 * the window openers set state or show screens through the client.
 */
package unnamed;

public class ClientPlayer extends AbstractClientPlayer
{
    /** X position last sent to the server */
    private double lastSentX;

    /** Y position last sent to the server */
    private double lastSentY;

    /** Z position last sent to the server */
    private double lastSentZ;

    /** Yaw last sent to the server */
    private float lastSentYaw;

    /** Pitch last sent to the server */
    private float lastSentPitch;
    /**
     * The owning client, used for focus checks, screens, sounds, particles, settings and the
     * crosshair target.
     */
    protected GameClient client;

    /** Ticks since the position was last sent to the server */
    private int ticksSinceMove;
    /**
     * Per-tick input; onLivingUpdate reads it before and after update() to tell presses from held
     * keys, and isSneaking treats null as not sneaking.
     */
    public InputState input;
    /**
     * Every packet this player sends goes through this handler; it also supplies the game profile
     * given to the superclass.
     */
    public final PlayPacketHandler connection;

    /** Portal effect progress, from 0 to 1 */
    public float chargeProgress;

    /** Ticks left in which a second forward press starts sprinting */
    protected int sprintTapTicks;
    public float prevChargeProgress;

    /** Ticks until sprinting stops by itself */
    public int sprintTimer;
    /**
     * Rotation eased halfway toward the real pitch and yaw each tick in updateAITasks; the prev
     * fields hold the value from the tick before.
     */
    public float renderPitch;
    public float prevRenderPitch;
    public float renderYaw;
    public float prevRenderYaw;
    /**
     * Horse jump charge, 0 when not charging; getHorseJumpPower returns it and
     * sendSneakProgressUpdate sends it scaled by 100.
     */
    private float sneakAnimation;
    /**
     * Ticks the jump key has been held while riding; set to -10 on release and counted back up to
     * 0, at which point the charge is cleared.
     */
    private int sneakAnimTicks;
    /**
     * Holds the sprint state last reported by sendMovementUpdates, so a start or stop packet goes
     * out only when it changes.
     */
    private boolean wasSneaking;
    /**
     * Holds the sneak state last reported by sendMovementUpdates, used the same way for sneak
     * packets.
     */
    private boolean wasSprinting;
    /**
     * Looked up from the client's service container; when enabled, its sliders set how many
     * particles a hit spawns.
     */
    private final SettingsPanel effects;
    /**
     * Passed in by the caller and handed back unchanged by getStatTracker.
     */
    private final StatTracker options;
    /**
     * False until the first applyDamage call, which only sets health without treating the change
     * as damage.
     */
    private boolean hasBeenHit;
    private String displayName;
    private String serverBrand;

    /**
     * True when the client's current focus is this object; input copying, rotation smoothing and
     * position packets depend on it.
     */
    protected boolean isCurrentPlayer()
    {
        return this.client.getCurrentFocus() == this;
    }

    public void sendOpenInventory()
    {
        // Asks the server to open the mount's inventory through an OPEN_HORSE_INVENTORY link
        // packet.
        this.connection.sendPacket(new LinkPacket(this, LinkTarget.OPEN_HORSE_INVENTORY));
    }

    public void setDisplayName(String name)
    {
        this.displayName = name;
    }

    public String getDisplayName2()
    {
        return this.displayName;
    }

    /**
     * The brand the server announces on its brand channel; crash reports show it.
     */
    public void setServerBrand(String brand)
    {
        this.serverBrand = brand;
    }

    public String getDebugString()
    {
        return this.serverBrand;
    }

    /**
     * The client must be assigned before the SettingsPanel lookup, since that lookup goes through
     * client.serviceContainer.
     */
    public ClientPlayer(GameClient minecraft, World world, PlayPacketHandler connection, StatTracker options)
    {
        super(world, connection.getGameProfile());
        this.connection = connection;
        this.options = options;
        this.client = minecraft;
        this.ticksExisted = 0;
        this.effects = this.client.serviceContainer.getService(SettingsPanel.class);
    }

    @Override
    public boolean attackFrom(TrackerCategory damagesource, float f)
    {
        // Returns false without touching health, so an attack on this player changes nothing here.
        return false;
    }

    /**
     * Copies the server's values: f is the progress into the level, i the total and j the level.
     */
    public void setExperience(float f, int i, int j)
    {
        this.experienceProgress = f;
        this.totalExperience = i;
        this.experienceLevel = j;
    }

    /**
     * Both chat paths post the component to the HUD chat.
     */
    @Override
    public void sendMessage(TextComponent chatmessage)
    {
        this.client.hudController.getChatHud().postChatMessage(chatmessage);
    }

    @Override
    public void addChatMessage(TextComponent chatmessage)
    {
        this.client.hudController.getChatHud().postChatMessage(chatmessage);
    }

    /**
     * Brings health to the server's value f. The first call only stores it. Later, i is current
     * health minus f: when positive, health dropped, so the drop is recorded, hurt timers are set
     * and the drop is applied through damageEntity; otherwise f is set directly. Example: health
     * 20 and f 14 give i 6, so lastDamage is 6, damageEntity subtracts 6 and health ends at 14
     * unless isInvulnerableTo excludes the source.
     */
    public void applyDamage(float f)
    {
        if(this.hasBeenHit)
        {
            float i = this.getHealth() - f;

            if(i <= 0.0F)
            {
                this.setHealth(f);

                // A strict rise gives half the hurt window as resistance; an unchanged value sets
                // no resistance.
                if(i < 0.0F)
                {
                    this.hurtResistantTime = this.maxHurtTime / 2;
                }
            }
            else
            {
                this.lastDamage = i;
                this.setHealth(this.getHealth());
                this.hurtTime = this.maxHurtTime;
                // Health reaches f by subtracting the drop rather than by setting it.
                this.damageEntity(TrackerCategory.tagged, i);
                this.hurtResistantTime = 10;
                this.maxHurtTime = 10;
            }
        }
        else
        {
            this.setHealth(f);
            this.hasBeenHit = true;
        }
    }

    @Override
    protected void damageEntity(TrackerCategory source, float amount)
    {
        // Lowers health only when isInvulnerableTo does not exclude the source.
        if(!isInvulnerableTo(source))
        {
            this.setHealth(this.getHealth() - amount);
        }
    }

    @Override
    protected void dropItemEntity(DroppedItemEntity item)
    {
    }

    @Override
    public DroppedItemEntity dropSelectedItem(boolean dropAll)
    {
        // Dropping goes through the server: dropAll picks START_SNEAKING, otherwise STOP_SNEAKING,
        // sent at BlockPos.ZERO2 facing down; no item entity is made here, so null is returned.
        TileUpdateType status = dropAll ? TileUpdateType.START_SNEAKING : TileUpdateType.STOP_SNEAKING;
        this.connection.sendPacket(new TileUpdate(status, BlockPos.ZERO2, Direction.DOWN));
        return null;
    }

    @Override
    public void swingItem()
    {
        super.swingItem();
        // The superclass shows the swing locally, then an EmptyPacket reports it.
        this.connection.sendPacket(new EmptyPacket());
    }

    @Override
    public void disconnect()
    {
        // Sends a PERFORM_RESPAWN client status.
        this.connection.sendPacket(new ItemHolder(ClientStatus.PERFORM_RESPAWN));
    }

    @Override
    public void closeContainer()
    {
        // The server learns the window id before the local screen state is cleared.
        this.connection.sendPacket(new ByteValue(this.openContainer.windowId));
        // disposePlayer calls super.closeContainer directly, so this override and its packet do not run
        // twice.
        this.disposePlayer();
    }

    @Override
    public boolean isSneaking()
    {
        // False while input is unset or while sleeping, even if the sneak input is on.
        return this.input != null && this.input.sneaking && !this.sleeping;
    }

    @Override
    public boolean canRunLogic()
    {
        return true;
    }

    protected void sendSneakProgressUpdate()
    {
        // Reports the jump charge as a whole percentage: a power of 0.55 sends 55, the cast
        // dropping any fraction.
        this.connection.sendPacket(new LinkPacket(this, LinkTarget.START_HORSE_JUMP, (int)(this.getHorseJumpPower() * 100.0F)));
    }

    public void disposePlayer()
    {
        // Clears the cursor stack, closes the container through the superclass rather than this
        // class's packet-sending override, then removes any screen.
        this.inventory.setCursorItem(null);
        super.closeContainer();
        this.client.displayGuiScreen(null);
    }

    @Override
    public void playSound(String s, float f, float f1)
    {
        this.world.playSound(this.posX, this.posY, this.posZ, s, f, f1, false);
    }

    @Override
    public void onPickupItem(ItemStack itemstack)
    {
        // Only a writable book opens the editor; other stacks are ignored.
        if(itemstack.getItem() == Items.WRITABLE_BOOK)
        {
            this.client.displayGuiScreen(new BookEditScreen(this, itemstack, true));
        }
    }

    @Override
    public boolean isSprintingAllowed()
    {
        return true;
    }

    @Override
    public void awardStat(Stat stat, int amount)
    {
        // Null and non-special stats are dropped; only special ones reach the superclass.
        if(stat != null && stat.special)
        {
            super.awardStat(stat, amount);
        }
    }

    @Override
    public void displayVillagerTrades(RecipeSource source)
    {
        this.client.displayGuiScreen(new BookPageGui(this.inventory, source, this.world));
    }

    @Override
    public void openSignEditor(SignTileEntity sign)
    {
        this.client.displayGuiScreen(new ModelPreviewScreen(sign));
    }

    @Override
    public void openCommandEditor(BaseCommand command)
    {
        this.client.displayGuiScreen(new ServerEditScreen(command));
    }

    @Override
    public void openContainer(Inventory inventoryIn)
    {
        // Inventories that are not Spawnable use a fixed string table entry as their id. The id is
        // then compared with table entries in order and the first match picks the screen; ids
        // matching none fall to ContainerGui, and NamedGuiScreen is shown only for the two entries
        // tested last.
        String guiId = inventoryIn instanceof Spawnable ? ((Spawnable)inventoryIn).getDisplayName() : ShaderStrings.strings[0x368 & 0xf7c];

        if(StringTableQ.strings[0x462f & ~0x7481].equals(guiId))
        {
            this.client.displayGuiScreen(new ContainerGui(this.inventory, inventoryIn));
        }
        else if(DialogMessages.strings[0x29d & 0x1bff].equals(guiId))
        {
            this.client.displayGuiScreen(new InventoryScreen(this.inventory, inventoryIn));
        }
        else if(StringTable.strings[0xab3 & 0x2293].equals(guiId))
        {
            this.client.displayGuiScreen(new FurnaceScreen(this.inventory, inventoryIn));
        }
        else if(ShaderStrings.strings[~0x6c16 & 0x2f6d].equals(guiId))
        {
            this.client.displayGuiScreen(new ProgressGui(this.inventory, inventoryIn));
        }
        else if(StringTableQ.strings[0xf96 & 0xf6].equals(guiId))
        {
            this.client.displayGuiScreen(new EnchantmentGui(this.inventory, inventoryIn));
        }
        else if(!DialogMessages.strings[0x57b2 & 0x3ae].equals(guiId) && !ShaderStrings.strings[0x333 & ~0x5cce].equals(guiId))
        {
            this.client.displayGuiScreen(new ContainerGui(this.inventory, inventoryIn));
        }
        else
        {
            this.client.displayGuiScreen(new NamedGuiScreen(this.inventory, inventoryIn));
        }
    }

    @Override
    public void displayGUIChest(PackMount mount, Inventory mountInventory)
    {
        this.client.displayGuiScreen(new PlayerInventoryScreen(this.inventory, mountInventory, mount));
    }

    @Override
    public void displayGui(Spawnable source)
    {
        String guiId = source.getDisplayName();
        // The server opened the window for the block the player used, the one under the crosshair.
        BlockPos pos = this.client.crosshairTarget != null && this.client.crosshairTarget.getBlockPos() != null ? this.client.crosshairTarget.getBlockPos() : BlockPos.ZERO;

        // When guiId matches none of the three entries, no screen is opened.
        if(ShaderStrings.strings[0x177a & 0x43ee].equals(guiId))
        {
            this.client.displayGuiScreen(new BackgroundGuiScreen(this.inventory, this.world, pos));
        }
        else if(ShaderStrings.strings[0x5f6b & 0x36f].equals(guiId))
        {
            this.client.displayGuiScreen(new EnchantmentTableGui(this.inventory, this.world, pos, source));
        }
        else if(StringTable.strings[0x167 & 0x974].equals(guiId))
        {
            this.client.displayGuiScreen(new AnvilScreen(this.inventory, this.world, pos));
        }
    }

    @Override
    public void onCriticalHit(Entity entity)
    {
        // With the panel enabled, sliderPlus sets the count, so 3 gives three CRIT effects and 0
        // or less gives none; with it disabled exactly one is added.
        if(this.effects.isEnabled())
        {
            for(int i = 0; i < this.effects.sliderPlus.getInt(); ++i)
            {
                this.client.particleManager.addEffect(entity, ParticleType.CRIT);
            }
        }
        else
        {
            this.client.particleManager.addEffect(entity, ParticleType.CRIT);
        }
    }

    @Override
    public void onEnchantmentCritical(Entity entity)
    {
        // Same as onCriticalHit, but sliderMinus sets the count of ENCHANTED_HIT effects.
        if(this.effects.isEnabled())
        {
            for(int i = 0; i < this.effects.sliderMinus.getInt(); ++i)
            {
                this.client.particleManager.addEffect(entity, ParticleType.ENCHANTED_HIT);
            }
        }
        else
        {
            this.client.particleManager.addEffect(entity, ParticleType.ENCHANTED_HIT);
        }
    }

    @Override
    public boolean canUseCommand(int i, String s)
    {
        // Only permission levels of 0 or below pass; the command string is not checked.
        return i <= 0;
    }

    @Override
    public BlockPos getPosition()
    {
        // Each coordinate is shifted half a block before the BlockPos is built.
        return new BlockPos(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D);
    }

    @Override
    public void sendAbilities()
    {
        // Sends the whole abilities object; each flight change in onLivingUpdate calls this right
        // after.
        this.connection.sendPacket(new PlayerAbilities2(this.abilities));
    }

    public boolean isRidingHorse()
    {
        // True only when riding a PackMount whose isChested2 returns true; this gates the
        // jump-charge logic.
        return this.ridingEntity != null && this.ridingEntity instanceof PackMount?((PackMount)this.ridingEntity).isChested2():false;
    }

    public void sendChatMessage(String s)
    {
        // Sends the text s in a DisconnectPacket.
        this.connection.sendPacket(new DisconnectPacket(s));
    }

    @Override
    public void setSprinting(boolean sprinting)
    {
        super.setSprinting(sprinting);
        // Sprinting lasts 600 ticks; onLivingUpdate counts down and calls setSprinting(false) at
        // zero, which also zeroes the timer.
        this.sprintTimer = sprinting?600:0;
    }

    @Override
    public void heal(float f)
    {
    }

    @Override
    public void updateAITasks()
    {
        super.updateAITasks();

        // Only the focused player copies input into movement fields and eases the render rotation.
        if(this.isCurrentPlayer())
        {
            this.moveForward = this.input.moveForward;
            this.moveStrafing = this.input.moveStrafe;
            this.isJumping = this.input.jumping;
            this.prevRenderYaw = this.renderYaw;
            this.prevRenderPitch = this.renderPitch;
            // Each tick closes half the gap: renderYaw 0 with rotationYaw 90 gives 45, then 67.5,
            // then 78.75.
            this.renderPitch = (float)(this.renderPitch + (this.rotationPitch - this.renderPitch) * 0.5D);
            this.renderYaw = (float)(this.renderYaw + (this.rotationYaw - this.renderYaw) * 0.5D);
        }
    }

    private boolean isFreeSpace(BlockPos pos)
    {
        // A spot is free when neither the block nor the one above it is a normal cube.
        return !this.world.getBlockState(pos).getBlock().isBlockNormalCube() && !this.world.getBlockState(pos.up()).getBlock().isBlockNormalCube();
    }

    @Override
    protected boolean checkPushOut(double x, double y, double z)
    {
        if(this.noClip)
        {
            return false;
        }
        else
        {
            // fracX and fracZ are distances from the west and north edges; east and south use 1
            // minus them.
            BlockPos pos = new BlockPos(x, y, z);
            double fracX = x - (double)pos.getX();
            double fracZ = z - (double)pos.getZ();

            if(!this.isFreeSpace(pos))
            {
                int side = -1;
                // 9999 is far above a fractional distance, so the first free side tested wins its
                // comparison. Example: x 10.3 with pos.getX() 10 gives fracX 0.3; with west and
                // east both free, west wins at 0.3 over 0.7, so motionX becomes -0.1.
                double nearest = 9999.0D;

                if(this.isFreeSpace(pos.west()) && fracX < nearest)
                {
                    nearest = fracX;
                    side = 0;
                }

                if(this.isFreeSpace(pos.east()) && 1.0D - fracX < nearest)
                {
                    nearest = 1.0D - fracX;
                    side = 1;
                }

                if(this.isFreeSpace(pos.north()) && fracZ < nearest)
                {
                    nearest = fracZ;
                    side = 4;
                }

                if(this.isFreeSpace(pos.south()) && 1.0D - fracZ < nearest)
                {
                    // South does not update nearest, since no side is tested after it.
                    side = 5;
                }

                // If no side is free, side stays -1 and motion is untouched.
                float push = 0.1F;

                if(side == 0)
                {
                    this.motionX = -push;
                }

                if(side == 1)
                {
                    this.motionX = push;
                }

                if(side == 4)
                {
                    this.motionZ = -push;
                }

                if(side == 5)
                {
                    this.motionZ = push;
                }
            }

            return false;
        }
    }

    @Override
    public void mountEntity(Entity entity)
    {
        super.mountEntity(entity);

        if(entity instanceof AbstractMinecart)
        {
            // Entering a minecart starts a sound tied to this player and cart.
            this.client.getSoundHandler().playSound(new FollowEntityGoal(this, (AbstractMinecart)entity));
        }
    }

    @Override
    public void onUpdate()
    {
        // Nothing runs, not even the inherited update, while the chunk at the player's x and z is
        // unloaded; y is fixed at 0, so only x and z decide.
        if(this.world.isLoaded(new BlockPos(this.posX, 0.0D, this.posZ)))
        {
            super.onUpdate();

            if(this.isRiding())
            {
                // While riding, only rotation, ground state and raw input are sent, not position.
                this.connection.sendPacket(new CircleShape(this.rotationYaw, this.rotationPitch, this.onGround));
                this.connection.sendPacket(new MoveState(this.moveForward, this.moveStrafing, input.jumping, input.sneaking));
            }
            else
            {
                this.sendMovementUpdates();
            }
        }
    }

    public void sendMovementUpdates()
    {
        boolean sprinting = this.isSprinting();
        if(sprinting != this.wasSneaking)
        {
            if(sprinting)
            {
                this.connection.sendPacket(new LinkPacket(this, LinkTarget.START_SPRINTING));
            }
            else
            {
                this.connection.sendPacket(new LinkPacket(this, LinkTarget.STOP_SPRINTING));
            }

            this.wasSneaking = sprinting;
        }

        boolean sneaking = this.isSneaking();
        if(sneaking != this.wasSprinting)
        {
            if(sneaking)
            {
                this.connection.sendPacket(new LinkPacket(this, LinkTarget.START_SNEAKING));
            }
            else
            {
                this.connection.sendPacket(new LinkPacket(this, LinkTarget.STOP_SNEAKING));
            }

            this.wasSprinting = sneaking;
        }

        if(this.isCurrentPlayer())
        {
            // Vertical position is the bounding box bottom, both here and when stored.
            double dx = this.posX - this.lastSentX;
            double dy = this.getBoundingBox().minY - this.lastSentY;
            double dz = this.posZ - this.lastSentZ;
            double dYaw = (double)(this.rotationYaw - this.lastSentYaw);
            double dPitch = (double)(this.rotationPitch - this.lastSentPitch);
            // Moves under 0.03 blocks (squared 9.0E-4) wait for the 20-tick forced send: 0.02
            // blocks gives 0.0004, so that position goes out only when the counter forces it.
            boolean moved = dx * dx + dy * dy + dz * dz > 9.0E-4D || this.ticksSinceMove >= 20;
            boolean rotated = dYaw != 0.0D || dPitch != 0.0D;

            // Four packets cover position with rotation, position only, rotation only or just the
            // ground flag, so each call by the focused player sends one.
            if(this.ridingEntity == null)
            {
                if(moved && rotated)
                {
                    this.connection.sendPacket(new CapsuleShape(this.posX, this.getBoundingBox().minY, this.posZ, this.rotationYaw, this.rotationPitch, this.onGround));
                }
                else if(moved)
                {
                    this.connection.sendPacket(new BoxShape(this.posX, this.getBoundingBox().minY, this.posZ, this.onGround));
                }
                else if(rotated)
                {
                    this.connection.sendPacket(new CircleShape(this.rotationYaw, this.rotationPitch, this.onGround));
                }
                else
                {
                    this.connection.sendPacket(new ShapeData(this.onGround));
                }
            }
            else
            {
                // While riding, motion x and z are sent with -999 as y, and moved is cleared so
                // the stored position is kept and the counter is not reset.
                this.connection.sendPacket(new CapsuleShape(this.motionX, -999.0D, this.motionZ, this.rotationYaw, this.rotationPitch, this.onGround));
                moved = false;
            }

            // Incremented before the check, so a send resets it to 0; otherwise it counts toward
            // the 20-tick forced send.
            ++this.ticksSinceMove;

            if(moved)
            {
                this.lastSentX = this.posX;
                this.lastSentY = this.getBoundingBox().minY;
                this.lastSentZ = this.posZ;
                this.ticksSinceMove = 0;
            }

            if(rotated)
            {
                this.lastSentYaw = this.rotationYaw;
                this.lastSentPitch = this.rotationPitch;
            }
        }
    }

    public StatTracker getStatTracker()
    {
        return this.options;
    }

    @Override
    public void onLivingUpdate()
    {
        // Counts down the 600-tick sprint timer and stops sprinting when it runs out.
        if(this.sprintTimer > 0)
        {
            --this.sprintTimer;

            if(this.sprintTimer == 0)
            {
                this.setSprinting(false);
            }
        }

        if(this.sprintTapTicks > 0)
        {
            --this.sprintTapTicks;
        }

        // Keeps last tick's value before this tick changes it.
        this.prevChargeProgress = this.chargeProgress;

        // inPortal is cleared at the end of this branch, so progress rises only on ticks where it
        // was set again. Each such tick adds 0.0125, reaching 1 after 80 ticks; the sound plays
        // only when progress starts from 0, and any screen that does not pause the game is closed.
        if(this.inPortal)
        {
            if(this.client.currentScreen != null && !this.client.currentScreen.pausesGame())
            {
                this.client.displayGuiScreen(null);
            }

            if(this.chargeProgress == 0.0F)
            {
                this.client.getSoundHandler().playSound(Sprite.createWithAlpha(new ResourceLocation(ShaderStrings.strings[0x636c & 0xb6c]), this.rand.nextFloat() * 0.4F + 0.8F));
            }

            this.chargeProgress += 0.0125F;

            if(this.chargeProgress >= 1.0F)
            {
                this.chargeProgress = 1.0F;
            }

            this.inPortal = false;
        }
        else if(this.isPotionActive(Effect.NAUSEA) && this.getActivePotionEffect(Effect.NAUSEA).getDuration() > 60)
        {
            // Under nausea with more than 60 ticks left, progress rises 0.006666667 a tick, so 0
            // to 1 takes 150 ticks.
            this.chargeProgress += 0.006666667F;

            if(this.chargeProgress > 1.0F)
            {
                this.chargeProgress = 1.0F;
            }
        }
        else
        {
            if(this.chargeProgress > 0.0F)
            {
                // Otherwise progress falls 0.05 a tick, from 1 to 0 in 20 ticks, clamped at 0.
                this.chargeProgress -= 0.05F;
            }

            if(this.chargeProgress < 0.0F)
            {
                this.chargeProgress = 0.0F;
            }
        }

        if(this.portalCooldown > 0)
        {
            --this.portalCooldown;
        }

        // Jump, sneak and forward states are saved before input.update() so the checks below can
        // tell a fresh press from a held key.
        boolean wasJumping = this.input.jumping;
        boolean wasSneakingInput = this.input.sneaking;
        float f = 0.8F;
        // A forward value of 0.8 or more counts as pressing forward for sprinting.
        boolean hadSprintInput = this.input.moveForward >= f;
        this.input.update();

        // Using an item other than blocking cuts movement input to a fifth and cancels any pending
        // double tap.
        if(this.isUsingItem() && !this.isBlocking())
        {
            this.input.moveForward *= 0.2F;
            this.input.moveStrafe *= 0.2F;
            this.sprintTapTicks = 0;
        }

        // Tests four corners 0.35 widths from the center, half a block above the feet, nudging the
        // player out of blocks that are not free.
        this.checkPushOut(this.posX - (double)this.width * 0.35D, this.getBoundingBox().minY + 0.5D, this.posZ + (double)this.width * 0.35D);
        this.checkPushOut(this.posX - (double)this.width * 0.35D, this.getBoundingBox().minY + 0.5D, this.posZ - (double)this.width * 0.35D);
        this.checkPushOut(this.posX + (double)this.width * 0.35D, this.getBoundingBox().minY + 0.5D, this.posZ - (double)this.width * 0.35D);
        this.checkPushOut(this.posX + (double)this.width * 0.35D, this.getBoundingBox().minY + 0.5D, this.posZ + (double)this.width * 0.35D);
        // Sprinting needs food above 6 unless flying is allowed.
        boolean canSprint = this.getFoodStats().getFoodLevel() > 6.0F || this.abilities.allowFlying;

        // A fresh forward press on the ground, while not sneaking or sprinting, able to sprint,
        // not using an item and not blinded: the first press opens a 7-tick window, and a second
        // press inside it, or the sprint key held, starts sprinting.
        if(this.onGround && !wasSneakingInput && !hadSprintInput && this.input.moveForward >= f && !this.isSprinting() && canSprint && !this.isUsingItem() && !this.isPotionActive(Effect.BLINDNESS))
        {
            if(this.sprintTapTicks <= 0 && !this.client.gameSettings.keyToggleSprint.isKeyDown())
            {
                this.sprintTapTicks = 7;
            }
            else
            {
                this.setSprinting(true);
            }
        }

        // Holding the sprint key starts sprinting on any tick forward is held, without a fresh
        // press and without needing ground.
        if(!this.isSprinting() && this.input.moveForward >= f && canSprint && !this.isUsingItem() && !this.isPotionActive(Effect.BLINDNESS) && this.client.gameSettings.keyToggleSprint.isKeyDown())
        {
            this.setSprinting(true);
        }

        // Sprinting ends when forward drops under 0.8, on a horizontal collision, or when food no
        // longer allows it.
        if(this.isSprinting() && (this.input.moveForward < f || this.isCollidedHorizontally || !canSprint))
        {
            this.setSprinting(false);
        }

        if(this.abilities.allowFlying)
        {
            // In spectator mode flying is forced on, and the change is sent once.
            if(this.client.playerController.isSpectator())
            {
                if(!this.abilities.isFlying)
                {
                    this.abilities.isFlying = true;
                    this.sendAbilities();
                }
            }
            else if(!wasJumping && this.input.jumping)
            {
                // A fresh jump press with regenTimer at 0 sets it to 7; a fresh press while it is
                // nonzero toggles flight, sends abilities and resets it.
                if(this.regenTimer == 0)
                {
                    this.regenTimer = 7;
                }
                else
                {
                    this.abilities.isFlying = !this.abilities.isFlying;
                    this.sendAbilities();
                    this.regenTimer = 0;
                }
            }
        }

        // While the focused player flies, sneak and jump each change vertical speed by three times
        // the fly speed; holding both cancels out.
        if(this.abilities.isFlying && this.isCurrentPlayer())
        {
            if(this.input.sneaking)
            {
                this.motionY -= (double)(this.abilities.getFlySpeed() * 3.0F);
            }

            if(this.input.jumping)
            {
                this.motionY += (double)(this.abilities.getFlySpeed() * 3.0F);
            }
        }

        // A fresh press resets the count; each held tick adds one, giving 0.1 per tick up to 0.9
        // at 9 ticks, then 0.8 + 0.2/(ticks-9): 1.0 at 10 ticks, 0.9 at 11, falling toward 0.8.
        // Release sends the current charge and starts a 10-tick count back, after which the charge
        // is cleared.
        if(this.isRidingHorse())
        {
            if(this.sneakAnimTicks < 0)
            {
                ++this.sneakAnimTicks;

                if(this.sneakAnimTicks == 0)
                {
                    this.sneakAnimation = 0.0F;
                }
            }

            if(wasJumping && !this.input.jumping)
            {
                this.sneakAnimTicks = -10;
                this.sendSneakProgressUpdate();
            }
            else if(!wasJumping && this.input.jumping)
            {
                this.sneakAnimTicks = 0;
                this.sneakAnimation = 0.0F;
            }
            else if(wasJumping)
            {
                ++this.sneakAnimTicks;

                if(this.sneakAnimTicks < 10)
                {
                    this.sneakAnimation = this.sneakAnimTicks * 0.1F;
                }
                else
                {
                    this.sneakAnimation = 0.8F + 2.0F / (float)(this.sneakAnimTicks - 9) * 0.1F;
                }
            }
        }
        else
        {
            // When not riding a chested mount, the charge is zeroed every tick.
            this.sneakAnimation = 0.0F;
        }

        // The inherited update runs only after input, sprint and flight state are settled.
        super.onLivingUpdate();

        // Landing ends flight outside spectator mode, and the change is sent.
        if(this.onGround && this.abilities.isFlying && !this.client.playerController.isSpectator())
        {
            this.abilities.isFlying = false;
            this.sendAbilities();
        }
    }

    public float getHorseJumpPower()
    {
        return this.sneakAnimation;
    }
}
