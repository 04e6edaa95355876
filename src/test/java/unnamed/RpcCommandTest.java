/*
 * Checks how rich presence event names map to commands and which commands can be subscribed to.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RpcCommandTest {
	@Test
	void aFrameWithoutEventIsTheReplyToACommand() {
		// A null name stands for a frame with no event, which is read as the reply to a command.
		assertEquals(RpcCommand.RESPONSE, RpcCommand.fromName(null));
	}

	@Test
	void eventsAreReadByTheirWireName() {
		assertEquals(RpcCommand.ACTIVITY_JOIN_REQUEST, RpcCommand.fromName("ACTIVITY_JOIN_REQUEST"));
		assertEquals(RpcCommand.ERROR, RpcCommand.fromName("ERROR"));
	}

	@Test
	void anUnknownOrInternalNameIsUnrecognized() {
		assertEquals(RpcCommand.UNRECOGNIZED, RpcCommand.fromName("GUILD_STATUS"));
		// RESPONSE is a command of its own, yet its name on the wire is not recognized; only a
		// null name gives it.
		assertEquals(RpcCommand.UNRECOGNIZED, RpcCommand.fromName("RESPONSE"));
	}

	@Test
	void onlyActivityEventsCanBeSubscribedTo() {
		// An activity event can be subscribed to; ERROR, which is not one, cannot.
		assertTrue(RpcCommand.ACTIVITY_SPECTATE.isSubscribable());
		assertFalse(RpcCommand.ERROR.isSubscribable());
	}
}
