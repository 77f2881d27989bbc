/*
 * Saves a poll to a plain text file and reads one back, picking the file through an AWT FileDialog
 * in both directions. The question goes on the first line and each option on its own line after
 * it. Both methods share the static lastDir, so each dialog opens in the folder last chosen in
 * either one.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.Poll;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

/**
* This class handles saving/reading poll to/from a file.
*/
public class PollStore {

    /**
     * Put into the dialog's file name box so the user starts from the poll file pattern.
     */
    final static String POLL_FILE_TYPE = "*.poll";
    /**
     * Static and shared by savePoll and openPoll, and updated only after the user confirms a file.
     */
    static String lastDir = "";


    public PollStore(){
    }


    public static void savePoll(Frame parent, Poll poll){

        FileDialog fd = new FileDialog(parent, com.ixberel.wp.awt.AppBranding.translate("Save As"), FileDialog.SAVE);
        fd.setDirectory(lastDir);
        fd.setFile(POLL_FILE_TYPE);
        fd.show();
        String filename = fd.getFile();
        String dir = fd.getDirectory();

        // A cancelled dialog leaves the file or the directory null, so nothing is written.
        if (dir == null || filename == null) return;

        lastDir = dir;

        // Any write error is ignored, so the caller is never told whether the file was saved.
        try{
            BufferedWriter out = new BufferedWriter(new FileWriter(new File(dir + filename)));

            out.write(poll.question); out.newLine();

            for (int i=0; i<poll.options.length; i++){
                out.write(poll.options[i]); out.newLine();
            }

            out.close();

        }catch(Exception ex){
        }
    }


    public static Poll openPoll(Frame parent){
        FileDialog fd = new FileDialog(parent, com.ixberel.wp.awt.AppBranding.translate("Open"), FileDialog.LOAD);
        fd.setDirectory(lastDir);
        fd.setFile(POLL_FILE_TYPE);
        fd.show();
        String filename = fd.getFile();
        String dir = fd.getDirectory();

        if (dir == null || filename == null) return null;

        lastDir = dir;

        try{
            String str;
            Poll poll = new Poll();
            BufferedReader in = new BufferedReader(new FileReader(new File(dir + filename)));

            // On an empty file readLine gives null, so the question is null and the options array
            // is empty.
            poll.question = in.readLine();

            int count=0;
            Vector vOptions = new Vector();
            while ((str = in.readLine()) != null){
                // Blank lines are skipped and options are trimmed, so " Pizza ", "", "Tacos" load
                // as ["Pizza", "Tacos"].
                if (str.trim().length() == 0) continue;
                vOptions.addElement(str.trim());
                count ++;
            }
            in.close();

            poll.options = new String[vOptions.size()];
            for (int i=0; i<vOptions.size(); i++)
                poll.options[i] = (String)vOptions.elementAt(i);

            return poll;

        }catch(Exception ex){
            // A read failure, like a cancelled dialog, gives the caller null.
            return null;
        }
    }


}
