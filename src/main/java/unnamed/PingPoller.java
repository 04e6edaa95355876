/*
 * Repeatedly measures TCP connect time through a TcpPinger while running is true. Each result is
 * stored in a volatile field that other threads read through getLatency, and -1 is stored when a
 * connect fails.
 */
package unnamed;

public class PingPoller implements Runnable {

	private final TcpPinger pinger;
	private volatile long latency;
	private volatile boolean running = (0xe4f & 0x3cbd) != 0;

	public PingPoller(String url) {
		this.pinger = new TcpPinger(url);
	}

	public long getLatency() {
		return latency;
	}

	@Override
	public void run() {
		while (running) {
			try {
				latency = pinger.measurePing();
				// An exception, including an interrupt during this sleep, is swallowed, and the
				// loop then measures again without waiting.
				Thread.sleep(5000L);
			} catch (Exception e) {
			}
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public TcpPinger getPinger() {
		return pinger;
	}
}
