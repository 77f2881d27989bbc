/*
 * Sends queued outbound messages to the server, either over one long-lived upstream request or,
 * when none could be opened, in short per-batch POST requests. start() tries to open the
 * long-lived stream first and then launches the thread. The stream goes through a proxy CONNECT
 * tunnel, an SslUrlConnection or a hand-written POST on a socket. run() takes messages from the
 * shared connection.messageQueue, waits on it when it is empty, and encodes each one with the
 * connection's object writer (transportMode 7) or raw writer (8). The thread ends once
 * connection.secondaryReader no longer refers to it, which stopAndWake() brings about.
 */
package com.ixberel.wp.net;

import com.ixberel.wpcommon.SCMsgTypes;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

class ConnectionWriter extends Thread {
	/**
	 * Target of long-lived writes, aliasing objectStream or dataStream; null sends run() down the
	 * per-batch path instead.
	 */
	OutputStream rawStream = null;
	ObjectOutputStream objectStream=null;
	DataOutputStream dataStream=null;
	/**
	 * Socket behind the tunnel or plain connection; run() closes it on exit.
	 */
	Socket socket = null;
	final NetConfig connection;

	public ConnectionWriter(NetConfig connection) {
		this.connection = connection;
	}
   
	/**
	 * The connection is opened on the caller's thread before the writer starts, so run() already
	 * finds rawStream set or null. A proxy means a tunnel, networkType 2 always opens, and other
	 * types open only when no proxy was detected, otherwise leaving rawStream null.
	 */
	public void start() {
		if (connection.usingProxy) {
			openTunnel();
		} else if (connection.networkType == 2) {
     openConnection();
   } else if (!ProxyDetector.proxyDetected) {
       openConnection();
     }
     super.start();
	}
 public void stopAndWake() {
    // With secondaryReader cleared, run() sees itself as replaced; notifyAll under the queue lock
    // wakes it if it is waiting on an empty queue.
    connection.secondaryReader = null;
    synchronized(connection.messageQueue) {
      connection.messageQueue.notifyAll();
    }
  }
  /**
   * Connects to the proxy, asks it to tunnel to the current server, then starts a POST on that
   * tunnel whose body carries the messages; any failure leaves rawStream null.
   */
  void openTunnel() {
    try {
      String CONNECT;
      socket = new Socket(connection.proxyHost,connection.proxyPort);
      socket.setTcpNoDelay(true);
      OutputStream out = socket.getOutputStream();
      CONNECT="CONNECT "+connection.currentServerWithPort()+" HTTP/1.1\r\n";
      // statusText goes out as the Proxy-Authorization value only when it is non-null and
      // non-empty.
      if ((connection.statusText != null) && !"".equals(connection.statusText)) {
        CONNECT += "Proxy-Authorization: " + connection.statusText + "\r\n";
      }
      // The empty line ends the CONNECT header block.
      CONNECT += "\r\n";
      out.write(CONNECT.getBytes());
      out.flush();
      
      //skip HTTP Header
      InputStream in = socket.getInputStream();
      // Consumes the proxy's reply headers to CONNECT before the POST is sent on the same socket.
      BufferedReader rdr = new BufferedReader(new InputStreamReader(HttpHeaderReader.skipHttpHeaders(in)));
      
      //open regular connection through the tunnel
      String id = PathEncoder.encode(connection.userInfo.getKey());
      String enc_username = PathEncoder.encode(connection.conferenceName);
      out.write(("POST /wpsul"+connection.transportLabel+"/"+id+"/"+enc_username+" HTTP/1.1\r\n\r\n").getBytes());
      out.flush();
      
      // Mode 7 wraps the output in Java serialization and mode 8 in a DataOutputStream, both
      // buffered; any other mode leaves rawStream null.
      if (connection.transportMode == 7) {
        rawStream = objectStream = new ObjectOutputStream(new java.io.BufferedOutputStream(out));
      } else if (connection.transportMode == 8) {
        rawStream = dataStream = new DataOutputStream(new BufferedOutputStream(out));
      }
    } catch (Exception ex) {
      rawStream = null;
      ex.printStackTrace();
    }
  }
  void openConnection() {
    if (connection.verbose) {
      System.out.println("call ULT::openConnection");
    }
    
    // networkType 2 uses SslUrlConnection, through the detected proxy if there is one; any other
    // type writes the HTTP request by hand on a socket.
    if (connection.networkType == 2) {
      if (connection.verbose) {
        System.out.println("call ULT::openConnection NSSL");
      }
      
      try {
        String id = PathEncoder.encode(connection.userInfo.getKey());
        String enc_username = PathEncoder.encode(connection.conferenceName);
        String uid=connection.currentServer() + "/wpsul" + connection.transportLabel + "/" + id + "/" + enc_username;
        URL url = new URL("http://"+uid);
        SslUrlConnection con = new SslUrlConnection(url);
        // run over proxy?
        if (ProxyDetector.proxyDetected) {
          con.setProxyMode(true);
          con.setProxyHost(connection.proxyHost);
          con.setProxyPort(connection.proxyPort);
          con.addHeader(ProxyAuthenticator.getCredentials());
        }
        OutputStream out = con.getOutputStream();
        if (connection.transportMode == 7) {
          rawStream = objectStream = new ObjectOutputStream(new java.io.BufferedOutputStream(out));
        } else if (connection.transportMode == 8) {
          rawStream = dataStream = new DataOutputStream(new BufferedOutputStream(out));
        }
      } catch (Exception ex) {
        rawStream = null;
        ex.printStackTrace();
      }
    } else {
      try {
        URL url = new URL("http://" + connection.currentServer());
        // Connects straight to the server when the proxy host or port is unset, otherwise to the
        // proxy.
        if (connection.proxyHost == null || connection.proxyPort == 0) {
          socket = new Socket(url.getHost(), url.getPort());
        } else {
          socket = new Socket(connection.proxyHost,connection.proxyPort);
        }
        socket.setTcpNoDelay(true);
        OutputStream out = socket.getOutputStream();
        String id = PathEncoder.encode(connection.userInfo.getKey());
        String enc_username = PathEncoder.encode(connection.conferenceName);
        String line1 = "POST ";
        if (connection.proxyHost != null && connection.proxyPort != 0) {
          line1 += "http://" + connection.currentServer();
        }
        line1 += "/wpsul" + connection.transportLabel + "/" + id + "/" + enc_username +" HTTP/1.1\r\n";
        // The very large Content-Length keeps the body open for the session; the header block ends
        // with ProxyAuthenticator.authorizationHeader() followed by CRLF.
        String REQ_HEADER=line1
            + "User-Agent: " + "STWP" + "\r\n"
            + "Content-Length: " + "999999999999" + "\r\n"
            + "Host: " + url.getHost()+":"+url.getPort() + "\r\n" 
            + ProxyAuthenticator.authorizationHeader() + "\r\n";
        out.write(REQ_HEADER.getBytes());
        out.flush();
        if (connection.transportMode == 7) {
          rawStream = objectStream = new ObjectOutputStream(new java.io.BufferedOutputStream(out));
        } else if (connection.transportMode == 8) {
          rawStream = dataStream = new DataOutputStream(new BufferedOutputStream(out));
        }
      } catch (Exception ex) {
        rawStream = null;
        ex.printStackTrace();
      }
      
    }
    if (connection.verbose) {
      System.out.println("call ULT::openConnection end");
    }
  }
  
  public void run() {
    while(true) {
      Object msg;
      boolean replaced;
      // Under the queue lock: a replaced thread takes nothing, and an owner finding the queue
      // empty waits and then rechecks.
      synchronized(connection.messageQueue) {
        replaced = connection.secondaryReader != this;
        msg = replaced ? null : connection.messageQueue.take();
        if (msg == null && !replaced) {
          try {
            connection.messageQueue.wait();
          } catch(Exception e) {
          }
          // Going round again re-checks ownership after every wake-up, including interrupts.
          continue;
        }
      }
      if (replaced) {
        break;
      }
      // Each time exactly 90 messages remain after a take, the handler is told congestion is
      // solved.
      if (connection.messageQueue.size() == 90) {
	      connection.handleServerCode(SCMsgTypes.SC_DLCongestionSolved, "");
	      if (connection.verbose)
	      System.out.println("DEBUG: checkpoint congestionSolved");
      }
      // Long-lived path: a write failure sets rawStream to null, so later messages take the
      // per-batch path below.
      if (rawStream != null) {
        if (connection.verbose)
        System.out.println("DEBUG: checkpoint 5");
        try {
          if (connection.transportMode == 7) {
            connection.writeObjectMessage(objectStream,msg);
          } else if (connection.transportMode == 8) {
            connection.writeRawMessage(dataStream,msg);
          }
        } catch(Exception e) {
          rawStream = null;
        }
      } else {
        if (connection.verbose)
        System.out.println("DEBUG: checkpoint 6");
        // This local shadows the field, so the field stays null and each later message also goes
        // through this per-batch branch.
        OutputStream rawStream = null;
        try {
        String id = PathEncoder.encode(connection.userInfo.getKey());
        String enc_username = PathEncoder.encode(connection.conferenceName);
        // Batch requests use the /wpsuol path; this URL serves only the networkType 0 case.
        URL url= new URL("http://" + connection.currentServer() + "/wpsuol" + connection.transportLabel + "/" + id + "/" + enc_username);
        UrlStreamReader getCon = null;
       
        // networkType 1 hand-writes the POST on a socket, direct or through the proxy as in
        // openConnection; networkType 0 uses UrlStreamReader with the global SSL flag.
        if (connection.networkType == 1) {
          URL dropurl = new URL("http://" + connection.currentServer());
          
          if (connection.proxyHost == null || connection.proxyPort == 0) {
            socket = new Socket(dropurl.getHost(),dropurl.getPort());
          } else {
            socket = new Socket(connection.proxyHost,connection.proxyPort);
          }
          socket.setTcpNoDelay(true);
          rawStream = socket.getOutputStream();
          String line1 = "POST ";
          if (connection.proxyHost != null && connection.proxyPort != 0) {
            line1 += "http://" + connection.currentServer();
          }
          line1 += "/wpsuol"+connection.transportLabel+"/" + id + "/" + enc_username +" HTTP/1.1\r\n";
          String USR2_REQ_HEADER=line1
                + "User-Agent: " + "STWP" + "\r\n"
                + "Content-Length: " + "999999999999" + "\r\n"
                + "Host: " + dropurl.getHost()+":"+dropurl.getPort() + "\r\n" 
                + ProxyAuthenticator.authorizationHeader() + "\r\n";
          rawStream.write(USR2_REQ_HEADER.getBytes());
          rawStream.flush();
        } else if (connection.networkType == 0) {
          getCon = new UrlStreamReader(url,NetConfig.sslEnabled);
          getCon.setBuffered(true);
          rawStream = getCon.getOutputStream();
        }

        // Each batch gets a fresh encoder around its own request stream, replacing the fields.
        if (connection.transportMode == 7) {
          objectStream = new ObjectOutputStream(new java.io.BufferedOutputStream(rawStream));
          connection.writeObjectMessage(objectStream,msg);
        } else if (connection.transportMode == 8) {
          dataStream = new DataOutputStream(new BufferedOutputStream(rawStream));
          connection.writeRawMessage(dataStream,msg);
        }
        // msg_cnt counts msg as 1, so at most 19 more are taken here: if 30 messages are still
        // queued, 19 are sent and 11 wait for the next request.
        Object obj = null;
        int msg_cnt=1;
        synchronized(connection.messageQueue) {
          while((obj=connection.messageQueue.take()) != null) {
	       if (connection.messageQueue.size() == 90) {
		      connection.handleServerCode(SCMsgTypes.SC_DLCongestionSolved, "");
	       }
            if (connection.transportMode == 7) {
              connection.writeObjectMessage(objectStream,obj);
            } else if (connection.transportMode == 8) {
              connection.writeRawMessage(dataStream,obj);
            }
            msg_cnt++;
            if (msg_cnt>=20) {
              break;
            }
          }
        }
        // An end marker closes the batch body, 127 in object mode and -1 in raw mode; the flush
        // pushes the whole buffered batch out.
        if (connection.transportMode == 7) {
          objectStream.writeByte((byte)127);
          objectStream.flush();
        } else if (connection.transportMode == 8) {
          dataStream.writeByte((byte)-1);
          dataStream.flush();
        }
        InputStream inpt=null;
        // The socket path skips the response headers first; reading up to two bytes then waits for
        // the server's answer before the request is torn down.
        if (connection.networkType == 1) {
          inpt = socket.getInputStream();
          HttpHeaderReader.skipHttpHeaders(inpt);
        } else if (connection.networkType == 0) {
          inpt = getCon.getInputStream();
        }
        // Read final response
        byte[] buffer = new byte[2];
        inpt.read(buffer);
        inpt.close();
        if (connection.transportMode == 7) {
          objectStream.close();
        } else if (connection.transportMode == 8) {
          dataStream.close();
        }
        if (connection.networkType == 0) {
          getCon.disconnect();
        }
      } catch(Exception ex) {
          ex.printStackTrace();
      }
        // The 100 ms pause between batch requests also applies after a failed batch.
        try {
          sleep(100);
        } catch (Exception ex) {
        }
      }
    }
    // On exit the long-lived stream and socket are released, ignoring close errors.
    if (rawStream != null) {
      try {
        rawStream.close();
      } catch(Exception e) {
      }
      rawStream = null;
    }
    if (socket != null) {
      try {
        socket.close();
      } catch(Exception e) {
      }
      socket = null;
    }
  }
}
