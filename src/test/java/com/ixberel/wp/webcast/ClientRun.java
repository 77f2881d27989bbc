package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.VScrollPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in conference server, and the client started in this JVM the way a
 * user starts it (a program's standalone main with the -D settings), under the test's display.
 * The conference panel keeps its modules in static fields, so a JVM (a test class; surefire
 * forks one for each) runs one client; the other members are PeerClients.
 */
public class ClientRun {
	public static final long WAIT = 40000;

	/** The status of the last System.exit the program asked for, or null. */
	public static volatile Integer exitStatus;

	public static ConferenceServer server(String conference, String password) throws Exception {
		ConferenceServer server = new ConferenceServer(0, Files.createTempDirectory("conf-files").toFile());
		if (password != null) {
			server.setPassword(conference, password);
		}
		server.start();
		return server;
	}

	/**
	 * Runs mainClass's main with confServer pointing at the server and the given "key=value"
	 * settings; System.exit is caught and recorded in exitStatus instead.
	 */
	public static void start(String mainClass, ConferenceServer server, String... settings) throws Exception {
		trapExit();
		new File(WinShell.getAppConfDir(), "lastStart.ini").delete();
		System.setProperty("confServer", "localhost:" + server.getPort());
		for (String s : settings) {
			int eq = s.indexOf('=');
			System.setProperty(s.substring(0, eq), s.substring(eq + 1));
		}
		Class.forName(mainClass).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	/** Starts WCWPApplet and returns its main window once it shows. */
	public static WCWPFrame startClient(ConferenceServer server, String... settings) throws Exception {
		start("com.ixberel.wp.webcast.WCWPApplet", server, settings);
		return frame(WCWPFrame.class);
	}

	/** The first showing window of this class, waited for. */
	public static <T extends Window> T frame(Class<T> type) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** Waits until the condition holds; false when it does not within the wait. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	/** The first component of this class inside c (c itself included), or null. */
	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The list or text (a VComponent) that a VScrollPane inside c scrolls, of this class, or null. */
	public static <T> T scrolled(Component c, Class<T> type) {
		if (c instanceof VScrollPane && type.isInstance(((VScrollPane) c).getScrollComponent())) {
			return type.cast(((VScrollPane) c).getScrollComponent());
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = scrolled(child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Chooses the menu item with this label in the frame's menu bar, on the event thread. */
	public static void choose(Frame frame, String label) {
		MenuBar bar = frame.getMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			Menu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				MenuItem item = menu.getItem(j);
				if (label.equals(item.getLabel())) {
					EventQueue.invokeLater(() -> item.dispatchEvent(
							new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + label);
	}

		/** Moderator > Authenticate with this password, the login dialog answered and closed. */
	public static void authenticate(WCWPFrame frame, String password) throws Exception {
		choose(frame, "Authenticate");
		com.ixberel.wp.wvfo.ChairmanLoginDlg dlg = frame(com.ixberel.wp.wvfo.ChairmanLoginDlg.class);
		java.util.List<java.awt.TextField> fields = new java.util.ArrayList<java.awt.TextField>();
		collect(dlg, java.awt.TextField.class, fields);
		fields.forEach(f -> f.setText(password));
		press(dlg, "OK");
		if (!waitFor(() -> !dlg.isShowing())) {
			throw new AssertionError("login dialog still showing");
		}
	}

	/** Authenticates with the right password and waits until the user is chairman. */
	public static void chairman(WCWPFrame frame, String password) throws Exception {
		authenticate(frame, password);
		if (!waitFor(() -> frame.conference.isChairman())) {
			throw new AssertionError("not chairman");
		}
	}

	/** Presses the button with this label inside the window, on the event thread. */
	public static void press(Window w, String label) {
		java.util.List<java.awt.Button> found = new java.util.ArrayList<java.awt.Button>();
		collect(w, java.awt.Button.class, found);
		for (java.awt.Button b : found) {
			if (label.equals(b.getLabel())) {
				EventQueue.invokeLater(() -> {
					for (java.awt.event.ActionListener l : b.getActionListeners()) {
						l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
					}
				});
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** Every component of this class inside c, in order. */
	public static <T> void collect(Component c, Class<T> type, java.util.List<T> found) {
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, found);
			}
		}
	}

	/** The component's place on the screen once its window stops moving (it is placed after it shows). */
	public static Point settled(Component c) throws Exception {
		// showing at the same place for a whole second; one hidden again meanwhile is waited for
		Point p = null;
		for (int still = 0; still < 4; still++) {
			if (!waitFor(c::isShowing)) {
				throw new AssertionError("not showing: " + c);
			}
			Point now;
			try {
				now = c.getLocationOnScreen();
			} catch (IllegalComponentStateException e) {
				now = null;
			}
			if (now == null || !now.equals(p)) {
				p = now;
				still = -1;
			}
			Thread.sleep(250);
		}
		return p;
	}

	/** Presses and releases the left mouse button over the middle of c, as a user does. */
	public static void click(Component c) throws Exception {
		click(c, 0.5, 0.5);
	}

	/** Presses and releases the left mouse button at this fraction of c's width and height. */
	public static void click(Component c, double fx, double fy) throws Exception {
		Point p = settled(c);
		Robot robot = new Robot();
		robot.setAutoDelay(30);
		robot.mouseMove(p.x + (int) (c.getWidth() * fx), p.y + (int) (c.getHeight() * fy));
		// the pointer rests on the component first, as a user's does
		robot.waitForIdle();
		Thread.sleep(300);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/** Every frame, showing or not, of this class. */
	public static <T extends Frame> T anyFrame(Class<T> type) {
		for (Frame f : Frame.getFrames()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	public static void trapExit() {
		if (System.getSecurityManager() != null) {
			return;
		}
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				// the test runners' own exit goes through
				for (StackTraceElement e : new Throwable().getStackTrace()) {
					String c = e.getClassName();
					if (!c.startsWith("java.") && !c.startsWith(ClientRun.class.getName())) {
						if (c.startsWith("org.apache.maven") || c.startsWith("org.junit")) {
							return;
						}
						break;
					}
				}
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(Permission perm) {
			}

			public void checkPermission(Permission perm, Object context) {
			}
		});
	}
}
