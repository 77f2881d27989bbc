/*
 * Delivers one string to an IEViewerComponent as message 2 from its own thread; a null message
 * sends nothing and the thread simply ends.
 */
package com.ixberel.view;

final class MessageSendThread extends Thread {
	private String message;
	private IEViewerComponent owner;
	public MessageSendThread(IEViewerComponent owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
	public final void run() {
		if(message == null) {
			return;
		} else {
			owner.sendMessage(2, message);
		}
	}

}
