/*
 * Saves and loads polls as plain text files through FileDialogs that share a static last-used
 * directory. The question takes the first line and each option one line after it. Loading trims
 * options and skips blank lines. openPoll returns null when the user cancels or on any error.
 * savePoll ignores failures.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.Poll;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

public class PollUtils {
	static String curDir = "";

	public static void savePoll(Frame frame, Poll p) {
		FileDialog dlg = new FileDialog(frame, Resource.getString("Save As"), FileDialog.SAVE);
		dlg.setDirectory(curDir);
		dlg.setFile("*.poll");
		dlg.show();
		String f = dlg.getFile();
		String d = dlg.getDirectory();
		if ( d == null || f == null )
			return;
		// The directory is remembered only once the user confirms a file.
		curDir = d;
		try {
			BufferedWriter w = new BufferedWriter(new FileWriter(new java.io.File(d+f)));
			w.write(p.question);
			w.newLine();
			for ( int i=0; i<p.options.length; i++ ) {
				w.write(p.options[i]);
				w.newLine();
			}
			w.close();
		} catch ( Exception ex ) {
		}
	}
	public static Poll openPoll(Frame frame) {
		FileDialog dlg = new FileDialog(frame, Resource.getString("Open"), FileDialog.LOAD);
		dlg.setDirectory(curDir);
		dlg.setFile("*.poll");
		dlg.show();
		String f = dlg.getFile();
		String d = dlg.getDirectory();
		if ( d == null || f == null )
			return null;
		curDir = d;
		try {
			Poll p = new Poll();
			BufferedReader r = new BufferedReader(new FileReader(new java.io.File(d+f)));
			// The question line is kept untrimmed. An empty file leaves question null and options
			// empty.
			p.question = r.readLine();

			int cnt = 0;
			Vector v = new Vector();
			String inputLine;
			// For the lines "Color?", "Red", "", " Blue ", the result has question "Color?" and
			// options {"Red","Blue"}.
			while ((inputLine = r.readLine()) != null) {
				if ( inputLine.trim().length() == 0 )
					continue;
				v.addElement(inputLine.trim());
				cnt++;
			}
			r.close();
			p.options = new String[v.size()];
			for ( int i=0; i<v.size(); i++ )
				p.options[i] = (String)v.elementAt(i);
			return p;

		} catch ( Exception ex ) {
			return null;
		}
	}
}
