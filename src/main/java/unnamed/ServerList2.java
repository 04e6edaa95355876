/*
 * Collects the servers announced on the network. register adds an entry for each new address and
 * port key and sets a changed flag, which readers check with hasChanged and reset with
 * clearChanged. All methods lock the list object itself.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

public class ServerList2 {
    private final List<ServerEntry> entries = Lists.newArrayList();
    /**
     * Set only when a new entry is added, and cleared only by clearChanged.
     */
    boolean changed;

    public synchronized List<ServerEntry> getEntries() {
        // The returned list is a read-only view of the live list, not a copy, so later
        // registrations appear in it.
        return Collections.unmodifiableList(entries);
    }

    public synchronized void clearChanged() {
        this.changed = false;
    }

    public synchronized void register(String announcement, InetAddress address) {
        String name = AddressUtil.parseName(announcement);
        String port = AddressUtil.parsePort(announcement);

        // Announcements from which no port can be parsed are dropped without any change.
        if (port == null) {
            return;
        }

        boolean found = false;
        // The key joins the sender's IP address and the announced port, so the same host on two
        // ports gives two entries.
        String key = address.getHostAddress() + StringTableQ.strings[~0x5449 & 0x122c] + port;

        for (ServerEntry entry : this.entries) {
            if (entry.getKey().equals(key)) {
                entry.refresh();
                found = true;
                break;
            }
        }

        // A repeated key leaves the list and the flag unchanged; only a new key adds an entry and
        // marks the list changed.
        if (!found) {
            this.entries.add(new ServerEntry(name, key));
            this.changed = true;
        }
    }

    public synchronized boolean hasChanged() {
        return this.changed;
    }
}
