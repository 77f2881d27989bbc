/*
 * Declares the single callback that delivers a QuestionComposeDialogEvent to its receiver.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface QuestionComposeDialogListener extends EventListener {

    public void sendQuestion(QuestionComposeDialogEvent e);

}
