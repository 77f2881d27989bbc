/*
 * Carries the Answer that AnswerComposeDialog sends to its listeners; the one-argument constructor
 * leaves the answer null until setAnswer is called.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.Answer;

import java.util.EventObject;

public class AnswerComposeDialogEvent extends EventObject {

	private Answer answer;

	public AnswerComposeDialogEvent(Object source) {
		super(source);
	}

	public AnswerComposeDialogEvent(Object source, Answer a) {
		super(source);
		setAnswer(a);
	}

	/**
	 * @return Answer
	 */
	public Answer getAnswer() {
		return answer;
	}

	/**
	 * @param newAnswer
	 *              Answer
	 */
	public void setAnswer(Answer newAnswer) {
		answer = newAnswer;
	}

}
