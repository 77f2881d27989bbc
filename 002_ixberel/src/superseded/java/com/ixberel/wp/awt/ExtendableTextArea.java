/*
 * TextArea that sizes its preferred height from how many lines its text wraps into at the current
 * width. Every text change recomputes that height, and when it changes across the two-line
 * threshold the area invalidates itself and revalidates its grandparent container. The key
 * listener methods are registered but do nothing. layoutContent is the shared wrapping routine,
 * measuring characters with the SansSerif 11 font metrics captured in the constructor.
 */
package com.ixberel.wp.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

public class ExtendableTextArea
    extends TextArea
    implements KeyListener, TextListener {
  int curWidth = 0;
  int lineHeight;
  /**
   * getPreferredSize returns this same object each time after changing its height in place; the
   * width stays 100.
   */
  Dimension pSize = new Dimension(100, 16); // default preferred Size
  FontMetrics fm;
  Vector vContent = new Vector();

  public ExtendableTextArea(String text, int rows, int columns,
                            int scrollbars) {
    super(text, rows, columns, scrollbars);
    setFont(new java.awt.Font("SansSerif", 0, 11));
    fm = getFontMetrics(getFont());
    addKeyListener(this);
    addTextListener(this);
    lineHeight = fm.getHeight();
  }

  /**
   * Wraps to the width minus 10 pixels, then sets the height to lines times the line height plus
   * (24 minus one line height). With a line height of 13 and 3 lines that is 39 + 11 = 50, and a
   * single line always gives 24.
   */
  public Dimension getPreferredSize() {
    String text = getText();
    int width = getSize().width;
    layoutContent(text, width - 10, vContent);
    pSize.height = vContent.size() * fm.getHeight() + (24 - fm.getHeight());
    return pSize;
  }

  /**
   * The area is relaid out only when the height changed and the old or new height reaches two
   * lines, so changes below that are ignored. It validates getParent().getParent(), so the area
   * must sit two containers deep.
   */
  public void textValueChanged(TextEvent e) {
    int prevHeight = getSize().height;
    int newHeight = getPreferredSize().height;
    if (prevHeight != newHeight) {
      if (prevHeight >= 2 * lineHeight || newHeight >= 2 * lineHeight) {
        invalidate();
        getParent().getParent().validate();
      }
    }

  }

  public void keyTyped(KeyEvent event) {}

  public void keyReleased(KeyEvent event) {
  }

  public void keyPressed(KeyEvent event) {
  }

  /**
   * Splits the text into lines no wider than maxWidth, breaking at
   * whitespace where possible.
   *
   * @param text String
   * @param maxWidth int
   * @param vector receives the lines
   */
  public void layoutContent(String text, int maxWidth, Vector vector) {
    vector.removeAllElements();
    int pos = 0;
    int width = 0;
    int newwidth;
    final int len = text.length();
    for (int i = 0; i < len; i++) {
      newwidth = width + fm.charWidth(text.charAt(i));
      // Overflow is acted on only past the line's first character, so a single over-wide character
      // still stays on its line and progress is guaranteed.
      if (newwidth > maxWidth && i > pos) {
        // The break falls inside a word, so the code scans back for the last whitespace on this
        // line. It ends the line just after that space and sets i to k so the loop restarts at the
        // word's first character.
        if (!isWS(text.charAt(i)) && !isWS(text.charAt(i - 1))) {
          for (int k = i - 2; k >= pos; k--) {
            if (!isWS(text.charAt(k)))
              continue;
            vector.addElement(text.substring(pos, k + 1));
            pos = k + 1;
            i = k;
            width = 0;
            break;
          }
          // A width still non-zero means no space was found: the word is hard-broken at i, and i's
          // width starts the new line.
          if (width != 0) {
            vector.addElement(text.substring(pos, i));
            pos = i;
            width = fm.charWidth(text.charAt(i));
          }
        }
        else {
          // The break falls at whitespace: the line ends before i and the whole whitespace run is
          // skipped. With 10-pixel characters and a maximum of 30, "ab cd" yields "ab " and "cd".
          vector.addElement(text.substring(pos, i));
          int j = i;
          while (j < len && isWS(text.charAt(j))) {
            j++;
          }
          i = j - 1;
          pos = j;
          width = 0;
        }
      }
      else {
        width = newwidth;
      }
    }

    // The remainder always becomes the last line, so empty text still yields one empty line and
    // the vector is never empty.
    vector.addElement(text.substring(pos));

  }

  /**
   * Only space, tab, carriage return and newline count as break points; other whitespace does not.
   */
  public boolean isWS(char c) {
    if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
      return true;
    }
    return false;
  }

}
