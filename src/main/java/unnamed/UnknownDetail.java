package unnamed;

import java.util.concurrent.Callable;

/**
 * Crash-report detail naming the processor, as GlCompat found it.
 */
class UnknownDetail implements Callable {

    @Override
    public Object call() {
        return GlCompat.getCpuInfo();
    }
}
