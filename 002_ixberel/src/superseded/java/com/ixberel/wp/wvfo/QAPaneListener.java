/*
 * Declares the two callbacks through which a QAPaneEvent reaches its receiver.
 */
package com.ixberel.wp.wvfo;

import java.util.EventListener;

public interface QAPaneListener extends EventListener {

    public void onListSelected(QAPaneEvent e);
    public void onListClicked(QAPaneEvent e);

}
