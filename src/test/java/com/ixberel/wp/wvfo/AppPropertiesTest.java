package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.ixberel.jni.ui.WinShell;

public class AppPropertiesTest {

	@Test
	public void propertiesAreSavedInTheConfigFolderAndReadBack() {
		File conf = WinShell.getAppConfDir();
		// the native stand-in puts the config folder under IXBEREL_APPDATA
		assertTrue(conf.getPath().startsWith(System.getenv("IXBEREL_APPDATA")));
		assertTrue(conf.isDirectory());

		AppProperties.setProperty("proxyHost", "http://proxy:8080");
		AppProperties.setIntProperty("proxyPort", 3128);
		AppProperties.setProperty("level", "high");
		AppProperties.save();
		assertTrue(new File(conf, "appprop.ini").isFile());

		AppProperties.setProperty("proxyHost", "changed");
		AppProperties.load();
		assertEquals("http://proxy:8080", AppProperties.getProperty("proxyHost", null));
		assertEquals(3128, AppProperties.getIntProperty("proxyPort", 0));
		assertEquals(7, AppProperties.getIntProperty("level", 7));
		assertEquals("none", AppProperties.getString("missing", "none"));
	}
}
