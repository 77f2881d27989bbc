/*
 * Writes a list of questions, each followed by its answers, out as a single HTML page after asking
 * the user for a target file. exportWithDialog runs the save dialog and opens the file.
 * writeDocument emits the markup, and escapeForHtml cleans each message. The last folder chosen is
 * kept statically between exports.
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

/**
* This class handles writing out Q&A as HTML and prompting user for filename to save to.
*/
public class QAExporter {


    /**
     * Static, so it persists across exports, and it is changed only after a file is confirmed.
     */
    static String lastDir = "";


    /**
     * Turns message text into HTML body text. '<', '>' and '&' become entities, '\n' becomes <br>
     * and '\r' is dropped, so "a<b\r\nc" gives "a&lt;b<br>c".
     */
    static String escapeForHtml(String s){
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<s.length(); i++){
            char c = s.charAt(i);
            if (c == '\n' || c == '\r'){
                if (c == '\n'){ sb.append("<br>"); }
            }else if (c == '<'){
                sb.append("&lt;");
            }else if (c == '>'){
                sb.append("&gt;");
            }else if (c == '&'){
                sb.append("&amp;");
            }else{
                sb.append(c);
            }
        }

        return sb.toString();
    }


    /**
     * Expects vQuestions to hold only Question objects, each with answers held as Answer objects
     * in vAnswers, since the casts throw otherwise. The exception reaches exportWithDialog, which
     * reports it.
     */
    static void writeDocument(BufferedWriter out, Vector vQuestions) throws IOException {
        out.write("<html><title>Q&A</title><body>\r\n");

        out.write("<h2>Q&A:</h2>");

        // Stamps the export with the current 12-hour time and AM/PM, followed by the date, era and
        // time zone.
        String time = new SimpleDateFormat("hh:mm:ss a, MM/dd/yyyy G zzz").format(new Date());
        out.write("<b>Time:</b> " + time +"<br><br>");

        for (int i=0; i<vQuestions.size(); i++){

            Question q = (Question)vQuestions.elementAt(i);
            // Messages are escaped but usernames are written as they are.
            out.write("<b>Q: </b>" + escapeForHtml(q.getMessage()) + " (" + q.user.getUsername() + ")<br>");

            for (int a=0; a<q.vAnswers.size(); a++){
                Answer ans = (Answer)q.vAnswers.elementAt(a);
                out.write("<b>A: </b>" + escapeForHtml(ans.getMessage()) + " (" + ans.user.getUsername() + ")<br>");
            }

            out.write("<br>");
        }

        out.write("</body></html>");
    }



    /**
     * Nothing is written when the dialog is cancelled. A failed open or write shows a modal error
     * message instead of throwing.
     */
    public static void exportWithDialog(Frame parent, Vector vQuestions){

        FileDialog fd = new FileDialog(parent, "Save As", FileDialog.SAVE);
        fd.setDirectory(lastDir);
        fd.setFile("*.html");
        fd.show();
        String filename = fd.getFile();
        String dir = fd.getDirectory();

        // A cancelled dialog leaves the file or the directory null.
        if (dir == null || filename == null) return;

        lastDir = dir;

        try{
            BufferedWriter out = new BufferedWriter(new FileWriter(new File(dir + filename)));

            writeDocument(out, vQuestions);

            out.close();

        }catch(Exception ex){
            // If writing fails partway, the file may be left with partial content, because close
            // is skipped.
            new MsgDlg(parent, Resource.getProductName(), true,
                    Resource.getString("The questions and answers could not be saved.")).show();
        }

    }


}
