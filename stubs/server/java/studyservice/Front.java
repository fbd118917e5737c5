package studyservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * The proxy port the app is pointed at. A plain request (full URL in its request line) is passed
 * on to the plain server; a CONNECT is answered and its tunnel passed on to the TLS server.
 */
final class Front {
	private final ServerSocket socket;
	private final InetAddress loopback;
	private final int plainPort;
	private final int securePort;
	private final ExecutorService pool;

	Front(InetAddress loopback, int plainPort, int securePort, ExecutorService pool) throws IOException {
		this.loopback = loopback;
		this.plainPort = plainPort;
		this.securePort = securePort;
		this.pool = pool;
		socket = new ServerSocket(0, 50, loopback);
		pool.execute(this::accept);
	}

	int port() {
		return socket.getLocalPort();
	}

	void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				pool.execute(() -> serve(client));
			} catch (IOException | java.util.concurrent.RejectedExecutionException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try {
			InputStream in = client.getInputStream();
			String first = readLine(in);
			Socket inner;
			if (first.startsWith("CONNECT ")) {
				while (readLine(in).length() > 2) {
					// headers of the CONNECT request
				}
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				inner = new Socket(loopback, securePort);
			} else {
				inner = new Socket(loopback, plainPort);
				inner.getOutputStream().write(first.getBytes(StandardCharsets.ISO_8859_1));
			}
			pool.execute(() -> copy(inner, client));
			copy(client, inner);
		} catch (IOException e) {
			closeQuietly(client);
		}
	}

	/** Reads one line including its line end, as ISO-8859-1. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			line.write(b);
			if (b == '\n') {
				break;
			}
		}
		if (line.size() == 0) {
			throw new IOException("closed");
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	private static void copy(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[16384];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
		} finally {
			closeQuietly(from);
			closeQuietly(to);
		}
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}
}
