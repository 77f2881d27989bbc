package com.ixberel.wp.awt;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import com.ixberel.jni.ui.WinShell;

public class ResourceTest {

	@Test
	public void untranslatedStringsAndUnreadableBrandingFallBackToTheDefaults() throws Exception {
		Resource.setLanguage("xx");
		assertEquals("Exit", Resource.getString("Exit"));
		FileWriter w = new FileWriter(new File(WinShell.getAppConfDir(), "prop.ini"));
		w.write("zz\nyy\n");
		w.close();
		assertEquals("ExampleSoft", Resource.getCompanyName());
		assertEquals("ExampleSoft Conference Suite", Resource.getProductName());
	}

	@Test
	public void aLanguageFileOnTheClassPathTranslates() {
		Resource.hStrings = null;
		Resource.setLanguage("zz");
		assertEquals("Beenden", Resource.getString("Exit"));
		Resource.hStrings = null;
	}
}
