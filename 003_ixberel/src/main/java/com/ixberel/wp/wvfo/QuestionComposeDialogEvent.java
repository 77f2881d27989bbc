/*
 * Carries the Question built by QuestionComposeDialog to each QuestionComposeDialogListener, with
 * the dialog as the event source.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.Question;

import java.util.EventObject;

public class QuestionComposeDialogEvent extends EventObject
{
    private Question question;
    /**
     * Leaves question null until setQuestion is called.
     */
    public QuestionComposeDialogEvent(Object source)
    {
        super(source);
    }
    public QuestionComposeDialogEvent(Object source, Question q)
    {
        super(source);
        setQuestion(q);
    }
    public Question getQuestion()
    {
        return question;
    }
    public void setQuestion(Question q)
    {
        question = q;
    }
}
