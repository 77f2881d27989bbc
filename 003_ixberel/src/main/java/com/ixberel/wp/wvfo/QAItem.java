package com.ixberel.wp.wvfo;

import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.ThreadedMessage;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Vector;

/**
 * QAItem is a subclass of VItem. It represents a question or an answer, which may span 
 * multiple lines. It manages the size of its viewport (width and height) and 
 * lays out the message text followed by the user name.
 *
 */
public class QAItem extends VItem {
	//store the widths of the viewports depending on the existence of VBar
	boolean hasVBar = false;
	/**
	 * Both line lists are built on every layout, so toggling the vertical bar only swaps which
	 * list is active and never re-wraps text.
	 */
	Vector vNoVBar = new Vector(); //contents should be String objects
	Vector vWithVBar = new Vector(); //contents should be String objects
	Vector vContent;	//currently active vector
	int line1pos=0;		//x position of the first line

	Point imgPNoBar = new Point(0, 0);
	Point imgPWithBar = new Point(0, 0);
	/**
	 * imgP always aliases one of the two points above; setVBarState switches it together with
	 * vContent.
	 */
	Point imgP = imgPNoBar;

	public ThreadedMessage msg;
	boolean insideImg = false;
	Color nameColor = Color.blue;
	Color textColor = Color.black;

	int widthVPort = 50;
	
	static FontMetrics fm;
	static FontMetrics fmb;
	static Font font;
	static Font boldFont;
	
	static int NAME_FIELD_LENGTH = 16;
	static int HEIGHT = 16;
	
	static int widthVBar = 16;
	
	static {
		font = new Font("SansSerif", Font.PLAIN, 11);
		boldFont = new Font("SansSerif", Font.BOLD, 11);
		fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		fmb = Toolkit.getDefaultToolkit().getFontMetrics(boldFont);
	}

	public QAItem(ThreadedMessage msg, int wVPort, int wVBar) {
		widthVPort = wVPort;
		// widthVBar is static, so every new item overwrites the bar width used by all other items.
		widthVBar = wVBar;

		this.msg = msg;
		layoutContent();
		if (hasVBar)
			vContent = vWithVBar;
		else
			vContent = vNoVBar;
		resizeSelf();
	}

	public ThreadedMessage getMessage() {
		return msg;
	}

	Point pLoc = new Point(0, 0);
	
	/**
	 * Set the location of the view item.
	 *
	 */
	public void setLocation(int x, int y) {
		pLoc.x = x;
		pLoc.y = y;
	}

	/**
	 * Return the location of the view item.
	 *
	 */
	public Point getLocation() {
		return pLoc;
	}
	
	/**
	 * Set the width of the viewport. Resize and layout content.
	 *
	 */
	public void setVPortWidth(int w) {
		if (w == widthVPort)
			return;
		widthVPort = w;
		layoutContent();
		resizeSelf();
	}

	/**
	 * Set the state of VBar: whether there is a vertical bar.
	 * Resize.
	 * This flag should be set externally.
	 *
	 */
	public void setVBarState(boolean b) {
		if (hasVBar == b)
			return;
		hasVBar = b;
		if (hasVBar) {
			vContent = vWithVBar;
			imgP = imgPWithBar;
		}
		else {
			vContent = vNoVBar;
			imgP = imgPNoBar;
		}
		resizeSelf();
	}

	/**
	 * Get the current Height of the item.
	 */
	public int getCurHeight() { 
		// An empty layout still reserves one line, so every item is at least HEIGHT pixels tall.
		return Math.max(vContent.size(), 1) * HEIGHT; 
	}
	
	/**
	 * Get the height if there is not vertical bar.
	 */
	public int getHeightNoVBar() { 
		return Math.max(vNoVBar.size(), 1) * HEIGHT; 
	}

	/**
	 * Called when width or content are changed; should refresh or resize as necessary.
	 */
	public void resizeSelf() {
	}

	private String getNameField() {
		if (msg instanceof Question)
			return "Q:  ";
		return "A:  ";
	}
	/**
	 * Do layout for content according to viewport width.
	 */
	public void layoutContent() {
		// The first line starts after the bold "Q:" or "A:" label, so it has less room than the
		// following lines.
		line1pos = fmb.stringWidth(getNameField());

		// The first-line offset is shifted by -(NAME_FIELD_LENGTH + 4) so it is measured in the
		// same frame as the wrap width, whose lines start at NAME_FIELD_LENGTH.
		layoutContent(line1pos - NAME_FIELD_LENGTH - 4, widthVPort - NAME_FIELD_LENGTH - 4, vNoVBar, false);
		layoutContent(line1pos - NAME_FIELD_LENGTH - 4, widthVPort - widthVBar - NAME_FIELD_LENGTH - 4, vWithVBar, true);
	}

	/**
	 * Do layout for message according to viewport width.
	 */
	public void layoutContent(int startPos, int w, Vector v, boolean calVBar) {
		// Below 16 pixels the wrap is skipped and the list keeps its previous lines.
		if (w < 16)
			return;
		int l, start, i, j, cl, clen;
		char c;
		String content;
		FontMetrics fm = QAItem.fm;
		
		// Questions are measured with the bold metrics because paint draws them in the bold font.
		if (msg instanceof Question)
			fm = fmb;
		v.removeAllElements();
		l = startPos;
		start = 0;
		content = msg.getMessage() + " (" + msg.getUserName() + ")";
		clen = content.length();
		for (i = 0; i < clen; i++) {
			c = content.charAt(i);
			if (c == '\r' || c == '\n') {
				v.addElement(content.substring(start, i));
				if (i+1 < clen) {
					char cp = content.charAt(i+1);
					// A CR LF or LF CR pair counts as one line break, but CR CR or LF LF yields an
					// empty line.
					if (c != cp && (cp == '\r' || cp == '\n'))
						i++;
				}
				start = i+1;
				l = 0;
				continue;
			}
			cl = fm.charWidth(c);
			if (l + cl > w) {
				// If the overflowing character or the one before it is whitespace, break here and
				// drop the run of whitespace that would start the next line.
				if (isWS(content.charAt(i)) || isWS(content.charAt(i-1))) {
					v.addElement(content.substring(start, i));
					for (j = i; j < clen; j++)
						if (!isWS(content.charAt(j)))
							break;
					i = j - 1;
					start = j;

					l = 0;
					continue;
				}
				// Otherwise search back for the last whitespace and wrap the partial word;
				// scanning starts at i-2 because i-1 is known not to be whitespace.
				for (j = i-2; j >= start; j--) {
					if (isWS(content.charAt(j))) {
						v.addElement(content.substring(start, j + 1));
						start = j + 1;
						// Setting i to j makes the loop resume at j+1, so the carried-over word is
						// measured again from zero.
						i = j;
						l = 0;
						break;
					}
				}
				// l is still nonzero only when no whitespace was found; the word is then split
				// hard at i, and l begins with the width of the character at i.
				if (l != 0) {
					v.addElement(content.substring(start, i));
					start = i;
					l = cl;
				}
			}
			else
				l += cl;
		}
		// This adds the remaining tail, or one line when content produced no lines.
		if (v.size() == 0 || l > 0)
			v.addElement(content.substring(start));
	}

	public boolean isWS(char c) {
		if (c == 32 || c == 9 || c == '\r' || c == '\n')
			return true;
		return false;
	}

	/**
	 * Repaint the item relative to its own origin.
	 */
	public void paint(Graphics g, ImageObserver observer) {
		g.setFont(boldFont);
		if (msg instanceof Question)
			g.setColor(Color.red);
		else
			g.setColor(Color.blue);
		// The baseline y of 13 fits text within a line HEIGHT of 16.
		g.drawString(getNameField(), 4, 13);

		if (msg instanceof Question)
			g.setFont(boldFont);
		else
			g.setFont(font);
		g.setColor(textColor);

		String s;
		if (vContent.size() > 0) {
			s = (String)vContent.elementAt(0);
			g.drawString(s, line1pos, 13);
		}
		for (int i = 1; i < vContent.size(); i++) {
			s = (String)vContent.elementAt(i);
			// Continuation lines start at NAME_FIELD_LENGTH, not under the first line's text.
			g.drawString(s, NAME_FIELD_LENGTH, 13 + i * HEIGHT);
		}
	}

	/**
	 * Repaint the item relative to its belonging container's origin.
	 */
	public void paintParent(Graphics g, ImageObserver observer) {
		Point p = getLocation();
		// The translation is undone after painting, so the caller's Graphics origin is left
		// unchanged.
		g.translate(p.x, p.y);
		paint(g, observer);
		g.translate(-p.x, -p.y);
	}
}
