/*
 * Exports questions and their answers as an HTML page. saveQA asks for a target file through a
 * save dialog and calls writeQA. writeQA writes each question followed by its answers and a blank
 * line. string2HTML escapes every message and user name before it is written.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.Question;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class QAUtils {
	/**
	 * Replaces <, >, & and double quotes with entities and each newline with <br>. Carriage
	 * returns are dropped, so "a\r\nb" becomes "a<br>b" and Windows line ends give one break, not
	 * two.
	 */
	static String string2HTML(String s) {
		StringBuffer sb = new StringBuffer();
		char c;
		for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '&')
				sb.append("&amp;");
			else if (c == '"')
				sb.append("&quot;");
			else if (c != '\n' && c != '\r')
				sb.append(c);
			else if (c == '\n')
				sb.append("<br>");
		}
		return sb.toString();
	}
	
	static void writeQA(BufferedWriter w, Vector vQuestions) throws IOException {
		w.write("<html><title>Q&A</title><body>\r\n");
		w.write("<h2>Q&A:</h2>");
		// The pattern includes the era (G) and time zone (zzz), so the header shows the export
		// time with its zone.
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a, MM/dd/yyyy G zzz");
		String dateString = formatter.format(new Date());
		w.write("<b>Time:</b> " + dateString + "<br><br>");

		Question q;
		Answer a;
		for (int i = 0; i < vQuestions.size(); i++) {
			q = (Question)vQuestions.elementAt(i);
			w.write("<b>Q: </b>" + QAUtils.string2HTML(q.getMessage()) + 
				" (" + QAUtils.string2HTML(String.valueOf(q.user.getUsername())) + ")<br>");
			for (int j = 0; j < q.vAnswers.size(); j++) {
				a = (Answer)q.vAnswers.elementAt(j);
				w.write("<b>A: </b>" + QAUtils.string2HTML(a.getMessage()) + 
					" (" + QAUtils.string2HTML(String.valueOf(a.user.getUsername())) + ")<br>");
			}
			w.write("<br>");
		}
		w.write("</body></html>");
	}


	/**
	 * Holds the directory chosen last, shared across calls, so the next save dialog opens there.
	 */
	static String curDir = "";
	public static void saveQA(Frame frame, Vector vQuestions) {
		FileDialog dlg = new FileDialog(frame, "Save As", FileDialog.SAVE);
		dlg.setDirectory(curDir);
		dlg.setFile("*.html");
		dlg.show();
		String f = dlg.getFile();
		String d = dlg.getDirectory();
		// FileDialog returns a null file when the user cancels, so nothing is written in that
		// case.
		if (d != null && f != null) {
			curDir = d;
			try {
				BufferedWriter w = new BufferedWriter(new FileWriter(new File(d+f)));
				QAUtils.writeQA(w, vQuestions);
				w.close();
			}
			catch (Exception ex) {
				// Any failure while creating or writing the file is reported in a dialog instead
				// of being thrown to the caller.
				new MsgDlg(frame, Resource.getProductName(), true,
					Resource.getString("The questions and answers could not be saved.")).show();
			}
		}
	}
}
