/*
 * Panel that draws a scrollable component's content beside a vertical scrollbar, inside a
 * two-pixel inset and a sunken border, double-buffered through update. The viewport is the panel
 * size less the insets, recomputed on resize and on the first paint. The scrollbar maximum is the
 * larger of content height and viewport height and its visible amount is the viewport height, so
 * its value is the top content row shown; paint shifts the graphics up by that value. The
 * scrollbar shows only when the content is taller than the viewport and the viewport is more than
 * 32 pixels high. When the value sat at the end before a content or size change, it is moved to
 * the new end.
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

	Scrollbar sb = new Scrollbar();
	ScrollableComponent comp = null;
	/**
	 * showSB compares against this to act only on changes, and getPreferredSize reserves extra
	 * width while it is true.
	 */
	boolean sbShowed = false;
	/**
	 * Inner drawing area left after the vleft and vtop insets on each side.
	 */
	Dimension vsize = new Dimension(10, 10);
	int vleft = 2, vtop = 2;
	Image offScreenPacket;
	Dimension prefSize = new Dimension(10, 10);
	/**
	 * Last value handled, so repeated adjustment events with the same value cause no repaint.
	 */
	int oldSBValue = 0;
	/**
	 * Lets the first paint compute the viewport size in case no resize event has arrived yet.
	 */
	boolean isFirst = true;

	Color lightColor = new Color(225, 225, 225);

    public VScrollPane() {
    	try {
    		jbInit();
	        setOpaque(true);
    	} catch (Exception exc) {
    		exc.printStackTrace();
    	}
    }
    
	public VScrollPane(ScrollableComponent scrollComponent) {
		this();
		setScrollComponent(scrollComponent);
	}

	/**
	 * Attaching makes the component read the viewport size now and listen to this panel's mouse
	 * and resize events; comp must not be null.
	 */
	public void setScrollComponent(ScrollableComponent comp) {
		this.comp = comp;
		this.comp.attach(this);
	}

	public ScrollableComponent getScrollComponent() {
		return comp;
	}

	/**
	 * A content width of 0 returns the stored size. Otherwise width is content plus 8, or plus 24
	 * while the scrollbar shows, the extra 16 matching the scrollbar width; e.g. 200 gives 208 or
	 * 224. The stored object itself is returned and updated.
	 */
	public Dimension getPreferredSize() {
		if (comp != null) {
			int contentWidth = comp.getContentWidth();
			if (contentWidth != 0)
				prefSize.width = sbShowed ? contentWidth + 24 : contentWidth + 8;
		}
		return prefSize;
	}

	public void setPreferredSize(Dimension ps) {
		prefSize = ps;
	}

	/**
	 * Example: viewport 100, content grows from 300 to 400 with value 200 (the old end): maximum
	 * becomes 400 and value moves to 300, keeping the bottom in view. Needs comp to be set.
	 */
	public void adjustSBMaximum() {
		int oldmx = sb.getMaximum(), oldv = sb.getValue();
		sb.setMaximum(Math.max(comp.getContentSize().height, vsize.height));
		sb.setVisibleAmount(vsize.height);
		if (oldv == (oldmx - sb.getVisibleAmount()))
			sb.setValue(sb.getMaximum() - sb.getVisibleAmount());

		layoutSelf();
	}

	/**
	 * Compares against the old visible amount because the viewport height itself changes here; the
	 * new end value never goes below 0, and the block increment follows the viewport so a page
	 * click scrolls one screen.
	 */
	public void componentResized(ComponentEvent e) {
		Dimension size = getSize();
		// Example: a 200 by 150 panel with insets of 2 gives a 196 by 146 viewport.
		vsize = new Dimension(size.width - 2 * vleft, size.height - 2 * vtop);
        if (comp != null) {
			int oldMax = sb.getMaximum(), oldV = sb.getValue();
			int oldVisible = sb.getVisibleAmount();
			sb.setMaximum(Math.max(comp.getContentSize().height, vsize.height));
			sb.setVisibleAmount(vsize.height);
			sb.setBlockIncrement(sb.getVisibleAmount());
			if (oldV == (oldMax - oldVisible))
            	sb.setValue(Math.max(0, sb.getMaximum() - sb.getVisibleAmount()));
        } else {
			// Without content the range covers just the viewport, leaving nothing to scroll.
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

	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Clamp the value so the view never scrolls past the end.
		int sbValue = sb.getValue();
		if (sbValue > sb.getMaximum() - sb.getVisibleAmount()) {
			sb.setValue(sb.getMaximum() - sb.getVisibleAmount());
		}
		// Repaints only when the value differs from the last one handled; paint reads the current
		// scrollbar value itself.
		if (sbValue == oldSBValue)
			return;

		oldSBValue = sbValue;
		this.repaint();
	}

	public Adjustable getVAdjustable() {
		return sb;
	}

	/**
	 * Goes through the component, whose updateScroll calls adjustSBMaximum, which lays out and
	 * repaints.
	 */
	public void repaintAfterLayout() {
		comp.updateScroll();
	}

	/**
	 * Hides the scrollbar with no content, when the content fits, or when the viewport is 32
	 * pixels high or less; otherwise places a 16-pixel strip at the viewport's right edge, e.g.
	 * viewport width 196 with vleft 2 gives x = 183.
	 */
	void layoutSelf() {
		if (this.comp == null) {
			showSB(false);
			return;
		}
		if (comp.getContentSize().height <= getViewportSize().height
				|| getViewportSize().height <= 32) {
			showSB(false);
		} else {
			showSB(true);
			sb.resize(16, vsize.height);
			sb.setLocation((vsize.width - 15) + vleft, vtop);
		}
		repaint();
	}

	/**
	 * Acts only on a change of visibility; on showing, the value jumps to the end so the last
	 * content is in view.
	 */
	void showSB(boolean _show) {
		if (_show == sbShowed)
			return;
		sbShowed = _show;
		sb.setVisible(sbShowed);
		if (sbShowed) {
			sb.setVisibleAmount(vsize.height);
			sb.setBlockIncrement(sb.getVisibleAmount());
			sb.setValue(sb.getMaximum() - sb.getVisibleAmount());
		}
	}

	public Dimension getViewportSize() {
		return vsize;
	}

	/**
	 * Fixed width, the same 16 pixels layoutSelf gives the scrollbar.
	 */
	public int getVScrollbarWidth() {
		return 16;
	}

	/**
	 * Clears to white, then translates up by the scrollbar value so the component draws in content
	 * coordinates with that row at the top; translating back lets the border and scrollbar paint
	 * unshifted.
	 */
	public void paint(Graphics dc) {
		Dimension size = getSize();
		if (isFirst) {
			vsize = new Dimension(size.width - 2 * vleft, size.height - 2
					* vtop);
			isFirst = false;
		}

		dc.setColor(Color.white);
		dc.fillRect(0, 0, size.width, size.height);

		if (comp != null) {
			dc.translate(0, -sb.getValue());
			comp.setScroll(sb.getValue(), sb.getVisibleAmount());
			comp.paintItems(dc, this);
	        dc.translate(0, sb.getValue());
		}

		paintBorder(dc);
		paintChildren(dc);
	}

    /**
     * Draws a two-pixel sunken frame: gray and dark gray on the top and left, white and light gray
     * on the bottom and right, the inner pair one pixel in.
     */
    public void paintBorder(Graphics dc) {
        Dimension mySize = getSize();
        int width = mySize.width - 1;
        int height = mySize.height - 1;
        
        dc.setColor(Color.gray);
        dc.drawLine(0, 0, width, 0);
        dc.drawLine(0, 0, 0, height-1);

        dc.setColor(Color.white);
        dc.drawLine(width, 1, width, height);
        dc.drawLine(1, height, width, height);

        width--;
        height--;

        dc.setColor(Color.darkGray);
        dc.drawLine(1, 1, width, 1);
        dc.drawLine(1, 1, 1, height-1);

        dc.setColor(lightColor);
        dc.drawLine(width, 2, width, height);
        dc.drawLine(2, height, width, height);
    }

    /**
     * Paints into an offscreen image of the panel's size, rebuilt only when the size changes, then
     * copies it in one draw to avoid flicker; createImage returns null for a panel that is not
     * displayable.
     */
    public void update (Graphics dc)
	{
		if (offScreenPacket == null
				|| offScreenPacket.getWidth(this) != size().width
				|| offScreenPacket.getHeight(this) != size().height) {
			offScreenPacket = createImage(size().width, size().height);
		}
		paint(offScreenPacket.getGraphics());
		dc.drawImage(offScreenPacket, 0, 0, this);
	}
	
	/**
	 * With a null layout the scrollbar keeps the bounds layoutSelf gives it; it starts hidden with
	 * range 0 to 10 and a 16-pixel unit step, and this panel listens to its own resize events and
	 * to the scrollbar's adjustments.
	 */
	private void jbInit() {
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
        this.add(sb);
    }


}
