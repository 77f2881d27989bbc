/*
 * Builds a frame titled test with an 11-point plain sans-serif font. Its window-closing event goes
 * to this_windowClosing through an anonymous WindowAdapter.
 */
package com.ixberel.test;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FrameTest extends Frame {
  public FrameTest() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  public static void main(String[] args) {
	  new FrameTest();
  	 
  }
  private void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    this.setTitle("test");
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
  }

  void this_windowClosing(WindowEvent e) {
    
  }


}
