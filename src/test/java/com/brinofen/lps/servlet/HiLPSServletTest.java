/*
 * Integration tests that start one embedded Jetty server for the whole class, mount HiLPSServlet
 * at /lps and at /param, and post raw bytes or form data over HTTP. Each request passes through
 * the servlet to the LPS server's handlers and back, so the tests check status codes, content
 * type, returned bytes and what was logged. The server and base URL are static and shared by all
 * tests, started once in start and stopped once in stop.
 */
package com.brinofen.lps.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HiLPSServletTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the OS pick a free port; the real port is read back once the server has
		// started.
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// As web.xml declares it, and once more with paramName set.
		context.addServlet(HiLPSServlet.class, "/lps").setInitParameter("serverName", "LPS");
		// This servlet takes its frame from the request parameter named data; the last test posts
		// data=... to it.
		ServletHolder byParam = context.addServlet(HiLPSServlet.class, "/param");
		byParam.setInitParameter("serverName", "LPS");
		byParam.setInitParameter("paramName", "data");
		server.setHandler(context);
		server.start();
		// Only valid after server.start(), when the connector has bound its port.
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Sends the whole body; the response is fetched when the caller asks for the status code or
	 * the input stream.
	 */
	private static HttpURLConnection post(String path, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", type);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
		return conn;
	}

	/**
	 * Reads byte by byte until -1; getInputStream throws for error statuses, so call this only on
	 * 200 responses.
	 */
	private static byte[] read(HttpURLConnection conn) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			for (int b; (b = in.read()) != -1;)
				bytes.write(b);
		}
		return bytes.toByteArray();
	}

	@Test
	public void frameComesBackThroughLpsServer() throws Exception {
		// Same frame as the handler test; the reply is the frame minus its first byte, turned to
		// hex and packed back into bytes.
		HttpURLConnection conn = post("/lps", "application/octet-stream", new byte[] { 0x02, 0x00, 0x10, 0x2A, 0x31, 0x32 });
		assertEquals(200, conn.getResponseCode());
		// Spaces and case are stripped so either way Jetty spells the header matches.
		assertEquals("application/octet-stream;charset=utf-8", conn.getContentType().replace(" ", "").toLowerCase());
		assertArrayEquals(new byte[] { 0x00, 0x10, 0x2A, 0x31, 0x32 }, read(conn));
	}

	@Test
	public void sessionIdStaysOutOfTheLog() throws Exception {
		final StringBuilder logged = new StringBuilder();
		Handler handler = new Handler() {
			public void publish(LogRecord record) { logged.append(record.getMessage()).append('\n'); }
			public void flush() {}
			public void close() {}
		};
		// Every message logged to LPS.trc during the request is captured so it can be searched for
		// the session id.
		Logger.getLogger("LPS.trc").addHandler(handler);
		try {
			HttpURLConnection conn = post("/lps", "application/octet-stream", new byte[] { 0x02, 0x00, 0x10, 0x2A });
			assertEquals(200, conn.getResponseCode());
			// JSESSIONID=<id>.<node>;Path=/
			String id = conn.getHeaderField("Set-Cookie").split("[=.;]")[1];
			assertFalse(logged.toString(), logged.indexOf(id) >= 0);
		} finally {
			// Removed in finally so the handler stops collecting after this test, even when an
			// assertion fails.
			Logger.getLogger("LPS.trc").removeHandler(handler);
		}
	}

	@Test
	public void shortFrameAndParameterBody() throws Exception {
		// Three bytes fall under the four-byte minimum; the handler's error surfaces as HTTP 500.
		assertEquals(500, post("/lps", "application/octet-stream", new byte[] { 0x02, 0x00, 0x10 }).getResponseCode());

		// "ABCD" is 41 42 43 44: its hex text less the first byte packs back to "BCD".
		HttpURLConnection conn = post("/param", "application/x-www-form-urlencoded", "data=ABCD".getBytes());
		assertArrayEquals("BCD".getBytes(), read(conn));
		// A lone + decodes to one space, a one-byte frame, so it is under four bytes and gets 500.
		assertEquals(500, post("/param", "application/x-www-form-urlencoded", "data=+".getBytes()).getResponseCode());
	}
}
