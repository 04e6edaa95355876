package unnamed;

/**
 * Opcode of a frame on the local rich-presence socket. A frame header carries the ordinal, so the
 * order of the constants is the wire order: 0 handshake, 1 frame, 2 close, 3 ping, 4 pong.
 */
public enum FrameType {
    HANDSHAKE,
    FRAME,
    CLOSE,
    PING,
    PONG
}
