/*
 * Declares the single callback that delivers an AnswerComposeDialogEvent to its receiver.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface AnswerComposeListener extends EventListener {

    public void sendAnswer(AnswerComposeDialogEvent e);

}
