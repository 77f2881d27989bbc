package com.ixberel.wp.net;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

public class ProxyAuthenticator {
  static boolean enabled = true;
  /**
   * Shared by both header methods and reset to null at the start of checkServer and
   * connectViaProxy, so running one drops credentials obtained by the other.
   */
  public static String credentials = null;

  /**
   * @return An Authorization header line carrying the stored credentials, or an empty string if there are none.
   */
  public static String authorizationHeader() {
    if (credentials == null) {
      return "";
    }
    return "Authorization: " + credentials + "\r\n";
  }

  /**
   * Uses the same credentials as authorizationHeader, under the header name that proxies read.
   */
  public static String proxyAuthorizationHeader() {
    if (credentials == null) {
      return "";
    }
    return "Proxy-Authorization: " + credentials + "\r\n";
  }

  /**
   * @return The stored credentials, or null if none have been entered.
   */
  public static String getCredentials() {
    return credentials;
  }

  /**
   * Sends GET /wpdetect and repeats it with Basic credentials after each 401. Returns true on 200.
   * Returns false on any other status, a cancelled dialog, a missing WWW-Authenticate line or any
   * exception.
   */
  public static boolean checkServer(String host, int port) {
    credentials = null;
    boolean done = false;
    boolean ok = true;
    while (!done) {
      try {
        // Each attempt opens a new socket, because the previous one is closed after its reply is
        // read.
        Socket sock = new Socket(host, port);
        OutputStream o = sock.getOutputStream();
        String req = "GET /wpdetect HTTP/1.1\r\n"
          +
          "User-Agent: STWP\r\n" +
          "Host: " + host + ":" + port + "\r\n" +
          authorizationHeader() +
          "\r\n";
        o.write(req.getBytes());
        o.flush();
        InputStream inStream = sock.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String ln;
        loop:
        {
          ln = in.readLine(); // Read the status line
          // A closed connection (null line) or a status line without a code throws here or in
          // parseInt, and the catch returns false.
          StringTokenizer st = new StringTokenizer(ln, " ");
          String tok2 = null;
          if (st.hasMoreTokens()) {
            st.nextToken(); // skip the protocol version
          }
          if (st.hasMoreTokens()) {
            tok2 = st.nextToken();
          }
          switch (Integer.parseInt(tok2)) {
            case 200:
              done = true;
              ok = true;
              break loop;
            // Falls through to the challenge search below, and the outer loop then retries with
            // the new credentials.
            case 401:
              break;
            default:
              ok = false;
              done = true;
              break loop;
          }

          String r;
          do {
            ln = in.readLine();
            if (ln == null) {
              ok = false;
              done = true;
              break loop;
            }

            r = ln.toUpperCase();
          }
          while (!r.startsWith("WWW-AUTHENTICATE:"));

          // Takes the text between realm=" and the last character, so the line must end with the
          // closing quote. Example: Basic realm="corp" gives corp.
          r = ln.substring(ln.indexOf("realm=\"") + 7, ln.length() - 1);
          WWWAuthDlg dlg = new WWWAuthDlg(new Frame(), "Firewall Authentication", true);
          dlg.setRealm(r);
          dlg.show(); // Modal: blocks until the user closes the dialog.
          if (dlg.getAction() == WWWAuthDlg.OK) {
            // Both fields are already trimmed by the dialog. The result is kept as a Basic
            // credential for the next attempt.
            String str = dlg.getUser() + ":" + dlg.getPassword();
            str = Base64.encode(str.getBytes());
            credentials = "Basic " + str;
          }
          else {
            ok = false;
            done = true;
            break loop;
          }
        }

        in.close();
        sock.close();
      }
      catch (Exception ex) {
        ex.printStackTrace();
        ok = false;
        done = true;
      }
    }
    return ok;
  }

  /**
   * Tries to open a CONNECT tunnel to the specified host and port through the proxy.
   * First it tries without a Proxy-Authorization header.
   * If the proxy asks for authentication, it will ask the user for credentials and try again.
   *
   * @param host      host to connect to
   * @param port      port to connect to
   * @param proxyHost Proxy host address
   * @param proxyPort Proxy port
   * @return true if the proxy accepted the connection, false otherwise.
   */
  public static boolean connectViaProxy(String host, int port, String proxyHost, int proxyPort) {
    credentials = null;
    boolean done = false;
    boolean ok = true;
    while (!done) {
      try {
        Socket sock = new Socket(proxyHost, proxyPort);
        OutputStream o = sock.getOutputStream();
        String req = "CONNECT " + host + ":" + port + " HTTP/1.1\r\n" + proxyAuthorizationHeader() + "\r\n";
        o.write(req.getBytes());
        o.flush();
        InputStream inStream = sock.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String ln;
        loop:
        {
          ln = in.readLine(); // Read the status line
          StringTokenizer st = new StringTokenizer(ln, " ");
          String tok2 = null;
          if (st.hasMoreTokens()) {
            st.nextToken(); // skip the protocol version
          }
          if (st.hasMoreTokens()) {
            tok2 = st.nextToken();
          }
          switch (Integer.parseInt(tok2)) {
            case 200:
              done = true;
              ok = true;
              break loop;
            // 407 means the proxy wants credentials; its challenge arrives in Proxy-Authenticate
            // rather than WWW-Authenticate.
            case 407:
              break;
            default:
              ok = false;
              done = true;
              break loop;
          }

          String r;
          do {
            ln = in.readLine();
            if (ln == null) {
              ok = false;
              done = true;
              break loop;
            }

            r = ln.toUpperCase();
          }
          while (!r.startsWith("PROXY-AUTHENTICATE:"));

          r = ln.substring(ln.indexOf("realm=\"") + 7, ln.length() - 1);
          WWWAuthDlg dlg = new WWWAuthDlg(new Frame(), "Proxy Authentication", true);
          dlg.setRealm(r);
          dlg.show(); // Modal: blocks until the user closes the dialog.
          if (dlg.getAction() == WWWAuthDlg.OK) {
            String str = dlg.getUser() + ":" + dlg.getPassword();
            str = Base64.encode(str.getBytes());
            credentials = "Basic " + str;
          }
          else {
            ok = false;
            done = true;
            break loop;
          }
        }


        in.close();
        sock.close();
      }
      catch (Exception ex) {
        ex.printStackTrace();
        ok = false;
        done = true;
      }
    }
    return ok;
  }
}
