/*
 * Stand-in for Apple's Mac OS X Java extension com.apple.eawt.CocoaComponent, an AWT component
 * that hosts a native Cocoa view. Only the members the com.ixberel.view classes use are here.
 * There is no Cocoa on this system: no view is made and messages go nowhere.
 */
package com.apple.eawt;

import java.awt.Canvas;

public abstract class CocoaComponent extends Canvas {

    /** Makes the native view and returns its id; the subclass asks its native peer object. */
    public abstract int createNSView();

    /** Passes a message to the native view; with no view it is dropped. */
    public final void sendMessage(int messageID, Object message) {
    }
}
