package com.ixberel.wp.webcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.jni.ui.PPTViewer;
import com.ixberel.lib.wp.ppt.PPTIViewer;
import com.ixberel.lib.wp.ppt.PPTPanel;
import com.ixberel.lib.wp.ppt.SlideShow;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.ft.ZipUtils;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Slide show without PowerPoint (slide images, ".ppti"): the running client alice and the
 * protocol-level member bob take turns presenting; slides, annotation and the end go through the
 * server. A PowerPoint show is paused and resumed in PowerPoint (a host program with a plain
 * stand-in), whose calls the test's viewer notes.
 */
public class SlideShowTest {
	static final Color[] SLIDES = { Color.RED, Color.GREEN, Color.BLUE };

	static WCWPFrame frame;
	static PeerClient bob;
	static File deck;
	static File library;

	@BeforeClass
	public static void start() throws Exception {
		library = Files.createTempDirectory("conf-files").toFile();
		ConferenceServer server = new ConferenceServer(0, library);
		server.start();
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));

		// deck.ppti: the zipped "deck-ppti" folder of slide images and their titles
		File dir = new File(Files.createTempDirectory("slides").toFile(), "deck-ppti");
		dir.mkdirs();
		for (int i = 0; i < SLIDES.length; i++) {
			BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(SLIDES[i]);
			g.fillRect(0, 0, 160, 120);
			ImageIO.write(img, "jpg", new File(dir, (i + 1) + ".jpg"));
		}
		Files.write(new File(dir, "ssinfo.txt").toPath(), "Welcome\nAgenda\nThanks\n".getBytes());
		deck = new File(dir.getParentFile(), "deck.ppti");
		ZipUtils.zipDir(dir, deck);
	}

	@Test
	public void viewerFollowsPresenterAndLeavesFullScreenAtTheEnd() throws Exception {
		// bob pushes the presentation (command 3) and presents it
		bob.conn.requestPresentBegin(PresentTypes.FILE_TRANSFER, deck.getName());
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		oo.writeObject(new FileInfo(deck.getName(), deck.length(), 3));
		oo.close();
		send('X', bo.toByteArray());
		send('Y', Files.readAllBytes(deck.toPath()));
		send('Z', new byte[1]);
		bob.conn.requestPresentEnd(PresentTypes.FILE_TRANSFER);
		bob.conn.requestPresentBegin(PresentTypes.PPT_SHOW, deck.getName());
		send('H', deck.getName().getBytes());
		send('J', new byte[] { 0, 0, 0, 1 });

		PPTIViewer viewer = ClientRun.find(WCWPPanel.pptPnl.getJComponent(), PPTIViewer.class);
		assertTrue(ClientRun.waitFor(() -> Color.RED.equals(shown(viewer))));
		send('J', new byte[] { 0, 0, 0, 2 });
		assertTrue(ClientRun.waitFor(() -> Color.GREEN.equals(shown(viewer))));

		// alice watches in full screen; bob ends the show
		click(WCWPPanel.pptPnl.getJComponent(), "To Full Screen");
		assertTrue(ClientRun.waitFor(() -> SwingUtilities.getWindowAncestor(viewer) != frame));
		Window full = SwingUtilities.getWindowAncestor(viewer);
		send('I', new byte[0]);
		bob.conn.requestPresentEnd(PresentTypes.PPT_SHOW);
		assertTrue(ClientRun.waitFor(() -> SwingUtilities.getWindowAncestor(viewer) == frame && !full.isShowing()));
		assertTrue(ClientRun.waitFor(() -> frame.conference.pptStatus == WCWPPanel.OFF));
		assertEquals(Color.WHITE, shown(viewer));
	}

	@Test
	public void libraryFileShowStartsOnceFetched() throws Exception {
		// bob shows a document-center file alice does not have yet
		File shared = new File(library, "emDemo");
		shared.mkdirs();
		Files.copy(deck.toPath(), new File(shared, "talk.ppti").toPath());
		bob.conn.requestPresentBegin(PresentTypes.PPT_SHOW, "shared://talk.ppti");
		send('H', "talk.ppti".getBytes());
		send('J', new byte[] { 0, 0, 0, 3 });
		PPTIViewer viewer = ClientRun.find(WCWPPanel.pptPnl.getJComponent(), PPTIViewer.class);
		assertTrue(ClientRun.waitFor(() -> Color.BLUE.equals(shown(viewer))));
		assertTrue(frame.conference.getDownloadFile("talk.ppti").exists());
		send('I', new byte[0]);
		bob.conn.requestPresentEnd(PresentTypes.PPT_SHOW);
		assertTrue(ClientRun.waitFor(() -> frame.conference.pptStatus == WCWPPanel.OFF));
	}

	@Test
	public void presenterSlideChangeAndAnnotationReachViewer() throws Exception {
		// alice has chosen deck.ppti as Slide Show: it is pushed, then shown
		EventQueue.invokeAndWait(() -> frame.conference.startSlideShow(deck.getAbsolutePath()));
		Packet h = bob.nextPacket('H');
		assertNotNull(h);
		assertEquals(deck.getName(), new String(h.data, h.off, h.len));
		assertEquals(1, position(bob.nextPacket('J')));

		click(WCWPPanel.pptPnl.getJComponent(), "To next slide");
		assertEquals(2, position(bob.nextPacket('J')));
		click(WCWPPanel.pptPnl.getJComponent(), "To last slide");
		assertEquals(3, position(bob.nextPacket('J')));

		// a stroke drawn in the annotation window goes to the others as it is
		byte[] stroke = { 1, 10, 20, 30, 40 };
		PPTPanel.awin.sendData(stroke);
		Packet k = bob.nextPacket('K');
		assertNotNull(k);
		assertArrayEquals(stroke, java.util.Arrays.copyOfRange(k.data, k.off, k.off + k.len));

		// Presentation > End Slide Show in full screen: alice is back in the window, bob is told
		PPTIViewer viewer = ClientRun.find(WCWPPanel.pptPnl.getJComponent(), PPTIViewer.class);
		click(WCWPPanel.pptPnl.getJComponent(), "To Full Screen");
		assertTrue(ClientRun.waitFor(() -> SwingUtilities.getWindowAncestor(viewer) != frame));
		EventQueue.invokeAndWait(() -> frame.endSlideShow());
		assertNotNull(bob.nextPacket('I'));
		assertTrue(presentEnded(PresentTypes.PPT_SHOW));
		assertTrue(ClientRun.waitFor(() -> SwingUtilities.getWindowAncestor(viewer) == frame));
		assertTrue(ClientRun.waitFor(() -> frame.conference.pptStatus == WCWPPanel.OFF));
	}

	@Test
	public void pauseAndResumeReachThePowerPointShow() throws Exception {
		java.util.List<String> calls = new java.util.ArrayList<String>();
		java.lang.reflect.Field viewer = SlideShow.class.getDeclaredField("pptViewer");
		viewer.setAccessible(true);
		viewer.set(((PPTPanel) WCWPPanel.pptPnl).slideShow, new PPTViewer() {
			public void nPauseShow() {
				calls.add("pause");
			}

			public void nResumeShow() {
				calls.add("resume");
			}
		});
		File ppt = new File(deck.getParentFile(), "talk.ppt");
		Files.write(ppt.toPath(), new byte[] { 1, 2, 3 });
		EventQueue.invokeAndWait(() -> frame.conference.startSlideShow(ppt.getAbsolutePath()));
		assertEquals(1001, position(bob.nextPacket('J')));

		// Presentation > Pause Slide Show, then Resume Slide Show
		EventQueue.invokeAndWait(() -> frame.pauseSlideShow());
		EventQueue.invokeAndWait(() -> frame.resumeSlideShow());
		assertEquals(java.util.Arrays.asList("pause", "resume"), calls);
		EventQueue.invokeAndWait(() -> frame.endSlideShow());
		assertTrue(ClientRun.waitFor(() -> frame.conference.pptStatus == WCWPPanel.OFF));
	}

	@Test(timeout = 30000)
	public void aDeckWithAFolderEntryUnpacksAndABrokenSlideShowsBlank() throws Exception {
		File ppti = new File(deck.getParentFile(), "broken.ppti");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ppti));
		zip.putNextEntry(new ZipEntry("notes/"));
		zip.putNextEntry(new ZipEntry("notes/1.txt"));
		zip.write("Welcome".getBytes());
		zip.putNextEntry(new ZipEntry("1.jpg"));
		zip.write("not a picture".getBytes());
		zip.close();
		File dir = new File(deck.getParentFile(), "broken-ppti");
		ZipUtils.unzip2Dir(ppti, dir);
		assertTrue(new File(dir, "notes/1.txt").isFile());

		PPTIViewer viewer = new PPTIViewer();
		viewer.setSize(160, 120);
		viewer.setPath(ppti.getPath());
		viewer.startShow();
		assertEquals(Color.WHITE, shown(viewer));
	}

	static void send(char type, byte[] data) {
		Packet p = new Packet(data);
		p.type = type;
		p.dest = 0;
		bob.conn.sendP2PData(p);
	}

	static int position(Packet p) {
		assertNotNull(p);
		return ((p.data[p.off] & 0xff) << 24) + ((p.data[p.off + 1] & 0xff) << 16)
				+ ((p.data[p.off + 2] & 0xff) << 8) + (p.data[p.off + 3] & 0xff);
	}

	boolean presentEnded(int type) throws InterruptedException {
		GroupServerEvent e;
		while ((e = bob.nextStatus(SCMsgTypes.SC_PresentEnd)) != null) {
			if (((PresentResponse) e.getData()).type == type) {
				return true;
			}
		}
		return false;
	}

	/** The colour in the middle of what the slide viewer paints. */
	static Color shown(PPTIViewer viewer) {
		BufferedImage img = new BufferedImage(Math.max(viewer.getWidth(), 1), Math.max(viewer.getHeight(), 1),
				BufferedImage.TYPE_INT_RGB);
		viewer.paint(img.getGraphics());
		Color c = new Color(img.getRGB(img.getWidth() / 2, img.getHeight() / 2));
		for (Color s : new Color[] { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE }) {
			if (Math.abs(c.getRed() - s.getRed()) + Math.abs(c.getGreen() - s.getGreen())
					+ Math.abs(c.getBlue() - s.getBlue()) < 60) {
				return s;
			}
		}
		return c;
	}

	/** Presses and releases the toolbar button with this tooltip. */
	static void click(Container c, String tooltip) throws Exception {
		ImageTextButton b = button(c, tooltip);
		assertNotNull(tooltip, b);
		EventQueue.invokeAndWait(() -> b.mouseReleased(
				new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
	}

	static ImageTextButton button(Container c, String tooltip) {
		for (Component child : c.getComponents()) {
			if (child instanceof ImageTextButton && tooltip.equals(((ImageTextButton) child).getTooltip())) {
				return (ImageTextButton) child;
			}
			if (child instanceof Container) {
				ImageTextButton b = button((Container) child, tooltip);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
