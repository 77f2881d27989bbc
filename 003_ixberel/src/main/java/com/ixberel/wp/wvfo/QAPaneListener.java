/*
 * Callbacks for a clicked question or answer, each receiving the event.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface QAPaneListener extends EventListener {
	public void questionSelected(QAPaneEvent event);
	public void answerSelected(QAPaneEvent event);
}
