/*
 * Lets the user write a poll question with up to six options, save the poll to a file or load one
 * through PollUtils, and send it to registered listeners. getPoll builds a Poll from the fields,
 * and setPoll fills them. The Poll Users button first checks that a question exists. It then
 * passes the built Poll to every PollDialogListener in a PollDialogEvent and closes the dialog.
 * Listeners are kept in a vector that is replaced rather than changed, so firing can walk it
 * without holding the lock.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.Poll;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class PollDialog extends Dialog
{
	Panel panel1 = new Panel();
	Label label1 = new Label();
	XYLayout xYLayout1 = new XYLayout();
	TextField tfA = new TextField();
	TextField tfB = new TextField();
	TextField tfD = new TextField();
	TextField tfC = new TextField();
	TextField tfE = new TextField();
	TextField tfF = new TextField();
	Button btnSave = new Button();
	Button btnCancel = new Button();
	Button btnPoll = new Button();
	/**
	 * Copy-on-write list: add and remove swap in a fresh clone, so a vector that fireSendPoll is
	 * already iterating is never modified.
	 */
	private transient Vector pollDialogListeners;
	Button btnLoad = new Button();
	/**
	 * Scrollbar mode 1 is TextArea.SCROLLBARS_VERTICAL_ONLY, so long questions wrap and scroll
	 * downward.
	 */
	TextArea taQ = new TextArea("", 10, 100, 1);
	Label label8 = new Label();
	Label label2 = new Label();
	Label label3 = new Label();
	Label label4 = new Label();
	Label label5 = new Label();
	Label label6 = new Label();
	Label label7 = new Label();
	public PollDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public PollDialog(Frame frame)
	{
		this(frame, "", false);
	}

	public PollDialog(Frame frame, boolean modal)
	{
		this(frame, "", modal);
	}

	public PollDialog(Frame frame, String title)
	{
		this(frame, title, false);
	}
	void jbInit() throws Exception
	{
		this.setFont(new Font("SansSerif", 0, 11));
		label1.setFont(new Font("SansSerif", Font.BOLD, 12));
		label1.setText(Resource.getString("Question:"));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(315);
		xYLayout1.setHeight(304);
		btnSave.setActionCommand(Resource.getString("Save Poll"));
		btnSave.setLabel(Resource.getString("Save"));
		btnSave.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnSave_actionPerformed(e);
			}
		});
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnCancel_actionPerformed(e);
			}
		});
		btnPoll.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnPoll_actionPerformed(e);
			}
		});
		btnPoll.setLabel(Resource.getString("Poll Users"));
		btnLoad.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnLoad_actionPerformed(e);
			}
		});
		btnLoad.setLabel(Resource.getString("Load"));
		btnLoad.setActionCommand(Resource.getString("Save Poll"));
		label8.setText(Resource.getString("Options:"));
		label8.setFont(new Font("SansSerif", Font.BOLD, 12));
		label2.setText("A.");
		label3.setText("B.");
		label4.setText("C.");
		label5.setText("D.");
		label6.setText("E.");
		label7.setText("F.");
		panel1.add(taQ, new XYConstraints(4, 21, 306, 64));
		panel1.add(label8, new XYConstraints(4, 86, 57, 20));
		panel1.add(label1, new XYConstraints(4, 3, 57, 20));
		panel1.add(tfA, new XYConstraints(29, 106, 282, 24));
		panel1.add(label2, new XYConstraints(5, 106, 20, 24));
		panel1.add(tfB, new XYConstraints(29, 134, 282, 24));
		panel1.add(label3, new XYConstraints(5, 134, 20, 24));
		panel1.add(tfC, new XYConstraints(29, 162, 282, 24));
		panel1.add(label4, new XYConstraints(5, 162, 20, 24));
		panel1.add(tfD, new XYConstraints(29, 190, 282, 24));
		panel1.add(label5, new XYConstraints(5, 190, 20, 24));
		panel1.add(tfE, new XYConstraints(29, 218, 282, 24));
		panel1.add(label6, new XYConstraints(5, 218, 20, 24));
		panel1.add(tfF, new XYConstraints(29, 246, 282, 24));
		panel1.add(label7, new XYConstraints(5, 246, 20, 24));
		panel1.add(btnLoad, new XYConstraints(5, 276, 62, 24));
		panel1.add(btnSave, new XYConstraints(71, 276, 62, 24));
		panel1.add(btnPoll, new XYConstraints(137, 276, 94, 24));
		panel1.add(btnCancel, new XYConstraints(235, 276, 77, 24));
	}
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == Event.WINDOW_DESTROY)
			cancel();
		super.processWindowEvent(e);
	}
	void cancel()
	{
		dispose();
	}
	void btnSave_actionPerformed(ActionEvent e)
	{
		// The constructors only accept a Frame as owner, so the parent cast holds.
		PollUtils.savePoll((Frame) getParent(), getPoll());
	}
	public Poll getPoll()
	{
		Poll p = new Poll();
		// The question is trimmed, but the options below keep their own spaces.
		p.question = taQ.getText().trim();
		// Blank option fields are skipped and the rest are compacted in order, so A="Yes", B="",
		// C="No" yields options {"Yes", "No"}.
		Vector v = new Vector();
		String s = tfA.getText();
		if (s.trim().length() != 0)
			v.addElement(s);
		s = tfB.getText();
		if (s.trim().length() != 0)
			v.addElement(s);
		s = tfC.getText();
		if (s.trim().length() != 0)
			v.addElement(s);
		s = tfD.getText();
		if (s.trim().length() != 0)
			v.addElement(s);
		s = tfE.getText();
		if (s.trim().length() != 0)
			v.addElement(s);
		s = tfF.getText();
		if (s.trim().length() != 0)
			v.addElement(s);
		// The array is sized to the number of kept options, which is zero when every field is
		// blank.
		p.options = new String[v.size()];
		for (int i = 0; i < v.size(); i++)
		{
			p.options[i] = (String) v.elementAt(i);
		}
		return p;
	}
	/**
	 * Only the first six options are shown; fields beyond the poll's option count are cleared.
	 */
	public void setPoll(Poll p)
	{
		taQ.setText(p.question);
		// All six fields are cleared first so options from an earlier poll do not linger;
		// p.options must not be null.
		tfA.setText("");
		tfB.setText("");
		tfC.setText("");
		tfD.setText("");
		tfE.setText("");
		tfF.setText("");
		for (int i = 0; i < p.options.length; i++)
		{
			if (i == 0)
				tfA.setText(p.options[i]);
			else if (i == 1)
				tfB.setText(p.options[i]);
			else if (i == 2)
				tfC.setText(p.options[i]);
			else if (i == 3)
				tfD.setText(p.options[i]);
			else if (i == 4)
				tfE.setText(p.options[i]);
			else if (i == 5)
				tfF.setText(p.options[i]);
		}
	}

	void btnCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void btnPoll_actionPerformed(ActionEvent e)
	{
		// Only the question is required: an empty one shows a message dialog and keeps this dialog
		// open, while a poll with no options can still be sent.
		if (taQ.getText().trim().length() == 0)
		{
			new MessageDlg(this
						 , true
						 , Resource.getProductName()
						 , Resource.getString("Please create a poll."));
			return;
		}
		// Listeners run before dispose, on the calling thread, in the order they were added.
		fireSendPoll(new PollDialogEvent(this, getPoll()));
		dispose();
	}

	void btnLoad_actionPerformed(ActionEvent e)
	{
		loadPoll();
	}

	public void loadPoll()
	{
		// openPoll can return null, and then the fields are left unchanged.
		Poll p = PollUtils.openPoll((Frame) getParent());
		if (p != null)
			setPoll(p);
	}

	public synchronized void removePollDialogListener(PollDialogListener l)
	{
		// Removing a listener that is not registered does nothing; otherwise the old vector is
		// cloned, so iterations in progress keep their snapshot.
		if (pollDialogListeners != null && pollDialogListeners.contains(l))
		{
			Vector v = (Vector) pollDialogListeners.clone();
			v.removeElement(l);
			pollDialogListeners = v;
		}
	}
   /**
    * Adds the PollDialogListener.
    * @param l the PollDialogListener
	*/
	public synchronized void addPollDialogListener(PollDialogListener l)
	{
		// Adding a listener that is already present leaves the list unchanged, so each one is
		// called at most once per poll.
		Vector v = pollDialogListeners == null ? new Vector(2) : (Vector) pollDialogListeners.
				   clone();
		if (!v.contains(l))
		{
			v.addElement(l);
			pollDialogListeners = v;
		}
	}

	protected void fireSendPoll(PollDialogEvent e)
	{
		if (pollDialogListeners != null)
		{
			// Reading the field once into a local lets this loop run unsynchronized; listeners
			// added or removed meanwhile affect only later polls.
			Vector listeners = pollDialogListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((PollDialogListener) listeners.elementAt(i)).sendPoll(e);
			}
		}
	}
}
