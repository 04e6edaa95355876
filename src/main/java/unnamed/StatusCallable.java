package unnamed;

import java.util.concurrent.Callable;

/**
 * Returns one of two status strings, picked by whether the client has an integrated server.
 */
class StatusCallable implements Callable {

    final WorldLoader loader;

    public String getStatusText() {
        return loader.client.getIntegratedServer() == null ? AbilityKeys.strings[0x356f & 0x43ee] : AbilityKeys.strings[0x217f & 0x4d6f];
    }

    StatusCallable(WorldLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        return getStatusText();
    }
}
