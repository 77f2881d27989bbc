/*
 * JPanel whose paint draws only its children and whose update draws nothing at all.
 */
package com.ixberel.wp.awt;

import java.awt.Graphics;

import javax.swing.JPanel;

public class TransparentPanel extends JPanel
{
    
    public TransparentPanel()
    {
    }
    
    public void paint(Graphics g)
    {
        paintChildren(g);
    }
    
    public void update(Graphics g)
    {
    }
}
