package com.ixberel.wp.whiteboard;

import com.ixberel.wpcommon.WText;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * One whiteboard page: a letter-sized canvas holding the drawn objects in painting order. The
 * user draws with the current tool; every finished object is kept and handed to the
 * DrawingPanelListeners, objects drawn elsewhere come in through addObject.
 */
public class DrawingPanel extends Panel {
    public static final int PEN = 0;
    public static final int LINE = 1;
    public static final int RECT = 2;
    public static final int FILLRECT = 3;
    public static final int ROUNDRECT = 4;
    public static final int OVAL = 5;
    public static final int TEXT = 6;
    public static final int RUBBER = 7;
    public static final int IMAGE = 8;
    public static final int BACKGROUND = 9;

    /**
     * DrawnObject and WText items; a BACKGROUND object, if any, is always the first.
     */
    Vector vObjects = new Vector();
    int tool = PEN;
    Color drawColor = Color.black;
    Color fillColor = Color.white;
    Font wfont = new Font("SansSerif", Font.PLAIN, 16);
    boolean writingEnabled = true;

    /** Shape being dragged, or null. */
    DrawnObject current = null;
    /** Text being typed, or null. */
    WText text = null;
    /** Pointer position for the rubber outline; null while the pointer is outside. */
    Point pointer = null;
    Image offscreen = null;

    public DrawingPanel() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        this.setBackground(Color.white);
        this.addMouseListener(new DrawingPanelMouseListener(this));
        this.addMouseMotionListener(new DrawingPanelMotionListener(this));
        this.addKeyListener(new DrawingPanelKeyListener(this));
    }

    /**
     * The same letter page (816x1056) as the preview's ImagePanel.
     */
    public Dimension getPreferredSize() {
        return new Dimension(getCavasWidth(), getCavasHeight());
    }

    int getCavasWidth() {
        return 816;
    }

    int getCavasHeight() {
        return 1056;
    }

    public void setTool(int tool) {
        finishText();
        this.tool = tool;
    }

    public int getTool() {
        return tool;
    }

    public void setDrawColor(Color c) {
        drawColor = c;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public void setWFont(Font f) {
        wfont = f;
    }

    public void setWritingEnabled(boolean b) {
        if (!b) {
            current = null;
            text = null;
            pointer = null;
            repaint();
        }
        writingEnabled = b;
    }

    /**
     * The objects of the page, in painting order (the vector itself).
     */
    public Vector getObjects() {
        return vObjects;
    }

    /**
     * Replaces all objects of the page.
     */
    public void setObjects(Vector v) {
        vObjects = v;
        repaint();
    }

    /**
     * Adds an object drawn elsewhere; a background replaces the former one, under everything.
     */
    public void addObject(Object obj) {
        if (obj instanceof DrawnObject && ((DrawnObject) obj).type == BACKGROUND) {
            if (vObjects.size() > 0 && isBackground(vObjects.elementAt(0)))
                vObjects.removeElementAt(0);
            vObjects.insertElementAt(obj, 0);
        } else {
            vObjects.addElement(obj);
        }
        repaint();
    }

    /**
     * Erases the drawings; the background picture stays.
     */
    public void clear() {
        current = null;
        text = null;
        Object bk = vObjects.size() > 0 && isBackground(vObjects.elementAt(0)) ? vObjects.elementAt(0) : null;
        vObjects.removeAllElements();
        if (bk != null)
            vObjects.addElement(bk);
        repaint();
    }

    static boolean isBackground(Object obj) {
        return obj instanceof DrawnObject && ((DrawnObject) obj).type == BACKGROUND;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        if (d.width <= 0 || d.height <= 0)
            return;
        if (offscreen == null || offscreen.getWidth(null) != d.width || offscreen.getHeight(null) != d.height)
            offscreen = createImage(d.width, d.height);
        if (offscreen == null)
            return;
        Graphics og = offscreen.getGraphics();
        og.setColor(Color.white);
        og.fillRect(0, 0, d.width, d.height);
        paintObjects(og);
        if (current != null)
            current.draw(og, this);
        if (text != null) {
            drawText(og, text);
            FontMetrics fm = og.getFontMetrics(text.getFont());
            int x = text.startPoint.x + fm.stringWidth(text.str);
            og.setColor(Color.gray);
            og.drawLine(x + 1, text.startPoint.y, x + 1, text.startPoint.y + fm.getHeight());
        }
        if (pointer != null && tool == RUBBER && writingEnabled) {
            og.setColor(Color.gray);
            og.drawRect(pointer.x - 8, pointer.y - 8, 16, 16);
        }
        og.dispose();
        g.drawImage(offscreen, 0, 0, this);
    }

    void paintObjects(Graphics g) {
        if (g instanceof Graphics2D)
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < vObjects.size(); i++) {
            Object obj = vObjects.elementAt(i);
            if (obj instanceof DrawnObject)
                ((DrawnObject) obj).draw(g, this);
            else if (obj instanceof WText)
                drawText(g, (WText) obj);
        }
    }

    /**
     * The page drawn on a white letter-sized image (preview, publish).
     */
    public BufferedImage getPageImage() {
        BufferedImage img = new BufferedImage(getCavasWidth(), getCavasHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        paintObjects(g);
        g.dispose();
        return img;
    }

    /**
     * startPoint is the top left corner of the text, endPoint its bottom right one.
     */
    static void drawText(Graphics g, WText t) {
        g.setColor(t.color);
        g.setFont(t.getFont());
        FontMetrics fm = g.getFontMetrics();
        g.drawString(t.str, t.startPoint.x, t.startPoint.y + fm.getAscent());
    }

    void this_mousePressed(MouseEvent e) {
        if (!writingEnabled)
            return;
        finishText();
        Point p = e.getPoint();
        if (tool == TEXT) {
            text = new WText();
            text.str = "";
            text.color = drawColor;
            text.setFont(wfont);
            text.startPoint = p;
            text.endPoint = new Point(p);
            requestFocus();
            repaint();
            return;
        }
        current = new DrawnObject(tool, drawColor, fillColor);
        current.x1 = current.x2 = p.x;
        current.y1 = current.y2 = p.y;
        if (tool == PEN || tool == RUBBER)
            current.addPoint(p.x, p.y);
    }

    void this_mouseDragged(MouseEvent e) {
        if (current == null)
            return;
        Point p = e.getPoint();
        if (current.type == PEN || current.type == RUBBER)
            current.addPoint(p.x, p.y);
        current.x2 = p.x;
        current.y2 = p.y;
        pointer = p;
        repaint();
    }

    void this_mouseReleased(MouseEvent e) {
        if (current == null)
            return;
        DrawnObject obj = current;
        current = null;
        Point p = e.getPoint();
        if (obj.type == PEN || obj.type == RUBBER) {
            if (obj.xs[obj.npoints - 1] != p.x || obj.ys[obj.npoints - 1] != p.y)
                obj.addPoint(p.x, p.y);
            obj.trim();
        }
        obj.x2 = p.x;
        obj.y2 = p.y;
        if (obj.type != PEN && obj.type != RUBBER && obj.x1 == obj.x2 && obj.y1 == obj.y2) {
            repaint();
            return;
        }
        objectDrawn(obj);
    }

    void this_mouseMoved(MouseEvent e) {
        if (!writingEnabled) {
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        setCursor(Cursor.getPredefinedCursor(tool == TEXT ? Cursor.TEXT_CURSOR : Cursor.CROSSHAIR_CURSOR));
        if (tool == RUBBER) {
            pointer = e.getPoint();
            repaint();
        }
    }

    void this_mouseExited(MouseEvent e) {
        if (pointer != null) {
            pointer = null;
            repaint();
        }
    }

    /**
     * Typing goes into the text being written; Enter ends it, Backspace removes the last
     * character.
     */
    void this_keyTyped(KeyEvent e) {
        if (text == null)
            return;
        char c = e.getKeyChar();
        if (c == '\n' || c == '\r') {
            finishText();
        } else if (c == '\b') {
            if (text.str.length() > 0)
                text.str = text.str.substring(0, text.str.length() - 1);
        } else if (c == KeyEvent.VK_ESCAPE) {
            text = null;
        } else if (c >= ' ' && c != KeyEvent.VK_DELETE) {
            text.str += c;
        }
        repaint();
    }

    /**
     * Ends the text being typed; an empty one is dropped.
     */
    void finishText() {
        WText t = text;
        if (t == null)
            return;
        text = null;
        if (t.str.length() == 0) {
            repaint();
            return;
        }
        FontMetrics fm = getFontMetrics(t.getFont());
        t.endPoint = new Point(t.startPoint.x + fm.stringWidth(t.str), t.startPoint.y + fm.getHeight());
        objectDrawn(t);
    }

    void objectDrawn(Object obj) {
        vObjects.addElement(obj);
        repaint();
        fireObjectDrawed(new DrawingPanelEvent(this, obj));
    }

    private transient Vector drawingPanelListeners;

    public synchronized void removeDrawingPanelListener(DrawingPanelListener l) {
        if (drawingPanelListeners != null && drawingPanelListeners.contains(l)) {
            Vector v = (Vector) drawingPanelListeners.clone();
            v.removeElement(l);
            drawingPanelListeners = v;
        }
    }

    public synchronized void addDrawingPanelListener(DrawingPanelListener l) {
        Vector v = drawingPanelListeners == null ? new Vector(2) : (Vector) drawingPanelListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            drawingPanelListeners = v;
        }
    }

    protected void fireObjectDrawed(DrawingPanelEvent e) {
        if (drawingPanelListeners != null) {
            Vector listeners = drawingPanelListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((DrawingPanelListener) listeners.elementAt(i)).objectDrawed(e);
            }
        }
    }

    /**
     * A drawn shape, stroke or picture. Shapes span (x1,y1)-(x2,y2); PEN and RUBBER strokes keep
     * their points; IMAGE and BACKGROUND keep the encoded picture, drawn into (x1,y1)-(x2,y2).
     */
    static class DrawnObject implements Serializable {
        static final long serialVersionUID = 6072946409473123416L;
        int type;
        Color color;
        Color fill;
        int width;
        int x1, y1, x2, y2;
        int[] xs, ys;
        int npoints;
        byte[] imageData;
        transient Image img;

        DrawnObject(int type, Color color, Color fill) {
            this.type = type;
            this.color = type == RUBBER ? Color.white : color;
            this.fill = fill;
            this.width = type == RUBBER ? 16 : 2;
        }

        void addPoint(int x, int y) {
            if (xs == null) {
                xs = new int[32];
                ys = new int[32];
            } else if (npoints == xs.length) {
                int[] nx = new int[npoints * 2];
                int[] ny = new int[npoints * 2];
                System.arraycopy(xs, 0, nx, 0, npoints);
                System.arraycopy(ys, 0, ny, 0, npoints);
                xs = nx;
                ys = ny;
            }
            xs[npoints] = x;
            ys[npoints] = y;
            npoints++;
        }

        void trim() {
            int[] nx = new int[npoints];
            int[] ny = new int[npoints];
            System.arraycopy(xs, 0, nx, 0, npoints);
            System.arraycopy(ys, 0, ny, 0, npoints);
            xs = nx;
            ys = ny;
        }

        Image getImage() {
            if (img == null && imageData != null) {
                try {
                    img = ImageIO.read(new ByteArrayInputStream(imageData));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    imageData = null;
                }
            }
            return img;
        }

        void draw(Graphics g, ImageObserver observer) {
            int x = Math.min(x1, x2);
            int y = Math.min(y1, y2);
            int w = Math.abs(x2 - x1);
            int h = Math.abs(y2 - y1);
            if (type == IMAGE || type == BACKGROUND) {
                Image im = getImage();
                if (im != null)
                    g.drawImage(im, x, y, w, h, observer);
                return;
            }
            Stroke old = null;
            if (g instanceof Graphics2D) {
                old = ((Graphics2D) g).getStroke();
                ((Graphics2D) g).setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            }
            g.setColor(color);
            switch (type) {
                case PEN:
                case RUBBER:
                    if (npoints == 1)
                        g.drawLine(xs[0], ys[0], xs[0], ys[0]);
                    else
                        g.drawPolyline(xs, ys, npoints);
                    break;
                case LINE:
                    g.drawLine(x1, y1, x2, y2);
                    break;
                case RECT:
                    g.drawRect(x, y, w, h);
                    break;
                case FILLRECT:
                    g.setColor(fill);
                    g.fillRect(x, y, w, h);
                    g.setColor(color);
                    g.drawRect(x, y, w, h);
                    break;
                case ROUNDRECT:
                    g.drawRoundRect(x, y, w, h, 20, 20);
                    break;
                case OVAL:
                    g.drawOval(x, y, w, h);
                    break;
            }
            if (old != null)
                ((Graphics2D) g).setStroke(old);
        }
    }
}
