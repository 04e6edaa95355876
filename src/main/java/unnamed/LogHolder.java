package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The logger that downloads report their failures to.
 */
final class LogHolder {
    static final Logger logger = LogManager.getLogger();

    private LogHolder() {
    }
}
