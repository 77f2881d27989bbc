/*
 * Tallies the replies to one poll request and can save them as an HTML report. setPollReq shows
 * the question and lettered options with zero counts. Each addPollReply then stores the reply,
 * appends a letter-and-username row to the attendee list, and raises that option's count label.
 * itemCnts, vPollReplys and the labels are updated together, so the screen and the saved report
 * agree. Save Result and Save Detail Result write through writePollResult to a file picked in a
 * FileDialog. Discard notifies registered PollResultDialogListeners before disposing, while Hide
 * and window closing only dispose. Listeners live in a copy-on-write Vector, so each notification
 * walks a fixed snapshot.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.Poll;
import com.ixberel.wpcommon.PollReply;
import com.ixberel.wpcommon.PollReq;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class PollResultDialog extends Dialog {
	Panel panel1 = new Panel();
	Label label1 = new Label();
	XYLayout xYLayout1 = new XYLayout();
	Button btnHide = new Button();
	
	/**
	 * Set only by setPollReq. getPoll, getPollReq and writePollResult dereference it, so
	 * setPollReq must be called first.
	 */
	PollReq pollReq;
	/**
	 * Vote totals per option slot 0 to 5, matching letters A to F and the lCnts labels.
	 */
	int[] itemCnts = new int[6];
	/**
	 * Accepted replies in arrival order, read only by the detailed report.
	 */
	Vector vPollReplys = new Vector();
	
	TextArea taQ = new TextArea("", 10, 100, TextArea.SCROLLBARS_NONE);

	Label label2 = new Label();
	/**
	 * lOptions and lCnts are parallel arrays, so slot i holds option i's text label and count
	 * label. The constructor fills both after jbInit.
	 */
	Label[] lOptions = new Label[6];
	Label[] lCnts = new Label[6];
	List listAttendees = new List();
	Label label3 = new Label();
	Label lCntA = new Label();
	Label lA = new Label();
	Label lB = new Label();
	Label lCntB = new Label();
	Label lCntD = new Label();
	Label lD = new Label();
	Label lC = new Label();
	Label lCntC = new Label();
	Label lCntF = new Label();
	Label lF = new Label();
	Label lE = new Label();
	Label lCntE = new Label();
	Button btnDiscard = new Button();
	Button btnSaveDetail = new Button();
	public PollResultDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			// to allow the dialog to take over the panel.
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
			lOptions[0] = lA;
			lOptions[1] = lB;
			lOptions[2] = lC;
			lOptions[3] = lD;
			lOptions[4] = lE;
			lOptions[5] = lF;
			lCnts[0] = lCntA;
			lCnts[1] = lCntB;
			lCnts[2] = lCntC;
			lCnts[3] = lCntD;
			lCnts[4] = lCntE;
			lCnts[5] = lCntF;
			for ( int i=0; i<6; i++ )
				itemCnts[i] = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PollResultDialog(Frame frame) {
		this(frame, "", false);
	}

	public PollResultDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public PollResultDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new Font("SansSerif", 0, 11));
		label1.setFont(new Font("SansSerif", Font.BOLD, 12));
		label1.setText(Resource.getString("Question:"));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(514);
		xYLayout1.setHeight(240);
		btnHide.setLabel(Resource.getString("Hide"));
		btnHide.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnHide_actionPerformed(e);
			}
		});
		label2.setText(Resource.getString("Polling Result:"));
		label2.setFont(new Font("SansSerif", Font.BOLD, 12));
		taQ.setBackground(SystemColor.control);
		label3.setFont(new Font("SansSerif", Font.BOLD, 12));
		label3.setText(Resource.getString("Details:"));
		// setPollReq overwrites these texts for every option it shows and hides the remaining
		// slots.
		lCntA.setText("15");
		lA.setText("A. USA");
		lB.setText("A. USA");
		lCntB.setText("15");
		lCntD.setText("15");
		lD.setText("A. USA");
		lC.setText("A. USA");
		lCntC.setText("15");
		lCntF.setText("15");
		lF.setText("A. USA");
		lE.setText("A. USA");
		lCntE.setText("15");
		btnDiscard.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnDiscard_actionPerformed(e);
			}
		});
		btnDiscard.setLabel(Resource.getString("Discard"));
		btnSaveDetail.setLabel(Resource.getString("Save Detail Result"));
		btnSaveDetail.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSaveDetail_actionPerformed(e);
			}
		});
		// btnSaveResult is declared further down, but its field initializer runs before the
		// constructor body, so it already exists when jbInit runs.
		btnSaveResult.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSaveResult_actionPerformed(e);
			}
		});
		btnSaveResult.setLabel(Resource.getString("Save Result"));
		panel1.add(taQ, new XYConstraints(4, 20, 331, 62));
		panel1.add(label1, new XYConstraints(4, 1, 57, 19));
		panel1.add(listAttendees, new XYConstraints(342, 20, 167, 189));
		panel1.add(label3, new XYConstraints(344, 1, 85, 19));
		panel1.add(lA, new XYConstraints(4, 103, 293, -1));
		panel1.add(lE, new XYConstraints(4, 173, 293, -1));
		panel1.add(lB, new XYConstraints(4, 121, 293, -1));
		panel1.add(lC, new XYConstraints(4, 138, 293, -1));
		panel1.add(lD, new XYConstraints(4, 156, 293, -1));
		panel1.add(lF, new XYConstraints(4, 191, 293, -1));
		panel1.add(label2, new XYConstraints(4, 86, 103, 19));
		panel1.add(lCntC, new XYConstraints(310, 138, 25, -1));
		panel1.add(lCntA, new XYConstraints(310, 103, 25, -1));
		panel1.add(lCntE, new XYConstraints(310, 173, 25, -1));
		panel1.add(lCntF, new XYConstraints(310, 191, 25, -1));
		panel1.add(lCntB, new XYConstraints(310, 121, 25, -1));
		panel1.add(lCntD, new XYConstraints(310, 156, 25, -1));
		panel1.add(btnHide, new XYConstraints(448, 213, 60, 21));
    panel1.add(btnSaveResult, new XYConstraints(205, 213, 100, 21));
		panel1.add(btnSaveDetail, new XYConstraints(308, 213, 136, 21));
		panel1.add(btnDiscard, new XYConstraints(119, 213, 82, 21));

	}
	protected void processWindowEvent(WindowEvent e) {
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			cancel();
		}
		super.processWindowEvent(e);
	}
	void cancel() {
		dispose();
	}
	/**
	 * Valid only after setPollReq; before that pollReq is null.
	 */
	public Poll getPoll() {return pollReq.poll;}
	public PollReq getPollReq() {return pollReq;}
	/**
	 * For options {"Yes","No"}, lA reads "A. Yes" and lB reads "B. No", both counts show "0", and
	 * slots C to F are hidden. More than six options throws on lOptions[6]. Only the count labels
	 * are reset here; itemCnts and vPollReplys keep anything already recorded.
	 */
	public void setPollReq(PollReq pq) {
		pollReq = pq;

		Poll p = pollReq.poll;
		taQ.setText(p.question);
		for ( int i=0; i<p.options.length; i++ ) {
			// Adding i to 'A' yields the option letter, so i=2 gives 'C'.
			lOptions[i].setText((char)('A'+i)+". "+p.options[i]);
			lOptions[i].setVisible(true);
			lCnts[i].setText("0");
			lCnts[i].setVisible(true);
		}
		for ( int i=p.options.length; i<6; i++ ) {
			lOptions[i].setVisible(false);
			lCnts[i].setVisible(false);
		}
	}
	public void addPollReply(PollReply pollReply) {
		// The bound is the six slots, not the poll's option count. An answer of 4 on a
		// three-option poll is still counted, into a hidden label. Replies outside 0 to 5 are
		// dropped without any trace.
		if ( pollReply.anwser < 0 || pollReply.anwser >= itemCnts.length )
			return;
		vPollReplys.addElement(pollReply);
		// Answer 1 produces a row starting with 'B', then two spaces, then the sender's username.
		listAttendees.add((char) ('A' + pollReply.anwser) + "  " + pollReply.sender.getUsername());
		itemCnts[pollReply.anwser]++;
		lCnts[pollReply.anwser].setText(""+itemCnts[pollReply.anwser]);
	}
  void btnHide_actionPerformed(ActionEvent e) {
		dispose();
  }
	/**
	 * Listeners are notified before dispose, with this dialog as the event source.
	 */
	void btnDiscard_actionPerformed(ActionEvent e) {
		firePollDiscard(new PollResultDialogEvent(this));
		dispose();
	}
	void btnSaveDetail_actionPerformed(ActionEvent e) {
		savePollResult(true);
	}
	void btnSaveResult_actionPerformed(ActionEvent e) {
		savePollResult(false);
	}
	/**
	 * Writes the complete HTML page to w but leaves closing w to the caller. The summary has one
	 * line per option, such as "A. Yes ---------------- 3<br>", and the time is written as 12-hour
	 * time with AM/PM, month/day/year, era and time zone.
	 */
	void writePollResult(BufferedWriter w, boolean detailed) throws IOException {
		w.write("<html><title>Poll Result</title><body>\r\n");
		w.write("<b>Poll Question:</b> "+pollReq.poll.question+"<br>");
		SimpleDateFormat formatter = new SimpleDateFormat ("hh:mm:ss a, MM/dd/yyyy G zzz");
		String dateString = formatter.format(new Date());
		w.write("<b>Poll Time:</b> "+dateString+"<br>");

		w.write("<b>Poll Result:</b><br>");
		int len = pollReq.poll.options.length;
		String[] options = pollReq.poll.options;
		for ( int i=0; i<len; i++ )
			w.write((char)('A'+i)+". "+options[i]+" ---------------- "+itemCnts[i]+"<br>");

		// The detailed section lists every accepted reply in arrival order, as the username,
		// dashes, then the answer letter.
		if ( detailed ) {
			w.write("<br><b>Detailed Results:</b><br>");
			for ( int i=0; i<vPollReplys.size(); i++ ) {
				PollReply reply = (PollReply)vPollReplys.elementAt(i);
				w.write(reply.sender.getUsername()+" ---------------- "+(char)('A'+reply.anwser)+"<br>");
			}
		}

		w.write("</body></html>");
	}
	/**
	 * Static, so every PollResultDialog opens its save dialog in the directory last saved to. It
	 * is separate from PollUtils.curDir.
	 */
	static String curDir = "";
  Button btnSaveResult = new Button();
	/**
	 * The FileDialog blocks until closed. A null file or directory means the user cancelled, so
	 * nothing is written. The path is the directory string joined directly with the file name. Any
	 * exception while writing is caught and ignored, and the user sees no message.
	 */
	public void savePollResult(boolean detailed) {
		FileDialog dlg = new FileDialog((Frame)getParent(), Resource.getString("Save As"), FileDialog.SAVE);
		dlg.setDirectory(curDir);
		dlg.setFile("*.html");
		dlg.show();
		String f = dlg.getFile();
		String d = dlg.getDirectory();
		if ( d == null || f == null )
			return;
		curDir = d;
		try {
			BufferedWriter w = new BufferedWriter(new FileWriter(new java.io.File(d+f)));
			writePollResult(w, detailed);
			w.close();
		} catch ( Exception ex ) {
		}
	}
  /**
   * Null until the first listener is added. It is replaced with a fresh Vector on every change
   * rather than being modified in place.
   */
  transient private Vector pollResultDialogListeners;
  /**
   * Removes the specified poll result dialog listener. Does nothing if the listener was not previously added.
   */
  public synchronized void removePollResultDialogListener(PollResultDialogListener l) {
    // Removal works on a clone that then replaces the field, so a firePollDiscard loop already
    // running keeps iterating the old, unchanged Vector.
    if (pollResultDialogListeners != null && pollResultDialogListeners.contains(l)) {
    	Vector v = (Vector) pollResultDialogListeners.clone();
    	v.removeElement(l);
    	pollResultDialogListeners = v;
    }
  }
  /**
   * Registers the specified poll result dialog listener, unless it is already registered.
   */
  public synchronized void addPollResultDialogListener(PollResultDialogListener l) {
    // Duplicates are ignored. The field is replaced only when a listener is actually added.
    Vector v = pollResultDialogListeners == null ? new Vector(2) : (Vector) pollResultDialogListeners.clone();
    if (!v.contains(l)) {
	    v.addElement(l);
	    pollResultDialogListeners = v;
    }
  }
  /**
   * Notifies all registered listeners about the event.
   * 
   * @param e
   *          The event to be fired
   */
  protected void firePollDiscard(PollResultDialogEvent e) {
    // firePollDiscard is not synchronized. It reads the field once into a local and iterates that
    // snapshot, so concurrent adds and removes swap the field without disturbing this loop.
    if (pollResultDialogListeners != null) {
    	Vector listeners = pollResultDialogListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((PollResultDialogListener) listeners.elementAt(i)).pollDiscard(e);
      }
    }
  }
}
