/*
 * Runs an HTTP Basic authentication handshake, either directly with a server or through a proxy
 * CONNECT, and prompts with WWWAuthDlg on each challenge. Each round opens a new socket, sends the
 * request with any stored credentials and parses the status code from the first reply line. A 401
 * or 407 leads to reading headers until the matching authenticate header, asking for credentials,
 * storing them in authValue and trying again. The result is true on 200 and false on any other
 * status, a cancelled prompt, a missing challenge header or an exception.
 */
package com.ixberel.wp.net;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

public class WWWProxyAuth
{
	static boolean debug = true;

	/**
	 * Shared by every caller and cleared at the start of each handshake, so credentials from an
	 * earlier handshake are never sent in a new one.
	 */
	public static String authValue = null;

	public static String getAuthorization() {
		// An empty string when nothing is stored lets callers append this to a request
		// unconditionally.
		if(authValue == null)
			return "";
		return "Authorization: " + authValue + "\r\n";
	}

	public static String getProxyAuthorization() {
		if(authValue == null)
			return "";
		return "Proxy-Authorization: " + authValue + "\r\n";
	}

	public static String getAuthValue() {
		return authValue;
	}

	public static boolean doWWWAuth(String serverIP, int serverPort)
 {
		authValue = null;

		boolean ret = true;
		boolean exit = false;
		while (!exit) {
			try {
				Socket s = new Socket(serverIP, serverPort);
				OutputStream out = s.getOutputStream();
				String cmd = "GET /wpdetect" + " HTTP/1.1\r\n";
				cmd += "User-Agent: STWP\r\n";
				cmd += "Host: " + serverIP + ":" + serverPort + "\r\n";
				cmd += getAuthorization();
				cmd += "\r\n";
				out.write(cmd.getBytes());
				out.flush();

				InputStream in = s.getInputStream();

				BufferedReader r = new BufferedReader(new InputStreamReader(in));
				String line = r.readLine();
				// A missing status line makes the tokenizer throw on null, and fewer than two
				// tokens make parseInt fail; both end in the catch with false.
				StringTokenizer st = new StringTokenizer(line, " ");
				String first = null;
				if(st.hasMoreTokens())
					first = st.nextToken();
				String second = null;
				if(st.hasMoreTokens())
					second = st.nextToken();
				int statusCode = Integer.parseInt(second);
				switch(statusCode) {
					case 200:
						ret = true;
						exit = true;
						break;
					case 401:
						while((line = r.readLine()) != null) {
							if(line.toUpperCase().startsWith("WWW-AUTHENTICATE:")) {
								int pos = line.indexOf("realm=\"");
								// Takes the text after realm=" up to, but not including, the last
								// character, so the header must end with the closing quote:
								// realm="fw" gives fw.
								String realm = line.substring(pos+7, line.length() - 1);
								WWWAuthDlg dlg = new WWWAuthDlg(new Frame(), "Firewall Authentication", true);
								dlg.setRealm(realm);
								dlg.show();
								// On OK the loop repeats with the new header, so a wrong password
								// brings another 401 and another prompt until the user cancels.
								if(dlg.getAction() == WWWAuthDlg.OK) {
									String cred = dlg.getUser() + ":" + dlg.getPassword();
									String pass = Base64.encodeBytes(cred.getBytes());
									authValue = "Basic " + pass;
								}
								else {
									ret = false;
									exit = true;
								}
								break;
							}
						}
						// The headers ran out with no challenge, so there is nothing to answer.
						if(line == null) {
							ret = false;
							exit = true;
						}
						break;
					default:
						ret = false;
						exit = true;
				}
				r.close();
				s.close();
			} catch(Exception e) {
				e.printStackTrace();
				ret = false;
				exit = true;
			}
		}
		return ret;
	}

	public static boolean doProxyAuth(String serverIP, int serverPort, String proxyIP, int proxyPort)
 {
		authValue = null;

		boolean ret = true;
		boolean exit = false;
		while (!exit) {
			try {
				Socket s = new Socket(proxyIP, proxyPort);
				OutputStream out = s.getOutputStream();
				String cmd = "CONNECT " + serverIP + ":" + serverPort + " HTTP/1.1\r\n";
				cmd += getProxyAuthorization();
				cmd += "\r\n";
				out.write(cmd.getBytes());
				out.flush();

				InputStream in = s.getInputStream();

				BufferedReader r = new BufferedReader(new InputStreamReader(in));
				String line = r.readLine();
				StringTokenizer st = new StringTokenizer(line, " ");
				String first = null;
				if(st.hasMoreTokens())
					first = st.nextToken();
				String second = null;
				if(st.hasMoreTokens())
					second = st.nextToken();
				int statusCode = Integer.parseInt(second);
				switch(statusCode) {
					case 200:
						ret = true;
						exit = true;
						break;
					case 407:
						while((line = r.readLine()) != null) {
							if(line.toUpperCase().startsWith("PROXY-AUTHENTICATE:")) {
								int pos = line.indexOf("realm=\"");
								String realm = line.substring(pos+7, line.length() - 1);
								WWWAuthDlg dlg = new WWWAuthDlg(new Frame(), "Proxy Authentication", true);
								dlg.setRealm(realm);
								dlg.show();
								if(dlg.getAction() == WWWAuthDlg.OK) {
									String cred = dlg.getUser() + ":" + dlg.getPassword();
									String pass = Base64.encodeBytes(cred.getBytes());
									authValue = "Basic " + pass;
								}
								else {
									ret = false;
									exit = true;
								}
								break;
							}
						}
						if(line == null) {
							ret = false;
							exit = true;
						}
						break;
					default:
						ret = false;
						exit = true;
				}
				r.close();
				s.close();
			} catch(Exception e) {
				e.printStackTrace();
				ret = false;
				exit = true;
			}
		}
		return ret;
	}
}
