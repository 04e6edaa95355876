/*
 * Visitor for packets handled outside login, with one visit overload per packet class. Packets
 * such as DisconnectPacket and KeepAlivePacket cast the listener to this interface in accept and
 * call the overload for their own type, so a new packet class of this kind needs its own overload
 * here.
 */
package unnamed;

public interface GenericPacketListener extends Packet {

	void visit(ItemSlot packet);

	void visit(NamedPacket packet);

	void visit(ItemHolder packet);

	void visit(SlotUpdate packet);

	void visit(TileUpdate packet);

	void visit(DisconnectPacket packet);

	void visit(ServerInfo packet);

	void visit(ByteValue packet);

	void visit(CreativeInventoryAction packet);

	void visit(EmptyPacket packet);

	void visit(LinkPacket packet);

	void visit(SpectatePacket packet);

	void visit(ByteBufPacket packet);

	void visit(KeepAlivePacket packet);

	void visit(ShapeData packet);

	void visit(WindowClick packet);

	void visit(TransactionReplyPacket packet);

	void visit(SourcedPacket packet);

	void visit(ArrayPacket packet);

	void visit(ChatMessage packet);

	void visit(ShortPacket packet);

	void visit(PlayerAbilities2 packet);

	void visit(MoveState packet);
}
