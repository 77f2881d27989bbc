/*
 * Event carrying a font; the font is null when the one-argument constructor is used, until setFont
 * is called.
 */
package com.ixberel.wp.whiteboard;

import java.awt.Font;
import java.util.EventObject;

public class FontSelectDialogEvent extends EventObject {
    public FontSelectDialogEvent(Object source) {
        super(source);
    }

    public FontSelectDialogEvent(Object source, Font f) {
        super(source);
        setFont(f);
    }

    private Font font;

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

}
