/*
 * Shows a VComponent through a vertical AWT Scrollbar by painting it directly, not as a child,
 * with the graphics shifted up by the scrollbar value. Resize events recompute the viewport, which
 * is the panel size less the margins on each side, and resync the scrollbar range. layoutSelf then
 * decides whether the bar is shown and where it goes. Scrollbar moves trigger a repaint, and
 * update draws each frame into an off-screen image first. If the view was at the bottom before a
 * range change, it stays at the bottom.
 */
package com.ixberel.wp.awt;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

public class VScrollPane extends JPanel implements AdjustmentListener,
        ComponentListener {
    /**
     * The only child; its value is the pixel offset, into the component, of the top of the view.
     */
    Scrollbar sb = new Scrollbar();

    VComponent comp = null;

    boolean sbShowed = false;

    /**
     * Viewport size is the panel size less vleft and vtop on both sides, so a 200x100 panel gives
     * 196x96; it is replaced, not mutated, on each resize.
     */
    Dimension vsize = new Dimension(10, 10);

    int vleft = 2;

    int vtop = 2;

    public VScrollPane() {
        super();
        try {
            jbInit();
            setOpaque(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public VScrollPane(VComponent c) {
        this();
        setScrollComponent(c);
    }

    public void setScrollComponent(VComponent c) {
        comp = c;
        comp.setScrollPane(this);
    }

    public VComponent getScrollComponent() {
        return comp;
    }

    Dimension prefSize = new Dimension(10, 10);

    /**
     * Width is the component's preferred width plus 8, or plus 24 when the 16-pixel bar is
     * showing; a preferred width of 0 keeps the old width. Height is never set here, and the
     * shared prefSize object is changed in place.
     */
    public Dimension getPreferredSize() {
        if (comp != null) {
            int pw = comp.getPrefferedWidth();
            if (pw != 0)
                prefSize.width = sbShowed ? pw + 24
                        : pw + 8;
        }
        return prefSize;
    }

    public void setPreferredSize(Dimension prefSize) {
        this.prefSize = prefSize;
    }

    /**
     * Needs a component to be set. The range is at least the viewport height, so the visible
     * amount never exceeds it. Example: max 500, visible 96 and value 404 is the bottom; if the
     * content grows to 600, value becomes 504.
     */
    public void adjustSBMaximum() {
        int max = sb.getMaximum();
        int value = sb.getValue();
        sb.setMaximum(Math.max(comp.getSize().height, vsize.height));
        sb.setVisibleAmount(vsize.height);
        // keep the view pinned to the bottom if it was there before
        if (value == max - sb.getVisibleAmount()) {
            sb.setValue(sb.getMaximum() - sb.getVisibleAmount());
        }
        layoutSelf();
    }

    public void componentResized(ComponentEvent e) {

        Dimension d = getSize();

        vsize = new Dimension(d.width - 2 * vleft, d.height - 2 * vtop);

        if (comp != null) {
            // The old range, value and visible amount are read before any change, because the
            // bottom-pin test needs the previous geometry.
            int max = sb.getMaximum();
            int v = sb.getValue();
            int va = sb.getVisibleAmount();
            sb.setMaximum(Math.max(comp.getSize().height, vsize.height));
            sb.setVisibleAmount(vsize.height);
            sb.setBlockIncrement(sb.getVisibleAmount());
            if (v == max - va) {
                // Clamped at 0 in case the new range is smaller than the visible amount.
                sb.setValue(Math.max(0, sb.getMaximum() - sb.getVisibleAmount()));
            }

        } else {
            // With no component the range equals the viewport, so there is nothing to scroll.
            sb.setMaximum(vsize.height);
            sb.setVisibleAmount(vsize.height);
            sb.setBlockIncrement(sb.getVisibleAmount());
        }
        layoutSelf();
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
        layoutSelf();
    }

    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Last value repainted, so repeated events at one value cause no repaint.
     */
    int oldSBValue = 0;

    public void adjustmentValueChanged(AdjustmentEvent e) {
        int v = sb.getValue();
        if (v > sb.getMaximum() - sb.getVisibleAmount())
            sb.setValue(sb.getMaximum() - sb.getVisibleAmount());

        if (v == oldSBValue)
            return;

        oldSBValue = v;
        repaint();
    }

    public Adjustable getVAdjustable() {
        return sb;
    }

    public void repaintAfterLayout() {
        comp.layoutComponents();
    }

    /**
     * The bar appears only when the content is taller than the viewport and the viewport is taller
     * than 32 pixels. It sits inside the right margin: a viewport 196 wide puts it at x 183,
     * covering 183 to 198.
     */
    void layoutSelf() {
        if (comp == null) {
            showSB(false);
            return;
        }

        if (comp.getSize().height > getViewportSize().height && getViewportSize().height > 32) {
            showSB(true);
            sb.resize(16, vsize.height);
            sb.setLocation(vsize.width - 15 + vleft, vtop);
        } else {
            showSB(false);
        }
        repaint();
    }

    void showSB(boolean b) {

        // Returning early means repeated calls do not move the view; only a change from hidden to
        // shown jumps to the bottom.
        if (b == sbShowed)
            return;

        sbShowed = b;
        sb.setVisible(b);
        if (b) {
            sb.setVisibleAmount(vsize.height);
            sb.setBlockIncrement(sb.getVisibleAmount());
            sb.setValue(sb.getMaximum() - sb.getVisibleAmount());
        }
    }

    public Dimension getViewportSize() {
        return vsize;
    }

    public int getVScrollbarWidth() {
        return 16;
    }

    boolean isFirst = true;

    public void paint(Graphics g) {
        Dimension d = getSize();
        // The first paint sets the viewport from the real size, in case no resize event came
        // before it.
        if (isFirst) {
            vsize = new Dimension(d.width - 2 * vleft, d.height - 2 * vtop);
            isFirst = false;
        }

        g.setColor(Color.white);
        g.fillRect(0, 0, d.width, d.height);

        if (comp != null) {
            // Shifting by the value lets the component paint in content coordinates. The component
            // is told which band (value, visible amount) is on screen. The shift is undone before
            // the border and scrollbar are painted at fixed places.
            g.translate(0, -sb.getValue());
            comp.calViewableComponents(sb.getValue(), sb.getVisibleAmount());
            comp.paint(g, this);
            g.translate(0, sb.getValue());
        }
        paintBorder(g);
        paintChildren(g);
    }

    Color lightColor = new Color(225, 225, 225);

    /**
     * Draws a two-pixel sunken bevel: the outer line is gray on top and left and white on bottom
     * and right, and the inner line is dark gray and light gray, one pixel further in.
     */
    public void paintBorder(Graphics g) {
        Dimension d = getSize();
        int x = d.width - 1;
        int y = d.height - 1;

        g.setColor(Color.gray);
        g.drawLine(0, 0, x, 0);
        g.drawLine(0, 0, 0, y - 1);

        g.setColor(Color.white);
        g.drawLine(x, 1, x, y);
        g.drawLine(1, y, x, y);

        x--;
        y--;

        g.setColor(Color.darkGray);
        g.drawLine(1, 1, x, 1);
        g.drawLine(1, 1, 1, y - 1);
        g.setColor(lightColor);
        g.drawLine(x, 2, x, y);
        g.drawLine(2, y, x, y);
    }

    Image offScreenPacket;

    /**
     * The buffer is rebuilt only when the panel size changes; each frame is drawn whole into it
     * and copied with one drawImage.
     */
    public void update(Graphics g) {
        if ((offScreenPacket == null)
                || (offScreenPacket.getWidth(this) != size().width)
                || (offScreenPacket.getHeight(this) != size().height)) {
            offScreenPacket = createImage(size().width, size().height);
        }
        Graphics gr = offScreenPacket.getGraphics();
        paint(gr);
        g.drawImage(offScreenPacket, 0, 0, this);
    }

    /**
     * A null layout leaves the scrollbar for layoutSelf to size and place; the panel listens to
     * its own resizes and to the scrollbar's moves.
     */
    private void jbInit() throws Exception {
        setFont(new Font("SansSerif", Font.PLAIN, 11));
        setLayout(null);
        setBackground(Color.white);
        addComponentListener(this);
        sb.setOrientation(Scrollbar.VERTICAL);
        sb.setValue(0);
        sb.setVisibleAmount(100);
        sb.setMinimum(0);
        sb.setMaximum(10);
        sb.setUnitIncrement(16);
        sb.setBlockIncrement(sb.getVisibleAmount());
        sb.setVisible(false);
        sb.addAdjustmentListener(this);
        add(sb);
    }
}
