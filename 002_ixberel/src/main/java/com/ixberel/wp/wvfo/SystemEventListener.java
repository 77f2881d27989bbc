/*
 * Declares the single callback that hands a SystemEvent to its receiver.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

/**
 * Any receiver of a SystemEvent implements this one invoke callback.
 */
public interface SystemEventListener extends EventListener {

    public void invoke(SystemEvent e);

}
