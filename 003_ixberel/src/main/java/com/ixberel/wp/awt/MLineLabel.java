package com.ixberel.wp.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

public class MLineLabel extends JPanel {
	String text = "";
	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return text;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		FontMetrics fm = getFontMetrics( getFont() );
		String text = getText();
		Vector v = layoutString( text, fm, d.width );
		for( int i=0; i<v.size(); i++ ) {
			String str = (String)v.elementAt(i);
			g.drawString(str, 0, fm.getHeight()*(i+1) );
		}
	}
	public boolean isWS( char c ) {
		if(	c == ' ' || c == '\t' ||
			c == '\r' || c == '\n' )
			return true;
		return false;
	}
	/**
	 * Splits content into display lines no wider than w pixels, breaking at CR/LF, then at
	 * whitespace, then mid-word. Widths under 16 yield an empty list, so nothing is painted.
	 */
	public Vector layoutString( String content, FontMetrics fm, int w ) {
		Vector v = new Vector();
		if( w < 16 ) return v;
		v.removeAllElements();
		int l=0, start=0;
		int clen = content.length();
		for( int i=0; i<clen; i++ ) {
			char c = content.charAt(i);
			if( c == '\r' || c == '\n' ) { // Line break...
				v.addElement( content.substring(start, i) );
				if( i+1 < clen ) {
					char cp = content.charAt(i+1);
					// A CR LF or LF CR pair counts as one break, but CR CR or LF LF gives an empty
					// line for each.
					if( c != cp && (cp == '\r' || cp == '\n' ) )
						i++;
				}
				start = i+1;
				l = 0;
				continue;
			}
			int cl = fm.charWidth(c);
			if( l+cl > w ) { // It must be pushed out to the next line...
				// At most one char fits: i is never 0 here, because l is 0 at the first char and
				// 0+cl > w needs a glyph wider than w.
				if( isWS(content.charAt(i)) || isWS(content.charAt(i-1)) ) { // Break right at the whitespace...
					v.addElement( content.substring(start, i) );
					int j;
					for( j=i; j<clen && isWS(content.charAt(j)); j++ )
						;
					i = j-1;
					start = j; // Continue OVER this whitespace...
					l = 0;
					continue;
				}
				// Starts at i-2 since i-1 is known to be non-whitespace; on success the loop
				// resumes at j+1 and re-measures the moved word.
				for( int j=i-2; j >= start; j-- ) { // Try to wrap to previous spaces...
					if( !isWS(content.charAt(j)) ) continue;
					v.addElement( content.substring(start, j+1) );
					start = j+1; // LEAVE this whitespace...
					i = j;
					l = 0; // This will make it not go to addElement below...
					break;
				}
				if( l == 0 ) { // Already wrapped (or nothing to wrap)...
					continue;
				}
				// No whitespace since start: the word is cut hard and char i opens the next line
				// with width cl.
				v.addElement( content.substring(start, i) );
				start = i;
				l = cl;
			} else l += cl;
		}
		// Empty content still yields one empty line; a trailing break with nothing after it adds
		// no extra line.
		if( v.size()==0 || l > 0 )
			v.addElement( content.substring(start) );
		return v;
	}
}
