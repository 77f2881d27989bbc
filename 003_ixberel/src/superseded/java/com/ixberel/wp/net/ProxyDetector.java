/*
 * Decides whether the client should use a proxy and stores the answer in the static useProxy flag.
 * detect first sends an HTTP GET to /wpdetect, and a reply starting with "proxy: yes" settles the
 * answer. Any other reply, no reply or an exception falls back to old_detect. old_detect runs
 * DetectProxyThread, which opens a direct socket, sends a probe whose format depends on the client
 * version and parses the reply. The caller waits on syncDetect for at most ten seconds.
 */
package com.ixberel.wp.net;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

public class ProxyDetector
{
static boolean debug = false;
/**
 * old_detect sets this true before probing, so a probe that has not parsed its reply within the
 * wait leaves it true.
 */
public static boolean useProxy = false;
        
public static void detect(String serverIP, int serverPort, int cv)
{
	if (debug) {
		System.out.println("ProxyDetector::detect() called");
	}

	try {
		URL url = new URL("http://" + serverIP + ":" + serverPort +
								"/wpdetect");

		if (debug) {
			System.out.println(url);
		}

		JNIConnection connection = new JNIConnection(url , false);
		InputStream cis = connection.getInputStream();

		if (debug) {
			System.out.println("ProxyDetector::detect() called 1");
		}

		BufferedReader in = new BufferedReader( new InputStreamReader( cis  ));
		String resp = in.readLine();
		in.close();

		if (resp == null) {
			if (debug) {
				System.out.println("ProxyDetector::detect() resp=null");
			}

			old_detect(serverIP, serverPort, cv);
		} else if (resp.startsWith("proxy: yes")) {
			if (debug) {
				System.out.println("ProxyDetector::detect() resp=yes");
			}

			useProxy = true;
		} else if (resp.startsWith("proxy: no")) {
			if (debug) {
				System.out.println("ProxyDetector::detect() resp=no");
			}

			useProxy = false;
			old_detect(serverIP, serverPort, cv);
		} else {
			if (debug) {
				System.out.println("ProxyDetector::detect() resp=other");
			}

			old_detect(serverIP, serverPort, cv);
		}
	} catch (Exception e) {
		old_detect(serverIP, serverPort, cv);
	}

	if (debug) {
		System.out.println("ProxyDetector::detect() called --Done");
	}
}

/**
 * The probe thread calls notifyAll on this when it finishes, whether it succeeded or failed, to
 * release old_detect.
 */
static Object syncDetect = new Object();

public static void old_detect(String serverIP, int serverPort, int cv)
{
	if (debug) {
		System.out.println("ProxyDetector::od_detect() called");
	}

	useProxy = true;

	DetectProxyThread th =
		new DetectProxyThread(serverIP, serverPort, cv);

	th.start();

	try {

		synchronized (syncDetect) {
			try {
				// Returns on the thread's notify or after 10000 ms, whichever comes first; any
				// exception from the wait is ignored.
				syncDetect.wait(10000);
			} catch (Exception ex) {}
		}
                                
		// A thread still running after the wait is forcibly stopped, so detect does not block much
		// past the timeout.
		if (th.isAlive()) {
			th.stop();
		}

		th = null;
	} catch (Exception e) {
		e.printStackTrace();
	}

	if (debug) {
		System.out.println("ProxyDetector::old_detect() called --Done");
	}
}

static class DetectProxyThread
	extends Thread
{
String serverIP;
int serverPort;
int cversion;

public DetectProxyThread(String ip, int port, int cv)
{
	cversion = 7;
	serverIP = ip;
	serverPort = port;
	cversion = cv;
}

public void run()
{
	try {
		if (debug) {
			System.out.println("DetectProxyThread::run():0");
		}

		Socket socket = new Socket(serverIP,serverPort);

		if (debug) {
			System.out.println("DetectProxyThread::run():1");
		}

		OutputStream out = socket.getOutputStream();
		ObjectOutputStream os = null;
		DataOutputStream dos = null;

		// Versions 7 and 8 post an empty HTTP/1.0 request to different paths, then send a
		// Java-serialized message for 7 or a DataOutputStream frame for 8. Any other version sends
		// nothing but still waits for a response header.
		if (cversion == 7) {
			String cmd =
				"POST /wpsudol/dummy/dummy HTTP/1.0\r\n" +
				"Content-Length: 0\r\n\r\n";
			out.write(cmd.getBytes());

			os = new ObjectOutputStream(
				new BufferedOutputStream(out));

			os.writeByte(20);
			os.writeObject(""); //dummy
			os.writeByte(127);
			os.flush();
		} else if (cversion == 8) {
			String cmd =
				"POST /wpsudol8/dummy/dummy HTTP/1.0\r\n" +
				"Content-Length: 0\r\n\r\n";
			out.write(cmd.getBytes());

			dos = new DataOutputStream(
				new BufferedOutputStream(out));

			// The frame is one leading byte, a short type, an int length, that many payload bytes
			// and one trailing byte; the reply is read back with the same lead byte, short and
			// int-length layout.
			dos.writeByte(-2);	
			dos.writeShort(20);	
			byte[] bs = IOUtils.obj2ba("");	
			dos.writeInt(bs.length);	
			dos.write(bs, 0, bs.length);	
			dos.writeByte(-1);
			dos.flush();
		}

		if (debug) {
			System.out.println("DetectProxyThread::run():2");
		}

		InputStream in = socket.getInputStream();

		if (debug) {
			System.out.println("DetectProxyThread::run():3");
		}

		//skip HTTP response header
		ProxyDetector.readHeader(in);

		if (cversion == 7) {
			ObjectInputStream is =  
				new ObjectInputStream(in) {
				// Only String may be deserialized. Any other class named in the reply makes
				// readObject throw InvalidClassException, and the catch then sets useProxy to
				// true.
				protected Class resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException
				{
					if (!String.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
							"unexpected class in detect response");
					}
					return super.resolveClass(desc);
				}
			};

			int t = is.readByte();
                        String ip;
			// A reply type of 1 followed by a string clears useProxy; any other type sets it.
			if (t == 1) {
				ip = (String)is.readObject();
				useProxy = false;
			} else {
				useProxy = true;
			}

			is.close();
		} else if (cversion == 8) {
			DataInputStream is =  
				new DataInputStream(in);

			is.readByte();
			short otype = is.readShort();
                        String ip;
			if (otype == 1) {
				// The length comes from the reply, and a negative value makes the allocation
				// throw, which ends in useProxy true.
				int len = is.readInt();
				byte[] data = new byte[len];
				is.readFully(data, 0, len);
				ip = (String)IOUtils.ba2obj(data);
				useProxy = false;
			} else {
				useProxy = true;
			}

			is.close();
		}

		if (dos != null) {
			dos.close();
		}

		if (os != null) {
			os.close();
		}

		socket.close();

		if (debug) {
			System.out.println("DetectProxyThread::run():4");
		}
	} catch (Exception e) {
		useProxy = true;
		e.printStackTrace();
	}

	// Setting the AlwaysUseProxy system property to "true" overrides whatever the probe decided.
	if (System.getProperty("AlwaysUseProxy","false").
		equals("true")) {
	        useProxy = true;
	}
	synchronized (syncDetect) {
		syncDetect.notifyAll();
	}
}
 
}

/**
 * Collects bytes up to and including the CR LF CR LF that ends an HTTP header, stopping after 8192
 * bytes if none appears. Its caller ignores the returned copy and uses it only to advance the
 * stream.
 */
public static InputStream readHeader(InputStream in)
	throws IOException
{
	byte[] bs = new byte[8192];
	int len = 0;
	int endState = 0;
	byte b;
	
	while (endState < 4 && len < 8192) {
		int r = in.read();

		if (r < 0) {
			throw new EOFException();
		}

		b = (byte)r;

		bs[len++] = b;

		switch (endState) {
		case 0:
		case 2:
			if (b == '\r') {
				endState += 1;
			} else {
				endState = 0;
			}
			break;

		case 1:
		case 3:
			if (b == '\n') {
				endState += 1;
			} else {
				endState = 0;
			}
			break;
		}
	}

	ByteArrayInputStream is = new ByteArrayInputStream(bs, 0, len);

	return is;
}  

}
