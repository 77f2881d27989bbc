package com.ixberel.lib.wp.doccenterpanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.lib.wp.browserPanel.BrowserPanel;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.ft.FileDownloader;
import com.ixberel.wp.ft.FileEncoder;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.UploadWebpageDialog;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wp.whiteboard.Whiteboard;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wp.wvfo.PushAcceptDialog;
import com.ixberel.wp.wvfo.SharedFile;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;

import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The document center and file pushes between the running client (alice) and a protocol-level
 * member (bob): upload, list, download and delete through the server's shared folder; pushed
 * files accepted or refused.
 */
public class DocCenterTest {
	static WCWPFrame frame;
	static PeerClient bob;
	static DocCenterPanel dc;
	static FileListPane list;
	static BrowserPanel browser;
	static File cache;

	@BeforeClass
	public static void start() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "boss");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		dc = ClientRun.find(frame, DocCenterPanel.class);
		list = ClientRun.scrolled(dc, FileListPane.class);
		browser = ClientRun.find(frame, BrowserPanel.class);
		cache = new File(WinShell.getAppConfDir(), "cache");
	}

	@Test
	public void uploadedFilesAreListedDownloadedAndDeletedForBoth() throws Exception {
		// alice uploads: bob's list gets the file and its download has the same bytes
		File report = data("report.bin", 20000);
		click("Upload");
		choose(report);
		assertTrue(listed("report.bin", true));
		assertTrue(ClientRun.waitFor(() -> names().contains("report.bin")));
		bob.packets.clear();
		bob.conn.getSharedFile(new FileInfo("report.bin", 0L, 2));
		assertArrayEquals(Files.readAllBytes(report.toPath()), receive());

		// bob uploads: alice lists it and takes it to her library with the same bytes
		File notes = data("notes.txt", 3000);
		send(ConferenceServer.SERVER_ID, notes);
		assertTrue(ClientRun.waitFor(() -> names().contains("notes.txt")));
		select("notes.txt");
		click("To Library");
		File local = new File(FileDownloader.getSharedDir(), FileEncoder.encode("notes.txt"));
		assertTrue(ClientRun.waitFor(() -> local.length() == notes.length()));
		assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(local.toPath()));
		assertTrue(ClientRun.waitFor(() -> status("notes.txt") == 1));

		// only the chairman may delete: alice authenticates, deletes it, and it is gone from both lists
		if (!button("Delete").isEnabled()) {
			ClientRun.chairman(frame, "boss");
		}
		select("notes.txt");
		click("Delete");
		assertTrue(ClientRun.waitFor(() -> !names().contains("notes.txt")));
		assertTrue(listed("notes.txt", false));
	}

	@Test
	public void sharedFilePushedFromTheDocumentCenterOpensForTheOthers() throws Exception {
		File agenda = data("agenda.bin", 4000);
		send(ConferenceServer.SERVER_ID, agenda);
		assertTrue(ClientRun.waitFor(() -> names().contains("agenda.bin")));

		// alice pushes it; bob pushes it back and alice's browser shows her downloaded copy
		bob.chat.clear();
		select("agenda.bin");
		click("Push");
		TextMessage pushed = bob.chat.poll(PeerClient.WAIT, TimeUnit.SECONDS);
		assertEquals("shared://agenda.bin", pushed.getMessage());
		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), pushed.getMessage(), TextMessage.URL));
		File shared = new File(FileDownloader.getSharedDir(), FileEncoder.encode("agenda.bin"));
		assertTrue(ClientRun.waitFor(() -> browser.getURL().equals(shared.getAbsolutePath())));
		assertArrayEquals(Files.readAllBytes(agenda.toPath()), Files.readAllBytes(shared.toPath()));
	}

	@Test
	public void slidesGoFromTheDocumentCenterToTheWhiteboard() throws Exception {
		// deck.ppti: a zip of the slide images and their titles
		File deck = new File(Files.createTempDirectory("doc").toFile(), "deck.ppti");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(deck));
		for (String[] e : new String[][] {{"s1.jpg", "1"}, {"s2.jpg", "2"}, {"ssinfo.txt", "Intro\nPlan\n"}}) {
			zip.putNextEntry(new ZipEntry(e[0]));
			zip.write(e[1].getBytes());
		}
		zip.close();
		send(ConferenceServer.SERVER_ID, deck);
		assertTrue(ClientRun.waitFor(() -> names().contains("deck.ppti")));
		select("deck.ppti");
		click("To Whiteboard");
		Whiteboard wb = ClientRun.find(frame, Whiteboard.class);
		assertTrue(ClientRun.waitFor(() -> {
			java.util.List<Choice> cs = new java.util.ArrayList<Choice>();
			ClientRun.collect(wb, Choice.class, cs);
			return cs.stream().anyMatch(c -> c.getItemCount() == 2 && c.getItem(1).equals("Plan"));
		}));
	}

	@Test
	public void pushedFilesReachTheOthersOnlyWhenAccepted() throws Exception {
		// alice pushes a local file from the Presentation menu: bob gets its bytes
		File slides = data("slides.bin", 5000);
		bob.packets.clear();
		ClientRun.choose(frame, "Push Local File ...");
		choose(slides);
		assertArrayEquals(Files.readAllBytes(slides.toPath()), receive());

		// bob pushes: accepted, alice's browser shows the received copy
		File memo = data("memo.txt", 1500);
		String before = browser.getURL();
		push(memo);
		ClientRun.press(ClientRun.frame(PushAcceptDialog.class), "Open");
		assertTrue(ClientRun.waitFor(() -> !browser.getURL().equals(before) && browser.getURL().startsWith(cache.getAbsolutePath())));
		assertArrayEquals(Files.readAllBytes(memo.toPath()), Files.readAllBytes(new File(browser.getURL()).toPath()));

		// Presentation > Push Page: bob is sent the page alice shows
		bob.chat.clear();
		ClientRun.choose(frame, "Push Page");
		TextMessage page = bob.chat.poll(PeerClient.WAIT, TimeUnit.SECONDS);
		assertEquals(TextMessage.URL, page.getType());
		assertEquals(browser.getURL(), page.getMessage());

		// bob pushes again: refused, nothing is left in alice's cache and her browser stays
		String shown = browser.getURL();
		int count = cache.list().length;
		push(data("unwanted.txt", 800));
		PushAcceptDialog ask = ClientRun.frame(PushAcceptDialog.class);
		ClientRun.press(ask, "No");
		assertTrue(ClientRun.waitFor(() -> !ask.isShowing()));
		assertTrue(ClientRun.waitFor(() -> cache.list().length == count));
		assertEquals(shown, browser.getURL());
	}

	@Test
	public void shownPageIsUploadedWholeUnderTheGivenOrItsOwnName() throws Exception {
		// a page already in the cache (as a received push is), shown in alice's browser
		File page = new File(cache, "minutes.html");
		Files.write(page.toPath(), "<html><body>minutes</body></html>".getBytes());
		WCWPPanel panel = ClientRun.find(frame, WCWPPanel.class);
		EventQueue.invokeAndWait(() -> panel.browse(page.getAbsolutePath()));
		byte[] bytes = Files.readAllBytes(page.toPath());
		for (String given : new String[] {"minutes-copy.html", null}) {
			// the last upload has ended (no "Stop Upload")
			assertTrue(ClientRun.waitFor(() -> button("Upload") != null));
			EventQueue.invokeLater(panel::requestUploadFileFromWebToWB);
			UploadWebpageDialog name = ClientRun.frame(UploadWebpageDialog.class);
			TextField field = ClientRun.find(name, TextField.class);
			String upload = given != null ? given : field.getText();
			field.setText(upload);
			ClientRun.press(name, "Convert & Upload");
			assertTrue(listed(upload, true));
			bob.packets.clear();
			bob.conn.getSharedFile(new FileInfo(upload, 0L, 2));
			assertArrayEquals(bytes, receive());
		}
	}

	static File data(String name, int size) throws Exception {
		byte[] b = new byte[size];
		new Random(size).nextBytes(b);
		File f = new File(Files.createTempDirectory("doc").toFile(), name);
		Files.write(f.toPath(), b);
		return f;
	}

	/** Picks the file in the file dialog the program opens. */
	static void choose(File f) throws Exception {
		FileDialog fd = ClientRun.frame(FileDialog.class);
		fd.setDirectory(f.getParent() + File.separator);
		fd.setFile(f.getName());
		EventQueue.invokeLater(() -> fd.setVisible(false));
	}

	/** True when a file list bob gets from the server names the file (or, for false, leaves it out). */
	static boolean listed(String name, boolean named) throws Exception {
		com.ixberel.wp.net.GroupServerEvent e;
		while ((e = bob.nextStatus(SCMsgTypes.SC_FileList)) != null) {
			boolean found = false;
			for (Object o : (Vector) e.getData()) {
				found |= ((FileInfo) o).name.equals(name);
			}
			if (found == named) {
				return true;
			}
		}
		return false;
	}

	/** The bytes of the next file that reaches bob as X, Y... and Z packets. */
	static byte[] receive() throws Exception {
		assertNotNull(bob.nextPacket('X'));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Packet p;
		while ((p = bob.packets.poll(PeerClient.WAIT, TimeUnit.SECONDS)) != null && p.type != 'Z') {
			out.write(p.data, p.off, p.len);
		}
		assertNotNull(p);
		return out.toByteArray();
	}

	/** Bob sends a file as the program's FileSender does: X (FileInfo), Y (data), Z. */
	static void send(short dest, File f) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(new FileInfo(f.getName(), f.length(), 1));
		oos.close();
		byte[] data = Files.readAllBytes(f.toPath());
		Packet[] ps = {new Packet(baos.toByteArray()), new Packet(data, 0, data.length), new Packet(new byte[1])};
		char[] types = {'X', 'Y', 'Z'};
		for (int i = 0; i < 3; i++) {
			ps[i].type = types[i];
			ps[i].dest = dest;
			bob.conn.sendP2PData(ps[i]);
		}
	}

	/** Bob takes the push role, pushes the file to everybody and gives the role back. */
	static void push(File f) throws Exception {
		bob.conn.requestPresentBegin(PresentTypes.FILE_TRANSFER, f.getName());
		send((short) 0, f);
		bob.conn.requestPresentEnd(PresentTypes.FILE_TRANSFER);
	}

	static Vector<String> names() {
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < list.getItemCount(); i++) {
			v.add(((SharedFile) list.getItem(i)).name);
		}
		return v;
	}

	static int status(String name) {
		for (int i = 0; i < list.getItemCount(); i++) {
			SharedFile sf = (SharedFile) list.getItem(i);
			if (sf.name.equals(name)) {
				return sf.status;
			}
		}
		return -1;
	}

	static JButton button(String text) {
		java.util.List<JButton> found = new java.util.ArrayList<JButton>();
		ClientRun.collect(dc, JButton.class, found);
		return found.stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
	}

	/** Clicks the document center's button with this text once it is enabled. */
	static void click(String text) throws Exception {
		JButton b = button(text);
		assertTrue(ClientRun.waitFor(b::isEnabled));
		EventQueue.invokeLater(b::doClick);
	}

	/** Clicks the file's row. */
	static void select(String name) throws Exception {
		int row = names().indexOf(name);
		EventQueue.invokeAndWait(() -> list.mouseReleased(new MouseEvent(dc, MouseEvent.MOUSE_RELEASED, 0,
				InputEvent.BUTTON1_MASK, 5, row * 16 + 5, 1, false)));
	}
}
