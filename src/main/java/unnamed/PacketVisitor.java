/*
 * Gives each play-state packet type its own visit overload, so a handler that implements this
 * interface has one typed entry point per packet. Because it extends Packet, any implementation
 * can serve as the listener type T that PacketThreadUtil.checkThread hands back to the packet on
 * the game thread.
 */
package unnamed;

/**
 * Visitor for play-state packets. Each packet's handle casts the listener to this interface and
 * calls the overload for its own type. Adding a packet type means adding an overload here, and
 * every implementation must then supply it. A listener that does not implement this interface
 * makes handle throw ClassCastException.
 */
public interface PacketVisitor extends Packet {

	/**
	 * Overloads are picked at compile time from the argument's static type. A packet held only as
	 * Packet2 matches none of them, so the caller must already have the concrete type.
	 */
	void visit(CameraPacket packet);

	void visit(EntityMetadataPacket packet);

	void visit(ExperienceDataPacket packet);

	void visit(Blueprint packet);

	void visit(SlotHolder packet);

	void visit(UpdatePacket packet);

	void visit(TitlePacket packet);

	void visit(SpawnMobPacket packet);

	void visit(SpawnEntityPacket packet);

	void visit(SpawnPaintingPacket packet);

	void visit(SpawnExperienceOrbPacket packet);

	void visit(PlayerListHeaderFooterPacket packet);

	void visit(SPacketBlockChange packet);

	void visit(TeamPacket packet);

	void visit(PowerSource packet);

	void visit(MapDataPacket packet);

	void visit(WorldBorderPacket packet);

	void visit(SlotDamage packet);

	void visit(ChunkColumns packet);

	void visit(LongPair packet);

	void visit(FogEffect packet);

	void visit(TeleportPacket packet);

	void visit(TabCompletePacket packet);

	void visit(ObjectivePacket packet);

	void visit(ScorePacket packet);

	void visit(EntityAttributesPacket packet);

	void visit(PlayerStats packet);

	void visit(EntityStatusPacket packet);

	void visit(AttachEntityPacket packet);

	void visit(StatisticsPacket packet);

	void visit(ChatPacket packet);

	void visit(QuadFaces packet);

	void visit(AnimationPacket packet);

	void visit(WindowOpenPacket packet);

	void visit(LocatedCount packet);

	void visit(SlotStack packet);

	void visit(HeadRotationPacket packet);

	void visit(ActiveEffectPacket packet);

	void visit(EntityMountPacket packet);

	void visit(IntArrayPacket packet);

	void visit(ServerDifficultyPacket packet);

	void visit(ResourcePackSendPacket packet);

	void visit(EntityLinkPacket packet);

	void visit(NamedBox packet);

	void visit(EntityNbtPacket packet);

	void visit(EntityMotionPacket packet);

	void visit(PlayerListPacket packet);

	void visit(KickPacket packet);

	/**
	 * WindowOpen is a different type from WindowOpenPacket and has its own overload, so an
	 * implementation must supply both.
	 */
	void visit(WindowOpen packet);

	void visit(EntityLocation packet);

	void visit(UpdateHealthPacket packet);

	void visit(CombatEventPacket packet);

	void visit(SpawnPlayerPacket packet);

	void visit(ChunkSectionBuilder packet);

	void visit(SlotOffset packet);

	void visit(ScheduledTick packet);

	void visit(EntityHolder packet);

	void visit(SignEditorOpenPacket packet);

	void visit(IntPacket packet);

	void visit(ByteValuePacket packet);

	void visit(EntityEquipmentPacket packet);

	void visit(ItemEntry packet);

	void visit(SlotStacks packet);

	void visit(RemoveEffectPacket packet);

	void visit(CustomPayloadPacket packet);

	void visit(EntityPacket packet);

	void visit(SPacketMultiBlockChange packet);

	void visit(DisplaySlotPacket packet);

	void visit(PacketEvent packet);

	/**
	 * There are no default bodies here, so a concrete class that leaves out any one overload does
	 * not compile.
	 */
	void visit(SetCompressionPacket packet);

	void visit(PlayerAbilitiesPacket packet);
}
