package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.GainBar;
import com.ixberel.wp.wvfo.AppProperties;
import com.ixberel.wp.wvfo.OptionsDialog;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Options > Performance Options in the running client: the audio buffer chosen is used and saved
 * in the app properties (appprop.ini); Options > System Information opens the system window.
 */
public class OptionsTest {
	static WCWPFrame frame;
	static WCWPPanel alice;
	static float buffer;

	@BeforeClass
	public static void start() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		alice = frame.conference;
		assertTrue(ClientRun.waitFor(() -> frame.getMenuBar() != null));
		buffer = AppProperties.getFloatProperty("audioBuffer", 0.15f);
	}

	@AfterClass
	public static void restore() {
		// later tests start with the buffer they had
		AppProperties.setFloatProperty("audioBuffer", buffer);
		AppProperties.save();
	}

	/** The audio buffer saved in the app properties file. */
	static float saved() {
		try {
			for (String line : Files.readAllLines(new File(WinShell.getAppConfDir(), "appprop.ini").toPath())) {
				if (line.startsWith("audioBuffer:")) {
					return Float.parseFloat(line.substring(12));
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/** Presses the dialog's audio bar at this fraction of its width. */
	static OptionsDialog chooseAudioBuffer(OptionsDialog dlg, float fraction) throws Exception {
		GainBar audio = ClientRun.find(dlg, GainBar.class);
		int x = (int) (audio.getWidth() * fraction);
		EventQueue.invokeAndWait(() -> audio.dispatchEvent(new MouseEvent(audio, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1)));
		return dlg;
	}

	@Test
	public void performanceOptionsAreSavedAndReadBack() throws Exception {
		ClientRun.choose(frame, "Performance Options");
		OptionsDialog dlg = chooseAudioBuffer(ClientRun.frame(OptionsDialog.class), 0.4f);
		float level = dlg.getAudioBuffer();
		assertEquals(0.4f, level, 0.02f);
		ClientRun.press(dlg, "OK");
		assertTrue(ClientRun.waitFor(() -> !dlg.isShowing()));
		assertTrue(ClientRun.waitFor(() -> saved() == level));
		assertEquals(level, alice.audioBufferLevel, 0f);
		AppProperties.setFloatProperty("audioBuffer", 0f);
		AppProperties.load();
		assertEquals(level, AppProperties.getFloatProperty("audioBuffer", 0f), 0.0001f);

		// the dialog opens with the level in use; Cancel changes and saves nothing
		ClientRun.choose(frame, "Performance Options");
		OptionsDialog again = ClientRun.frame(OptionsDialog.class);
		assertEquals(level, again.getAudioBuffer(), 0f);
		chooseAudioBuffer(again, 0.8f);
		ClientRun.press(again, "Cancel");
		assertTrue(ClientRun.waitFor(() -> !again.isShowing()));
		assertEquals(level, alice.audioBufferLevel, 0f);
		assertEquals(level, saved(), 0.0001f);
	}

	@Test
	public void systemInformationOpensFromTheOptionsMenu() throws Exception {
		ClientRun.choose(frame, "System Information");
		SysInfoFrame info = ClientRun.frame(SysInfoFrame.class);
		EventQueue.invokeAndWait(() -> info.dispatchEvent(new WindowEvent(info, WindowEvent.WINDOW_CLOSING)));
		assertFalse(info.isDisplayable());
		assertTrue(frame.isShowing());
	}
}
