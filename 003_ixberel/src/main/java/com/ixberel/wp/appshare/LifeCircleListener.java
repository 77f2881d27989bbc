/*
 * Listener type with no methods, registered through WCASViewer.addLifeCircleListener.
 */
package com.ixberel.wp.appshare;

import java.util.EventListener;

public interface LifeCircleListener extends EventListener {
}
