/*
 * Holds state shared by the multicast listener threads: a counter that numbers their names, where
 * the first incrementAndGet returns 1, and the logger they use.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MulticastState {
    static final AtomicInteger threadCounter = new AtomicInteger(0);
    static final Logger logger = LogManager.getLogger();
}
