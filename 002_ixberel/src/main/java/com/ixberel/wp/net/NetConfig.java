/*
 * Holds a client's server, conference and proxy settings and drives the connection to a group
 * server. The caller picks a server with resetAndConnect or useNextServer2, calls
 * detectNetworkType to settle proxy and network type from connectMode, then setupConnection2 to
 * replace the worker threads. Outgoing packets and requests go into the shared messageQueue, and
 * the write methods frame them onto a stream in one of three layouts. The read methods parse the
 * matching layouts. Control codes reach handleServerCode, which fires group events under
 * dispatchLock, while data packets go to P2P listeners directly or through senderThread.
 */
package com.ixberel.wp.net;

import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.webcast.SysConfigDialog;
import com.ixberel.wp.wvfo.AppProperties;
import com.ixberel.wpcommon.MembershipRequest;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.PollingRequest;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.UserInfo;

import lombok.SneakyThrows;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NetConfig {
  /**
   * Defaults to true, so the diagnostic println calls run unless the flag is cleared.
   */
  boolean verbose = true;
  protected UserInfo userInfo;
  /**
   * Copy-on-write: addGroupListener installs a new vector instead of changing the old one, so the
   * fire methods can loop over the vector they read without locking.
   */
  private transient java.util.Vector groupListeners;
  protected String serverAddress;
  protected String conferenceName = "dummy";
  protected String conferencePassword;
  protected String accessToken;
  protected String sessionKey;
  protected NetworkInfo networkInfo = new NetworkInfo();
  boolean connected = false;
  PollingRequest pollingRequest = null;
  MessageDispatcher senderThread;
  ConnectionThread primaryReader;//读服务器的线程
  ConnectionWriter secondaryReader;//写服务器的线程
  PullReaderThread pollReader;
  /**
   * Besides the values listed, setConnectMode maps "gateway" and "nsslgateway" onto "auto" and
   * "nssl". detectNetworkType also checks "nssl", "nsslproxy" and "proxyt", and setupConnection2
   * checks "pull". Any other value takes the auto-detect branch.
   */
  String connectMode = "auto"; //auto,direct,direct2,proxy,ssl
  boolean useDirectMode = false;
  /**
   * Static, so "ssl" mode on one instance turns it on for every NetConfig in the process.
   */
  static public boolean sslEnabled = false;
  String proxyHost = null;
  int proxyPort = 0;
  String statusText = "";
  /**
   * Shared by dispatchMessage and dispatchRequest. A size of exactly 100 right after an enqueue
   * raises a congestion status through handleServerCode.
   */
  MessageQueue messageQueue = new MessageQueue(10, 3000, 30);//发送信息的队列
  boolean ready = false;
  int networkType = 0;
  boolean usingProxy = false;
  Short connectionCode = null;
  boolean keepAlive = false;
  UdpSenderThread responder = null;
  ProxyAuthenticator authHandler = null;
  /**
   * setTransportMode keeps this in step with transportLabel: the label is "8" only when the mode
   * is 8, and empty otherwise.
   */
  int transportMode = 8;
  String transportLabel = "8";
  protected String nsslHost = null;
  protected String primaryHost = null;

  /**
   * -1 means no server is chosen yet. Values 0, 1 and 2 select primaryHost, serverAddress and
   * nsslHost in that order, and useNextServer2 advances it.
   */
  private int serverIndex = -1;

  /**
   * Any index outside 0..2, including the starting -1, yields null, which useNextServer2 treats
   * like an empty host.
   */
  public String currentServer() {
    if (serverIndex == 0) {
      return primaryHost;
    } else if (serverIndex == 1) {
      return serverAddress;
    } else if (serverIndex == 2) {
      return nsslHost;
    }
    return null;
  }

  /**
   * Any port in the host string is replaced by 443: "host:8080" and "host" both give "host:443".
   * Returns null while no server is selected.
   */
  public String currentServerWithPort() {
    String host = currentServer();
    if (host == null) {
      return null;
    }
    int p = host.indexOf(":");
    if (p < 0) {
      return host + ":443";
    }
    return host.substring(0, p) + ":443";
  }

  /**
   * Always moves at least one slot, then skips null or empty hosts. Example: primaryHost null and
   * serverAddress set, starting from -1, goes to 0 (null), then 1, and returns true. If nothing
   * usable is left, the index passes 2 and false is returned with the index at 3. currentServer
   * then stays null until resetAndConnect.
   */
  public boolean useNextServer2() {
    serverIndex++;
    while (currentServer() == null || currentServer().length() == 0) {
      if (serverIndex > 2) {
        return false;
      }
      serverIndex++;
    }
    if (verbose) {
      System.out.println("ServerConnection::useNextServer()==>" +
          currentServer());
    }
    return true;
  }

  public void setNsslHost(String nsslHost) {
    this.nsslHost = nsslHost;
  }

  public void setPrimaryHost(String primaryHost) {
    this.primaryHost = primaryHost;
  }

  public void setConnectionCode(Short s) {
    this.connectionCode = s;
  }

  public void setKeepAlive(boolean b) {
    this.keepAlive = b;
    // Keeps the queue's prioritised flag equal to keepAlive. Both frame readers call this with
    // true when a 'u' packet arrives.
    this.messageQueue.setPrioritized(keepAlive);
  }

  public void setNetworkType(int type) {
    this.networkType = type;
  }

  public void setUnusedLevel(int lev) {
  }

  public void setServerAddress(String s) {
    this.serverAddress = s;
  }

  public String getServerAddress() {
    return this.serverAddress;
  }

  public void setUserInfo(UserInfo u) {
    this.userInfo = u;
  }

  public void setTransportMode(int mode) {
    this.transportMode = mode;
    if (transportMode == 8) {
      transportLabel = "8";
    } else {
      transportLabel = "";
    }
  }

  /**
   * The mode must not be null, since equals is called on it. The two gateway aliases also force
   * transport mode 8 before being rewritten.
   */
  public void setConnectMode(String mode) {
    connectMode = mode;
    if (connectMode.equals("gateway")) {
      transportMode = 8;
      transportLabel = "8";
      connectMode = "auto";
    } else if (connectMode.equals("nsslgateway")) {
      transportMode = 8;
      transportLabel = "8";
      connectMode = "nssl";
    }

  }

  public void setConferenceName(String s) {
    this.conferenceName = s;
  }

  public String getConferenceName() {
    return this.conferenceName;
  }

  public void setConferencePassword(String conferencePassword) {
    this.conferencePassword = conferencePassword;
  }

  public String getConferencePassword() {
    return this.conferencePassword;
  }

  public void setAccessToken(String token) {
    this.accessToken = token;
  }

  public void setSessionKey(String key) {
    this.sessionKey = key;
  }

  /**
   * Only reselects the first non-empty host and starts no threads. The boolean result is dropped,
   * so with no host set the index ends past 2.
   */
  public void resetAndConnect() {
    serverIndex = -1;
    useNextServer2();
  }

  /**
   * Stops each worker in turn and swallows its exception, so one failing stop call cannot keep the
   * later threads running or leave their references set. setupConnection2 relies on this before
   * starting replacements.
   */
  public void shutdownThreads() {
    if (primaryReader != null) {
      try {
        primaryReader.detach();
      } catch (Exception e) {
      }
    }

    primaryReader = null;
    if (secondaryReader != null) {
      try {
        secondaryReader.stopAndWake();
      } catch (Exception e) {
      }
    }
    secondaryReader = null;
    if (pollReader != null) {
      try {
        pollReader.stopReading();
      } catch (Exception e) {
      }
    }
    pollReader = null;
    if (senderThread != null) {
      try {
        senderThread.shutdown();
      } catch (Exception e) {
      }
    }
    senderThread = null;
  }

  public void setReady(boolean bReady) {
    if (this.ready == bReady) {
      return;
    }
    this.ready = bReady;
  }

  boolean checkHostReachable() {
    try {
      URL url = new URL("http://" + currentServer());
      boolean checked = ProxyAuthenticator.checkServer(url.getHost(), url.getPort());
      if (checked) {
        return true;
      } else {
        return false;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Shows a modal dialog on a new hidden owner frame, prefilled from the stored proxy settings.
   * The values are saved to AppProperties only when the dialog reports action 1.
   */
  boolean showProxyDialog() {
    Frame owner = new java.awt.Frame();
    SysConfigDialog dlg = new SysConfigDialog(owner,
        AppBranding.getEMeetingName(),
        true);
    dlg.setProxyHost(AppProperties.getString("proxyHost", ""));
    dlg.setProxyPort(AppProperties.getInt("proxyPort", 0));
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() == 1) {
      AppProperties.putString("proxyHost", dlg.getProxyHost());
      AppProperties.putInt("proxyPort", dlg.getProxyPort());
      AppProperties.save();
      return true;
    }
    return false;
  }

  /**
   * Retries until the proxy reaches the server on port 443 or the user dismisses the dialog. After
   * each accepted dialog the fields are reloaded from AppProperties, so the next try uses the
   * values just entered.
   */
  boolean checkProxyReachable() {
    try {
      URL url = new URL("http://" + currentServer());
      while (true) {
        boolean checked = ProxyAuthenticator.connectViaProxy(url.getHost(), 443,
            proxyHost,
            proxyPort);
        if (checked) {
          return true;
        } else {
          if (!showProxyDialog()) {
            return false;
          }
          proxyHost = AppProperties.getString("proxyHost", "");
          proxyPort = AppProperties.getInt("proxyPort", 0);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  public void detectNetworkType() {
    if (verbose) {
      System.out.println("detectWCNetworkType() called");
    }
    // Clearing this lets fireNetworkDetectedOnce fire again for this detection round.
    connected = false;

    if (connectMode.equalsIgnoreCase("direct")) {
      ProxyDetector.proxyDetected = false;
      networkType = 1;
      checkHostReachable();
    } else if (connectMode.equalsIgnoreCase("direct2")) {
      ProxyDetector.proxyDetected = false;
      networkType = 1;
      useDirectMode = true;
      checkHostReachable();
    } else if (connectMode.equalsIgnoreCase("nssl")) {
      ProxyDetector.proxyDetected = false;
      networkType = 2;
    } else if (connectMode.equalsIgnoreCase("nsslproxy")) {
      String proxyHost = AppProperties.getString("proxyHost", "");
      int proxyPort = AppProperties.getInt("proxyPort", 0);
      this.proxyHost = proxyHost;
      this.proxyPort = proxyPort;
      checkProxyReachable();
      networkType = 2;
      ProxyDetector.proxyDetected = true;
    } else if (connectMode.equalsIgnoreCase("proxy")) {
      String proxyHost = AppProperties.getString("proxyHost", "");
      int proxyPort = AppProperties.getInt("proxyPort", 0);
      // With no stored proxy, "proxy" mode only sets proxyDetected and leaves networkType and
      // usingProxy as they were.
      if (proxyHost.length() == 0 || proxyPort == 0) {
        ProxyDetector.proxyDetected = true;
      } else {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        checkProxyReachable();
        networkType = 1;
        usingProxy = true;
      }
    } else if (connectMode.equalsIgnoreCase("ssl")) {
      ProxyDetector.proxyDetected = true;
      sslEnabled = true;
    } else if (connectMode.equals("proxyt")) {
      String proxyHost = AppProperties.getString("proxyHost", "");
      int proxyPort = AppProperties.getInt("proxyPort", 0);
      this.proxyHost = proxyHost;
      this.proxyPort = proxyPort;
      checkProxyReachable();
      networkType = 1;
      usingProxy = true;
    } else {
      // Auto mode: with no stored proxy, run detection and use network type 1 if no proxy was
      // found, 0 if one was. With a stored proxy, use it as "proxyt" does.
      String proxyHost = AppProperties.getString("proxyHost", "");
      int proxyPort = AppProperties.getInt("proxyPort", 0);
      if (proxyHost.length() == 0 || proxyPort == 0) {
        detectProxy2();
        if (!ProxyDetector.proxyDetected) {
          networkType = 1;
        } else {
          networkType = 0;
          usingProxy = false;
        }
      } else {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        checkProxyReachable();
        networkType = 1;
        usingProxy = true;
      }
    }
    NetworkDetectThread th;

    if (verbose) {
      System.out.println("new DetectWCNetworkThread");
    }
    // Started after every branch has set the fields, so the thread sees the settings chosen above
    // whatever the mode.
    th = new NetworkDetectThread(this);
    th.start();

    if (verbose) {
      System.out.println("detectWCNetworkType() called --Done");
    }
  }

  /**
   * Port is -1 when the current host string carries no port. Detection failures are printed and
   * leave ProxyDetector's flag as it was.
   */
  public void detectProxy2() {
    if (verbose) {
      System.out.println("detectProxy() called");
    }
    try {
      URL url = new URL("http://" + currentServer());
      ProxyDetector.detect2(url.getHost(), url.getPort(), transportMode);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (verbose) {
      System.out.println("detectProxy() called --Done");
    }
  }

  /**
   * Old workers are stopped first so two readers never share the link. The dispatcher is always
   * started. "pull" mode runs a single polling reader. Otherwise a reader/writer pair is chosen by
   * useDirectMode, which detectNetworkType sets only for "direct2".
   */
  public void setupConnection2() {
    if (verbose) {
      System.out.println("setupConnection() called");
    }
    shutdownThreads();

    senderThread = new MessageDispatcher(this);
    senderThread.start();
    if (connectMode.equalsIgnoreCase("pull")) {
      pollReader = new PullReaderThread(this);
      pollReader.setPriority(Thread.MAX_PRIORITY);
      pollReader.start();
    } else {
      String ips = "";
      try {
        // A failed local address lookup leaves ips empty.
        ips = InetAddress.getLocalHost().getHostAddress();
      } catch (Exception ex) {
      }
      // the same-host check has no effect; both branches set up the readers
      if (!ProxyDetector.proxyDetected && ips.equals(this.networkInfo.ip)) {
      }
      if (verbose) {
        System.out.println("DEBUG: checkpoint 1");
      }
      if (useDirectMode) {
        primaryReader = new PacketReader(this);
      } else {
        primaryReader = new ConnectionThread(this);
      }
      primaryReader.setPriority(Thread.MAX_PRIORITY);
      primaryReader.start();

      if (verbose) {
        System.out.println("DEBUG: checkpoint 2");
      }
      if (useDirectMode) {
        secondaryReader = new UploadWriter(this);
      } else {
        secondaryReader = new ConnectionWriter(this);
      }
      secondaryReader.setPriority(Thread.MAX_PRIORITY);
      secondaryReader.start();
      if (verbose) {
        System.out.println("DEBUG: checkpoint 3");
      }
    }

    if (verbose) {
      System.out.println("setupConnection() Done");
    }
  }

  /**
   * The join request is queued, not written at once. The writer threads take it from messageQueue.
   */
  public void requestMembership(String help) {
    MembershipRequest e = new MembershipRequest(getConferenceName(),
        getConferencePassword(), userInfo);
    e.helpInfo = help;
    dispatchRequest(new Message(SCMsgTypes.CS_Join, e));
  }

  /**
   * The leave message goes out on its own thread. The 200 ms pause gives it time before listeners
   * hear confLeft. An interrupt is logged and the notification still fires.
   */
  public void sendCloseAndNotify() {
    MembershipRequest e = new MembershipRequest(getConferenceName(),
        getConferencePassword(), userInfo);
    sendMessage(SCMsgTypes.CS_Leave, e, true);
    try {
      Thread.sleep(200);
    } catch (InterruptedException ex) {
      Logger.getLogger(NetConfig.class.getName()).log(Level.SEVERE, null, ex);
    }
    fireConfLeft(new GroupServerEvent(this));
  }

  /**
   * stateLock makes the check-and-set atomic, so only one networkDetected event fires per
   * detection round even if several threads call this.
   */
  private void fireNetworkDetectedOnce() {
    synchronized (stateLock) {
      if (!connected) {
        connected = true;
        fireNetworkDetected(new GroupServerEvent(this, 0,
            this.networkInfo));
      }
    }
  }

  protected void sendMessageAsync(int code, Object o) {
    Thread th = new MessageSender(this, code, o);
    th.start();
  }

  /**
   * When b is true the sender runs on a new thread. When false, run() executes in the caller's
   * thread and returns only after sending.
   */
  protected void sendMessage(int code, Object o, boolean b) {
    Thread th = new MessageSender(this, code, o);
    if (b) {
      th.start();
    } else {
      th.run();
    }
  }

  /**
   * 'N' packets go to the urgent lane and 'V'/'v' to the bulk lane. Only the remaining types pass
   * the congestion check. Because it tests for exactly 100, the status fires once as the queue
   * climbs through 100, not on every packet above it.
   */
  public void dispatchMessage(Packet p) {
    if (p.type == 'N') {
      messageQueue.enqueueUrgent(p);
    } else if (p.type == 'V' || p.type == 'v') {
      messageQueue.enqueueBulk(p);
    } else {
      messageQueue.enqueue(p);
      if (messageQueue.size() == 100) {
        handleServerCode(SCMsgTypes.SC_DLCongestion, "");
      }
    }
  }

  public void send(Packet p) {
    dispatchMessage(p);
  }

  public void dispatchRequest(Message m) {
    messageQueue.enqueue(m);
    if (messageQueue.size() == 100) {
      handleServerCode(SCMsgTypes.SC_DLCongestion, "");
    }

  }

  /**
   * dispatchLock serialises all codes, so listeners never see two server events at once. A
   * listener exception is printed rather than thrown, so the reading thread keeps going.
   */
  protected void handleServerCode(int code, Object body) {
    synchronized (dispatchLock) {
      try {
        switch (code) {
          case SCMsgTypes.SC_ClientIP:
            // The network detected event waits until both the client IP and a known type (not -1)
            // are present. Locking networkInfo keeps the IP write and type check together.
            synchronized (networkInfo) {
              networkInfo.ip = (String) body;
              if (networkInfo.type != -1) {
                fireNetworkDetectedOnce();
              }
            }
            break;
          case SCMsgTypes.SC_Joined:
            this.fireConfJoined(new GroupServerEvent(this, code, body));
            // confJoined listeners run before gatewayActive turns true, and afterConfJoined
            // listeners run after it.
            gatewayActive = true;
            fireAfterConfJoined(new GroupServerEvent(this));
            break;
          case SCMsgTypes.SC_Leaved:
            gatewayActive = false;
            break;
          case SCMsgTypes.SC_JoinDenied:
            this.fireConfJoinDenied(new GroupServerEvent(this, code, body));
            break;
          // Code 7 only stores the polling request for later use and fires no event.
          case 7:
            pollingRequest = (PollingRequest) body;
            break;
          default:
            this.fireStatusReceived(new GroupServerEvent(this, code, body));

            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      System.gc();
    }
  }


  /**
   * Frames each item as a hex length line, the payload, and CRLF. A packet adds 9 header bytes
   * (marker 1, dest 2, type 2, length 4). A 16-byte packet gives 25 and the line "19\r\n". A
   * message adds 5 (type 1, length 4) to its serialized body.
   */
  public void writeMessage(DataOutputStream dos, Object o) throws IOException {
    if (o instanceof Packet) {
      Packet pkt = (Packet) o;
      dos.write((Integer.toString(9 + pkt.len, 16) + "\r\n").getBytes());
      dos.writeByte('O');
      dos.writeShort(pkt.dest);
      dos.writeChar(pkt.type);
      dos.writeInt(pkt.len);
      if (pkt.len > 0) {
        dos.write(pkt.data, pkt.off, pkt.len);
      }
      dos.write("\r\n".getBytes());
      dos.flush();

      // Listeners are told before the data reference is dropped, so they still see the payload.
      // Clearing it afterwards lets the buffer be collected while the packet object lingers in
      // queues.
      fireDataSent(new P2PMsgEvent(this, pkt));
      pkt.data = null;
      pkt = null;
    } else if (o instanceof Message) {
      Message m = (Message) o;
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(m.body);
      oos.flush();
      byte[] body = baos.toByteArray();
      dos.write((Integer.toString(5 + body.length, 16) + "\r\n").getBytes());
      dos.writeByte(m.type);
      dos.writeInt(body.length);
      dos.write(body);

      dos.write("\r\n".getBytes());
      dos.flush();
      m.body = null;
      body = null;
      m = null;
    }
  }

  /**
   * Same fields as writeMessage without the length line and CRLF. The message body goes through
   * writeObject on the shared stream instead of a separate byte array.
   */
  public void writeObjectMessage(ObjectOutputStream oos, Object o) throws
      IOException {
    if (o instanceof Packet) {
      oos.writeByte('O');
      Packet pkt = (Packet) o;
      oos.writeShort(pkt.dest);
      oos.writeChar(pkt.type);
      oos.writeInt(pkt.len);
      if (pkt.len > 0) {
        oos.write(pkt.data, pkt.off, pkt.len);
      }
      oos.flush();
      fireDataSent(new P2PMsgEvent(this, pkt));
      pkt.data = null;
      pkt = null;
    } else if (o instanceof Message) {
      Message msg = (Message) o;
      oos.writeByte(msg.type);
      oos.writeObject(msg.body);
      oos.flush();
      msg.body = null;
      msg = null;
    }
  }


  /**
   * Packets start with their type byte. Messages start with the byte -2, then a short code and an
   * int body length, 0 when the body is null. readMessage and readRawFrame parse this layout.
   */
  public void writeRawMessage(DataOutputStream dos, Object o) throws
      IOException {
    if (o instanceof Packet) {
      Packet pkt = (Packet) o;
      dos.writeByte(pkt.type);
      dos.writeShort(pkt.dest);
      dos.writeInt(pkt.len);
      if (pkt.len > 0) {
        dos.write(pkt.data, pkt.off, pkt.len);
      }
      dos.flush();
      fireDataSent(new P2PMsgEvent(this, pkt));
    } else if (o instanceof Message) {
      Message m = (Message) o;
      dos.writeByte(-2);
      dos.writeShort(m.type);
      if (m.body != null) {
        byte[] body = Serializer.toByteArray(m.body);
        dos.writeInt(body.length);
        dos.write(body, 0, body.length);
      } else {
        dos.writeInt(0);
      }
      dos.flush();
    }
  }

  @SneakyThrows
  public boolean readObjectMessage(ObjectInputStream ois) {
    int c = ois.readByte();
    if (c == 127) {
      return false;
    }
    if (c == 99) {
      Packet pkt = new Packet();
      pkt.dest = ois.readShort();
      pkt.type = ois.readChar();
      pkt.len = ois.readInt();
      if (pkt.len > 0) {
        pkt.data = new byte[pkt.len];
        ois.readFully(pkt.data, 0, pkt.len);
      }
      fireDataReceived(new P2PMsgEvent(this, pkt));
    } else {
      // The filter is installed only when the stream has none, so a filter already on the stream
      // is kept.
      if (ois.getObjectInputFilter() == null)
        ois.setObjectInputFilter(Serializer.filter);
      Object body = ois.readObject();
      handleServerCode(c, body);
    }
    return true;
  }

  /**
   * Parses writeRawMessage frames: -1 ends reading, -2 starts a message, and any other byte is the
   * packet type. Messages go to handleServerCode and packets straight to P2P listeners.
   */
  @SneakyThrows
  public boolean readMessage(DataInputStream dis) {
    int c = dis.readByte();
    if (c == -1) {
      return false;
    }
    if (c == -2) {
      int code = dis.readShort();
      Object body;
      int len = dis.readInt();
      if (len > 0) {
        byte[] buf = new byte[len];
        dis.readFully(buf, 0, len);
        body = Serializer.toObject(buf);
        buf = null;
      } else {
        body = null;
      }
      handleServerCode(code, body);
    } else {
      Packet pkt = new Packet();
      pkt.type = (char) c;
      pkt.dest = dis.readShort();
      pkt.len = dis.readInt();
      if (pkt.len > 0) {
        pkt.data = new byte[pkt.len];
        dis.readFully(pkt.data, 0, pkt.len);
      }
      fireDataReceived(new P2PMsgEvent(this, pkt));
    }
    return true;
  }

  /**
   * Packets of type 'u' only switch keepAlive on and are not forwarded. 'N' packets go straight to
   * listeners. Other packets and all messages are queued on senderThread, so setupConnection2 must
   * have run. Code 10 is queued and then ends the reading loop.
   */
  @SneakyThrows
  public boolean readObjectFrame(ObjectInputStream ois) {
    int c = ois.readByte();
    if (c == 99) {
      Packet pkt = new Packet();
      pkt.dest = ois.readShort();
      pkt.type = ois.readChar();
      pkt.len = ois.readInt();
      if (pkt.len > 0) {
        pkt.data = new byte[pkt.len];
        ois.readFully(pkt.data, 0, pkt.len);
      }
      if (pkt.type == 'u') {
        setKeepAlive(true);
        return true;
      }
      if (pkt.type == 'N') {
        fireDataReceived(new P2PMsgEvent(this, pkt));
      } else {
        senderThread.enqueue(pkt);
      }
    } else {
      if (ois.getObjectInputFilter() == null)
        ois.setObjectInputFilter(Serializer.filter);
      Object body = ois.readObject();
      Envelope message = new Envelope(c, body);
      senderThread.enqueue(message);
      if (c == 10) {
        return false;
      }
    }
    return true;
  }


  /**
   * Raw-stream twin of readObjectFrame: 'u', 'N' and other packets are routed the same way, and
   * messages are wrapped in an Envelope and queued.
   */
  @SneakyThrows
  public boolean readRawFrame(DataInputStream dis) {
    int c = dis.readByte();
    if (c == -1) {
      return false;
    }
    if (c == -2) {
      int code = dis.readShort();
      Object body;
      int len = dis.readInt();
      if (len > 0) {
        byte[] buf = new byte[len];
        dis.readFully(buf, 0, len);
        body = Serializer.toObject(buf);
        buf = null;
      } else {
        body = null;
      }
      Envelope message = new Envelope(code, body);
      senderThread.enqueue(message);
    } else {
      Packet pkt = new Packet();
      // Masking keeps the type unsigned: byte 0xC8, read as -56, becomes type 200.
      pkt.type = (char) (c & 0xff);
      pkt.dest = dis.readShort();
      pkt.len = dis.readInt();
      if (pkt.len > 0) {
        pkt.data = new byte[pkt.len];
        dis.readFully(pkt.data, 0, pkt.len);
      }
      if (pkt.type == 'u') {
        setKeepAlive(true);
        return true;
      }
      if (pkt.type == 'N') {
        fireDataReceived(new P2PMsgEvent(this, pkt));

      } else {
        senderThread.enqueue(pkt);
      }
    }
    return true;
  }


  /**
   * Synchronized so two adders cannot both clone the same old vector and lose one listener. A
   * duplicate listener is ignored.
   */
  public synchronized void addGroupListener(GroupServerListener l) {
    java.util.Vector v = groupListeners == null ?
        new java.util.Vector(2) : (java.util.Vector) groupListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      groupListeners = v;
    }
  }

  protected void fireAfterConfJoined(GroupServerEvent e) {
    if (groupListeners != null) {
      // The field is read once, so a listener added during this loop is not called until the next
      // event. An exception from a listener stops the loop and skips the ones after it.
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).afterConfJoined(e);
      }
    }
  }

  protected void fireConfJoined(GroupServerEvent e) {
    if (groupListeners != null) {
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).confJoined(e);
      }
    }
  }

  protected void fireConfLeft(GroupServerEvent e) {
    if (groupListeners != null) {
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).confLeft(e);
      }
    }
  }

  protected void fireStatusReceived(GroupServerEvent e) {
    if (groupListeners != null) {
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).statusReceived(e);
      }
    }
  }

  protected void fireNetworkDetected(GroupServerEvent e) {
    if (groupListeners != null) {
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).networkDetected(e);
      }
    }
  }

  protected void fireConfJoinDenied(GroupServerEvent e) {
    if (groupListeners != null) {
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).confJoinDenied(e);
      }
    }
  }

  protected void fireLinkFailed(GroupServerEvent e) {
    if (groupListeners != null) {
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).linkFailed(e);
      }
    }
  }

  protected void fireDownLinkFailed(GroupServerEvent e) {
    if (groupListeners != null) {
      java.util.Vector listeners = groupListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((GroupServerListener) listeners.elementAt(i)).downLinkFailed(e);
      }
    }
  }

  private transient java.util.Vector msgListeners;
  /**
   * Guards connected in fireNetworkDetectedOnce.
   */
  private Object stateLock = new Object();
  /**
   * Set true on SC_Joined and false on SC_Leaved in handleServerCode.
   */
  boolean gatewayActive = false;
  Object dispatchLock = new Object();

  /**
   * Same clone-and-replace scheme as addGroupListener, kept in the separate msgListeners vector.
   */
  public synchronized void addP2PListener(IP2PMsgListener l) {
    java.util.Vector v = msgListeners == null ?
        new java.util.Vector(2) : (java.util.Vector) msgListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      msgListeners = v;
    }
  }

  /**
   * Called on the reading thread by the frame readers, so a slow listener delays reading the next
   * frame.
   */
  protected void fireDataReceived(P2PMsgEvent p) {
    if (msgListeners != null) {
      java.util.Vector listeners = msgListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((IP2PMsgListener) listeners.elementAt(i)).dataReceived(p);
      }
    }
  }

  /**
   * Called by the write methods after flush, on whichever thread is writing.
   */
  protected void fireDataSent(P2PMsgEvent p) {
    if (msgListeners != null) {
      java.util.Vector listeners = msgListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((IP2PMsgListener) listeners.elementAt(i)).dataSent(p);
      }
    }
  }

}
