/*
 * Lays out and paints one chat message as a bubble: a bold, colored "user:" prefix followed by the
 * message text word-wrapped into lines. layoutText measures the prefix and calls wrapLines twice,
 * filling one list for normal display and one for highlighted display with a smaller width limit.
 * setHighlighted only swaps which list is current, while setHeight rewraps both lists. paint
 * shifts the graphics to the bubble's position and draws the current list, so getHeight follows
 * whichever mode is active.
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

/**
 * 最简单的气泡：一个矩形区域，和一段文字
 */
public class ChatBubble {
	boolean highlighted = false;
	
    /**
     * Wrapped lines for the two states are kept side by side, so toggling highlight needs no
     * rewrap.
     */
    Vector normalLines = new Vector();
    Vector highlightedLines = new Vector();
	/**
	 * Points at one of the two lists above; getHeight and paintLines read it.
	 */
	Vector lines;
	/**
	 * Pixel width of the bold user prefix; the first text line is drawn starting at this x.
	 */
	int prefixWidth = 0;
	Point normalOrigin = new Point(0, 0);
	Point highlightedOrigin = new Point(0, 0);
	
	/**
	 * setHighlighted switches this between the two origins together with lines.
	 */
	Point origin = normalOrigin;
	
	/**
	 * 气泡代表的消息的对象
	 */
	public TextMessage message;
	
	/**
	 * 标记这个气泡是否还在等待发出
	 */
	boolean pending = false;
	
	/**
	 * 用户名的字体颜色
	 */
	Color highlightColor = Color.blue;
	
	/**
	 * 用户发言的字体颜色
	 */
	Color textColor = Color.black;
	
	/**
	 * 气泡的高度
	 * 可以通过ChatBubble的setHeight()方法来设置高度。
	 */
    int height = 50;
    
    /**
     * 用于测量发言文字和用户名字符串的宽度
     */
    static FontMetrics plainMetrics;
    static FontMetrics boldMetrics;

    /**
     * 用于发言用字体和用户名字体
     */
    static Font plainFont = new Font("SansSerif", Font.PLAIN, 11);
    static Font boldFont = new Font("SansSerif", Font.BOLD, 11);

    /**
     * 气泡的内边距
     */
    static int indent = 16;

    /**
     * Vertical step between text lines; getHeight multiplies it by the line count.
     */
    static int lineHeight = 16;
    static int headerHeight = 16;
    
    Point position = new Point(0, 0);

	static {
        plainMetrics = Toolkit.getDefaultToolkit().getFontMetrics(plainFont);
        boldMetrics = Toolkit.getDefaultToolkit().getFontMetrics(boldFont);
	}

    public ChatBubble(TextMessage message, int height, int headerHeight) {
        this.height = height;
        // headerHeight is static, so each new bubble resets it for every bubble, including ones
        // already laid out.
        ChatBubble.headerHeight = headerHeight;
        this.message = message;
        
        // highlighted is still false here, so a new bubble always starts on normalLines.
        layoutText();
        if (highlighted) lines = highlightedLines;
        else lines = normalLines;
        
        relayout();
    }
    
    public void setPosition(int x, int y) {
        position.x = x;
        position.y = y;
    }
    
    public Point getPosition() {
        return position;
    }

	/**
	 * 改变气泡的高度
	 * @param: height,要设定的气泡高度
 	 */
	public void setHeight(int height) {
	    // An unchanged height returns early and skips rewrapping both lists.
	    if (height == this.height) return;
	    this.height = height;
	    layoutText();
	    relayout();		
	}
	
	/**
	 * 设置气泡是否高亮显示
	 */
	public void setHighlighted(boolean highlighted) {
	    if (this.highlighted == highlighted) return;
	    this.highlighted = highlighted;
	    if (this.highlighted) {
	        lines = highlightedLines;
	        origin = highlightedOrigin;
	    } else {
	        lines = normalLines;
	        origin = normalOrigin;
	    }
	    
	    relayout();
	}

	public int getHeight() {
        // A bubble is at least one line tall even with an empty list; 3 lines give 48 pixels.
        return Math.max(lines.size(), 1) * lineHeight;
	}
	
	public int getNormalHeight() {
	    return Math.max(normalLines.size(), 1) * lineHeight;
	}
	
	public void relayout() {
	}

	private String userPrefix() {
		return message.getUserName() + ":   ";
	}

	public void layoutText() {
		 prefixWidth = boldMetrics.stringWidth(userPrefix());
		 // With height 50, indent 16 and headerHeight 16, the normal limit is 50-16-4 = 30 and the
		 // highlighted limit is 14, which is under 16, so wrapLines returns at once and
		 // highlightedLines keeps its old contents (empty at first).
		 wrapLines(prefixWidth - indent - 4, height - indent - 4, normalLines, false);
		 wrapLines(prefixWidth - indent - 4, height - headerHeight - indent - 4, highlightedLines, true);
	}

    /**
     * 按行分解和排列气泡内的文本
     * @param textStart 要呈现的文本从左边textStart个像素开始。
     */
    public void wrapLines(int textStart, int maxX, Vector in_lines, boolean highlighted) {
        // A limit under 16 pixels leaves in_lines as it was instead of clearing it.
        if (maxX < 16) return;

        in_lines.removeAllElements();

        String line;
        int x = textStart;
        int lastPos = 0; // 上一行的终点
        String text = message.getMessage();
        int docLength = text.length();

        for (int i = 0; i < docLength; i++) {
            char c = text.charAt(i);
            if (c == '\r' || c == '\n') {  //处理text出现换行符的情况，把剩余的text打出来，然后换行
                line = text.substring(lastPos, i);
                in_lines.addElement(line);
                char c2 = 0;
                if ((i + 1) < docLength) {
                    c2 = text.charAt(i + 1);
                    // A CRLF or LFCR pair counts as one break, but two identical breaks in a row
                    // give an empty line.
                    if (c != c2 && (c2 == '\r' || c2 == '\n')) {
                        i++;
                    }
                }
                lastPos = i + 1;
                // After an explicit break the next line starts at x 0, not at textStart.
                x = 0;
            } else {
                // 把这个字符的宽度累加到总宽度当中，为了判断是否已经
                // 需要另起一行
                int w = plainMetrics.charWidth(c);
                if (x + w > maxX) {
                    // 宽度超过了限制
                    
                    // see if we should do a word wrap
                    if (!isWhitespace(text.charAt(i)) && (i == 0 || !isWhitespace(text.charAt(i - 1)))) {
                        // 向前寻找上一个单词结尾的空白，在那里换行
        				boolean wordWrapped = false;
                        // Scans back from two characters before the overflow to the line start for
                        // whitespace to break after; i is set there so the loop resumes on the
                        // next character.
                        for (int i2 = i - 2; i2 >= lastPos; i2--) {
                             if (isWhitespace(text.charAt(i2))) {
                                 line = text.substring(lastPos, i2 + 1);
                                 in_lines.addElement(line);
                                 lastPos = i2 + 1;
                                 i = i2;
                         		 wordWrapped = true;
                                 break;
                             }
                         }
                        if (wordWrapped) {
                        	x = 0;
                        } else {
                            // With no whitespace in the word, the line breaks right before the
                            // current character, whose width starts the new line; at x 0 nothing
                            // is split.
                            if (x != 0) {
                                line = text.substring(lastPos, i);
                                in_lines.addElement(line);
                                lastPos = i;
                                x = w;
                            }
                        }
                    } else {
                        // The overflowing character or the one before it is whitespace, so the
                        // line ends here and leading whitespace is dropped from the next one.
                        line = text.substring(lastPos, i);
                        in_lines.addElement(line);
                        lastPos = i;

                        // skip whitespace at start
                        for (i = lastPos; i < docLength; i++) {
                            if (!isWhitespace(text.charAt(i))) {
                                break;
                            }
                        }
                        lastPos = i;
                        // intentionally subtract 1 because the loop adds 1
                        i--;
                        x = 0;
                    }
                } else {
                    x += w;
                }

            }
        }

        // process final line
        if (in_lines.size() == 0 || x > 0) {
            // The rest is added when text follows the last break or when no line was emitted yet,
            // so "ab\n" yields only "ab".
            line = text.substring(lastPos);
            in_lines.addElement(line);
        }
    }

    public boolean isWhitespace(char c) {
        // Only space, tab, CR and LF count; any other character is treated as part of a word.
        if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
            return true;
        } else {
            return false;
        }
    }

	public void paintLines(Graphics g, ImageObserver observer) {       
		/* 画用户名 */
	    g.setFont(boldFont);
	    g.setColor(highlightColor);
		g.drawString(userPrefix(), 4, 13);
		/* 画消息 */
	    g.setFont(plainFont);
	    g.setColor(textColor);
		// The first line sits beside the prefix at baseline 13; line i is drawn at the indent with
		// baseline 13 + i*16, for example 45 for i = 2.
		if (lines.size()>0) g.drawString((String)lines.elementAt(0), prefixWidth, 13);
		for(int i = 1; i < lines.size(); ++i) {
			g.drawString((String)lines.elementAt(i), indent, 13 + i * lineHeight);
		}
	}
	
	public void paint(Graphics g, ImageObserver observer) {
	    Point p = getPosition();
	    // Translating in and back lets paintLines use bubble-local coordinates and leaves the
	    // caller's origin unchanged.
	    g.translate(p.x, p.y);
	    paintLines(g, observer);
	    g.translate(-p.x, -p.y);
	}
}
