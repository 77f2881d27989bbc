/*
 * JLabel subclass that adds nothing beyond a no-argument constructor.
 */
package com.ixberel.wp.awt;

import javax.swing.JLabel;

public class TrLabel extends JLabel
{
    
    public TrLabel()
    {
    	super();
    }
}
