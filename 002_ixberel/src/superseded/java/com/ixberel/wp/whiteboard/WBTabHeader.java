/*
 * Draws a row of labelled tabs hanging below a two-line base and reports a press on a tab as an
 * action event whose command is that tab's ID. Tabs live in vTab in display order, and each
 * insert, append or removal reruns layoutTabs to recompute every TabEntry's bounds, which both
 * painting and hit-testing read. A press does not change the selection itself, so a listener must
 * call setSelectedTab or setSelectedIndex to move the highlight. The listener list is replaced by
 * a fresh copy on each change, so firing walks a stable snapshot.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.ImageResource;
import com.ixberel.wp.awt.TrPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Tab header for whiteboard panel.
 */
public class WBTabHeader extends TrPanel {
    /**
     * TabEntry objects in left-to-right order, where the position in this Vector is the tab index
     * used by selected, getTabID and the draw methods.
     */
    Vector vTab = new Vector();
    /**
     * Index of the highlighted tab, or -1 when none is selected.
     */
    int selected = -1;
    /**
     * baseHeight is the y of the base line and the top of every tab, and tabHeight is the height
     * of each tab.
     */
    int baseHeight = 8;
    int tabHeight = 20;

    /**
     * Event listeners
     */
    private transient Vector actionListeners;


    /**
     * lightColor draws the line just above the base and the inner right and bottom tab edges, and
     * darkColor draws the base line and the outer shadow edges.
     */
    Color darkColor = new Color(128,128,128);
    Color lightColor= new Color(160,160,160);
    Color bkColor = new Color(200,200,230);

    /**
     * Construct a tab header.
     */
    public WBTabHeader() {
        // Setup errors are printed instead of thrown, so construction always returns a header.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the preferred size of a tab header.
     */
    @Override
    public Dimension getPreferredSize() {
        // The height is the base offset plus the tab height plus 5 pixels of room below, so 8 + 20
        // + 5 = 33.
        return new Dimension(100, baseHeight + tabHeight + 5);
    }

    /**
     * Gets the ID of the tab.
     * @param index the tab index.
     */
    public String  getTabID(int index) {
        // Only the upper bound is checked, so an index past the end gives null while a negative
        // index throws from elementAt.
        if (index >= vTab.size()) return null;
        return ((TabEntry)vTab.elementAt(index)).id;
    }

    /**
     * Insert a tab into the tab header.
     * @param index the index of the added tab.
     * @param id the ID of the tab.
     * @param label the label of the tab.
     * @param icon the icon of the tab.
     */
    public void insertTabAt(int index,  String id, String label, ImageResource icon) {
        TabEntry e = new TabEntry(id, label, icon);
        // insertElementAt throws if index is greater than the current tab count, and selected
        // keeps its numeric value instead of following the entry it pointed at.
        vTab.insertElementAt(e, index);
        // The layout must run before repaint so that every tab to the right of the insert point
        // gets its new x before it is drawn.
        layoutTabs();
        repaint();
    }

    /**
     * Append a tab into the tab header.
     * @param id the ID of the tab.
     * @param label the label of the tab.
     * @param icon the icon of the tab.
     */
    public void addTab(String id, String label, ImageResource icon) {
        TabEntry e = new TabEntry(id, label, icon);
        vTab.addElement(e);
        layoutTabs();
        repaint();
    }

    /**
     * Remove a tab from the tab header.
     * @param id the ID of the tab to remove.
     */
    public void removeTab(String id) {
        TabEntry tab = null;

        // The selected ID is captured before removal because removing an earlier tab shifts
        // indices, and selected would then name a different entry.
        String tabID = getSelectedTab();
        // delete from vTabs given id
        for (int i = 0; i < vTab.size(); i++) {
            tab = (TabEntry)vTab.elementAt(i);
            // Only the first tab with a matching ID is removed, and break ends the loop since its
            // index is stale after removal, while an unknown ID changes nothing and skips
            // relayout.
            if (tab.id.equals(id)) {
                vTab.removeElementAt(i);

                // When the removed tab was the selected one, selection falls back to index 0, or
                // to -1 when no tabs remain.
                if (tab.id.equals(tabID)) {
                    selected = vTab.size() > 0 ? 0 : -1;
                } else {
                    // The saved ID is found again so selected follows it to its shifted index:
                    // with tabs A, B, C and C selected at 2, removing A leaves C at 1. With
                    // nothing selected the saved ID is null, no entry matches, and selected stays
                    // as it was.
                    setSelectedTab(tabID);
                }
                layoutTabs();
                repaint();
                break;
            }
        }
    }

    /**
     * A tab with a null or empty label shows its 1-based position, so index 2 shows 3, and
     * unlabelled tabs are renumbered when an earlier tab is removed.
     */
    String getTabLabel(int index) {
        TabEntry tab = null;

        tab = (TabEntry)vTab.elementAt(index);
        if (tab.label == null || tab.label.length() == 0) return "" + (index + 1);
        return tab.label;
    }

    /**
     * Packs tabs left to right from x = 5 with a 1-pixel gap, where each width is the label width
     * plus 20, plus 20 more for an icon. For labels 30 and 40 pixels wide, with only the second
     * tab having an icon, the bounds are x=5,w=50 and x=56,w=80.
     */
    void layoutTabs() {
        int x = 5;

        FontMetrics fm = null;
        TabEntry tab = null;

        // The font is set again here so that the measured widths match the font set in jbInit for
        // drawing labels.
        setFont(new Font("SansSerif", Font.PLAIN, 11));


        for (int i = 0; i < vTab.size(); i++) {
            tab = (TabEntry)vTab.elementAt(i);
            fm = getFontMetrics(getFont());
            tab.bounds.x = x;
            tab.bounds.width = fm.stringWidth(getTabLabel(i)) + 20;

            if (tab.icon != null) tab.bounds.width+=20;

            x += tab.bounds.width + 1;

            // Every tab shares one row with its top at baseHeight and height tabHeight, so presses
            // hit-test over y 8 to 27.
            tab.bounds.y = baseHeight;
            tab.bounds.height = tabHeight;
        }
    }

    /**
     * Get the selected card index.
     */
    public int getSelectedIndex() {
        return selected;
    }

    /**
     * Get the ID of the selected card.
     * @return ID of the selected card.
     */
    public String getSelectedTab() {
        // Both ends are guarded, so -1 or an index left stale by removals yields null instead of
        // an exception.
        if (selected < 0 || selected >= vTab.size()) return null;

        TabEntry tab = null;
        tab = (TabEntry)vTab.elementAt(selected);
        if (tab == null) return null;
        return  tab.id;
    }

    /**
     * Set the selected card by ID.
     * @param id the ID of the card to select.
     */
    public void setSelectedTab(String id) {
        // An ID that matches no tab leaves the selection unchanged, and a null ID matches none.
        for (int i = 0; i < vTab.size(); i++) {
            if (((TabEntry)vTab.elementAt(i)).id.equals(id)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Set the selected card by index
     * @param selected the index of the card to select.
     */
    public void setSelectedIndex(int selected) {
        // The index is stored as given, without checking it against vTab, and then the header
        // repaints.
        this.selected = selected;
        repaint();
    }

    /**
     * Unselected tabs are drawn first and the selected one last, so its larger outline overlays
     * its neighbours, and with no selection no base line is drawn at all.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);

        Dimension size = getSize();

        for (int i = 0; i < vTab.size(); i++) {
            if (i == selected) continue;
            drawUnselectedTab(g, i);
        }
        if (selected >= 0) {
            drawSelectedTab(g, selected);
            drawBase(g, selected);
        }
    }

    /**
     * Draws the light and dark base lines on either side of the selected tab and leaves a gap
     * across its width, so that tab appears open toward the area above the header.
     */
    void drawBase(Graphics g, int index) {
        TabEntry tab = null;
        tab = (TabEntry)vTab.elementAt(index);

        Dimension size = getSize();

        g.setColor(lightColor);
        g.drawLine(0, baseHeight - 1, tab.bounds.x - 1, baseHeight - 1);
        g.drawLine(tab.bounds.x + tab.bounds.width, baseHeight - 1, size.width,
        baseHeight - 1);
        g.setColor(darkColor);
        g.drawLine(0, baseHeight , tab.bounds.x - 1, baseHeight);
        g.drawLine(tab.bounds.x + tab.bounds.width, baseHeight , size.width,
        baseHeight);

    }

    /**
     * The label sits 10 pixels in and 14 down from the tab's top-left, shifted 20 further right
     * when an icon is drawn at x + 10. The outline starts 2 pixels further left and reaches 1
     * pixel lower than an unselected tab's, so the selected tab looks slightly larger.
     */
    void drawSelectedTab(Graphics g, int index) {
        int offset = 0;
        TabEntry tab = null;

        tab = (TabEntry)vTab.elementAt(index);
        g.setColor(Color.black);

        if (tab.icon != null) {
            offset = 20;
            // Passing this as the image observer makes the header repaint once the icon image
            // finishes loading.
            g.drawImage(tab.icon.getImage(), tab.bounds.x + 10, tab.bounds.y + 2, this);
        }

        g.drawString(getTabLabel(index), offset + tab.bounds.x + 10,
        tab.bounds.y + 14);

        g.setColor(Color.white);
        g.drawLine(tab.bounds.x - 2, baseHeight,  tab.bounds.x - 2, baseHeight + tab.bounds.height - 1);
        g.drawLine(tab.bounds.x - 2, baseHeight +  tab.bounds.height - 1,  tab.bounds.x,  baseHeight + tab.bounds.height + 1);

        g.setColor(SystemColor.control);
        g.drawLine(tab.bounds.x - 1, baseHeight - 1, tab.bounds.x - 1, baseHeight + tab.bounds.height - 2);

        g.setColor(lightColor);
        g.drawLine(tab.bounds.x + tab.bounds.width, baseHeight - 1, tab.bounds.x + tab.bounds.width, baseHeight + tab.bounds.height );
        g.drawLine( tab.bounds.x, baseHeight + tab.bounds.height, tab.bounds.x + tab.bounds.width, baseHeight + tab.bounds.height);

        g.setColor(darkColor);
        g.drawLine( tab.bounds.x + tab.bounds.width + 1, baseHeight, tab.bounds.x + tab.bounds.width + 1, baseHeight + tab.bounds.height  - 1);
        g.drawLine( tab.bounds.x + tab.bounds.width - 1, baseHeight + tab.bounds.height + 1,
                    tab.bounds.x + tab.bounds.width + 1, baseHeight + tab.bounds.height  -1);
        g.drawLine( tab.bounds.x , baseHeight + tab.bounds.height + 1,
                    tab.bounds.x + tab.bounds.width - 1, baseHeight + tab.bounds.height + 1);
    }

    /**
     * Draws a white left edge, light inner right and bottom edges, and dark outer right and bottom
     * edges with bevelled lower corners, the dark right edge sitting in the 1-pixel gap before the
     * next tab.
     */
    void drawUnselectedTab(Graphics g, int index) {
        int offset = 0;
        TabEntry tab = null;

        tab = (TabEntry)vTab.elementAt(index);
        g.setColor(Color.black);

        if (tab.icon != null) {
            offset = 20;
            g.drawImage(tab.icon.getImage(), tab.bounds.x + 10, tab.bounds.y + 2, this);
        }

        g.drawString(getTabLabel(index), offset + tab.bounds.x + 10,
        tab.bounds.y + 14);

        g.setColor(Color.white);
        g.drawLine( tab.bounds.x,  baseHeight + 1,  tab.bounds.x,  baseHeight + tab.bounds.height - 2);
        g.drawLine( tab.bounds.x,  baseHeight + tab.bounds.height - 2, tab.bounds.x + 2, baseHeight + tab.bounds.height);

        g.setColor(lightColor);

        g.drawLine( tab.bounds.x + tab.bounds.width - 1, baseHeight , tab.bounds.x + tab.bounds.width - 1, baseHeight + tab.bounds.height - 2 );
        g.drawLine( tab.bounds.x + 2, baseHeight + tab.bounds.height - 1, tab.bounds.x + tab.bounds.width - 2, baseHeight + tab.bounds.height - 1 );

        g.setColor(darkColor);
        g.drawLine( tab.bounds.x + tab.bounds.width, baseHeight ,  tab.bounds.x + tab.bounds.width,  baseHeight + tab.bounds.height - 2);
        g.drawLine( tab.bounds.x + tab.bounds.width, baseHeight + tab.bounds.height - 2, tab.bounds.x + tab.bounds.width - 2, baseHeight + tab.bounds.height);
        g.drawLine( tab.bounds.x + 2, baseHeight + tab.bounds.height,  tab.bounds.x + tab.bounds.width - 2, baseHeight + tab.bounds.height);
    }


    /**
     * Registers the press listener that drives hit-testing and sets the font that layoutTabs
     * measures labels with.
     */
    private void jbInit() {
        this.setFont(new Font("SansSerif", Font.PLAIN, 11));

        addMouseListener(new TabHeaderMouseListener(this));

    }

    /**
     * Tests the press point against each tab's bounds in order and fires one action event carrying
     * the first hit tab's ID, while presses outside every tab fire nothing.
     */
    void this_mousePressed(MouseEvent e) {
        TabEntry tab = null;

        for (int i = 0; i < vTab.size(); i++) {
            tab = (TabEntry)vTab.elementAt(i);
            if (tab.bounds.contains(e.getPoint())) {
                fireActionPerformed(new ActionEvent(this, 0, tab.id));
                return;
            }
        }
    }

    /**
     * Changes build a new Vector and swap it in, so a fire already walking the old list is
     * unaffected.
     */
    public synchronized void removeActionListener(ActionListener l) {
        if (actionListeners != null && actionListeners.contains(l)) {
            Vector v = (Vector) actionListeners.clone();
            v.removeElement(l);
            actionListeners = v;
        }
    }

    /**
     * Duplicates are ignored, so a listener registered twice is notified once.
     */
    public synchronized void addActionListener(ActionListener l) {
        Vector v = actionListeners == null ?
            new Vector(2) : (Vector) actionListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            actionListeners = v;
        }
    }

    /**
     * The field is read once into a local, so an add or remove, which replaces the Vector instead
     * of changing it, cannot alter the list this loop walks.
     */
    protected void fireActionPerformed(ActionEvent e) {
        if (this.actionListeners != null) {
            Vector listeners = this.actionListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ActionListener)listeners.elementAt(i)).
                    actionPerformed(e);
            }
        }
    }

}
