/*
 * Carries the question or answer a user clicked in QAPane, plus the click point, to QAPaneListener
 * callbacks. Which constructor is used decides which of question or answer is set; the other stays
 * null.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.Question;

import java.awt.Point;
import java.util.EventObject;

/**
 * The item selection QAPaneEvent object contains the selected question
 * or answer along with the click point of the mouse.
 *
 */
public class QAPaneEvent extends EventObject {
	private Question question;
	private Point point;
	private Answer answer;

	public QAPaneEvent(Object source) {
		super(source);
	}

	public QAPaneEvent(Object source, Question q) {
		super(source);
		setQuestion(q);
	}
	public QAPaneEvent(Object source, Question q, Point p) {
		super(source);
		setQuestion(q);
		setPoint(p);
	}
	/**
	 * Answer events leave question null, so listeners must call getAnswer rather than getQuestion.
	 */
	public QAPaneEvent(Object source, Answer answer, Point p) {
		super(source);
		setAnswer(answer);
		setPoint(p);
	}
	public Question getQuestion() {
		return question;
	}
	public void setQuestion(Question question) {
		this.question = question;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public Point getPoint() {
		return point;
	}
	public void setAnswer(Answer answer) {
		this.answer = answer;
	}
	public Answer getAnswer() {
		return answer;
	}
}
