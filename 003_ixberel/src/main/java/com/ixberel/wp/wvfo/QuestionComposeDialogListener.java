/*
 * Receives each question that QuestionComposeDialog sends when Send is pressed.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface QuestionComposeDialogListener extends EventListener
{
    public void sendQuestion(QuestionComposeDialogEvent e);
}
