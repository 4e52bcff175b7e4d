// Stands in for the app's backend: a small TCP server on 127.0.0.1 that speaks the client's own
// protocol (net/, common/DefaultPacketCodec, request/MessageHeader; described in the project's notes
// on the client's wire protocol, PROTOCOL.md).
// Frames are [2-byte big-endian length][header lines "NNN=value" CRLF ... CRLF][body]. It answers
// the Connection frame (type 7) and data requests (type 8: gzip body holding the MessageHeader
// JSON), dispatching each by its cmd to a handler; the reply carries 111 = the request's 111, or
// its 101 when it has none, and the body {r,msg,msgCode,d,dataType}. It keeps uploaded files
// (type 4, in chunks) and serves them in chunks (type 3). A connection whose first frame is type
// 50 is a push-notice connection (busi/noticecenter/NoticeSocketClient): that frame's app info
// and its type 51 report name the user, and notices go to it as type 52 frames. On the main
// connection it pushes notice lists (111=97), and the forced logout (111=96) when the user logs
// in on another connection. Tests push with pushNotice(userId, notice) and forceLogout(userId).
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	/** Status line of a handled request (PROTOCOL.md: 3004 server success). */
	static final String OK = "3004";
	/** The client casts the frame length to short. */
	private static final int MAX_PLAIN_BODY = 30000;
	/** Chunk size of a download. */
	private static final int CHUNK = 7168;

	/** One handler per cmd. */
	public interface Handler {
		Reply handle(Call call) throws JSONException;
	}

	private final Store store;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	/** Uploaded files by name. */
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** Replies sent, by cmd. */
	private final Map<String, List<Reply>> replies = new ConcurrentHashMap<String, List<Reply>>();
	private ServerSocket serverSocket;

	public StubServer(Store store) {
		this.store = store;
		handlers.put("CreateThumbnails", this::createThumbnails);
		handlers.put("DeleteImage", c -> files.remove(c.data) != null ? Reply.ok("ok", null) : Reply.fail(10002, "图片不存在"));
		if (store.appCover != null)
			files.put(coverImage(store.appCover), placeholderImage());
		new UserHandlers(store).register(handlers);
		new NoticeHandlers(store).register(handlers);
		new CoverHandlers(store).register(handlers);
		new SocialHandlers(store).register(handlers);
		new AppraisalHandlers(store).register(handlers);
		new SharedListHandlers(store).register(handlers);
		new TaskListHandlers(store).register(handlers);
		new TopicHandlers(store).register(handlers);
		new HomeHandlers(store).register(handlers);
		new ShareHandlers(store, files).register(handlers);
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
		Conn conn = null;
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			conn = new Conn(s.getOutputStream());
			conns.add(conn);
			while (true) {
				int len = in.readUnsignedShort();
				byte[] frame = new byte[len];
				in.readFully(frame);
				byte[] reply = onFrame(Frame.parse(frame), conn);
				if (reply != null)
					conn.send(reply);
			}
		} catch (EOFException e) {
			// client closed
		} catch (IOException e) {
			// dropped
		} finally {
			conns.remove(conn);
			clients.remove(s);
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** The reply frames to one request frame, or null when it needs none. */
	byte[] onFrame(Frame f, Conn conn) throws IOException {
		String type = f.fields.get("100");
		String route = f.fields.containsKey("111") ? f.fields.get("111") : f.fields.get("101");
		if ("7".equals(type)) {
			return encode(OK, "7", route, null);
		}
		if ("8".equals(type)) {
			byte[] body = f.body;
			if ("1".equals(f.fields.get("103")))
				body = gunzip(body, Integer.parseInt(f.fields.get("105")));
			Reply reply = dispatch(new String(body, StandardCharsets.UTF_8), conn.session);
			return encode(OK, "8", route, reply.toJson().getBytes(StandardCharsets.UTF_8));
		}
		if ("50".equals(type)) {
			// the app info record ("uid;imei;model;version;start;user id;channel;") names the user
			conn.push = true;
			String[] info = new String(f.body, StandardCharsets.UTF_8).split(";");
			conn.pushUser = info.length > 5 ? Long.parseLong(info[5]) : 0;
		} else if ("51".equals(type)) {
			conn.pushUser = Long.parseLong(f.fields.get("103"));
		} else if ("2".equals(type)) {
			// the client's answer to a forced logout
			conn.session.userId = 0;
		} else if ("4".equals(type)) {
			return upload(f, conn, route);
		} else if ("3".equals(type)) {
			return download(f, route);
		}
		return null;
	}

	Reply dispatch(String json, Session session) {
		Reply reply;
		String cmd = null;
		try {
			Call call = new Call(new JSONObject(json), session);
			cmd = call.cmd;
			Handler h = handlers.get(call.cmd);
			reply = h == null ? Reply.fail(10007, "请求方法没找到") : h.handle(call);
		} catch (JSONException e) {
			reply = Reply.fail(10008, "请求参数不正确");
		}
		if (cmd != null)
			replies.computeIfAbsent(cmd, k -> new ArrayList<Reply>()).add(reply);
		if (reply.r && "Login".equals(cmd))
			logoutElsewhere(session);
		return reply;
	}

	/** The replies sent so far to requests with this cmd. */
	public List<Reply> repliesTo(String cmd) {
		List<Reply> l = replies.get(cmd);
		return l == null ? new ArrayList<Reply>() : new ArrayList<Reply>(l);
	}

	/** A login on one connection logs the user out on the others (forced logout, 111=96). */
	private void logoutElsewhere(Session session) {
		for (Conn c : conns)
			if (c.session != session && c.session.userId == session.userId)
				forceLogout(c);
	}

	/** Pushes the forced logout to every main connection of the user. */
	public void forceLogout(long userId) {
		for (Conn c : conns)
			if (!c.push && c.session.userId == userId)
				forceLogout(c);
	}

	private void forceLogout(Conn c) {
		c.session.userId = 0;
		try {
			c.send(frame(OK, null, "100", "2", "111", "96"));
		} catch (IOException e) {
			// dropped
		}
	}

	/**
	 * Keeps a notice for the user (SystemMessage's SMSG keys, SMSG7 the receiver, SMSG1 the next
	 * free id when it has none) and pushes it: as a type 52 frame to the push connections of the
	 * user, and to the user's main connection the notices RequestMessage has not yet given it, as
	 * a notice list (111=97).
	 */
	public void pushNotice(long userId, JSONObject notice) throws JSONException, IOException {
		notice.put("SMSG7", userId);
		synchronized (store) {
			if (notice.has("SMSG1"))
				store.table("notices").add(notice);
			else
				store.insert("notices", "SMSG1", notice);
		}
		byte[] json = notice.toString().getBytes(StandardCharsets.UTF_8);
		boolean listed = false;
		for (Conn c : conns) {
			if (c.push && c.pushUser == userId) {
				c.send(frame(null, json, "100", "52", "109", String.valueOf(json.length)));
			} else if (!c.push && c.session.userId == userId && !listed) {
				listed = true;
				Reply r = handlers.get("RequestMessage").handle(new Call(new JSONObject().put("cmd", "RequestMessage")
						.put("userId", userId), c.session));
				c.send(encode(OK, "10", "97", r.d.toString().getBytes(StandardCharsets.UTF_8)));
			}
		}
	}

	/** Whether a push connection of the user is open. */
	public boolean isPushConnected(long userId) {
		for (Conn c : conns)
			if (c.push && c.pushUser == userId)
				return true;
		return false;
	}

	/** A file uploaded under this name, or null. */
	public byte[] getFile(String name) {
		return files.get(name);
	}

	/**
	 * Upload: a header ("ID=..;size=..;fName=..;TPacket=..;bufsize=..;") answered "PacketNo=sof",
	 * then chunks ("PacketNo=i;" and 105 bytes); after the last one the file is kept and the
	 * client told "PacketNo=0-<N-1>". A chunk without a header gets "PacketNo=err". Each upload
	 * task sends its frames under its own 101, so several uploads on one connection stay apart.
	 */
	private byte[] upload(Frame f, Conn conn, String route) throws IOException {
		int n = Integer.parseInt(f.fields.get("109"));
		Map<String, String> kv = pairs(new String(f.body, 0, n, StandardCharsets.UTF_8), ";");
		Upload u = conn.uploads.get(route);
		if (kv.containsKey("fName")) {
			conn.uploads.put(route, new Upload(kv.get("fName"), Integer.parseInt(kv.get("size")),
					Integer.parseInt(kv.get("TPacket")), Integer.parseInt(kv.get("bufsize"))));
			return transfer(OK, "4", route, "PacketNo=sof", null, 0, 0);
		}
		if (u == null)
			return transfer(OK, "4", route, "PacketNo=err", null, 0, 0);
		int no = Integer.parseInt(kv.get("PacketNo"));
		int k = Integer.parseInt(f.fields.get("105"));
		System.arraycopy(f.body, n, u.data, no * u.bufsize, k);
		u.received.add(no);
		if (u.received.size() < u.packets)
			return null;
		conn.uploads.remove(route);
		files.put(u.name, u.data);
		return transfer(OK, "4", route, "PacketNo=0-" + (u.packets - 1), null, 0, 0);
	}

	/**
	 * Download of "ID=..?FileName=<name>?RPacketNo=<ranges|sof>": every chunk the client lacks, the
	 * first with "X=x;T=<total>;B=<size>;P=<no>;", the rest with "P=<no>;". An unknown file gets
	 * status 2006.
	 */
	private byte[] download(Frame f, String route) throws IOException {
		int n = Integer.parseInt(f.fields.get("109"));
		Map<String, String> kv = pairs(new String(f.body, 0, n, StandardCharsets.UTF_8), "\\?");
		byte[] file = files.get(kv.get("FileName"));
		if (file == null)
			return transfer("2006", "3", route, "E=x;T=0;S=0;N=0;", null, 0, 0);
		int total = Math.max(1, (file.length + CHUNK - 1) / CHUNK);
		TreeSet<Integer> have = new TreeSet<Integer>();
		String ranges = kv.get("RPacketNo");
		if (ranges != null && !ranges.contains("sof"))
			for (String r : ranges.split(",")) {
				String[] ab = r.split("-");
				for (int i = Integer.parseInt(ab[0]); i <= Integer.parseInt(ab[1]); i++)
					have.add(i);
			}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int p = 0; p < total; p++) {
			if (have.contains(p))
				continue;
			String text = (out.size() == 0 ? "X=x;T=" + total + ";B=" + CHUNK + ";" : "") + "P=" + p + ";";
			int from = p * CHUNK;
			out.write(transfer(OK, "3", route, text, file, from, Math.min(CHUNK, file.length - from)));
		}
		return out.size() == 0 ? null : out.toByteArray();
	}

	/** A file transfer frame: the text part (its length in 109) followed by len bytes of data. */
	private static byte[] transfer(String status, String type, String route, String text, byte[] data, int from, int len)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(text.getBytes(StandardCharsets.UTF_8));
		int n = body.size();
		if (data != null)
			body.write(data, from, len);
		return frame(status, body.toByteArray(), "100", type, "108", "UTF-8", "109", String.valueOf(n), "111", route);
	}

	/** "a=1;b=2;" (or with another separator) as a map. */
	private static Map<String, String> pairs(String text, String separator) {
		Map<String, String> m = new HashMap<String, String>();
		for (String part : text.split(separator)) {
			int eq = part.indexOf('=');
			if (eq > 0)
				m.put(part.substring(0, eq), part.substring(eq + 1));
		}
		return m;
	}

	/**
	 * CreateThumbnails, data the name of an uploaded image: keeps it scaled to each size the
	 * client asks for (common/ImageSize: "_60x60", "_180x180", "_320x320" before the extension).
	 */
	private Reply createThumbnails(Call call) throws JSONException {
		byte[] source = files.get(call.data);
		if (source == null)
			return Reply.fail(10010, "文件不存在");
		int dot = call.data.lastIndexOf('.');
		String base = dot < 0 ? call.data : call.data.substring(0, dot);
		String ext = dot < 0 ? "" : call.data.substring(dot);
		JSONArray made = new JSONArray();
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(source));
			if (image == null)
				return Reply.fail(10005, "不是图片");
			for (int size : new int[] { 60, 180, 320 }) {
				String name = base + "_" + size + "x" + size + ext;
				files.put(name, scaled(image, size, ext.equalsIgnoreCase(".png") ? "png" : "jpg"));
				made.put(name);
			}
		} catch (IOException e) {
			return Reply.fail(10006, "图片处理失败");
		}
		return Reply.ok("ok", made);
	}

	private static byte[] scaled(BufferedImage image, int size, String format) throws IOException {
		BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		out.createGraphics().drawImage(image, 0, 0, size, size, null);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(out, format, bytes);
		return bytes.toByteArray();
	}

	/** The image name of a cover (ACV6; "clickUrl imageUrl" when its height ACV5 is above 0). */
	private static String coverImage(JSONObject cover) {
		String url = cover.optString("ACV6");
		return cover.optInt("ACV5") > 0 ? url.split(" ")[1] : url;
	}

	/** The ad service's placeholder image for its cover. */
	private static byte[] placeholderImage() {
		try {
			BufferedImage image = new BufferedImage(48, 80, BufferedImage.TYPE_INT_RGB);
			image.createGraphics().fillRect(8, 8, 32, 64);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", bytes);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Replaces the cover the ad service serves (null: none). */
	public void setAppCover(JSONObject cover) {
		store.appCover = cover;
		if (cover != null)
			files.put(coverImage(cover), placeholderImage());
	}

	/** Header lines (the raw status line first), an empty line, then the body (gzip when big). */
	static byte[] encode(String status, String type, String route, byte[] body) throws IOException {
		if (body != null && body.length > MAX_PLAIN_BODY)
			return frame(status, gzip(body), "100", type, "103", "1", "105", String.valueOf(body.length), "111", route);
		return frame(status, body, "100", type, "111", route);
	}

	/** A frame: the raw status line (when not null), the header fields given as pairs, the body. */
	static byte[] frame(String status, byte[] body, String... fields) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (status != null)
			sb.append(status).append("\r\n");
		for (int i = 0; i + 1 < fields.length; i += 2)
			sb.append(fields[i]).append('=').append(fields[i + 1]).append("\r\n");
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

	/** One client connection: the app's main connection or its push-notice connection. */
	static final class Conn {
		private final OutputStream out;
		final Session session = new Session();
		volatile boolean push;
		/** The user a push connection reported, 0 for none. */
		volatile long pushUser;
		/** The files being uploaded, by the 101 of their frames. */
		final Map<String, Upload> uploads = new HashMap<String, Upload>();

		Conn(OutputStream out) {
			this.out = out;
		}

		void send(byte[] frames) throws IOException {
			synchronized (out) {
				out.write(frames);
				out.flush();
			}
		}
	}

	/** A file being uploaded. */
	static final class Upload {
		final String name;
		final byte[] data;
		final int packets;
		final int bufsize;
		final Set<Integer> received = new TreeSet<Integer>();

		Upload(String name, int size, int packets, int bufsize) {
			this.name = name;
			this.data = new byte[size];
			this.packets = packets;
			this.bufsize = bufsize;
		}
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
