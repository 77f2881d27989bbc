/*
 * Lays out and paints one TextMessage: the sender name in bold, followed by the message text
 * word-wrapped into lines. Wrapping is done for two widths, the viewport without and with a
 * vertical scrollbar, into vNoVBar and vWithVBar. vContent points at whichever list matches the
 * current bar state, so switching needs no re-wrap. The fonts and metrics are static and shared by
 * all instances, and so is widthVBar. Callers place the pane with setLocation and draw it through
 * paintParent.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.TextMessage;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class MessagePane {
    static FontMetrics fm;
    static FontMetrics fmb;
    static Font font;
    static Font boldFont;
    
    /**
     * Left x, in pixels, of every wrapped line after the first.
     */
    static int NAME_FIELD_LENGTH = 16;
    /**
     * Line height in pixels, used both for painting and for the height getters.
     */
    static int HEIGHT = 16;
    
    /**
     * Static, so each constructor call overwrites it for every instance.
     */
    static int widthVBar = 16;
    
    boolean hasVBar = false;
    
    Vector vNoVBar = new Vector();
    Vector vWithVBar = new Vector();
    
    Vector vContent;
    
    /**
     * Pixel width of the bold name field. The first text line is drawn at this x.
     */
    int line1pos = 0;
    
    Point imgPNoBar = new Point(0,0);
    Point imgPWithBar = new Point(0,0);
    Point imgP = imgPNoBar;
    
    static {
        font = new Font("SansSerif", Font.PLAIN, 11);
        boldFont = new Font("SansSerif", Font.BOLD, 11);
        
        fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
        fmb = Toolkit.getDefaultToolkit().getFontMetrics(boldFont);
    } 

    public TextMessage msg;
    boolean insideImg = false;
 
    Color nameColor = Color.blue;
    Color textColor = Color.black;

    int widthVPort = 50;

    /**
     * hasVBar is still false at this point, so a new pane always starts on vNoVBar.
     */
    public MessagePane(TextMessage msg, int wVPort, int wVBar) {
        widthVPort = wVPort;
        widthVBar = wVBar;
        this.msg = msg;
        layoutContent();
        if (hasVBar) {
            vContent = vWithVBar;
        } else {
            vContent = vNoVBar;
        }
        resizeSelf();
    }
    
    Point pLoc = new Point(0,0);
    public void setLocation(int x, int y) {
        pLoc.x = x;
        pLoc.y = y;
    }
    
    public Point getLocation() {
        return pLoc;
    }
    
    /**
     * Re-wraps both lists in place. vContent still references one of them, so it sees the new
     * lines without being reassigned.
     */
    public void setVPortWidth(int width) {
        if (width == widthVPort) {
            return;
        }
        widthVPort = width;
        layoutContent();
        resizeSelf();
    }
    
    /**
     * Only swaps which precomputed list and image point are current. No re-wrap is needed.
     */
    public void setVBarState(boolean b) {
        if (hasVBar == b) {
            return;
        }
        hasVBar = b;
        
        if (hasVBar) {
            vContent = vWithVBar;
            imgP = imgPWithBar;
        } else {
            vContent = vNoVBar;
            imgP = imgPNoBar;
        }
        resizeSelf();
    }
    
    public int getCurHeight() {
        // Never reports less than one line, so an empty layout still takes HEIGHT. Example: 3
        // lines give 48 px.
        return Math.max(vContent.size(), 1) * HEIGHT;
    }
    public int getHeightNoVBar() {
        return Math.max(vNoVBar.size(), 1) * HEIGHT;
    }
    
    public void resizeSelf() {
        
    }
    
    /**
     * The trailing colon and three spaces are measured into line1pos, so they set the gap before
     * the text.
     */
    private String getNameField() {
        return msg.getUserName() + ":   ";
    }
    
    public void layoutContent() {
        
        line1pos = fmb.stringWidth(getNameField());
        // The first line starts with lineLen = line1pos - 20, giving it that much less room than
        // the continuation lines drawn from x = 16. Example: viewport 200 and scrollbar 16 give
        // wrap widths 180 and 164.
        layoutContent(line1pos - NAME_FIELD_LENGTH - 4,
                widthVPort - NAME_FIELD_LENGTH - 4, vNoVBar, false);
        layoutContent(line1pos - NAME_FIELD_LENGTH - 4, 
                widthVPort - widthVBar - NAME_FIELD_LENGTH - 4, 
                vWithVBar, true);
    }
    
    
    // Wraps the message text into lines no wider than the given width;
    // the first line starts at startPos.
    public void layoutContent(int startPos, int width, Vector lines, boolean calVBar) {
        // Too narrow: returns without clearing, so lines keeps its previous wrap.
        if (width < 16) {
            return;
        }
        
        lines.removeAllElements();
        
        // lineLen is the pixel width used on the current line, seeded with the first-line offset.
        // start is the index where the current line begins.
        int lineLen = startPos;
        int start = 0;
        String content = msg.getMessage();
        int clen = content.length();
        
        for (int i = 0; i < clen; i++) {
            char c = content.charAt(i);
            if (c == '\r' || c == '\n') {
                lines.addElement(content.substring(start, i));
                
                // treat "\r\n" and "\n\r" as a single line break
                if (i + 1 < clen) {
                    char next = content.charAt(i+1);
                    // A pair of different break characters is consumed as one break. Example:
                    // "ab\r\ncd" gives "ab" and "cd", while "a\n\nb" gives "a", an empty line and
                    // "b".
                    if (c != next && (next == '\r' || next == '\n')) {
                        i++;
                    }
                }
                lineLen = 0;
                start = i + 1;
            }
            else {
                int charWidth = fm.charWidth(c);
                if (lineLen + charWidth > width) {
                    // Breaking exactly at i is clean when it is the first character or sits next
                    // to whitespace. The whitespace run after the break is then dropped.
                    if (i == 0 || isWS(content.charAt(i)) || isWS(content.charAt(i-1))) {
                        int j;
                        lines.addElement(content.substring(start, i));
                        
                        // skip the whitespace at the break
                        for (j = i; j < clen; j++) {
                            char cc = content.charAt(j);
                            if (!isWS(cc)) {
                                break;
                            }
                        }
                        // Set to j - 1 so that the loop's i++ lands on the first non-whitespace
                        // character.
                        i = j - 1;
                        lineLen = 0;
                        start = j;
                    }
                    else {					
                    	// break after the last whitespace of the line, or split the word if there is none
                    	for (int j = i - 2; j >= start; j --) {
							if (isWS(content.charAt(j))) {
								lines.addElement(content.substring(start, j+1));
                                // Setting i = j makes the loop resume at the new start and
                                // re-measure the carried-over word from zero.
                                i = j;
                                start = j +1;
                                lineLen = 0;
                                break;
							}
                        }
                        // lineLen is still non-zero only when no whitespace was found. In that
                        // case the word is split at i, and the current character opens the next
                        // line with its width already counted.
                        if (lineLen != 0) {
                        	lines.addElement(content.substring(start, i));
							start = i;
							lineLen = charWidth;
                        }
                        
                    }
                }
                else {
                    lineLen += charWidth;
                }
            }
        }
        // Adds the remaining tail. An empty message yields one empty line, and text ending in a
        // break or skipped whitespace adds no trailing empty line.
        if (lines.size() == 0 || lineLen > 0) {
            lines.addElement(content.substring(start));
        }
    }
    
    public boolean isWS(char c) {
        if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
            return true;
        }
        return false;
    }
    
    
    
    /**
     * Draws in local coordinates: the blue bold name at x = 4 on baseline 13, the first line at
     * line1pos, and each later line at x = 16, HEIGHT pixels further down.
     */
    public void paint(Graphics g, ImageObserver observer) {
        g.setFont(boldFont);
        g.setColor(nameColor);
        g.drawString(getNameField(), 4, 13);
        
        g.setFont(font);
        g.setColor(textColor);

        if (vContent.size() > 0) {
            g.drawString((String)vContent.elementAt(0), line1pos, 13);
        }
        for (int i = 1; i < vContent.size(); i ++) {
            String s = (String)vContent.elementAt(i);
            g.drawString(s, NAME_FIELD_LENGTH, 13 + i * HEIGHT);
        }
    }
    
    public void paintParent(Graphics g, ImageObserver observer) {
        Point p = getLocation();
        // The origin is translated to the pane's location and back afterwards, so the caller's
        // coordinate origin is unchanged.
        g.translate(p.x, p.y);
        paint(g, observer);
        g.translate(-p.x, -p.y);
    }
}
