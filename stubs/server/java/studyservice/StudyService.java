package studyservice;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's study service: every host the app names (http and https) is answered
 * here. It listens on a free loopback port and makes itself the JVM's http and https proxy, so the
 * app's own URLs reach it unchanged. Plain requests arrive with their full URL; https arrives as
 * CONNECT and ends in TLS with a certificate the JVM trusts through javax.net.ssl.trustStore.
 *
 * <pre>
 *   StudyService.start();   // fresh data from stubs/server/data.json or -Dstudyservice.data=FILE
 *   ... the app talks to it ...
 *   StudyService.stop();
 * </pre>
 */
public final class StudyService {
	private static StudyService running;

	final Store store;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "studyservice");
		t.setDaemon(true);
		return t;
	});
	private final HttpServer plain;
	private final HttpsServer secure;
	private final Front front;

	private StudyService() throws IOException {
		store = Store.load();
		Router router = new Router(store);
		InetAddress loopback = InetAddress.getLoopbackAddress();
		plain = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
		secure = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
		secure.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
		for (HttpServer server : new HttpServer[] { plain, secure }) {
			server.createContext("/", router);
			server.setExecutor(pool);
			server.start();
		}
		front = new Front(loopback, plain.getAddress().getPort(), secure.getAddress().getPort(), pool);
	}

	/** Starts the service on fresh data (stopping a running one first) and points the proxy settings at it. */
	public static synchronized StudyService start() {
		stop();
		try {
			running = new StudyService();
		} catch (IOException e) {
			throw new IllegalStateException("study service did not start", e);
		}
		String port = String.valueOf(running.front.port());
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
			System.setProperty(scheme + ".proxyPort", port);
		}
		return running;
	}

	/** Stops the service and clears the proxy settings; nothing happens when it is not running. */
	public static synchronized void stop() {
		if (running == null) {
			return;
		}
		running.front.close();
		running.plain.stop(0);
		running.secure.stop(0);
		running.pool.shutdownNow();
		running = null;
		for (String scheme : new String[] { "http", "https" }) {
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
	}

	/** The data of the running service: what it holds and what the app has sent so far. */
	public static Store store() {
		return running.store;
	}
}
