// Stands in for the app's backend: a small TCP server on 127.0.0.1 that speaks the client's own
// protocol (net/, common/DefaultPacketCodec, request/MessageHeader; /work/shared/PROTOCOL.md).
// Frames are [2-byte big-endian length][header lines "NNN=value" CRLF ... CRLF][body]. It answers
// the Connection frame (type 7) and data requests (type 8: gzip body holding the MessageHeader
// JSON), dispatching each by its cmd to a handler; the reply carries 111 = the request's 111, or
// its 101 when it has none, and the body {r,msg,msgCode,d,dataType}.
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	/** Status line of a handled request (PROTOCOL.md: 3004 server success). */
	static final String OK = "3004";
	/** The client casts the frame length to short. */
	private static final int MAX_PLAIN_BODY = 30000;

	/** One handler per cmd. */
	public interface Handler {
		Reply handle(Call call) throws JSONException;
	}

	private final Store store;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private ServerSocket serverSocket;

	public StubServer(Store store) {
		this.store = store;
		new UserHandlers(store).register(handlers);
		new NoticeHandlers(store).register(handlers);
		new CoverHandlers(store).register(handlers);
		new SocialHandlers(store).register(handlers);
		new AppraisalHandlers(store).register(handlers);
		new SharedListHandlers(store).register(handlers);
		new TaskListHandlers(store).register(handlers);
		new TopicHandlers(store).register(handlers);
		new HomeHandlers(store).register(handlers);
		new ShareHandlers(store).register(handlers);
	}

	public Store getStore() {
		return store;
	}

	/** Starts a server with the data files on the given port (0 picks a free one). */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(Store.load());
		server.listen(port);
		return server;
	}

	public void listen(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::acceptLoop, "stubserver-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Socket s : clients) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 30001;
		StubServer server = start(port);
		System.out.println("stub server listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket s = serverSocket.accept();
				clients.add(s);
				Thread t = new Thread(() -> serve(s), "stubserver-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		Session session = new Session();
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				int len = in.readUnsignedShort();
				byte[] frame = new byte[len];
				in.readFully(frame);
				byte[] reply = onFrame(Frame.parse(frame), session);
				if (reply != null) {
					synchronized (out) {
						out.write(reply);
						out.flush();
					}
				}
			}
		} catch (EOFException e) {
			// client closed
		} catch (IOException e) {
			// dropped
		} finally {
			clients.remove(s);
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** The reply frame to one request frame, or null when it needs none. */
	byte[] onFrame(Frame f, Session session) throws IOException {
		String type = f.fields.get("100");
		String route = f.fields.containsKey("111") ? f.fields.get("111") : f.fields.get("101");
		if ("7".equals(type)) {
			return encode(OK, "7", route, null);
		}
		if ("8".equals(type)) {
			byte[] body = f.body;
			if ("1".equals(f.fields.get("103")))
				body = gunzip(body, Integer.parseInt(f.fields.get("105")));
			Reply reply = dispatch(new String(body, StandardCharsets.UTF_8), session);
			return encode(OK, "8", route, reply.toJson().getBytes(StandardCharsets.UTF_8));
		}
		return null;
	}

	Reply dispatch(String json, Session session) {
		try {
			Call call = new Call(new JSONObject(json), session);
			Handler h = handlers.get(call.cmd);
			if (h == null)
				return Reply.fail(10007, "请求方法没找到");
			return h.handle(call);
		} catch (JSONException e) {
			return Reply.fail(10008, "请求参数不正确");
		}
	}

	/** Header lines (the raw status line first), an empty line, then the body (gzip when big). */
	static byte[] encode(String status, String type, String route, byte[] body) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("100", type);
		if (body != null && body.length > MAX_PLAIN_BODY) {
			fields.put("103", "1");
			fields.put("105", String.valueOf(body.length));
			body = gzip(body);
		}
		fields.put("111", route);
		StringBuilder sb = new StringBuilder(status).append("\r\n");
		for (Map.Entry<String, String> e : fields.entrySet())
			sb.append(e.getKey()).append('=').append(e.getValue()).append("\r\n");
		sb.append("\r\n");
		byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
		int n = head.length + (body == null ? 0 : body.length);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(n + 2);
		bos.write(n >> 8);
		bos.write(n);
		bos.write(head);
		if (body != null)
			bos.write(body);
		return bos.toByteArray();
	}

	/** The client gzips its buffer's whole backing array: keep the first size bytes. */
	static byte[] gunzip(byte[] data, int size) throws IOException {
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while (out.size() < size && (n = in.read(chunk, 0, Math.min(chunk.length, size - out.size()))) > 0)
			out.write(chunk, 0, n);
		return out.toByteArray();
	}

	static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(bos);
		gz.write(data);
		gz.close();
		return bos.toByteArray();
	}

	/** One received frame: its header fields, the raw status line if any, and the body. */
	static final class Frame {
		final Map<String, String> fields = new HashMap<String, String>();
		String rawLine;
		byte[] body = new byte[0];

		static Frame parse(byte[] frame) {
			Frame f = new Frame();
			int end = -1;
			for (int i = 0; i + 3 < frame.length; i++) {
				if (frame[i] == '\r' && frame[i + 1] == '\n' && frame[i + 2] == '\r' && frame[i + 3] == '\n') {
					end = i;
					break;
				}
			}
			String head = new String(frame, 0, end < 0 ? frame.length : end, StandardCharsets.UTF_8);
			for (String line : head.split("\r\n")) {
				int eq = line.indexOf('=');
				if (eq < 0)
					f.rawLine = line;
				else
					f.fields.put(line.substring(0, eq).trim(), line.substring(eq + 1));
			}
			if (end >= 0)
				f.body = java.util.Arrays.copyOfRange(frame, end + 4, frame.length);
			return f;
		}
	}
}
