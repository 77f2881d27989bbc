package com.ixberel.lib.wp.browserPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.jni.ui.IEViewer;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.GlobalSettings;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wp.wvfo.AboutDialog;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The browser module of the running client: the conference's home page, the favourites folder as a menu, Open File, the
 * chairman's "Force everyone to view this page", Annotate, and the Help menu (About, User Guide),
 * which shows nothing here: with no prop.ini naming the maker the installation counts as rebranded.
 * IE is a host program with a plain stand-in: where IE would report its location, the test does
 * (IEViewer.updateIELocation).
 */
public class BrowserTest {
	static WCWPFrame frame;
	static BrowserPanel browser;
	static PeerClient bob;
	static File favorites;

	@BeforeClass
	public static void start() throws Exception {
		favorites = new File(WinShell.nGetFavoritesDir());
		new File(favorites, "Team").mkdirs();
		Files.write(new File(favorites, "Team/Agenda.url").toPath(),
				"[InternetShortcut]\nURL=file:///tmp/team/agenda.html\n".getBytes());
		ConferenceServer server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "boss");
		server.setHomePage("emDemo", "file:///tmp/team/welcome.html");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		browser = (BrowserPanel) WCWPPanel.browserPnl;
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(ClientRun.waitFor(() -> frame.getMenuBar() != null));
		// on joining, the browser opens the conference's home page
		assertTrue(shows("file:///tmp/team/welcome.html"));
	}

	@Test
	public void favouritesFolderIsAMenuOfPagesForTheBrowser() throws Exception {
		frame.getChatPanel().browse("http://127.0.0.1:9/start.html");
		choose(item("Favorites", "Team", "Agenda"));
		assertTrue(shows("file:///tmp/team/agenda.html"));
		// a shortcut saved later shows once the menu is refreshed
		Files.write(new File(favorites, "Minutes.url").toPath(), "URL=http://127.0.0.1:9/minutes\n".getBytes());
		choose(item("Favorites", "Refresh"));
		assertTrue(ClientRun.waitFor(() -> item("Favorites", "Minutes") != null));
		choose(item("Favorites", "Minutes"));
		assertTrue(shows("http://127.0.0.1:9/minutes"));
	}

	@Test
	public void openFileShowsTheChosenFile() throws Exception {
		File f = File.createTempFile("notes", ".html");
		ClientRun.click(browser.btnOpenFile);
		FileDialog dlg = ClientRun.frame(FileDialog.class);
		dlg.setDirectory(f.getParent() + File.separator);
		dlg.setFile(f.getName());
		dlg.setVisible(false);
		// the viewer opens it; the location field follows when IE reports where it is
		assertTrue(ClientRun.waitFor(() -> f.getAbsolutePath().equals(opened())));
		browser.getIEViwer().updateIELocation("file://" + f.getAbsolutePath());
		assertEquals("file://" + f.getAbsolutePath(), browser.getURL());
	}

	@Test
	public void chairmanForcesTheBrowserOnEveryoneAndAnnotatesIt() throws Exception {
		ClientRun.chairman(frame, "boss");
		assertTrue(ClientRun.waitFor(() -> browser.btnSyncTab1.isShowing()));
		ClientRun.click(browser.btnSyncTab1);
		assertEquals(WCWPPanel.CARD_BROWSER, bob.nextStatus(SCMsgTypes.SC_SyncTab).getData());
		// Annotate: the page goes on the whiteboard, which alice presents
		ClientRun.click(browser.btnWeb2WB);
		assertEquals(PresentTypes.WHITEBOARD, ((PresentResponse) bob.nextStatus(SCMsgTypes.SC_PresentBegin).getData()).type);
	}

	@Test
	public void helpMenuOfARebrandedInstallationShowsNoAboutAndNoUserGuide() throws Exception {
		assertTrue(GlobalSettings.rebranding);
		String page = opened();
		ClientRun.choose(frame, "User Guide ...");
		ClientRun.choose(frame, "About ...");
		EventQueue.invokeAndWait(() -> { });
		assertEquals(page, opened());
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			assertFalse(w instanceof AboutDialog && w.isShowing());
		}
	}

	/** True once the browser control was told to open this page, the location field shows it and the browser is the card on top. */
	static boolean shows(String url) throws InterruptedException {
		return ClientRun.waitFor(() -> url.equals(browser.getURL()) && url.equals(opened()) && browser.isShowing());
	}

	/** The page the browser control (IE, a host program) was last told to open. */
	static String opened() {
		try {
			java.lang.reflect.Field f = IEViewer.class.getDeclaredField("m_strURL");
			f.setAccessible(true);
			return (String) f.get(browser.getIEViwer());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The menu item at this path of labels in the frame's menu bar, or null. */
	static MenuItem item(String... path) {
		Menu menu = null;
		for (int i = 0; i < frame.getMenuBar().getMenuCount(); i++) {
			if (path[0].equals(frame.getMenuBar().getMenu(i).getLabel())) {
				menu = frame.getMenuBar().getMenu(i);
			}
		}
		MenuItem found = menu;
		for (int p = 1; p < path.length && found instanceof Menu; p++) {
			Menu m = (Menu) found;
			found = null;
			for (int i = 0; i < m.getItemCount(); i++) {
				if (path[p].equals(m.getItem(i).getLabel())) {
					found = m.getItem(i);
				}
			}
		}
		return found;
	}

	static void choose(MenuItem item) {
		assertNotNull(item);
		EventQueue.invokeLater(() -> item.dispatchEvent(
				new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
	}
}
