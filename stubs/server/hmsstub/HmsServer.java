// Stand-in for the restaurant's HMS management server (ZeroMQ REP), for running and testing the app here; not the real server.
// This file: the REP socket on 127.0.0.1, the serving thread, reply encoding (gzip above 180 bytes) and main.
package hmsstub;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQException;

public final class HmsServer implements Closeable {
	/**
	 * Replies whose UTF-8 bytes are longer than this are sent gzip-compressed: with the shipped data,
	 * the login and every report; the heartbeat, shop list, expiry date and status-only replies go plain.
	 */
	static final int GZIP_ABOVE = 180;
	private static final String HOST = "tcp://127.0.0.1";

	private final HmsService service;
	private final ZContext context;
	private final ZMQ.Socket socket;
	private final int port;
	private final Thread thread;
	private volatile boolean running = true;

	/** Loads the data, binds on 127.0.0.1:port (0 = a free port) and starts serving on a daemon thread. */
	public HmsServer(File dataFile, int port) throws IOException {
		service = new HmsService(HmsData.load(dataFile));
		context = new ZContext();
		socket = context.createSocket(SocketType.REP);
		socket.setLinger(0);
		socket.setReceiveTimeOut(100); // so the thread notices close() soon
		try {
			if (port == 0) {
				this.port = socket.bindToRandomPort(HOST);
			} else {
				socket.bind(HOST + ":" + port);
				this.port = port;
			}
		} catch (ZMQException e) {
			context.close();
			throw new IOException("cannot bind " + HOST + ":" + port + ": " + e.getMessage(), e);
		}
		thread = new Thread(this::serve, "hms-server-" + this.port);
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return port;
	}

	/** One request in, exactly one reply out, until close(). */
	private void serve() {
		try {
			while (running) {
				byte[] request = socket.recv(0);
				if (request == null) {
					continue; // receive timeout
				}
				while (socket.hasReceiveMore()) {
					socket.recv(0); // the app sends one frame; drop any others
				}
				socket.send(encode(service.handle(new String(request, StandardCharsets.UTF_8))), 0);
			}
		} catch (RuntimeException e) {
			if (running) {
				e.printStackTrace();
			}
		}
	}

	/** UTF-8 bytes of the reply, gzip-compressed when longer than GZIP_ABOVE. */
	static byte[] encode(String reply) {
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		if (bytes.length <= GZIP_ABOVE) {
			return bytes;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** Stops the thread, then closes the socket and context, so the port can be bound again at once. */
	@Override
	public void close() {
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		context.close(); // closes the socket too (linger 0)
	}

	/** Port: args[0], else -Dhms.port, else 35001. Data: args[1], else -Dhms.data, else stubs/server/hms-data.json. */
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("hms.port", "35001"));
		File dataFile = new File(args.length > 1 ? args[1] : System.getProperty("hms.data", "stubs/server/hms-data.json"));
		HmsServer server = new HmsServer(dataFile, port);
		System.out.println("HMS server stand-in on " + HOST + ":" + server.getPort());
		server.thread.join();
	}
}
