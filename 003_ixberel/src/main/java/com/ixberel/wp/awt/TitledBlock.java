/*
 * Puts a title label above a VScrollPane that scrolls one VComponent, on the shared AWTConstants
 * background; the preferred size comes from the scroll pane unless it is set explicitly.
 */
package com.ixberel.wp.awt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;

import javax.swing.JPanel;

public class TitledBlock extends JPanel{
  BorderLayout borderLayout1 = new BorderLayout();
  VScrollPane sp = new VScrollPane();
  Label lTitle = new Label();

  public TitledBlock() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    lTitle.setBackground(AWTConstants.bkColor);
    // Placeholder text that the two-argument constructor replaces through setTitle.
    lTitle.setText("label1");
    this.setLayout(borderLayout1);
    this.setBackground(AWTConstants.bkColor);
    this.add(sp, BorderLayout.CENTER);
    this.add(lTitle, BorderLayout.NORTH);
  }

  public TitledBlock(String title, VComponent vc) {
    this();
    setTitle(title);
    setScrollComponent(vc);
  }

  public void setScrollComponent(VComponent vc) {
    sp.setScrollComponent(vc);
  }

  public VComponent getScrollComponent() {
    return sp.getScrollComponent();
  }

  public void setTitle(String title) {
    lTitle.setText("  " + title + "  ");
  }

  public String getTitle() {
    // trim undoes the two-space padding from setTitle, so "Files" is shown as "  Files  " and read
    // back as "Files"; spaces the caller put at the ends are lost too.
    return lTitle.getText().trim();
  }

  Dimension prefSize = null;
  public Dimension getPreferredSize() {
    if (prefSize == null) return sp.getPreferredSize();
    else return prefSize;
  }

  /**
   * Passing null returns to the scroll pane's preferred size.
   */
  public void setPreferredSize(Dimension prefSize) {
    this.prefSize = prefSize;
  }
}
