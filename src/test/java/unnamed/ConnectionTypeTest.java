package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ConnectionTypeTest {
   @Test
   void buildFollowsTheReportedEndpoint() {
      assertSame(ConnectionType.PTB, ConnectionType.fromName("//ptb.example.com/api"));
      assertSame(ConnectionType.CANARY, ConnectionType.fromName("//canary.example.com/api"));
      assertSame(ConnectionType.STABLE, ConnectionType.fromName("//example.com/api"));
      // A reply without an endpoint keeps the AUTO name it started with.
      assertSame(ConnectionType.AUTO, ConnectionType.fromName(ConnectionType.AUTO.name()));
   }
}
