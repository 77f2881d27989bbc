/*
 * Draws a toggle image button that can belong to a RadioButtonGroup. Each mouse release flips the
 * selection, then notifies every listener with an empty command, whether or not the button is
 * enabled. Selecting a button reports it to its group, which deselects the button chosen before,
 * so at most one button in the group shows as selected. Paint draws the image plainly or, when
 * selected, on a fill in the control colour that an XOR pass then tints.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;

public class RadioImageButton extends JPanel implements MouseListener {
    Image image = null;
    Image unselectedImage = null;
    Image selectedImage = null;
    static final int NORMAL = 1;
    static final int PRESSED = 2;
    static final int EXIT = 3;
    int state = EXIT;
    boolean isSelected = false;

    public RadioImageButton() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Non-opaque, so Swing paints the parent behind it; update calls paint without clearing
        // first.
        this.setOpaque(false);
    }

    private void jbInit() throws Exception {
        this.setFont(new Font("SansSerif", Font.PLAIN, 11));
        addMouseListener(this);
    }


    public RadioImageButton(Image image) {
        this();
        setImage(image);
    }

    RadioButtonGroup group = null;

    public void setRadioButtonGroup(RadioButtonGroup group) {
        this.group = group;
    }

    public RadioButtonGroup getRadioButtonGroup() {
        return this.group;
    }

    /**
     * Only selection, not deselection, reaches the group. For example, with A selected, selecting
     * B calls setSelectedButton(B), which calls A.setSelected(false); A is then unselected and
     * doesn't call the group back, so no loop occurs.
     */
    public void setSelected(boolean b) {
        if (this.isSelected == b)
            return;
        this.isSelected = b;
        if (this.isSelected) {
            setImage(selectedImage);
        } else {
            setImage(unselectedImage);
        }
        if (this.group != null && isSelected) {
            this.group.setSelectedButton(this);
        }
    }

    public void enable(boolean b) {
        super.enable(b);
        this.repaint();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImage(Image image) {
        this.image = image;
        this.repaint();
    }

    /**
     * A JarImage is painted through the image from getZipedImage; any other image is painted as it
     * is.
     */
    private Image getPaintableImage() {
        if (this.image instanceof JarImage) {
            return ((JarImage) this.image).getZipedImage();
        } else
            return this.image;
    }

    public void setSelectedImage(Image image) {
        this.selectedImage = image;
        if (isSelected())
            setImage(selectedImage);
    }

    public void setUnselectedImage(Image image) {
        this.unselectedImage = image;
        if (!isSelected())
            setImage(unselectedImage);
    }

    public Image getSelectedImage() {
        return selectedImage;
    }

    public Image getUnselectedImage() {
        return unselectedImage;
    }


    /**
     * Changes pd in place; getPreferredSize returns this same object.
     */
    public void setBtnSize(int w, int h) {
        pd.width = w;
        pd.height = h;
    }

    public void setWidth(int w) {
        pd.width = w;
    }

    public void setHeight(int h) {
        pd.height = h;
    }

    Dimension pd = new Dimension(24, 24);

    public Dimension getPreferredSize() {
        return pd;
    }

    Color bkColor = AWTConstants.bkColor;

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        int x = d.width - 1;
        int y = d.height - 1;
        g.setColor(bkColor);
        // The disabled stipple is drawn first, and the selected or normal drawing below still
        // follows it.
        if (!(this.isEnabled())) {
            drawDisabled(g);
        }
        if (isSelected())
            drawSelected(g);
        else
            drawNormal(g);
    }

    void drawDisabled(Graphics g) {
        Dimension d = getSize();
        int x = d.width - 1;
        int y = d.height - 1;
        Image image = getPaintableImage();
        if (image != null) {
            g.drawImage(image,
                    (d.width - image.getWidth(this)) / 2,
                    (d.height - image.getHeight(this)) / 2, this);
        }

        g.setColor(bkColor);
        for (int i = 0; i < x; i += 2) {
            g.drawLine(i, 0, i, y);
        }
        for (int i = 0; i < x; i += 2) {
            g.drawLine(0, i, x, i);
        }
    }

    /**
     * Paint mode is set first so the fill and image are drawn plainly; the XOR fill with navy then
     * changes every colour in the area, the image included, to mark selection.
     */
    void drawSelected(Graphics g) {
        Dimension d = getSize();
        int x = d.width - 1;
        int y = d.height - 1;
        g.setPaintMode();
        g.setColor(SystemColor.control);
        g.fillRect(0, 0, x, y);
        Image image = getPaintableImage();
        if (image != null) {
            g.drawImage(image,
                    (d.width - image.getWidth(this)) / 2,
                    (d.height - image.getHeight(this)) / 2, this);
        }
        g.setXORMode(new Color(0, 0, 128));
        g.fillRect(0, 0, x, y);
    }

    void drawNormal(Graphics g) {
        Dimension d = getSize();
        Image image = getPaintableImage();
        if (image != null) {
            g.drawImage(image,
                    (d.width - image.getWidth(this)) / 2,
                    (d.height - image.getHeight(this)) / 2, this);
        }
    }

    Vector vAL = new Vector();

    public void addActionListener(ActionListener l) {
        vAL.addElement(l);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        state = PRESSED;
        repaint();
    }

    /**
     * Toggles on any release, even one outside the bounds, and before the listeners run, so they
     * see the new selection; clicking the selected button deselects it without telling the group.
     */
    public void mouseReleased(MouseEvent e) {
        setSelected(!isSelected);
        Dimension d = getSize();
        int x = e.getX(), y = e.getY();
        if (x >= 0 && y >= 0 && x < d.width && y < d.height) {
            state = NORMAL;
            repaint();
        } else {
            state = EXIT;
            repaint();
        }

        for (int i = 0; i < vAL.size(); i++) {
            ((ActionListener) vAL.elementAt(i)).actionPerformed(new ActionEvent(this,
                    0,
                    ""));
        }
    }

    /**
     * A mouse that enters with the first button held shows as PRESSED, as when a drag comes back
     * over the button.
     */
    public void mouseEntered(MouseEvent e) {
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK)
            state = PRESSED;
        else
            state = NORMAL;
        repaint();
    }

    public void mouseExited(MouseEvent e) {
        state = EXIT;
        repaint();
    }

    public Image getImage() {
        return image;
    }

    /**
     * These report the preferred dimensions in pd, not the laid-out size.
     */
    public int getWidth() {
        return pd.width;
    }

    public int getHeight() {
        return pd.height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    private String text;
}
