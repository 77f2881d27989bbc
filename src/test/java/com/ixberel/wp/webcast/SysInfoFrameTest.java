package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixberel.jni.net.SysInfo;

import java.awt.EventQueue;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The system information program (java com.ixberel.wp.webcast.SysInfoFrame) shows what the
 * SysInfo natives report and releases them when closed.
 */
public class SysInfoFrameTest {

	@Test
	public void showsTheValuesTheSystemReportsAndCloses() throws Exception {
		SysInfoFrame.main(new String[0]);
		SysInfoFrame frame = ClientRun.frame(SysInfoFrame.class);
		assertEquals("System Information", frame.getTitle());
		List<Label> labels = new ArrayList<Label>();
		ClientRun.collect(frame, Label.class, labels);

		SysInfo info = new SysInfo();
		assertEquals(info.JNIGetSysInfo(0), value(labels, "Computer Name:"));
		assertEquals(System.getProperty("user.name"), value(labels, "User Name:"));
		assertEquals(info.JNIGetMemory()[0] / 1024 / 1024 + " MB", value(labels, "Total Memory:"));
		assertEquals(info.JNIGetCPU() + "%", value(labels, "CPU Usage:"));

		EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(frame.isDisplayable());
	}

	/** The text of the label after the one with this name. */
	static String value(List<Label> labels, String name) {
		for (int i = 0; i < labels.size() - 1; i++) {
			if (name.equals(labels.get(i).getText())) {
				return labels.get(i + 1).getText();
			}
		}
		throw new AssertionError("no " + name);
	}
}
