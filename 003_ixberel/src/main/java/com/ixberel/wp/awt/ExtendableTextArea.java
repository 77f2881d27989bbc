/*
 * Extends TextArea so it grows with its content. It wraps the text into lines by measuring each
 * character in its fixed font and derives its preferred height from the line count. On each text
 * change it asks its grandparent container to lay out again when that height changes.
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
	implements KeyListener, TextListener
{
	int curWidth = 0;
	FontMetrics fm;
	int lineHeight;

	public ExtendableTextArea(
		String text,
		int rows,
		int columns,
		int scrollbars)
	{
		super(text, rows, columns, scrollbars);
		setFont(new Font("SansSerif", 0, 11));
		fm = getFontMetrics(getFont());

		addKeyListener(this);
		addTextListener(this);

		lineHeight = fm.getHeight();
	}

	Dimension pSize = new Dimension(100, 16);

	public Dimension getPreferredSize()
	{

		layoutContent(getText(), getSize().width - 10, vContent);
		// The height equals (lines - 1) times the line height, plus 24. Three lines of height 14
		// give 52, and empty text, which yields one empty line, gives 24.
		pSize.height = vContent.size() * fm.getHeight() + 
		(24 - fm.getHeight());
		return pSize;
	}

	//TextListener
	public void textValueChanged(TextEvent e)
	{
		int curH = getSize().height;
		int nextH = getPreferredSize().height;
		// Skips the relayout while both heights stay under two lines.
		if (curH != nextH
			&& (curH >= 2 * lineHeight || nextH >= 2 * lineHeight))
		{
			invalidate();
			// Requires the area to sit at least two containers deep.
			getParent().getParent().validate();
		}
	}

	public void keyTyped(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyPressed(KeyEvent event)
	{
	}

	Vector vContent = new Vector();

	public void layoutContent(String content, int w, Vector v)
	{

		v.removeAllElements();

		int l = 0;
		int start = 0;

		int cl = 0;
		int clen = content.length();

		for (int i = 0; i < clen; i++)
		{
			cl = fm.charWidth(content.charAt(i));

			if (l + cl > w) //new line
			{
				// At a whitespace boundary the line ends before i, and any whitespace run starting
				// at i is dropped.
				if (isWS(content.charAt(i)) || (i > 0 && isWS(content.charAt(i - 1))))
				{
					v.addElement(content.substring(start, i));

					// skip the whitespace run at the line break
					int j;
					for (j = i; j < clen; j++)
						if (!isWS(content.charAt(j)))
							break;
					// the first character after the run always starts the new line
					i = j;
					start = j;
					l = j < clen ? fm.charWidth(content.charAt(j)) : 0;
					continue;
				}

				//break down word backwards
				int j = i - 2;
				// Otherwise the loop searches back for whitespace. The line ends just after it,
				// and the loop resumes at the next character with width 0.
				for (; j >= start; j--)
				{
					if (!isWS(content.charAt(j)))
						continue;
					v.addElement(content.substring(start, j + 1));
					{
						start = j + 1;
						i = j;
						l = 0;
						break;
					}
				}

				//could not handle the heading word

				if (l != 0)
				{
					// When no whitespace is found, a hard break falls before i, and character i
					// starts the next line.
					v.addElement(content.substring(start, i)); //end word

					start = i;
					l = cl;
				}
			}
			else
				l += cl; //merge line
		}

		v.addElement(content.substring(start));

		return;
	}

	public boolean isWS(char c)
	{
		if (c == ' ' || c == '\t' || c == '\r' || c == '\n')
			return true;
		return false;
	}
}
