/*
 * Callback that GainBar invokes on every mouse-driven level change.
 */
package com.ixberel.wp.awt;

import java.util.EventListener;

public interface GainBarListener extends EventListener {
	public void levelChanged(GainBarEvent e);
}
