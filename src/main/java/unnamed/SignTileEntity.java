package unnamed;

/**
 * The four text lines of a sign. A sign placed by a player stays editable, by that player only,
 * until the edited text comes back; a sign loaded from a save is never editable again.
 */
public class SignTileEntity extends TileEntity {
   public final TextComponent[] signText = new TextComponent[] {new TextNode(StringTable3.strings[0x2d]), new TextNode(StringTable3.strings[0x2d]), new TextNode(StringTable3.strings[0x2d]), new TextNode(StringTable3.strings[0x2d])};
   /** The line the open sign editor is on, or -1 when nobody is editing. */
   public int editLine = -1;
   private boolean editable = true;
   private PlayerEntity player;
   /** Where the results of the sign's commands are recorded, by result kind; saved with the sign. */
   public final HotbarStore commandHandler = new HotbarStore();

   /**
    * Each line is stored as its component JSON under Text1 to Text4.
    */
   @Override
   public void saveToNbt(CompoundTag tag) {
      super.saveToNbt(tag);

      for (int i = 0; i < 4; ++i) {
         tag.putString(StringTable4.strings[0xc9] + (i + 1), ComponentSerializer.toJson(this.signText[i]));
      }

      this.commandHandler.save(tag);
   }

   @Override
   public void load(CompoundTag tag) {
      this.editable = false;
      super.load(tag);

      for (int i = 0; i < 4; ++i) {
         String stored = tag.getString(StringTable4.strings[0xc9] + (i + 1));
         TextComponent line;
         try {
            line = ComponentSerializer.fromJson(stored);
         } catch (RuntimeException e) {
            // Text that is not component JSON is kept as plain text.
            line = new TextNode(stored);
         }
         this.signText[i] = line != null ? line : new TextNode(StringTable3.strings[0x2d]);
      }

      this.commandHandler.load(tag);
   }

   /**
    * Sends the four lines, copied, to the clients that see the sign.
    */
   @Override
   public Packet2 getUpdatePacket() {
      return new QuadFaces(this.world, this.pos, this.signText);
   }

   public boolean isEditable() {
      return this.editable;
   }

   /**
    * Turning editing off also forgets the editing player.
    */
   public void setEditable(boolean editable) {
      this.editable = editable;
      if (!editable) {
         this.player = null;
      }
   }

   public void setPlayer(PlayerEntity player) {
      this.player = player;
   }

   public PlayerEntity getEditingPlayer() {
      return this.player;
   }

   /**
    * A right click on the sign: runs the command of every line whose click action runs a command,
    * in line order, as the clicking player standing at the sign with permission level 2. Always
    * handled.
    */
   public boolean isUsableByPlayer(final PlayerEntity player) {
      CommandSender sender = new CommandSender() {
         @Override
         public void setCommandStat(CommandResult type, int value) {
            SignTileEntity.this.commandHandler.apply(this, type, value);
         }

         @Override
         public World getWorld() {
            return player.getWorld();
         }

         @Override
         public boolean isOperator() {
            return false;
         }

         @Override
         public boolean canUseCommand(int permissionLevel, String commandName) {
            return permissionLevel <= 2;
         }

         @Override
         public TextComponent getBlockPosition() {
            return player.getBlockPosition();
         }

         @Override
         public Vec3 getChatComponent() {
            return new Vec3(SignTileEntity.this.pos.getX() + 0.5D, SignTileEntity.this.pos.getY() + 0.5D, SignTileEntity.this.pos.getZ() + 0.5D);
         }

         @Override
         public Entity getScoreboard() {
            return player;
         }

         @Override
         public void setPosition(TextComponent component) {
            // Command output is not shown to anyone.
         }

         @Override
         public String getName() {
            return player.getName();
         }

         @Override
         public BlockPos getEntity() {
            return SignTileEntity.this.pos;
         }
      };

      for (TextComponent line : this.signText) {
         Style style = line == null ? null : line.getStyle();
         if (style != null && style.getClickEvent() != null && style.getClickEvent().getType() == ResourceKind.CLOSE_SCREEN) {
            AbstractServer.getInstance().getCommandHandler().getPermissionLevel(sender, style.getClickEvent().getName());
         }
      }

      return true;
   }
}
