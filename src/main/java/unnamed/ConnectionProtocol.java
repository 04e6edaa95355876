/*
 * Maps packet classes to numeric ids, and ids back to classes, for each protocol and each
 * direction. Each constant owns one bidirectional map per PacketRegistry direction, filled in the
 * static block through register. BY_PACKET records, across all constants, which protocol each
 * class belongs to, and BY_ID finds a constant from the id sent in the handshake. Java creates the
 * enum constants before the static fields are set, so the constructor builds only its own empty
 * maps, and every registration waits for the static block, after BY_ID and BY_PACKET exist.
 */
package unnamed;

import com.google.common.collect.HashBiMap;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

/**
 * The protocol a connection is in (protocol version 47). Every connection starts in HANDSHAKE,
 * whose one packet names the next protocol: STATUS for a server list ping or LOGIN to join, and
 * a finished login moves on to PLAY. Each protocol numbers its packets from 0 for each direction,
 * and each packet class belongs to exactly one protocol.
 */
public enum ConnectionProtocol {
   /**
    * An id of -1 is why BY_ID is indexed by id + 1, which puts HANDSHAKE in slot 0.
    */
   HANDSHAKE(-1),
   PLAY(0),
   STATUS(1),
   LOGIN(2);

   /**
    * There are four slots for the ids -1 through 2, in the order HANDSHAKE, PLAY, STATUS, LOGIN.
    */
   private static final ConnectionProtocol[] BY_ID = new ConnectionProtocol[4];
   /**
    * Shared by all constants, so a class registered in one protocol is refused by register in
    * every other protocol and direction.
    */
   private static final Map<Class<? extends Packet2>, ConnectionProtocol> BY_PACKET = Maps.newHashMap();

   /** The id the handshake sends to name this protocol. */
   private final int id;
   /**
    * An EnumMap keyed by direction. Each HashBiMap inside it keeps ids and classes one-to-one, so
    * getPacket looks up by id and getPacketId looks up by class through the inverse view.
    */
   private final Map<PacketRegistry, HashBiMap<Integer, Class<? extends Packet2>>> packets = new EnumMap<PacketRegistry, HashBiMap<Integer, Class<? extends Packet2>>>(PacketRegistry.class);

   ConnectionProtocol(int id) {
      this.id = id;
      // Every direction gets a map, even one with no packets, so the lookups in the methods below
      // never receive a null map.
      for (PacketRegistry direction : PacketRegistry.values()) {
         this.packets.put(direction, HashBiMap.<Integer, Class<? extends Packet2>>create());
      }
   }

   /**
    * Gives the packet class the id within this protocol and direction. An id or a class given
    * twice is a programming error.
    */
   private void register(PacketRegistry direction, int packetId, Class<? extends Packet2> packetClass) {
      HashBiMap<Integer, Class<? extends Packet2>> map = this.packets.get(direction);
      // Three checks: the id is not taken in this direction, the class is not registered here, and
      // the class is not registered in any protocol.
      if (map.containsKey(packetId) || map.containsValue(packetClass) || BY_PACKET.containsKey(packetClass)) {
         // This runs during static initialisation, so a clash aborts class loading with an
         // ExceptionInInitializerError and leaves the enum unusable.
         throw new IllegalArgumentException(this + " " + direction + AttributeKeys.strings[0x3db] + packetId + ExtraStringTable.strings[0x7] + packetClass.getSimpleName() + AttributeKeys.strings[0x3dc]);
      }
      map.put(packetId, packetClass);
      BY_PACKET.put(packetClass, this);
   }

   /**
    * The id of the packet's class in this protocol and direction, or null when it has none.
    */
   public Integer getPacketId(PacketRegistry direction, Packet2 packet) {
      // The lookup uses the packet's exact runtime class, so a subclass of a registered class has
      // no id and gets null.
      return this.packets.get(direction).inverse().get(packet.getClass());
   }

   /**
    * A new, empty packet of the class with this id, for the decoder to read into; null for an
    * unknown id.
    */
   public Packet2 getPacket(PacketRegistry direction, int packetId) throws InstantiationException, IllegalAccessException {
      // An unknown id gives a null class here, and the null result below lets the caller reject
      // the packet.
      Class<? extends Packet2> packetClass = this.packets.get(direction).get(packetId);
      // Class.newInstance needs an accessible no-argument constructor, and its checked exceptions
      // propagate to the caller.
      return packetClass == null ? null : packetClass.newInstance();
   }

   public int getId() {
      return this.id;
   }

   public String getName() {
      return this.name();
   }

   /**
    * Null for an id that names no protocol.
    */
   public static ConnectionProtocol byId(int id) {
      // The range test keeps the index inside the array. byId(-1) reads slot 0 and gets HANDSHAKE,
      // and byId(2) reads slot 3 and gets LOGIN. byId(3) fails the test, because 3 < 4 - 1 is
      // false, and returns null instead of throwing.
      return id >= -1 && id < BY_ID.length - 1 ? BY_ID[id + 1] : null;
   }

   /**
    * The protocol the packet's class belongs to, or null for a class that is not registered.
    */
   public static ConnectionProtocol getForPacket(Packet2 packet) {
      // Like getPacketId, this matches only the exact runtime class.
      return BY_PACKET.get(packet.getClass());
   }

   static {
      // The ids -1 to 2 are distinct, so each constant fills its own slot and none of the four
      // stays null.
      for (ConnectionProtocol protocol : values()) {
         BY_ID[protocol.id + 1] = protocol;
      }

      // HANDSHAKE has no clientbound packets, so getPacket gives null for every id in that
      // direction.
      HANDSHAKE.register(PacketRegistry.SERVERBOUND, 0x00, HandshakePacket.class);

      // A status exchange uses ids 0 and 1 in both directions.
      STATUS.register(PacketRegistry.SERVERBOUND, 0x00, EmptyPacketHandler.class);
      STATUS.register(PacketRegistry.SERVERBOUND, 0x01, TimestampPacket.class);
      STATUS.register(PacketRegistry.CLIENTBOUND, 0x00, SerializedState.class);
      STATUS.register(PacketRegistry.CLIENTBOUND, 0x01, LongValue.class);

      // The login serverbound packets are the login start and the encryption response, and the
      // server can answer with four packets numbered 0 to 3.
      LOGIN.register(PacketRegistry.SERVERBOUND, 0x00, LoginStartPacket.class);
      LOGIN.register(PacketRegistry.SERVERBOUND, 0x01, EncryptionResponsePacket.class);
      LOGIN.register(PacketRegistry.CLIENTBOUND, 0x00, ComponentPacket.class);
      LOGIN.register(PacketRegistry.CLIENTBOUND, 0x01, EncryptionRequestPacket.class);
      LOGIN.register(PacketRegistry.CLIENTBOUND, 0x02, LoginSuccessPacket.class);
      LOGIN.register(PacketRegistry.CLIENTBOUND, 0x03, CompressionPacket.class);

      // Play, client to server.
      PLAY.register(PacketRegistry.SERVERBOUND, 0x00, KeepAlivePacket.class);
      // The serverbound play ids run from 0x00 to 0x19 without a gap.
      PLAY.register(PacketRegistry.SERVERBOUND, 0x01, DisconnectPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x02, SourcedPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x03, ShapeData.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x04, BoxShape.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x05, CircleShape.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x06, CapsuleShape.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x07, TileUpdate.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x08, ItemSlot.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x09, ShortPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x0A, EmptyPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x0B, LinkPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x0C, MoveState.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x0D, ByteValue.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x0E, SlotUpdate.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x0F, TransactionReplyPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x10, CreativeInventoryAction.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x11, WindowClick.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x12, ArrayPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x13, PlayerAbilities2.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x14, ChatMessage.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x15, ServerInfo.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x16, ItemHolder.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x17, ByteBufPacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x18, SpectatePacket.class);
      PLAY.register(PacketRegistry.SERVERBOUND, 0x19, NamedPacket.class);

      // Play, server to client.
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x00, IntPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x01, WindowOpen.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x02, ChatPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x03, LongPair.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x04, EntityEquipmentPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x05, EntityHolder.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x06, UpdateHealthPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x07, WindowOpenPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x08, PlayerStats.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x09, ByteValuePacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x0A, EntityMountPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x0B, AnimationPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x0C, SpawnPlayerPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x0D, AttachEntityPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x0E, SpawnEntityPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x0F, SpawnMobPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x10, SpawnPaintingPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x11, SpawnExperienceOrbPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x12, EntityMotionPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x13, IntArrayPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x14, EntityPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x15, RelMovePacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x16, LookPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x17, RelMoveLookPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x18, TeleportPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x19, HeadRotationPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x1A, EntityStatusPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x1B, EntityLinkPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x1C, EntityMetadataPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x1D, ActiveEffectPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x1E, RemoveEffectPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x1F, ExperienceDataPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x20, EntityAttributesPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x21, ChunkSectionBuilder.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x22, SPacketMultiBlockChange.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x23, SPacketBlockChange.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x24, PowerSource.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x25, LocatedCount.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x26, ChunkColumns.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x27, Blueprint.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x28, ScheduledTick.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x29, NamedBox.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x2A, FogEffect.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x2B, PacketEvent.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x2C, EntityLocation.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x2D, ItemEntry.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x2E, SlotHolder.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x2F, SlotStack.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x30, SlotStacks.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x31, SlotOffset.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x32, SlotDamage.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x33, QuadFaces.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x34, MapDataPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x35, UpdatePacket.class);
      // Registration order does not matter, because each map is keyed by id. The lines for 0x36
      // and 0x37 come after 0x38 to 0x3B, and the clientbound play ids still cover 0x00 to 0x49
      // without a gap.
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x38, PlayerListPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x39, PlayerAbilitiesPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x3A, TabCompletePacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x3B, ObjectivePacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x36, SignEditorOpenPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x37, StatisticsPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x3C, ScorePacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x3D, DisplaySlotPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x3E, TeamPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x3F, CustomPayloadPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x40, KickPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x41, ServerDifficultyPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x42, CombatEventPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x43, CameraPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x44, WorldBorderPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x45, TitlePacket.class);
      // This is a separate class from CompressionPacket in LOGIN, because a class may belong to
      // only one protocol.
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x46, SetCompressionPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x47, PlayerListHeaderFooterPacket.class);
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x48, ResourcePackSendPacket.class);
      // The last clientbound play id is 0x49, so a decoder looking up any higher id gets null from
      // getPacket.
      PLAY.register(PacketRegistry.CLIENTBOUND, 0x49, EntityNbtPacket.class);
   }
}
