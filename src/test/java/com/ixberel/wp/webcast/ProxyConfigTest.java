package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.ProxyAuthenticator;
import com.ixberel.wp.net.WWWAuthDlg;
import com.ixberel.wp.wvfo.AppProperties;
import com.ixberel.wp.wvfo.PeerClient;

import java.awt.TextField;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Proxy configuration: the client started with style=CONFIG only asks for the proxy, stores it
 * in the app properties and exits. A port that is no number is stored as 0, which the network
 * layer takes as "no proxy set": the members connect without a proxy. A proxy that asks for
 * authentication (407) gets the user and password entered in the authentication dialog.
 */
public class ProxyConfigTest {
	static ConferenceServer server;
	static String host;
	static int port;

	@BeforeClass
	public static void start() throws Exception {
		server = ClientRun.server("emDemo", null);
		AppProperties.load();
		host = AppProperties.getProperty("proxyHost", "");
		port = AppProperties.getIntProperty("proxyPort", 0);
	}

	@After
	public void restore() {
		// later tests' clients must not try a proxy
		AppProperties.setProperty("proxyHost", host);
		AppProperties.setIntProperty("proxyPort", port);
		AppProperties.save();
	}

	/** Runs the client with style=CONFIG, enters host and port in its proxy dialog and presses OK. */
	static SysConfigDialog configure(String proxyHost, String proxyPort) throws Exception {
		ClientRun.exitStatus = null;
		new Thread(() -> {
			try {
				ClientRun.start("com.ixberel.wp.webcast.WCWPApplet", server, "style=CONFIG");
			} catch (Exception e) {
				// the exit the program asks for ends main
			}
		}).start();
		SysConfigDialog dlg = ClientRun.frame(SysConfigDialog.class);
		List<TextField> fields = new ArrayList<TextField>();
		ClientRun.collect(dlg, TextField.class, fields);
		fields.get(0).setText(proxyHost);
		fields.get(1).setText(proxyPort);
		ClientRun.press(dlg, "OK");
		assertTrue(ClientRun.waitFor(() -> Integer.valueOf(0).equals(ClientRun.exitStatus)));
		return dlg;
	}

	@Test
	public void proxyDialogStoresHostAndPort() throws Exception {
		configure("127.0.0.1", "3128");
		AppProperties.setProperty("proxyHost", "");
		AppProperties.load();
		assertEquals("127.0.0.1", AppProperties.getProperty("proxyHost", ""));
		assertEquals(3128, AppProperties.getIntProperty("proxyPort", 0));
	}

	@Test
	public void portThatIsNoNumberIsRefused() throws Exception {
		configure("127.0.0.1", "31x8");
		AppProperties.load();
		assertEquals(0, AppProperties.getIntProperty("proxyPort", -1));
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
	}

	@Test
	public void proxyAuthenticationSendsTheCredentialsEntered() throws Exception {
		ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		List<String> authorizations = new ArrayList<String>();
		new Thread(() -> {
			try {
				while (true) {
					Socket s = proxy.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					String auth = null;
					for (String line; (line = in.readLine()) != null && line.length() > 0;) {
						if (line.startsWith("Proxy-Authorization: ")) {
							auth = line.substring(21);
						}
					}
					authorizations.add(auth);
					s.getOutputStream().write((auth == null
							? "HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"office\"\r\n\r\n"
							: "HTTP/1.1 200 Connection established\r\n\r\n").getBytes());
					s.close();
				}
			} catch (Exception e) {
				// the proxy is closed
			}
		}).start();
		String host = InetAddress.getLoopbackAddress().getHostAddress();

		// the user enters name and password: the proxy gets them and lets the tunnel through
		CompletableFuture<Boolean> connected = CompletableFuture.supplyAsync(
				() -> ProxyAuthenticator.connectViaProxy("localhost", 443, host, proxy.getLocalPort()));
		WWWAuthDlg dlg = ClientRun.frame(WWWAuthDlg.class);
		List<TextField> fields = new ArrayList<TextField>();
		ClientRun.collect(dlg, TextField.class, fields);
		fields.get(0).setText("ann");
		fields.get(1).setText("secret");
		ClientRun.press(dlg, "OK");
		assertTrue(connected.get(ClientRun.WAIT, TimeUnit.MILLISECONDS));
		assertEquals("Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes()), authorizations.get(1));

		// the user cancels: no tunnel
		CompletableFuture<Boolean> cancelled = CompletableFuture.supplyAsync(
				() -> ProxyAuthenticator.connectViaProxy("localhost", 443, host, proxy.getLocalPort()));
		WWWAuthDlg again = ClientRun.frame(WWWAuthDlg.class);
		ClientRun.press(again, "Cancel");
		assertEquals(Boolean.FALSE, cancelled.get(ClientRun.WAIT, TimeUnit.MILLISECONDS));
		proxy.close();
	}
}
