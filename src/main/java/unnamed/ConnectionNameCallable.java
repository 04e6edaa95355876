/*
 * Callable that returns the connection's string form; NetworkServer adds it as a crash-report
 * section that names the failing connection.
 */
package unnamed;

import java.util.concurrent.Callable;

class ConnectionNameCallable implements Callable {
    final NetworkServer server;
    final Connection connection;

    ConnectionNameCallable(NetworkServer server, Connection connection) {
        this.server = server;
        this.connection = connection;
    }

    @Override
    public Object call() {
        return this.describe();
    }

    public String describe() {
        return this.connection.toString();
    }
}
