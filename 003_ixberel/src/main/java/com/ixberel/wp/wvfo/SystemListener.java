/*
 * Listener interface with one callback that receives a SystemEvent.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface SystemListener extends EventListener
{
    public void invoke( SystemEvent e );
}
