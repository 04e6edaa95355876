/*
 * Returns one of two fixed strings, picked by whether the loader's client has an integrated
 * server; call just returns that text.
 */
package unnamed;

import java.util.concurrent.Callable;

class StatusCallable implements Callable {

    final ClientWorld loader;

    public String getStatusText() {
        return loader.game.getIntegratedServer() == null ? AbilityKeys.strings[0x356f & 0x43ee] : AbilityKeys.strings[0x217f & 0x4d6f];
    }

    StatusCallable(ClientWorld loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        return getStatusText();
    }
}
