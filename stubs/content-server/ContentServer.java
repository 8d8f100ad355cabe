/*
 * Stand-in for the app's outside content server (the definition's Url attribute, AppConfig.baseUrl).
 * Plain Java with the JDK's com.sun.net.httpserver, no Android. It serves on 127.0.0.1 at the
 * port given as the first argument (0 picks a free one, printed on standard output) from the
 * folder given as the second:
 *
 *   java -cp "target/classes:$(cat target/classpath.txt)" stubs/content-server/ContentServer.java 8080 DIR
 *
 * (the start command's class path: the app's classes and the Android jar they load with), and the
 * app reaches it with Url="http://127.0.0.1:8080/" in its definition. It answers
 * getService.aspx as config/AppConfig and data/RequestClient send and read it:
 *   - the query comes plain (getService.aspx?model=...&q=...&version=...) or, when the app
 *     encrypts, as data=URL(Base64(AES(query))); a POST body comes after its length as 8 digits,
 *     AES-encrypted when the query was, or as the part "data" of a multipart body;
 *   - a reply is its length as 8 digits, then the reply XML, AES-encrypted when the request was,
 *     with the Turkish letters and ' written as the escapes RequestClient.decodeSpecialChars
 *     reads (^C, ^c, ..., ^^).
 * The AES key is the app's own: it is taken from the app's util.AppUtils.getConstantBytes when the
 * app's classes and the Android jar are on the class path (as above), never written here. Without
 * them the server answers plain requests only, and an encrypted one gets HTTP 400.
 *
 * Every answer is computed from what DIR holds and what the request carries:
 *   DIR/application.xml  the app definition (root FLEXCODER with Version, APPLICATION inside)
 *   DIR/tables/ID.xml    the rows of the web-service table ID (a TABLE or WSTABLE element with
 *                        COLUMNS and ROWS)
 *   DIR/update.properties  app.minimum / app.latest: the app (fxRootVersion) below app.minimum
 *                        must update, below app.latest may update; content.update=direct makes
 *                        a content update run without asking
 *   DIR/message.txt      a message for the app's dialog: first line the header, the rest the text
 *
 *   q=ClientStart              the definition when its Version is above the request's version
 *                              (the app loads and caches it), else an empty FLEXCODER
 *   q=IsContentUpdateAvailable CONTENTAVAILABLE Status 1 (definition newer) or 0; -1 without a
 *                              definition
 *   q=CheckUpdate              CHECKUPDATE type 5 (forced app update), 4 (optional app update),
 *                              3 or 2 (content update, direct or asked), else 0
 *   q=LoadTable                TABLES/WSRESULTTABLES with one WSTABLE for each OBJ WSTableId of the
 *                              posted QUERYPARAM: the rows of DIR/tables/ID.xml whose column named
 *                              like a non-empty PARAM holds its value
 * Every reply except a definition also carries MESSAGE HEADER TEXT when DIR/message.txt exists.
 * Whitespace between elements is dropped from all XML sent, since the app reads children by
 * position. An unknown q, or a ClientStart without a definition, gets HTTP 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ContentServer {
	private static final String[][] ESCAPES = { { "'", "^^" }, { "\u00c7", "^C" }, { "\u00d6", "^O" },
			{ "\u015e", "^S" }, { "\u0130", "^I" }, { "\u011e", "^G" }, { "\u00dc", "^U" }, { "\u00e7", "^c" },
			{ "\u00f6", "^o" }, { "\u015f", "^s" }, { "\u0131", "^i" }, { "\u011f", "^g" }, { "\u00fc", "^u" } };

	private final File dir;
	private final SecretKeySpec key = appKey();

	private ContentServer(File dir) {
		this.dir = dir;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: java ContentServer.java PORT DIR");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println(server.getAddress().getPort());
	}

	/** Starts serving DIR on 127.0.0.1 at the port (0: a free one); stop it with stop(0). */
	public static HttpServer start(int port, File dir) throws IOException {
		final ContentServer content = new ContentServer(dir);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				content.handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	// the app's own key, when its classes are on the class path
	private static SecretKeySpec appKey() {
		try {
			Class<?> utils = Class.forName("com.quaberix.flexcoder2.util.AppUtils");
			return new SecretKeySpec((byte[]) utils.getMethod("getConstantBytes").invoke(null), 0, 16, "AES");
		} catch (Throwable t) {
			return null;
		}
	}

	private void handle(HttpExchange exchange) throws Exception {
		if (!exchange.getRequestURI().getPath().endsWith("getService.aspx")) {
			send(exchange, 404, "no such service".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = parse(query);
		boolean encrypted = params.containsKey("data");
		if (encrypted) {
			if (key == null) {
				send(exchange, 400, "encrypted request, but the app's key is not at hand: put the app's classes and the Android jar on the class path".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String plain = new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(params.get("data"))), StandardCharsets.UTF_8);
			params = parse(plain.substring(plain.indexOf('?') + 1).replace(" ", "%20"));
		}
		String q = params.getOrDefault("q", "");
		Document reply;
		if (q.equals("ClientStart")) {
			reply = clientStart(params.get("version"));
		} else if (q.equals("IsContentUpdateAvailable")) {
			reply = contentAvailable(params.get("version"));
		} else if (q.equals("CheckUpdate")) {
			reply = checkUpdate(params.get("version"), params.get("fxRootVersion"));
		} else if (q.equals("LoadTable")) {
			reply = loadTable(body(exchange, encrypted));
		} else {
			reply = null;
		}
		if (reply == null) {
			send(exchange, 404, ("nothing to answer " + q + " from " + dir).getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] payload = escape(serialize(reply)).getBytes(StandardCharsets.UTF_8);
		if (encrypted) {
			payload = aes(Cipher.ENCRYPT_MODE, payload);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(String.format("%08d", payload.length).getBytes(StandardCharsets.US_ASCII));
		out.write(payload);
		send(exchange, 200, out.toByteArray());
	}

	private Document clientStart(String version) throws Exception {
		Document definition = definition();
		if (definition == null) {
			return null;
		}
		if (compare(definition.getDocumentElement().getAttribute("Version"), version) > 0) {
			return definition;
		}
		return withMessage(empty());
	}

	private Document contentAvailable(String version) throws Exception {
		Document definition = definition();
		Document reply = empty();
		Element status = reply.createElement("CONTENTAVAILABLE");
		if (definition == null) {
			status.setAttribute("Status", "-1");
			status.setAttribute("ErrorCode", "404");
			status.setAttribute("ErrorPublicDesc", "No content");
		} else {
			boolean newer = compare(definition.getDocumentElement().getAttribute("Version"), version) > 0;
			status.setAttribute("Status", newer ? "1" : "0");
			status.setAttribute("ErrorCode", "0");
			status.setAttribute("ErrorPublicDesc", "");
		}
		reply.getDocumentElement().appendChild(status);
		return withMessage(reply);
	}

	private Document checkUpdate(String version, String rootVersion) throws Exception {
		Properties update = new Properties();
		File file = new File(dir, "update.properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				update.load(in);
			}
		}
		Document definition = definition();
		int type = 0;
		if (update.getProperty("app.minimum") != null && compare(rootVersion, update.getProperty("app.minimum")) < 0) {
			type = 5;
		} else if (update.getProperty("app.latest") != null && compare(rootVersion, update.getProperty("app.latest")) < 0) {
			type = 4;
		} else if (definition != null && compare(definition.getDocumentElement().getAttribute("Version"), version) > 0) {
			type = "direct".equals(update.getProperty("content.update")) ? 3 : 2;
		}
		Document reply = empty();
		Element check = reply.createElement("CHECKUPDATE");
		check.setAttribute("type", String.valueOf(type));
		reply.getDocumentElement().appendChild(check);
		return withMessage(reply);
	}

	private Document loadTable(byte[] body) throws Exception {
		Document reply = empty();
		Element tables = reply.createElement("TABLES");
		Element results = reply.createElement("WSRESULTTABLES");
		reply.getDocumentElement().appendChild(tables);
		tables.appendChild(results);
		NodeList requests = read(body).getElementsByTagName("OBJ");
		for (int i = 0; i < requests.getLength(); i++) {
			Element request = (Element) requests.item(i);
			String id = request.getAttribute("WSTableId");
			File file = new File(new File(dir, "tables"), id + ".xml");
			if (!file.isFile()) {
				continue;
			}
			Element source = read(Files.readAllBytes(file.toPath())).getDocumentElement();
			Element table = reply.createElement("WSTABLE");
			table.setAttribute("Id", id);
			results.appendChild(table);
			Element columns = child(source, "COLUMNS");
			List<String> names = new ArrayList<String>();
			if (columns != null) {
				table.appendChild(reply.importNode(columns, true));
				for (Node c = columns.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c instanceof Element) {
						names.add(((Element) c).getAttribute("Name"));
					}
				}
			}
			Element rows = reply.createElement("ROWS");
			table.appendChild(rows);
			Element sourceRows = child(source, "ROWS");
			for (Node r = sourceRows == null ? null : sourceRows.getFirstChild(); r != null; r = r.getNextSibling()) {
				if (r instanceof Element && matches((Element) r, names, request)) {
					rows.appendChild(reply.importNode(r, true));
				}
			}
		}
		return withMessage(reply);
	}

	// a row matches when each non-empty PARAM named like a column holds that column's value
	private static boolean matches(Element row, List<String> columns, Element request) {
		List<String> values = new ArrayList<String>();
		for (Node p = row.getFirstChild(); p != null; p = p.getNextSibling()) {
			if (p instanceof Element) {
				values.add(((Element) p).getAttribute("V"));
			}
		}
		NodeList params = request.getElementsByTagName("PARAM");
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			int column = columns.indexOf(param.getAttribute("Name"));
			String value = param.getTextContent();
			if (column >= 0 && !value.isEmpty() && (column >= values.size() || !values.get(column).equals(value))) {
				return false;
			}
		}
		return true;
	}

	private byte[] body(HttpExchange exchange, boolean encrypted) throws Exception {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			body = dataPart(body, type.substring(type.indexOf("boundary=") + 9));
		} else {
			// the length as 8 digits comes first
			body = java.util.Arrays.copyOfRange(body, Math.min(8, body.length), body.length);
		}
		return encrypted ? aes(Cipher.DECRYPT_MODE, body) : body;
	}

	// the part named "data" of a multipart body
	private static byte[] dataPart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int name = text.indexOf("name=\"data\"");
		int start = text.indexOf("\r\n\r\n", name) + 4;
		int end = text.indexOf("\r\n--" + boundary, start);
		return java.util.Arrays.copyOfRange(body, start, end);
	}

	private Document definition() throws Exception {
		File file = new File(dir, "application.xml");
		return file.isFile() ? read(Files.readAllBytes(file.toPath())) : null;
	}

	private Document withMessage(Document reply) throws IOException {
		File file = new File(dir, "message.txt");
		if (file.isFile()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			int line = text.indexOf('\n');
			Element message = reply.createElement("MESSAGE");
			message.setAttribute("HEADER", line < 0 ? text : text.substring(0, line).trim());
			message.setAttribute("TEXT", line < 0 ? "" : text.substring(line + 1).trim());
			reply.getDocumentElement().appendChild(message);
		}
		return reply;
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Document empty() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(doc.createElement("FLEXCODER"));
		return doc;
	}

	private static Document read(byte[] xml) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		strip(doc.getDocumentElement());
		return doc;
	}

	// drops whitespace-only text and comments between elements
	private static void strip(Node node) {
		Node n = node.getFirstChild();
		while (n != null) {
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.COMMENT_NODE
					|| (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())) {
				node.removeChild(n);
			} else {
				strip(n);
			}
			n = next;
		}
	}

	private static String serialize(Document doc) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(doc.getDocumentElement()), new StreamResult(out));
		return out.toString();
	}

	private static String escape(String xml) {
		for (String[] e : ESCAPES) {
			xml = xml.replace(e[0], e[1]);
		}
		return xml;
	}

	private byte[] aes(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	// compares dotted numbers, e.g. "2.2" < "2.10"; a missing one counts as 0
	private static int compare(String a, String b) {
		String[] x = (a == null || a.isEmpty() ? "0" : a).split("\\.");
		String[] y = (b == null || b.isEmpty() ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? Long.parseLong(x[i].trim()) : 0;
			long q = i < y.length ? Long.parseLong(y[i].trim()) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	// the query's values, undone from their %-escapes; a '+' stays a '+'
	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
