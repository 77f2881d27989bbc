package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.VComponent;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.ThreadedMessage;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Vector;

/**
 * QAPane is a virtual scrolling component.
 * It manages the Q&A display.
 */
public class QAPane extends VComponent {
	Vector		vQuestions = new Vector();

	public Vector getQuestions() {
		return vQuestions;
	}
	
	/**
	 * Add questions into QAPane.
	 */
	public synchronized void addQuestions(Vector qs) {
		for (int i = 0; i < qs.size(); i++)
			vQuestions.addElement(qs.elementAt(i));
		updateUI();
	}

	/**
	 * Add a question into QAPane.
	 */
	public synchronized void addQuestion(Question q) {
		vQuestions.addElement(q);
		updateUI();
	}

	/**
	 * Add an answer into QAPane. The appropriate question is found and the
	 * answer is added below the question.
	 * If the question does not exist, the answer is not added.
	 */
	public synchronized void addAnswer(Answer a) {
		Question q;

		for (int i = 0; i < vQuestions.size(); i++) {
			q = (Question) vQuestions.elementAt(i);
			// An answer is matched to its question by equal ids; the first match wins, and an
			// unmatched answer is dropped.
			if (q.id.equals(a.id))	{ //has question with this id
				q.addAnswer(a);
				break;
			}
		}

		// Rebuilds the view even when no question matched.
		updateUI();
	}
	
	void updateUI() {
		VItem item;
		Question q;
		Answer a;

		// Every item is recreated from vQuestions on each change, so item state does not outlive
		// an update.
		removeAll();
		
		for (int i = 0; i < vQuestions.size(); i++) {
			q = (Question) vQuestions.elementAt(i);
			item = new QAItem(q, viewWidth, widthVBar);
			add(item);

			for (int j = 0; j < q.vAnswers.size(); j++) {
				a = (Answer)q.vAnswers.elementAt(j);
				item = new QAItem(a, viewWidth, widthVBar);
				add(item);
			}
			// An EmptyItem follows each question's answers and acts as a gap between threads.
			item = new EmptyItem();
			add(item);
		}

		layoutComponents();
	}
	
	public void mouseReleased(MouseEvent e) {
		// The point is moved into content coordinates for hit-testing and then moved back, so
		// listeners get the original view-relative point.
		e.translatePoint(0, viewTop);
		Point p = e.getPoint();
		e.translatePoint(0, -viewTop);

		VItem selectedItem = null;
		for (int i = 0; i < getComponentCount(); i++) {
			VItem item = (VItem)getComponent(i);
			int t = item.getLocation().y;
			int b = t + item.getCurHeight();
			if (p.y < b && p.y >= t) {
				selectedItem = item;
				break;
			}
		}

		Point clickPoint = e.getPoint();

		if (selectedItem != null && selectedItem instanceof QAItem) {
			ThreadedMessage msg = ((QAItem)selectedItem).getMessage();
			if (msg instanceof Question)
				fireQuestionSelected(new QAPaneEvent(this, (Question)msg, clickPoint));
			else if (msg instanceof Answer)
				fireAnswerSelected(new QAPaneEvent(this, (Answer)msg, clickPoint));
		}
	}

	/**
	 * Delete all messages. Repaint.
	 */
	public synchronized void clear() {
		vQuestions.removeAllElements();
		updateUI();
	}
	
	/**
	 * Perform layout of all the children components.
	 */
	public void layoutComponents() {
		VItem mp;
		int h = 0;
		boolean hasVBar = true;

		//set the width of items and calculate the new height of components
		for (int i = 0; i < getComponentCount(); i++) {
			mp = (VItem)getComponent(i);
			mp.setVPortWidth(viewWidth);
			// Total height is first measured assuming no bar; only when that does not fit is the
			// bar assumed, and the narrower with-bar layout is then used.
			h += mp.getHeightNoVBar();
		}
		
		//set vertical bar availability
		if (h < viewHeight)
			hasVBar = false;
		else
			hasVBar = true;
			
		//position components
		h = 0;
		// Locations must be set after setVBarState, because item heights depend on the chosen
		// layout.
		for (int i = 0; i < getComponentCount(); i++) {
			mp = (VItem)getComponent(i);
			mp.setVBarState(hasVBar);
			mp.setLocation(0, h);
			h += mp.getCurHeight();
		}
		realSize.height = h;
		// The visible list has to be recomputed because positions and heights have changed.
		calVC();
		super.layoutComponents();
	}

	Vector vVC = new Vector();

	/**
	 * Calculate the viewableComponents when viewH or viewTop changes.
	 */
	public void calViewableComponents(int top, int h) {
		if (top == viewTop && h == viewH)
			return;
		
		viewTop = top;
		viewH = h;
		calVC();
	}
	
	public void calVC() {
		int top = viewTop;
		int bottom = viewTop + viewH;
		vVC.removeAllElements();
		for (int i = 0; i < getComponentCount(); i++) {
			VItem mp = (VItem)getComponent(i);
			int t = mp.getLocation().y;
			int b = t + mp.getCurHeight();
			
			// The tests are inclusive, so an item touching the top or bottom edge counts as
			// visible.
			if (t <= bottom && b >= top)
				vVC.addElement(mp);
		}
	}

	/**
	 * Paint contents onto Graphics object.
	 */
	public void paint(Graphics g, ImageObserver observer) {
		int i;

		for (i = 0; i < vVC.size(); i++) 
			((VItem)vVC.elementAt(i)).paintParent(g, observer);
	}

	private transient Vector QAPaneListeners;

	/**
	 * Adds the specified qa pane listener to receive qa pane events
	 * generated from this <code>QAPane</code>.
	 */
	public synchronized void addQAPaneListener(QAPaneListener l) {
		// Copy-on-write: the list is cloned before adding, so a fire loop holding the old list is
		// not changed during iteration.
		Vector v = QAPaneListeners == null ? new Vector(2) : (Vector) QAPaneListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			QAPaneListeners = v;
		}
	}

	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type. 
	 */	
	protected void fireQuestionSelected(QAPaneEvent e) {
		if (QAPaneListeners != null) {
			// A local reference fixes the snapshot for the whole loop.
			Vector listeners = QAPaneListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) 
				((QAPaneListener) listeners.elementAt(i)).questionSelected(e);
		}
	}	
	
	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type. 
	 */	
	protected void fireAnswerSelected(QAPaneEvent e) {
		if (QAPaneListeners != null) {
			Vector listeners = QAPaneListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) 
				((QAPaneListener) listeners.elementAt(i)).answerSelected(e);
		}
	}	
}
