package com.quaberix.flexcoder2.data;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static org.junit.Assert.assertTrue;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A WSTABLE fed by a web service method: loading it sends the method's content id and its input
 * bound to a field, and the rows the server sends back reach the label bound to the table.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTableTest {

	private static final String FORECAST_COLUMNS = "<COLUMNS><COLUMN Name=\"City\"/><COLUMN Name=\"Temp\"/></COLUMNS>";

	@Test
	public void loadingAWebServiceTableSendsItsBoundInputAndShowsTheRowsReturned() throws IOException {
		String[] request = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			request[0] = new String(AppUtils.decryptAes(Arrays.copyOfRange(body, 8, body.length)), "UTF-8");
			String city = request[0].replaceAll("(?s).*<!\\[CDATA\\[(.*?)]]>.*", "$1");
			String reply = "<FLEXCODER><TABLES><WSRESULTTABLES><WSTABLE Id=\"72\" Name=\"Forecast\">" + FORECAST_COLUMNS
					+ "<ROWS><ROW><P V=\"" + city + "\"/><P V=\"21\"/></ROW></ROWS></WSTABLE></WSRESULTTABLES></TABLES></FLEXCODER>";
			byte[] bytes = concat("00000000".getBytes(), AppUtils.encryptAes(reply.getBytes("UTF-8")));
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		try {
			AppHost host = AppHost.launch(new Definition()
					.root("Id=\"9\" Name=\"Test\" Url=\"http://127.0.0.1:" + server.getAddress().getPort() + "/\"")
					.section("<WEBSERVICES><WS Id=\"70\" Name=\"Weather\"><METHOD Id=\"71\" Name=\"Get\" ContentId=\"c9\">"
							+ "<INPUT><PARAM Id=\"1\" Name=\"City\" Type=\"String\"/></INPUT>"
							+ "<OUTPUT><PARAM Id=\"2\" Name=\"Temp\" Type=\"String\"/></OUTPUT></METHOD></WS></WEBSERVICES>")
					.section("<TABLES><LOCALTABLES><WSTABLE Id=\"72\" Name=\"Forecast\" WsMethodId=\"71\">" + FORECAST_COLUMNS
							+ "<INPUTPARAMS><PARAM Id=\"1\" Name=\"City\" InputType=\"2\" PageId=\"100001\" ObjectId=\"8\" Property=\"Text\"/>"
							+ "</INPUTPARAMS></WSTABLE></LOCALTABLES></TABLES>")
					.section(Tables.sources(Tables.source(73, 72, "")))
					.page(page(100001).add(item(2, "LABEL").prop("Text", "[City] [Temp]").prop("DataSourceId", "73"))
							.add(item(8, "EDITBOX").at(0, 50, 200, 40))
							.add(item(3, "BUTTON").at(0, 100, 200, 40).prop("Text", "Load").on("On Touch",
									action("Load Data", ref("Source", 100001, 2, "Value"), text("IsForced", "true")))))
					.xml());
			host.type("8", "Kars");
			host.tap("Load");
			// the client's worker threads are not the app's own, so settle() does not wait for them
			for (int i = 0; i < 100 && !host.texts().contains("Kars 21"); i++) {
				host.settle();
			}
			assertTrue(request[0], request[0].contains("WSTableId=\"72\"") && request[0].contains("ContentId=\"c9\""));
			assertTrue(request[0], request[0].contains("Name=\"City\"") && request[0].contains("<![CDATA[Kars]]>"));
			assertTrue(host.texts().toString(), host.texts().contains("Kars 21"));
		} finally {
			server.stop(0);
		}
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
