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

		AppProperties.setProperty("homePage", "http://home:8080/a");
		AppProperties.setIntProperty("videoSize", 3);
		AppProperties.setProperty("level", "high");
		AppProperties.save();
		assertTrue(new File(conf, "appprop.ini").isFile());

		AppProperties.setProperty("homePage", "changed");
		AppProperties.load();
		assertEquals("http://home:8080/a", AppProperties.getProperty("homePage", null));
		assertEquals(3, AppProperties.getIntProperty("videoSize", 0));
		assertEquals(7, AppProperties.getIntProperty("level", 7));
		assertEquals("none", AppProperties.getString("missing", "none"));
	}
}
