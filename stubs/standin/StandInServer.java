/* Stand-in (not the real hosts): part of the stand-in servers in stubs/standin; the class comment says which. */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in (test double) for the four outside hosts the app talks to: its backend and image host
 * 203.0.113.10 ({@link Backend}), the registration site m.guahao.zjol.com.cn ({@link ZBSite}), WeChat
 * Pay's unifiedorder (a billing stand-in: nothing is ever paid) and the upload address. It is an HTTP
 * proxy on 127.0.0.1: plain requests arrive with their absolute URL, https ones as CONNECT and are
 * answered inside TLS with the keystore named by the system property "stub.keystore". All state lives
 * in memory, seeded from standin/seed.json.
 */
public class StandInServer {
	private static final Pattern XML_TAG = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>", Pattern.DOTALL);
	private final Consumer<String> log;
	private final Backend backend;
	private final ZBSite zb;
	private final SecureRandom rnd = new SecureRandom();
	private ServerSocket server;
	private SSLContext ssl;

	public StandInServer(Consumer<String> log) {
		this.log = log;
		JsonObject seed;
		try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("standin/seed.json", e);
		}
		backend = new Backend(seed, log);
		zb = new ZBSite(seed.getAsJsonObject("zb"), log);
	}

	public int start() {
		try {
			server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread c = new Thread(() -> serve(s), "standin-conn");
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "standin-accept");
		t.setDaemon(true);
		t.start();
		log.accept("stand-in server on 127.0.0.1:" + server.getLocalPort());
		return server.getLocalPort();
	}

	/** Routes the JVM's http and https traffic through this server; localhost stays direct. */
	public void useAsProxy() {
		String port = String.valueOf(server.getLocalPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void serve(Socket sock) {
		try (Socket s = sock) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String line = readLine(in);
			if (line == null) return;
			Map<String, String> headers = readHeaders(in);
			if (line.startsWith("CONNECT ")) {
				String host = line.split(" ")[1].split(":")[0];
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				// the client waits for the 200 before its handshake, so nothing is buffered yet
				try (SSLSocket tls = (SSLSocket) ssl().getSocketFactory().createSocket(s, host, 443, true)) {
					tls.setUseClientMode(false);
					InputStream tin = new BufferedInputStream(tls.getInputStream());
					line = readLine(tin);
					if (line == null) return;
					exchange(line, readHeaders(tin), tin, tls.getOutputStream(), "https", host);
				}
			} else {
				exchange(line, headers, in, s.getOutputStream(), "http", null);
			}
		} catch (Exception e) {
			log.accept("ERROR " + e);
		}
	}

	private void exchange(String line, Map<String, String> headers, InputStream in, OutputStream out, String scheme,
			String tunnelHost) throws IOException {
		String[] rl = line.split(" ");
		Req r = new Req();
		r.verb = rl[0];
		String target = rl[1];
		if (target.startsWith("http://") || target.startsWith("https://")) {
			URI u = URI.create(target);
			r.host = u.getHost();
			target = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
		} else {
			String h = headers.get("host");
			r.host = h != null ? h.split(":")[0] : tunnelHost;
		}
		int q = target.indexOf('?');
		r.path = q < 0 ? target : target.substring(0, q);
		if (q >= 0) parseQuery(target.substring(q + 1), r.query);
		r.type = headers.getOrDefault("content-type", "");
		String len = headers.get("content-length");
		r.body = in.readNBytes(len == null ? 0 : Integer.parseInt(len.trim()));
		if (r.type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(r.body, StandardCharsets.UTF_8), r.form);
		}
		Resp res;
		switch (r.host) {
		case "203.0.113.10":
			res = backend.handle(r);
			break;
		case "m.guahao.zjol.com.cn":
			res = zb.handle(r);
			break;
		case "api.mch.weixin.qq.com":
			// Only /pay/unifiedorder is answered on this host, and every other path gets the 404
			// below, unlike WeChat Pay, which also serves calls such as /pay/orderquery and
			// /pay/closeorder.
			res = "/pay/unifiedorder".equals(r.path) ? unifiedOrder(r) : null;
			break;
		default:
			res = null;
		}
		if (res == null) res = new Resp(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
		String m = r.p("method");
		log.accept(r.verb + " " + scheme + "://" + r.host + r.path + (m.isEmpty() ? "" : " method=" + m) + " -> " + res.code);
		out.write(("HTTP/1.1 " + res.code + (res.code == 200 ? " OK" : res.code == 404 ? " Not Found" : res.code == 403 ? " Forbidden" : " Bad Request") + "\r\nContent-Type: " + res.type
				+ "\r\nContent-Length: " + res.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(res.body);
		out.flush();
	}

	/** WeChat Pay v2 unifiedorder stand-in: hands out a fresh prepay id; no payment ever happens. */
	private Resp unifiedOrder(Req r) {
		Map<String, String> m = new HashMap<>();
		Matcher x = XML_TAG.matcher(new String(r.body, StandardCharsets.UTF_8));
		while (x.find()) m.put(x.group(1), x.group(2) != null ? x.group(2) : x.group(3));
		String xml;
		// out_trade_no is the only field this stub checks, unlike WeChat Pay, which also requires
		// appid, mch_id, nonce_str, sign, total_fee and other fields and verifies the sign.
		if (m.get("out_trade_no") == null || m.get("out_trade_no").isEmpty()) {
			xml = "<xml><return_code>FAIL</return_code><return_msg>缺少参数out_trade_no</return_msg></xml>";
		} else {
			String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + hex(8);
			log.accept("WXPAY unifiedorder out_trade_no " + m.get("out_trade_no") + " total_fee " + m.get("total_fee")
					+ " prepay_id " + prepay);
			// The success reply carries no appid, mch_id or sign, unlike WeChat Pay's reply, which
			// includes them and signs it.
			xml = "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg><result_code>SUCCESS</result_code>"
					+ "<prepay_id>" + prepay + "</prepay_id><nonce_str>" + hex(16) + "</nonce_str><trade_type>APP</trade_type></xml>";
		}
		return new Resp(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
		return sb.toString();
	}

	private synchronized SSLContext ssl() throws Exception {
		if (ssl == null) {
			char[] pw = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
		}
		return ssl;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') b.write(c);
		}
		return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> h = new HashMap<>();
		String line;
		while ((line = readLine(in)) != null && !line.isEmpty()) {
			int i = line.indexOf(':');
			if (i > 0) h.put(line.substring(0, i).trim().toLowerCase(Locale.ROOT), line.substring(i + 1).trim());
		}
		return h;
	}

	static void parseQuery(String s, Map<String, String> into) {
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** One parsed request: form fields, query parameters, and the raw body. */
	static final class Req {
		String verb, host, path, type;
		byte[] body;
		final Map<String, String> query = new HashMap<>(), form = new HashMap<>();

		/** A form field or query parameter, "" when absent. */
		String p(String k) {
			String v = form.get(k);
			if (v == null) v = query.get(k);
			return v == null ? "" : v;
		}

		/** The parts of a multipart/form-data body: name, filename (may be null) and bytes. */
		List<Part> parts() {
			List<Part> list = new ArrayList<>();
			int b = type.indexOf("boundary=");
			if (b < 0) return list;
			String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
			String all = new String(body, StandardCharsets.ISO_8859_1);
			int at = all.indexOf(boundary);
			while (at >= 0) {
				int start = at + boundary.length();
				if (all.startsWith("--", start)) break;
				int next = all.indexOf("\r\n" + boundary, start);
				int headEnd = all.indexOf("\r\n\r\n", start);
				if (next < 0 || headEnd < 0 || headEnd > next) break;
				String head = new String(all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				Part p = new Part();
				Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				if (n.find()) p.name = n.group(1);
				Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				if (f.find()) p.filename = f.group(1);
				p.bytes = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
				list.add(p);
				at = next + 2;
			}
			return list;
		}
	}

	static final class Part {
		String name, filename;
		byte[] bytes;
	}

	static final class Resp {
		final int code;
		final String type;
		final byte[] body;

		Resp(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Resp json(String s) {
			return new Resp(200, "application/json; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Resp image(byte[] b) {
			String t = null;
			try {
				t = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
			} catch (IOException e) {
				// not an image type we can name
			}
			return new Resp(200, t != null ? t : "application/octet-stream", b);
		}
	}
}
