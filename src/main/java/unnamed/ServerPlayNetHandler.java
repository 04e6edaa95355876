/*
 * Handles the play-phase packets of one connected player on the server and keeps that player's
 * state in step with the client. The constructor links the handler both ways: to the Connection as
 * its packet listener and to the player as player.connection. Each visit method checks one client
 * request (chat, digging, block use, movement, inventory clicks, custom channels) against the
 * server's copy of the player before acting, and answers by resending the authoritative block,
 * slot or position state. tick() is called once per server tick; it sends keep-alives, decays the
 * chat and drop counters and enforces the idle timeout. Movement and teleports share
 * lastX/lastY/lastZ and teleportConfirmed, so no client movement is accepted until the client
 * reports a position near the last position the server sent.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Floats;
import com.google.common.util.concurrent.Futures;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerPlayNetHandler implements GenericPacketListener, Tickable
{
	/**
	 * The connection this handler listens on; disconnect() sends the kick packet through it and
	 * stops it reading further input.
	 */
	public final Connection networkManager;
	
    private final AbstractServer server;
	
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Not final: respawning replaces it with the entity returned by the player list, and every
     * later handler then works on the new entity.
     */
    public EntityPlayerMP player;
    
    /**
     * Counts calls to tick(); keep-alive timing and the teleport resend delay in the movement
     * handler are measured against it.
     */
    private int tickCount;    
    /**
     * Tick count when the last keep-alive was sent, compared with tickCount to space keep-alives
     * more than 40 ticks apart.
     */
    private long lastKeepAliveTick;
    /**
     * Id of the outstanding keep-alive; a reply is only used for latency when it carries this same
     * id.
     */
    private int keepAliveId;
    /**
     * Monotonic millisecond time of the last keep-alive, subtracted from the reply time to get
     * latency.
     */
    private long keepAliveSentTime;
    
    /**
     * Set by each movement packet and cleared at the start of every tick; nothing else in this
     * handler reads it.
     */
    private boolean movePending;    
    /**
     * Last position the server accepted or sent to the client; movement deltas and every position
     * reset are measured from here.
     */
    private double lastX;
    private double lastY;
    private double lastZ;
        
    /**
     * Tick of the last movement packet handled while the teleport was confirmed; used to resend an
     * unconfirmed teleport after 20 ticks.
     */
    private int lastMoveTick;
    /**
     * False from a teleport or reset until the client reports a position within 0.5 blocks of
     * lastX/lastY/lastZ; while false, movement packets move nothing.
     */
    private boolean teleportConfirmed = true;
    
    /**
     * Rises by 20 per chat message and falls by 1 per tick; above 200 a non-operator is
     * disconnected.
     */
    private int chatThrottle;    
    /**
     * Rises by 20 per creative drop and falls by 1 per tick; drops are refused while it is 200 or
     * more.
     */
    private int dropCooldown;
    
    /**
     * Maps a window id to the action number of the last rejected slot click, so the matching
     * confirmation can re-enable that container.
     */
    private final IntHashMap<Short> transactionMap = new IntHashMap<Short>();
    /**
     * Consecutive movement packets with no solid ground below and no real fall; more than 80
     * disconnects the player.
     */
    private int floatingTicks;

	@Override
	public void visit(ShortPacket packet) 
	{
		// Selects the hotbar slot the client asks for.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        
		// Only 0 up to hotbar size minus one are valid; an out-of-range value changes nothing and
		// is only logged.
		if (packet.getValue() >= 0 && packet.getValue() < PlayerInventory.getHotbarSize())
        {
			this.player.inventory.currentItem = packet.getValue();
			// Any accepted player action restarts the idle timer that tick() checks against the
			// server's idle timeout.
			this.player.resetSessionStartTime();
        }
        else
        {
            LOGGER.warn(this.player.getName() + MessageKeys.strings[0x276 & ~0x3d89]);
        }
	}

	@Override
	public void visit(MoveState packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
		
		// Copies the client's vehicle steering input straight onto the player; no range check is
		// made here.
		this.player.setVehicleInput(packet.getX(), packet.getY(), packet.isOnGround(), packet.isInWater());
	}
	
	/**
	 * Creates the handler and wires it in both directions, so the connection delivers packets here
	 * and code holding the player can reach this handler.
	 */
	public ServerPlayNetHandler(AbstractServer server, Connection networkManager, EntityPlayerMP player)
    {
        this.server = server;
        this.networkManager = networkManager;
        networkManager.setPacketListener(this);
        this.player = player;
        player.connection = this;
    }

	@Override
	public void visit(DisconnectPacket packet) 
	{
		// Handles an incoming chat line: either a command or a broadcast message.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        
        if (this.player.getClientSettings() == ChatVisibility.HIDDEN)
        {
        	FormatComponent message = new FormatComponent(MessageKeys.strings[0x1277 & 0x3f7]);
            message.getStyle().setColor(ChatColor.RED);
            this.sendPacket(new ChatPacket(message));
        }
        else
        {
            this.player.resetSessionStartTime();
            String text = packet.getMessage();
            // normalizeSpace trims the ends and collapses runs of whitespace into single spaces
            // before the characters are checked.
            text = StringUtils.normalizeSpace(text);

            // A single disallowed character anywhere in the text disconnects the player and drops
            // the whole message.
            for (int index = 0; index < text.length(); ++index)
            {
                if (!TextFilter.isAllowedChar(text.charAt(index)))
                {
                    this.disconnect(MessageKeys.strings[~0x3d87 & 0x37f]);
                    return;
                }
            }
            
            // Text starting with the command prefix from the string table goes to the command path
            // instead of being broadcast.
            if (text.startsWith(StringTableQ.strings[0x24d7 & ~0x6df1]))
            {
            	this.runCommand(text);
            }
            else
            {
            	FormatComponent message = new FormatComponent(MessageKeys.strings[0x4379 & 0x2ff], this.player.getBlockPosition(), text);
                this.server.getPlayerList().broadcastPacket(message, false);
            }
            
            // Throttle example: eleven messages within one tick add 220, which passes 200; at a
            // steady rate the one-per-tick decay allows about one message every 20 ticks.
            this.chatThrottle += 20;

            // Operators are exempt from the throttle kick, though their counter still rises.
            if (this.chatThrottle > 200 && !this.server.getPlayerList().isOp(this.player.getGameProfile()))
            {
                this.disconnect(MessageKeys.strings[0x637a & 0xe7e]);
            }
        }
	}
	
	public Connection getNetworkManager()
	{
		return this.networkManager;
	}
	
	@Override
	public void visit(ItemSlot packet) 
	{
		// Handles using the held item, either in the air or against a block face.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        ServerWorld world = this.server.getWorld(this.player.dimension);
        ItemStack heldStack = this.player.inventory.getCurrentItem();
        boolean resendBlocks = false;
        BlockPos pos = packet.getPosition();
        Direction side = Direction.byIndex(packet.getSlot());
        this.player.resetSessionStartTime();

        // Slot 255 means no block was targeted: the held item is used on its own, and nothing
        // happens with an empty hand.
        if (packet.getSlot() == 255)
        {
            if (heldStack == null)
            {
                return;
            }

            this.player.gameModeManager.tryUseItem(this.player, world, heldStack);
        }
        else if (pos.getY() >= this.server.getBuildHeight() - 1 && (side == Direction.UP || pos.getY() >= this.server.getBuildHeight()))
        {
        	FormatComponent message = new FormatComponent(MessageKeys.strings[~0x6c8b & 0x272], this.server.getBuildHeight());
            message.getStyle().setColor(ChatColor.RED);
            this.player.connection.sendPacket(new ChatPacket(message));
            resendBlocks = true;
        }
        else
        {
            // tryUseItemOnBlock runs only while the teleport is confirmed, the block centre is
            // within 8 blocks (squared distance under 64), canInteract returns false and the world
            // border contains pos.
            if (this.teleportConfirmed && this.player.getDistanceSq(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) < 64.0D && !this.server.canInteract(world, pos, this.player) && world.getWorldBorder().contains(pos))
            {
                this.player.gameModeManager.tryUseItemOnBlock(this.player, world, heldStack, pos, side, packet.getRed(), packet.getGreen(), packet.getBlue());
            }

            // Blocks are resent whether or not the use succeeded, so the client corrects any
            // placement it predicted.
            resendBlocks = true;
        }

        if (resendBlocks)
        {
        	this.player.connection.sendPacket(new SPacketBlockChange(world, pos));
        	// The neighbour on the clicked side is where a placed block would appear, so it is
        	// resent as well as the clicked block.
        	this.player.connection.sendPacket(new SPacketBlockChange(world, pos.step(side)));
        }

        heldStack = this.player.inventory.getCurrentItem();

        // A stack used up to size 0 is removed from the hotbar slot so no empty stack stays in the
        // inventory.
        if (heldStack != null && heldStack.stackSize == 0)
        {
            this.player.inventory.mainInventory[this.player.inventory.currentItem] = null;
            heldStack = null;
        }

        // For items with no use duration, the held slot is resynced; inventoryLocked stays true
        // only around detectAndSendChanges.
        if (heldStack == null || heldStack.getMaxItemUseDuration() == 0)
        {
        	this.player.inventoryLocked = true;
            // The slot is replaced with the result of ItemStack.copyStack before change detection
            // runs.
            this.player.inventory.mainInventory[this.player.inventory.currentItem] = ItemStack.copyStack(this.player.inventory.mainInventory[this.player.inventory.currentItem]);
            Slot slot = this.player.openContainer.getSlotFromInventory(this.player.inventory, this.player.inventory.currentItem);
            this.player.openContainer.detectAndSendChanges();
            this.player.inventoryLocked = false;
            
            // A slot packet is sent only when the server's held stack differs from the stack the
            // client reported.
            if (!ItemStack.isSameStack(this.player.inventory.getCurrentItem(), packet.getStack()))
            {
            	this.sendPacket(new SlotStack(this.player.openContainer.windowId, slot.stackLimit, this.player.inventory.getCurrentItem()));
            }
        }
	}

	@Override
	public void visit(ChatMessage packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        // Collects the server's tab-completion results for the typed text and sends them back as
        // one array.
        List<String> completions = Lists.newArrayList();

        for (String completion : this.server.tabComplete(this.player, packet.getMessage(), packet.getComponent()))
        {
            completions.add(completion);
        }
        
        this.player.connection.sendPacket(new TabCompletePacket(completions.toArray(new String[completions.size()])));
	}

	@Override
	public void visit(ArrayPacket packet) 
	{
		// Applies edited sign text from the client.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        this.player.resetSessionStartTime();
        ServerWorld world = this.server.getWorld(this.player.dimension);
        BlockPos pos = packet.getHeader();

        // Unloaded positions are ignored, so this packet cannot cause chunk loading.
        if (world.isLoaded(pos))
        {
            TileEntity tileEntity = world.getTileEntity(pos);

            if (!(tileEntity instanceof SignTileEntity))
            {
                return;
            }

            SignTileEntity sign = (SignTileEntity)tileEntity;

            // Only the player recorded as editing an editable sign may change it; anyone else is
            // logged and ignored.
            if (!sign.isEditable() || sign.getEditingPlayer() != this.player)
            {
                this.server.logWarning(MessageKeys.strings[0xafd & ~0x5c82] + this.player.getName() + MessageKeys.strings[0x28a & 0x1683]);
                return;
            }

            TextComponent[] lines = packet.getSlots();

            // Lines beyond the sign's own line count are dropped and missing lines leave the old
            // text, e.g. six client lines on a four-line sign write four.
            int lineCount = Math.min(lines.length, sign.signText.length);

            for (int index = 0; index < lineCount; ++index)
            {
                // Colour codes are stripped, so only plain text is stored on the sign.
                sign.signText[index] = new TextNode(ChatColor.stripColor(lines[index].getUnformattedText()));
            }

            sign.markDirty();
            world.markBlockForUpdate(pos);
        }
	}

	@Override
	public void visit(SpectatePacket packet) 
	{
		// Teleports a spectator to an entity the packet resolves in any loaded world.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
		
        if (this.player.isSpectator())
        {
            Entity target = null;

            // Worlds are searched in order and the first non-null match wins; null slots in the
            // world array are skipped.
            for (ServerWorld candidateWorld : this.server.worlds)
            {
                if (candidateWorld != null)
                {
                	target = packet.resolve(candidateWorld);

                    if (target != null)
                    {
                        break;
                    }
                }
            }

            if (target != null)
            {
            	// Resetting the camera to the player and dismounting come before the move, so the
            	// spectator is not left attached to a view or vehicle.
            	this.player.setCameraEntity(this.player);
            	this.player.mountEntity((Entity)null);

                // A target in another world needs a full world change; in the same world only the
                // position is set.
                if (target.world != this.player.world)
                {
                    ServerWorld oldWorld = this.player.getServerWorld();
                    ServerWorld newWorld = (ServerWorld)target.world;
                    // The dimension is changed before the packet is built, so the client receives
                    // the target's dimension together with the old world's difficulty and terrain
                    // type.
                    this.player.dimension = target.dimension;
                    this.sendPacket(new WindowOpenPacket(this.player.dimension, oldWorld.getDifficulty(), oldWorld.getWorldInfo().getTerrainType(), this.player.gameModeManager.getGameMode()));
                    oldWorld.removeEntity(this.player);
                    // removeEntity marks the player dead; clearing isDead lets the same entity be
                    // spawned again in the new world.
                    this.player.isDead = false;
                    this.player.setLocationAndAngles(target.posX, target.posY, target.posZ, target.rotationYaw, target.rotationPitch);

                    if (this.player.isAlive())
                    {
                        oldWorld.updateEntityPosition(this.player, false);
                        newWorld.spawnEntity(this.player);
                        newWorld.updateEntityPosition(this.player, false);
                    }

                    this.player.setWorld(newWorld);
                    // After the entity has moved, the player list, game mode manager and client
                    // are updated to the new world in turn.
                    this.server.getPlayerList().switchWorld(this.player, oldWorld);
                    this.player.setPosition(target.posX, target.posY, target.posZ);
                    this.player.gameModeManager.setWorld(newWorld);
                    this.server.getPlayerList().sendWorldInfo(this.player, newWorld);
                    this.server.getPlayerList().resetPlayerState(this.player);
                }
                else
                {
                    this.player.setPosition(target.posX, target.posY, target.posZ);
                }
            }
        }
	}

	@Override
	public void visit(TileUpdate packet) 
	{
		// Handles digging actions and the item actions that share this packet.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        ServerWorld world = this.server.getWorld(this.player.dimension);
        BlockPos pos = packet.getPosition();
        this.player.resetSessionStartTime();

        switch (packet.getBlockType())
        {
	        // Both sneaking cases call dropSelectedItem, with true or false as the argument;
	        // spectators are ignored.
	        case START_SNEAKING:
	            if (!this.player.isSpectator())
	            {
	                this.player.dropSelectedItem(true);
	            }
	
	            return;
	        case STOP_SNEAKING:
	            if (!this.player.isSpectator())
	            {
	                this.player.dropSelectedItem(false);
	            }
	
	            return;
	        case RELEASE_USE_ITEM:
	            this.player.finishItemUse();
	            return;
	        case ABORT_DESTROY_BLOCK:
	        case STOP_DESTROY_BLOCK:
	        case START_DESTROY_BLOCK:
	            // The player's Y is raised by 1.5 against the block centre, so the reach check is
	            // measured from above the feet.
	            double dx = this.player.posX - (pos.getX() + 0.5D);
	            double dy = this.player.posY - (pos.getY() + 0.5D) + 1.5D;
	            double dz = this.player.posZ - (pos.getZ() + 0.5D);
	            double distanceSq = dx * dx + dy * dy + dz * dz;
	
	            // Digging is only accepted within 6 blocks (squared distance 36); farther requests
	            // and blocks at or above build height are ignored silently.
	            if (distanceSq > 36.0D)
	            {
	                return;
	            }
	            else if (pos.getY() >= this.server.getBuildHeight())
	            {
	                return;
	            }
	            
	            if (packet.getBlockType() == TileUpdateType.START_DESTROY_BLOCK)
	            {
	                // Digging starts only when canInteract returns false and the border contains
	                // pos; otherwise the block is resent so the client undoes its local break.
	                if (!this.server.canInteract(world, pos, this.player) && world.getWorldBorder().contains(pos))
	                {
	                	this.player.gameModeManager.startDigging(pos, packet.getDirection());
	                }
	                else
	                {
	                	this.player.connection.sendPacket(new SPacketBlockChange(world, pos));
	                }
	            }
	            else
	            {
	                if (packet.getBlockType() == TileUpdateType.STOP_DESTROY_BLOCK)
	                {
	                	this.player.gameModeManager.finishDigging(pos);
	                }
	                else if (packet.getBlockType() == TileUpdateType.ABORT_DESTROY_BLOCK)
	                {
	                	this.player.gameModeManager.cancelDigging();
	                }
	
	                // After finishing or cancelling, a block that is not air is resent so the
	                // client shows the server's state.
	                if (world.getBlockState(pos).getBlock().getMaterial() != Material.AIR)
	                {
	                	this.player.connection.sendPacket(new SPacketBlockChange(world, pos));
	                }
	            }
	
	            return;
	        default:
	            // Any other action type is treated as an error and thrown.
	            throw new IllegalArgumentException(MessageKeys.strings[~0x3d90 & 0x12ef]);
        }
	}

	/**
	 * Rejects a movement packet whose coordinates, yaw or pitch is NaN or infinite, before any of
	 * them touch the player's position.
	 */
	private boolean isInvalidMove(ShapeData data)
    {
        if (!Doubles.isFinite(data.getX()) || !Doubles.isFinite(data.getY()) || !Doubles.isFinite(data.getZ()) || !Floats.isFinite(data.getAngle()) || !Floats.isFinite(data.getRadius()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
	
	@Override
	public void visit(ShapeData packet) 
	{
		// Checks and applies client movement; the server replays the move with its own physics and
		// resets the client whenever the result disagrees.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
		
        if (this.isInvalidMove(packet))
        {
            this.disconnect(MessageKeys.strings[0x1be9 & 0x26b]);
        }
        else
        {
        	ServerWorld world = this.server.getWorld(this.player.dimension);
            this.movePending = true;

            // While seenCredits is set the whole packet is ignored apart from the movePending
            // flag.
            if (!this.player.seenCredits)
            {
                double startX = this.player.posX;
                double startY = this.player.posY;
                double startZ = this.player.posZ;
                // Stays 0 unless the packet carries a position, so the teleport check and the
                // riding resync only react to position-bearing packets.
                double distanceSq = 0.0D;
                double deltaX = packet.getX() - this.lastX;
                double deltaY = packet.getY() - this.lastY;
                double deltaZ = packet.getZ() - this.lastZ;

                if (packet.isClosed())
                {
                    distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;

                    // Confirms a pending teleport once the client reports a position within 0.5
                    // blocks (squared 0.25) of the position the server sent.
                    if (!teleportConfirmed && distanceSq < 0.25D)
                    {
                        teleportConfirmed = true;
                    }
                }

                if (teleportConfirmed)
                {
                    this.lastMoveTick = this.tickCount;

                    // Riding path: the vehicle decides the position and the client may only change
                    // the look angles.
                    if (this.player.ridingEntity != null)
                    {
                        float yaw = this.player.rotationYaw;
                        float pitch = this.player.rotationPitch;
                        this.player.ridingEntity.updateRiderPosition();
                        double riderX = this.player.posX;
                        double riderY = this.player.posY;
                        double riderZ = this.player.posZ;

                        if (packet.isCircular())
                        {
                            yaw = packet.getRadius();
                            pitch = packet.getAngle();
                        }

                        this.player.onGround = packet.isVisible();
                        this.player.updatePosition();
                        this.player.setLocationAndAngles(riderX, riderY, riderZ, yaw, pitch);

                        if (this.player.ridingEntity != null)
                        {
                            this.player.ridingEntity.updateRiderPosition();
                        }

                        this.server.getPlayerList().tickPlayer(this.player);

                        if (this.player.ridingEntity != null)
                        {
                            // A rider reporting more than 2 blocks (squared 4) from the last
                            // position gets the vehicle teleported and its own position reset.
                            if (distanceSq > 4.0D)
                            {
                                Entity vehicle = this.player.ridingEntity;
                                this.player.connection.sendPacket(new TeleportPacket(vehicle));
                                this.resetPosition(this.player.posX, this.player.posY, this.player.posZ, this.player.rotationYaw, this.player.rotationPitch);
                            }

                            this.player.ridingEntity.velocityChanged = true;
                        }

                        // resetPosition above clears teleportConfirmed, so after a resync the
                        // stored position is not overwritten.
                        if (teleportConfirmed)
                        {
                            this.lastX = this.player.posX;
                            this.lastY = this.player.posY;
                            this.lastZ = this.player.posZ;
                        }

                        world.updateEntity(this.player);
                        return;
                    }

                    // A sleeping player is pinned to the last accepted position and only the world
                    // update runs.
                    if (this.player.isSleeping())
                    {
                    	this.player.updatePosition();
                    	this.player.setLocationAndAngles(this.lastX, this.lastY, this.lastZ, this.player.rotationYaw, this.player.rotationPitch);
                    	world.updateEntity(this.player);
                        return;
                    }

                    double prevY = this.player.posY;
                    this.lastX = this.player.posX;
                    this.lastY = this.player.posY;
                    this.lastZ = this.player.posZ;
                    double targetX = this.player.posX;
                    double targetY = this.player.posY;
                    double targetZ = this.player.posZ;
                    float targetYaw = this.player.rotationYaw;
                    float targetPitch = this.player.rotationPitch;

                    // A Y of exactly -999 marks the position as absent, so the packet is handled
                    // as rotation-only.
                    if (packet.isClosed() && packet.getY() == -999.0D)
                    {
                        packet.setClosed(false);
                    }

                    if (packet.isClosed())
                    {
                        targetX = packet.getX();
                        targetY = packet.getY();
                        targetZ = packet.getZ();

                        // Coordinates beyond 30,000,000 on X or Z disconnect the player before
                        // anything is moved.
                        if (Math.abs(packet.getX()) > 3.0E7D || Math.abs(packet.getZ()) > 3.0E7D)
                        {
                            this.disconnect(MessageKeys.strings[~0x7d84 & 0x2ea]);
                            return;
                        }
                    }

                    if (packet.isCircular())
                    {
                        targetYaw = packet.getRadius();
                        targetPitch = packet.getAngle();
                    }

                    this.player.updatePosition();
                    // The player is first put back at the last accepted position; the requested
                    // move is then replayed from there.
                    this.player.setLocationAndAngles(this.lastX, this.lastY, this.lastZ, targetYaw, targetPitch);

                    if (!teleportConfirmed)
                    {
                        return;
                    }

                    double moveX = targetX - this.player.posX;
                    double moveY = targetY - this.player.posY;
                    double moveZ = targetZ - this.player.posZ;
                    double motionSq = this.player.motionX * this.player.motionX + this.player.motionY * this.player.motionY + this.player.motionZ * this.player.motionZ;
                    double moveSq = moveX * moveX + moveY * moveY + moveZ * moveZ;

                    // Rejects a move whose squared length exceeds the squared current motion by
                    // more than 100, e.g. a 12-block jump while standing (144 - 0); the local host
                    // player is exempt.
                    if (moveSq - motionSq > 100.0D && (!this.server.hasLocalHost() || !this.server.getLocalHost().equals(this.player.getName())))
                    {
                        LOGGER.warn(this.player.getName() + MessageKeys.strings[0x26b & 0x26f] + moveX + StringTableQ.strings[0x1bf & 0x7dff] + moveY + StringTableQ.strings[0x9bf & ~0x4a40] + moveZ + StringTableQ.strings[~0x6378 & 0x602f] + moveX + StringTableQ.strings[0x8f5 & ~0x3f1a] + moveY + StringTableQ.strings[0x60e7 & 0x11ed] + moveZ + StringTableQ.strings[0x7c & 0x2cda]);
                        this.resetPosition(this.lastX, this.lastY, this.lastZ, this.player.rotationYaw, this.player.rotationPitch);
                        return;
                    }

                    float margin = 0.0625F;
                    // The box is shrunk by 1/16 on each side so touching a wall does not count as
                    // colliding.
                    boolean wasFree = world.getCollidingBoundingBoxes(this.player, this.player.getBoundingBox().contract(margin, margin, margin)).isEmpty();

                    // Leaving the ground with upward movement is replayed as a jump so the
                    // server's physics gives the same vertical speed.
                    if (this.player.onGround && !packet.isVisible() && moveY > 0.0D)
                    {
                        this.player.jump();
                    }

                    this.player.moveEntity(moveX, moveY, moveZ);
                    this.player.onGround = packet.isVisible();
                    moveX = targetX - this.player.posX;
                    moveY = targetY - this.player.posY;

                    // After the replay, a vertical difference under half a block is ignored, e.g.
                    // a step or slab height; horizontal differences are kept.
                    if (moveY > -0.5D && moveY < 0.5D)
                    {
                        moveY = 0.0D;
                    }

                    moveZ = targetZ - this.player.posZ;
                    moveSq = moveX * moveX + moveY * moveY + moveZ * moveZ;
                    boolean movedWrongly = false;

                    // More than a quarter block (squared 0.0625) between the replayed and reported
                    // position is logged as a wrong move, except for sleeping or creative players.
                    if (moveSq > 0.0625D && !this.player.isSleeping() && !this.player.gameModeManager.isCreative())
                    {
                        movedWrongly = true;
                        LOGGER.warn(this.player.getName() + MessageKeys.strings[0xbec & 0x66e]);
                    }

                    // The reported position is applied first and checked afterwards; a failed
                    // check below rolls it back to lastX/lastY/lastZ.
                    this.player.setLocationAndAngles(targetX, targetY, targetZ, targetYaw, targetPitch);
                    this.player.updateMovementStats(this.player.posX - startX, this.player.posY - startY, this.player.posZ - startZ);

                    if (!this.player.noClip)
                    {
                        boolean isFree = world.getCollidingBoundingBoxes(this.player, this.player.getBoundingBox().contract(margin, margin, margin)).isEmpty();

                        // Only a player who started outside any block is reset, so one already
                        // stuck inside blocks can still move out.
                        if (wasFree && (movedWrongly || !isFree) && !this.player.isSleeping())
                        {
                            this.resetPosition(this.lastX, this.lastY, this.lastZ, targetYaw, targetPitch);
                            return;
                        }
                    }

                    // The box grown by 1/16 and lowered by 0.55 covers the space just under the
                    // player's feet.
                    AxisBox belowBox = this.player.getBoundingBox().grow(margin, margin, margin).offset(0.0D, -0.55D, 0.0D);

                    if (!this.server.isDirty() && !this.player.abilities.allowEdit && !world.containsNonAir(belowBox))
                    {
                        // Each such packet without falling faster than 1/32 block adds one; a
                        // faster fall leaves the counter unchanged and standing on something
                        // resets it.
                        if (moveY >= -0.03125D)
                        {
                            ++this.floatingTicks;

                            if (this.floatingTicks > 80)
                            {
                                LOGGER.warn(this.player.getName() + MessageKeys.strings[0x26ed & ~0x7d90]);
                                this.disconnect(MessageKeys.strings[0x2afe & 0x26e]);
                                return;
                            }
                        }
                    }
                    else
                    {
                        this.floatingTicks = 0;
                    }

                    this.player.onGround = packet.isVisible();
                    this.server.getPlayerList().tickPlayer(this.player);
                    // Fall damage uses the vertical change across the whole packet, from the Y
                    // before the replay to the final Y.
                    this.player.handleFalling(this.player.posY - prevY, packet.isVisible());
                }
                else if (this.tickCount - this.lastMoveTick > 20)
                {
                    this.resetPosition(this.lastX, this.lastY, this.lastZ, this.player.rotationYaw, this.player.rotationPitch);
                }
            }
        }
	}

	@Override
	public void visit(ServerInfo packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
		
		// Stores the client's settings, including the chat visibility that sendPacket filters by.
		this.player.handleClientSettings(packet);
	}

	@Override
	public void visit(LinkPacket packet) 
	{
		// Handles player state actions such as sneaking, sprinting, leaving a bed and mount
		// controls.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        this.player.resetSessionStartTime();
        
        switch (packet.getTarget())
        {
	        case START_SNEAKING:
	            this.player.setSneaking(true);
	            break;
	        case STOP_SNEAKING:
	    		this.player.setSneaking(false);
	    		break;
	        case START_SPRINTING:
	    		this.player.setSprinting(true);
	    		break;
	        case STOP_SPRINTING:
	    		this.player.setSprinting(false);
	    		break;
	        case STOP_SLEEPING:
	    		this.player.wakeUpPlayer(false, true, true);
	            // Leaving a bed moves the player, so movement packets wait until the client
	            // confirms the new position.
	            this.teleportConfirmed = false;
	            break;
	        case START_HORSE_JUMP:
	        	
	            // Mount actions only apply when the ridden entity is a PackMount; otherwise they
	            // are ignored.
	            if (this.player.ridingEntity instanceof PackMount)
	            {
	            	PackMount mount = (PackMount)this.player.ridingEntity;
	                mount.setJumpCharge(packet.getExtra());
	            }
	            
	            break;
	        case OPEN_HORSE_INVENTORY:
	        	
	            if (this.player.ridingEntity instanceof PackMount)
	            {
	            	((PackMount)this.player.ridingEntity).openInventory(this.player);
	            }
	            
	            break;
	        default:
	            // Unknown action types are thrown as errors rather than ignored.
	            throw new IllegalArgumentException(MessageKeys.strings[0x1a7b & 0x427f]);
        }
	}

	/**
	 * Kicks the player: the kick packet goes out with a listener that closes the connection once
	 * it is sent.
	 */
	public void disconnect(String message)
    {
        final TextNode text = new TextNode(message);
        this.networkManager.sendPacket(new KickPacket(text), new DisconnectListener(this, text));
        // Auto-read is disabled so no further packets are read while the disconnect completes.
        this.networkManager.disableAutoRead();
        // The cleanup task runs on the server and this call blocks until it has finished.
        Futures.getUnchecked(this.server.submit(new DisconnectTask(this)));
    }

	@Override
	public void visit(CreativeInventoryAction packet) 
	{
		// Lets a creative-mode player set a slot directly or drop a stack; other game modes are
		// ignored.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());

        if (this.player.gameModeManager.isCreative())
        {
            // A negative slot index means the stack is to be dropped rather than stored.
            boolean drop = packet.getIndex() < 0;
            ItemStack stack = packet.getItemStack();

            // If the stack asks for block data, the three stored coordinate keys name a block
            // whose current tile entity data replaces that tag.
            if (stack != null && stack.hasTagCompound() && stack.getTagCompound().typeMatches(DialogMessages.strings[~0x5c1d & 0x5786], 10))
            {
                CompoundTag entityTag = stack.getTagCompound().getCompound(DialogMessages.strings[0x43a2 & ~0x7c7c]);

                if (entityTag.containsKey(StringTableQ.strings[~0x7f61 & 0x43bc]) && entityTag.containsKey(StringTableQ.strings[0xcbe & ~0x1f61]) && entityTag.containsKey(StringTableQ.strings[0x3a9 & ~0x371f]))
                {
                    BlockPos pos = new BlockPos(entityTag.getInt(StringTableQ.strings[~0x6763 & 0xde]), entityTag.getInt(StringTableQ.strings[0x329e & ~0x7f40]), entityTag.getInt(StringTableQ.strings[0x12a9 & 0x28a0]));
                    TileEntity tileEntity = this.player.world.getTileEntity(pos);

                    if (tileEntity != null)
                    {
                        CompoundTag tag = new CompoundTag();
                        tileEntity.saveToNbt(tag);
                        // The three keys are removed from the copied data before it is attached to
                        // the stack.
                        tag.remove(StringTableQ.strings[0x31bc & ~0x3d23]);
                        tag.remove(StringTableQ.strings[~0x7f61 & 0x8df]);
                        tag.remove(StringTableQ.strings[0x46e0 & 0x21a4]);
                        stack.setTagField(DialogMessages.strings[0x278a & ~0x6c78], tag);
                    }
                }
            }

            // Valid targets run from 1 to 35 plus the hotbar size, e.g. 1 to 44 with a 9-slot
            // hotbar.
            boolean validSlot = packet.getIndex() >= 1 && packet.getIndex() < 36 + PlayerInventory.getHotbarSize();
            boolean validItem = stack == null || stack.getItem() != null;
            // A stack must have damage of at least 0 and a size from 1 to 64; an empty slot (null)
            // always passes.
            boolean validData = stack == null || stack.getItemDamage() >= 0 && stack.stackSize <= 64 && stack.stackSize > 0;

            if (validSlot && validItem && validData)
            {
            	this.player.inventoryContainer.putStackInSlot(packet.getIndex(), stack);
            	// Setting the slot re-enables the container for this player in case a rejected
            	// click had disabled it.
            	this.player.inventoryContainer.setCanCraft(this.player, true);
            }
            else if (drop && validItem && validData && this.dropCooldown < 200)
            {
                this.dropCooldown += 20;
                DroppedItemEntity droppedItem = this.player.dropItem(stack, true);

                if (droppedItem != null)
                {
                	droppedItem.setDespawnSoon();
                }
            }
        }
	}

	@Override
	public void visit(WindowClick packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        this.player.resetSessionStartTime();
        
        // Acts only for the container window that is open, while that container accepts this
        // player's input, and never for spectators.
        if (this.player.openContainer.windowId == packet.getWindowId() && this.player.openContainer.getCanCraft(this.player) && !this.player.isSpectator())
        {
        	// The packet's second value is passed to the open container's enchantItem, then
        	// changes are sent back.
        	this.player.openContainer.enchantItem(this.player, packet.getSecond());
        	this.player.openContainer.detectAndSendChanges();
        }
	}

	@Override
	public void visit(EmptyPacket packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        this.player.resetSessionStartTime();
        // Swings the held item and counts as activity for the idle timer.
        this.player.swingItem();
	}

	@Override
	public void visit(ByteValue packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        // Closes whatever container the player has open; no window id check is made.
        this.player.closeCurrentContainer();
	}

	@Override
	public void visit(TransactionReplyPacket packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        // Looks up the action number recorded when a slot click in the open window was rejected.
        Short expected = this.transactionMap.get(this.player.openContainer.windowId);

        // The container is re-enabled only when the client confirms that exact action in the same
        // window, the container is still disabled and the player is not a spectator.
        if (expected != null && packet.getSlotIndex() == expected.shortValue() && this.player.openContainer.windowId == packet.getWindowId() && !this.player.openContainer.getCanCraft(this.player) && !this.player.isSpectator())
        {
        	this.player.openContainer.setCanCraft(this.player, true);
        }
	}

	@Override
	public void visit(KeepAlivePacket packet) 
	{
		// Replies with any other id are ignored, so a late reply to an earlier keep-alive does not
		// change the ping.
		if (packet.getId() == this.keepAliveId)
        {
            int latency = (int)(this.getSystemTimeMillis() - this.keepAliveSentTime);
            // Smooths the ping as three parts old to one part new, e.g. 100 ms and a 200 ms reply
            // give (300 + 200) / 4 = 125.
            this.player.pingCounter = (this.player.pingCounter * 3 + latency) / 4;
        }
	}

	@Override
	public void visit(PlayerAbilities2 packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        // Flying is only set when the player is allowed to fly, whatever the client requests.
        this.player.abilities.isFlying = packet.isFlying() && this.player.abilities.allowFlying;
	}

	@Override
	public void visit(ItemHolder packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        this.player.resetSessionStartTime();
        ClientStatus status = packet.getItem();

        switch (status)
        {
	        // Respawn requests go one of three ways: after credits, in hardcore mode, or a normal
	        // death respawn.
	        case PERFORM_RESPAWN:
	            if (this.player.seenCredits)
	            {
	            	// After the credits the player is respawned with true as the last argument.
	            	this.player = this.server.getPlayerList().respawnPlayer(this.player, 0, true);
	            }
	            else if (this.player.getServerWorld().getWorldInfo().isHardcore())
	            {
	            	// In hardcore mode the local host player is disconnected and the server
	            	// unloads everything; any other player is added to the profile ban list and
	            	// then disconnected.
	            	if (this.server.hasLocalHost() && this.player.getName().equals(this.server.getLocalHost()))
	                {
	            		this.player.connection.disconnect(MessageKeys.strings[0x3ff & ~0x3d80]);
	                    this.server.unloadAll();
	                }
	                else
	                {
	                    ProfileBanEntry banEntry = new ProfileBanEntry(this.player.getGameProfile(), null, MessageKeys.strings[~0x6d77 & 0xbf0], null, MessageKeys.strings[~0x357e & 0x22ab]);
	                    this.server.getPlayerList().getProfileList().add(banEntry);
	                    this.player.connection.disconnect(MessageKeys.strings[0x37f & ~0x1d80]);
	                }
	            }
	            else
	            {
	
	                // A normal respawn only happens once health is 0 or below, so a living player
	                // cannot respawn on request.
	                if (this.player.getHealth() > 0.0F)
	                {
	                    return;
	                }
	
	                this.player = this.server.getPlayerList().respawnPlayer(this.player, 0, false);
	            }
	
	            break;
	
	        case REQUEST_STATS:
	        	this.player.getAdvancementTracker().sendChanges(this.player);
	            break;
	            
	        case REQUEST_ADVANCEMENTS:
	        	this.player.addStat(Achievements.achievementRoot);
        }
	}

	@Override
	public void visit(SourcedPacket packet) 
	{
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        ServerWorld world = this.server.getWorld(this.player.dimension);
        // Interacts with or attacks an entity the packet names in the player's current world.
        Entity target = packet.lookupEntity(world);
        this.player.resetSessionStartTime();

        if (target != null)
        {
            boolean visible = this.player.canEntityBeSeen(target);
            // Reach is 6 blocks (squared 36) when the target is in line of sight and 3 blocks
            // (squared 9) when it is not.
            double maxDistance = 36.0D;

            if (!visible)
            {
                maxDistance = 9.0D;
            }

            if (this.player.getDistanceSq(target.posX, target.posY, target.posZ) < maxDistance)
            {
                if (packet.getKind() == SourceKind.INTERACT)
                {
                	this.player.useItemOnEntity(target);
                }
                else if (packet.getKind() == SourceKind.OFFSET)
                {
                    target.interactAt(this.player, packet.getOffset());
                }
                else if (packet.getKind() == SourceKind.ATTACK)
                {
                    // Attacking dropped items, experience orbs, arrows or oneself is refused with
                    // a disconnect and a logged warning.
                    if (!(target instanceof DroppedItemEntity) && !(target instanceof ExperienceOrb) && !(target instanceof ArrowEntity) && target != this.player)
                    {
                    	this.player.attackTargetEntityWithCurrentItem(target);
                    }
                    else
                    {
                        this.disconnect(MessageKeys.strings[0x177c & 0x427e]);
                        this.server.logWarning(MessageKeys.strings[~0x1902 & 0x27f] + this.player.getName() + MessageKeys.strings[~0x7d81 & 0x167e]);
                        return;
                    }
                }
            }
        }
	}

	/**
	 * Milliseconds from System.nanoTime, which is monotonic but has no fixed origin, so only
	 * differences between two results are meaningful, as in keep-alive latency.
	 */
	private long getSystemTimeMillis()
    {
        return System.nanoTime() / 1000000L;
    }

	@Override
	public void visit(ByteBufPacket packet) 
	{
		// Dispatches custom-channel payloads by channel name; each branch parses its own data and
		// logs parse errors instead of passing them on.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        
		if (StringTable4.strings[0x4a9f & ~0x6d61].equals(packet.getChannel()))
        {
            // The payload is wrapped in a new buffer so the reads below do not move the packet's
            // own buffer, and the wrapper is released in finally.
            PacketBuffer buffer = new PacketBuffer(Unpooled.wrappedBuffer(packet.getBuffer()));

            try
            {
                ItemStack book = buffer.readItemStack();

                if (book == null)
                {
                    return;
                }

                // A page list that fails validation is thrown to the catch below, so it is logged
                // and the held book is left unchanged.
                if (!WritableBookItem.isValidPages(book.getTagCompound()))
                {
                    throw new IOException(MessageKeys.strings[0x17c3 & ~0x1d7c]);
                }

                ItemStack heldStack = this.player.inventory.getCurrentItem();

                if (heldStack == null)
                {
                    return;
                }

                // Pages are copied only when both the sent item and the held item are the writable
                // book.
                if (book.getItem() == Items.WRITABLE_BOOK && book.getItem() == heldStack.getItem())
                {
                    heldStack.setTagField(DialogMessages.strings[0x32dd & 0x3cf], book.getTagCompound().getList(DialogMessages.strings[0x1ecd & ~0x1d02], 8));
                }
            }
            catch (Exception e)
            {
                LOGGER.error(MessageKeys.strings[0x438e & ~0x456a], e);
            }
            finally
            {
                buffer.release();
            }
        }
        else if (StringTable4.strings[0xebf & 0x13df].equals(packet.getChannel()))
        {
            PacketBuffer buffer = new PacketBuffer(Unpooled.wrappedBuffer(packet.getBuffer()));

            try
            {
                ItemStack book = buffer.readItemStack();

                if (book == null)
                {
                    return;
                }

                if (!WrittenBookItem.isValidBookTag(book.getTagCompound()))
                {
                    throw new IOException(MessageKeys.strings[0x687 & 0x1283]);
                }

                ItemStack heldStack = this.player.inventory.getCurrentItem();

                if (heldStack == null)
                {
                    return;
                }

                // Signing takes the title and pages from the sent book, sets the author to the
                // player's name rather than a client value, and turns the held writable book into
                // a written book.
                if (book.getItem() == Items.WRITTEN_BOOK && heldStack.getItem() == Items.WRITABLE_BOOK)
                {
                    heldStack.setTagField(DialogMessages.strings[0xec9 & 0x63c9], new StringTag(this.player.getName()));
                    heldStack.setTagField(DialogMessages.strings[0x3cc & ~0x6937], new StringTag(book.getTagCompound().getString(DialogMessages.strings[~0x7d37 & 0x4ac8])));
                    heldStack.setTagField(DialogMessages.strings[0x2cd & 0x3cd], book.getTagCompound().getList(DialogMessages.strings[0x62ed & 0x16cd], 8));
                    heldStack.setItem(Items.WRITTEN_BOOK);
                }
            }
            catch (Exception e)
            {
                LOGGER.error(MessageKeys.strings[0xb8d & 0x6a5], e);
            }
            finally
            {
                buffer.release();
            }
        }
        else if (ShaderStrings.strings[0x26d & 0x63ad].equals(packet.getChannel()))
        {
            try
            {
                // Reads the chosen page as an int and applies it only if a merchant container is
                // open.
                int recipeIndex = packet.getBuffer().readInt();
                Container container = this.player.openContainer;

                if (container instanceof MerchantContainer)
                {
                    ((MerchantContainer)container).setCurrentPage(recipeIndex);
                }
            }
            catch (Exception e)
            {
                LOGGER.error(MessageKeys.strings[~0x1d68 & 0x28e], e);
            }
        }
        else if (AbilityKeys.strings[~0x7699 & 0x41e6].equals(packet.getChannel()))
        {
            // The branch refuses with a message unless isLoadingChunks returns true.
            if (!this.server.isLoadingChunks())
            {
                this.player.sendMessage(new FormatComponent(MessageKeys.strings[0x28f & 0x56a7]));
            }
            else if (this.player.canUseCommand(2, StringTableQ.strings[~0x7ee9 & 0x2891]) && this.player.abilities.isCreativeMode)
            {
                PacketBuffer buffer = packet.getBuffer();
                try
                {
                    byte sourceType = buffer.readByte();
                    BaseCommand command = null;

                    // Source type 0 locates a command block by three int coordinates and type 1 a
                    // command cart by entity id; any other type leaves command null.
                    if (sourceType == 0)
                    {
                        TileEntity tileEntity = this.player.world.getTileEntity(new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt()));

                        if (tileEntity instanceof CommandTileEntity)
                        {
                            command = ((CommandTileEntity)tileEntity).getCommand();
                        }
                    }
                    else if (sourceType == 1)
                    {
                        Entity entity = this.player.world.getEntityById(buffer.readInt());

                        if (entity instanceof MinecartCommandBlock)
                        {
                            command = ((MinecartCommandBlock)entity).getTracker();
                        }
                    }

                    // All remaining bytes are allowed as the command text; the boolean after it
                    // says whether output is tracked.
                    String commandText = buffer.readString(buffer.readableBytes());
                    boolean trackOutput = buffer.readBoolean();

                    if (command != null)
                    {
                        command.setName(commandText);
                        command.setEnabled(trackOutput);

                        // Turning tracking off also clears the stored last result.
                        if (!trackOutput)
                        {
                            command.setResult((TextComponent)null);
                        }

                        command.refresh();
                        this.player.sendMessage(new FormatComponent(MessageKeys.strings[0x1288 & 0x2b88], commandText));
                    }
                }
                catch (Exception e)
                {
                    LOGGER.error(MessageKeys.strings[0xa89 & 0x299], e);
                }
                finally
                {
                    buffer.release();
                }
            }
            else
            {
                this.player.sendMessage(new FormatComponent(MessageKeys.strings[~0x6d25 & 0x4a8e]));
            }
        }
        else if (StringTable4.strings[~0x3c8c & 0x2773].equals(packet.getChannel()))
        {
            // This channel only acts while a workbench container is open.
            if (this.player.openContainer instanceof ContainerWorkbench)
            {
                try
                {
                    PacketBuffer buffer = packet.getBuffer();
                    int firstValue = buffer.readInt();
                    int secondValue = buffer.readInt();
                    ContainerWorkbench workbench = (ContainerWorkbench)this.player.openContainer;
                    Slot slot = workbench.getSlot(0);

                    // One item is taken from slot 0 before the two ints are stored into fields 1
                    // and 2 of the craft matrix; with slot 0 empty nothing is stored.
                    if (slot.hasStack())
                    {
                        slot.decrStackSize(1);
                        Inventory inventory = workbench.getCraftMatrix();
                        inventory.setField(1, firstValue);
                        inventory.setField(2, secondValue);
                        inventory.markDirty();
                    }
                }
                catch (Exception e)
                {
                    LOGGER.error(MessageKeys.strings[~0xd54 & 0xb8b], e);
                }
            }
        }
        else if (StringTable.strings[0x1de & 0x37e6].equals(packet.getChannel()) && this.player.openContainer instanceof ContainerAnvil)
        {
            // Applies a rename while an anvil is open.
            ContainerAnvil anvil = (ContainerAnvil)this.player.openContainer;

            if (packet.getBuffer() != null && packet.getBuffer().readableBytes() >= 1)
            {
                String itemName = TextFilter.sanitize(packet.getBuffer().readString(32767));

                // Names are read with a 32767-character limit and sanitized, but are applied only
                // at 30 characters or fewer; longer ones are ignored.
                if (itemName.length() <= 30)
                {
                    anvil.setItemName(itemName);
                }
            }
            else
            {
                // An empty or missing payload sets the name from the string table.
                anvil.setItemName(StringTableQ.strings[~0x7fcb & 0x1399]);
            }
        }
	}

	@Override
	public void handleDisconnect(TextComponent message)
    {
    	// Runs when the connection closes: logs, broadcasts a yellow leave message and removes the
    	// player from the player list.
    	LOGGER.info(this.player.getName() + AbilityKeys.strings[0x13e & 0x25ef] + message);
        this.server.resetTickTimer();
    	FormatComponent leftMessage = new FormatComponent(MessageKeys.strings[0x4371 & ~0x718e], this.player.getBlockPosition());
        leftMessage.getStyle().setColor(ChatColor.YELLOW);
        this.server.getPlayerList().broadcastMessage(leftMessage);
        // Spectating and riding state is cleared before removal from the player list.
        this.player.checkSpectateAndRide();
        this.server.getPlayerList().removePlayer(this.player);

        // When the local host player leaves, the whole server stops running.
        if (this.server.hasLocalHost() && this.player.getName().equals(this.server.getLocalHost()))
        {
            LOGGER.info(MessageKeys.strings[~0x3805 & 0x3272]);
            this.server.stopRunning();
        }
    }
	
	@Override
	public void tick() 
	{
		// Must be called once per server tick; every counter below advances in tick units.
		this.movePending = false;
        ++this.tickCount;
        this.server.profiler.startSection(MessageKeys.strings[~0x7818 & 0x267]);

        // Keep-alives go out when more than 40 ticks have passed, so the first goes at tick 41 and
        // then one every 41 ticks.
        if (this.tickCount - this.lastKeepAliveTick > 40L)
        {
            this.lastKeepAliveTick = this.tickCount;
            this.keepAliveSentTime = this.getSystemTimeMillis();
            // The id is the send time truncated to int, so each keep-alive normally gets a new id.
            this.keepAliveId = (int)this.keepAliveSentTime;
            this.sendPacket(new IntPacket(this.keepAliveId));
        }

        this.server.profiler.endSection();

        if (this.chatThrottle > 0)
        {
            --this.chatThrottle;
        }

        if (this.dropCooldown > 0)
        {
            --this.dropCooldown;
        }

        // The idle timeout is multiplied by 1000 * 60, e.g. 5 gives 300000; a session start of 0
        // or a timeout of 0 turns the check off.
        if (this.player.getSessionStartTime() > 0L && this.server.getPlayerIdleTimeout() > 0 && AbstractServer.currentTime() - this.player.getSessionStartTime() > this.server.getPlayerIdleTimeout() * 1000 * 60)
        {
            this.disconnect(MessageKeys.strings[0x5a69 & ~0x5997]);
        }
	}

	@Override
	public void visit(SlotUpdate packet) 
	{
		// Handles a click in a container slot; the client has predicted the result and the server
		// confirms or rejects it.
		PacketThreadUtil.checkThread(packet, this, this.player.getServerWorld());
        this.player.resetSessionStartTime();
        
        if (this.player.openContainer.windowId == packet.getWindowId() && this.player.openContainer.getCanCraft(this.player))
        {
            // Spectators cannot change containers, so they only get the full slot contents back.
            if (this.player.isSpectator())
            {
                List<ItemStack> contents = Lists.<ItemStack>newArrayList();

                for (int index = 0; index < this.player.openContainer.slots.size(); ++index)
                {
                    contents.add(this.player.openContainer.slots.get(index).getStack());
                }

                this.player.sendContents(this.player.openContainer, contents);
            }
            else
            {
                ItemStack result = this.player.openContainer.slotClick(packet.getIndex(), packet.getCount(), packet.getSlot(), this.player);

                // A click whose result matches the client's expected stack is confirmed and any
                // remaining changes are sent.
                if (ItemStack.isSameStack(packet.getItemStack(), result))
                {
                	this.player.connection.sendPacket(new SlotDamage(packet.getWindowId(), packet.getDamage(), true));
                    this.player.inventoryLocked = true;
                    this.player.openContainer.detectAndSendChanges();
                    this.player.sendInventoryIfUnlocked();
                    this.player.inventoryLocked = false;
                }
                else
                {
                    // On a mismatch the action number is stored, the click is rejected and the
                    // container ignores this player's input until the client confirms that number.
                    this.transactionMap.put(this.player.openContainer.windowId, packet.getDamage());
                    this.player.connection.sendPacket(new SlotDamage(packet.getWindowId(), packet.getDamage(), false));
                    this.player.openContainer.setCanCraft(this.player, false);
                    List<ItemStack> contents = Lists.<ItemStack>newArrayList();

                    for (int index = 0; index < this.player.openContainer.slots.size(); ++index)
                    {
                        contents.add(this.player.openContainer.slots.get(index).getStack());
                    }

                    this.player.sendContents(this.player.openContainer, contents);
                }
            }
        }
	}

	@Override
	public void visit(NamedPacket packet) {}

	/**
	 * Moves the player to an absolute position and angles, then waits for the client to confirm
	 * it.
	 */
	public void resetPosition(double x, double y, double z, float yaw, float pitch)
    {
        this.applyRelativeTeleport(x, y, z, yaw, pitch, Collections.<EntityRotationFlag>emptySet());
    }
    
    /**
     * Sets the player's position and angles, adding the current values for each axis or angle
     * named in relativeFlags, and sends the teleport to the client.
     */
    public void applyRelativeTeleport(double x, double y, double z, float yaw, float pitch, Set<EntityRotationFlag> relativeFlags)
    {
        // Movement packets are ignored from here until the client reports a position near the new
        // lastX/lastY/lastZ.
        this.teleportConfirmed = false;
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;

        // Example: with flag X, x = 2 and posX = 10, lastX becomes 12.
        if (relativeFlags.contains(EntityRotationFlag.X))
        {
            this.lastX += this.player.posX;
        }

        if (relativeFlags.contains(EntityRotationFlag.Y))
        {
            this.lastY += this.player.posY;
        }

        if (relativeFlags.contains(EntityRotationFlag.Z))
        {
            this.lastZ += this.player.posZ;
        }

        float targetYaw = yaw;
        float targetPitch = pitch;

        if (relativeFlags.contains(EntityRotationFlag.YAW))
        {
            targetYaw = yaw + this.player.rotationYaw;
        }

        if (relativeFlags.contains(EntityRotationFlag.PITCH))
        {
            targetPitch = pitch + this.player.rotationPitch;
        }

        this.player.setLocationAndAngles(this.lastX, this.lastY, this.lastZ, targetYaw, targetPitch);
        // The packet carries the values as given, not the summed ones, so the client applies the
        // same relative offsets itself.
        this.player.connection.sendPacket(new PlayerStats(x, y, z, yaw, pitch, relativeFlags));
    }
	
	private void runCommand(String command)
    {
        this.server.getCommandHandler().getPermissionLevel(this.player, command);
    }

	/**
	 * Sends a packet to this player, dropping chat packets the client's settings hide.
	 */
	public void sendPacket(final Packet2 packet)
	{
	    if (packet instanceof ChatPacket)
	    {
	        ChatPacket chatPacket = (ChatPacket)packet;
	        ChatVisibility visibility = this.player.getClientSettings();
	
	        // With chat HIDDEN every chat packet is dropped; with COMMANDS_ONLY only packets whose
	        // isAttack() is true are sent.
	        if (visibility == ChatVisibility.HIDDEN)
	        {
	            return;
	        }
	
	        if (visibility == ChatVisibility.COMMANDS_ONLY && !chatPacket.isAttack())
	        {
	            return;
	        }
	    }
	
	    try
	    {
	    	// Any failure while queueing is rethrown as a crash report that records this handler
	    	// and the packet.
	    	this.networkManager.sendPacketQueued(packet);
	    }
	    catch (Throwable throwable)
	    {
	        CrashReport crashReport = CrashReport.wrap(throwable, MessageKeys.strings[0x373 & ~0x3d08]);
	        crashReport.addCategory(MessageKeys.strings[0x2274 & ~0x7988]).addSection(MessageKeys.strings[0x4ef5 & 0x337d], new PacketCrashDetail(this, packet));
	        throw new ErrorWrapperException(crashReport);
	    }
	}
}
