/*
 * Non-opaque JPanel whose paint draws only its children, skipping its own background and border;
 * update repaints without clearing.
 */
package com.ixberel.wp.awt;

import java.awt.Graphics;

import javax.swing.JPanel;

public class TrPanel extends JPanel
{
    
    public TrPanel()
    {
        setOpaque(false);
    }
    
    public void paint(Graphics g)
    {
        paintChildren(g);
    }
    
    public void update(Graphics g)
    {
        paint(g);
    }
    
}
