package unnamed;

import java.net.IDN;
import java.util.Hashtable;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;

/**
 * A server address as the user types it: "host", "host:port" or "[ipv6]:port". When no port is
 * given, a DNS SRV record "_minecraft._tcp.host" may name the real host and port; otherwise the
 * port is 25565.
 */
public class ServerAddress {
	private static final int DEFAULT_PORT = 25565;
	private final String host;
	private final int port;

	private ServerAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** The host in ASCII (punycode) form, or "" when it cannot be converted. */
	public String getHost() {
		try {
			return IDN.toASCII(this.host);
		} catch (IllegalArgumentException e) {
			return StringTable3.strings[0x2d];
		}
	}

	public int getPort() {
		return this.port;
	}

	public static ServerAddress parse(String address) {
		if (address == null) {
			return null;
		}
		String[] parts = address.split(":");
		if (address.startsWith("[")) {
			int end = address.indexOf(']');
			if (end > 0) {
				String rest = address.substring(end + 1).trim();
				parts = rest.startsWith(":") && rest.length() > 1
						? new String[] {address.substring(1, end), rest.substring(1)}
						: new String[] {address.substring(1, end)};
			}
		}
		if (parts.length > 2) {
			// a bare IPv6 address without brackets
			parts = new String[] {address};
		}
		String host = parts[0];
		int port = parts.length > 1 ? parsePort(parts[1]) : DEFAULT_PORT;
		if (port == DEFAULT_PORT) {
			String[] target = lookupSrv(host);
			if (target != null) {
				host = target[0];
				port = parsePort(target[1]);
			}
		}
		return new ServerAddress(host, port);
	}

	/** Host and port named by the SRV record of host, or null when there is none. */
	private static String[] lookupSrv(String host) {
		try {
			Class.forName(StringTable.strings[0x374]);
			Hashtable<String, String> env = new Hashtable<String, String>();
			env.put(StringTable.strings[0x375], StringTable.strings[0x374]);
			env.put(StringTable.strings[0x376], StringTable.strings[0x377]);
			env.put(StringTable.strings[0x378], DialogMessages.strings[0x342]);
			Attributes attributes = new InitialDirContext(env).getAttributes(StringTable.strings[0x379] + host, new String[] {StringTable.strings[0x37a]});
			// priority weight port target
			String[] record = attributes.get(StringTable.strings[0x37b]).get().toString().split(" ", 4);
			return new String[] {record[3], record[2]};
		} catch (Throwable e) {
			return null;
		}
	}

	private static int parsePort(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return DEFAULT_PORT;
		}
	}
}
