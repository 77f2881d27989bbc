/*
 * An AWT dialog with a face list, a size list, and bold, italic and hidden underline toggle
 * buttons that builds a java.awt.Font from the current selections. Each change to a list, and each
 * button click, rebuilds the font through getWFont and passes it in a FontSelectDialogEvent to the
 * registered FontSelectDialogListeners. setWFont pushes an existing font into the controls and
 * calls no listener itself. Listener registration replaces the listener Vector with a modified
 * copy, so fireFontChanged can walk the Vector it read without taking the lock.
 */
package com.ixberel.wp.whiteboard;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.ImageButton;
import com.ixberel.wp.awt.JarImage;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class FontSelectDialog extends Dialog {
    Panel panel1 = new Panel();
    XYLayout xYLayout1 = new XYLayout();
    ImageButton btnUnderline = new ImageButton();
    ImageButton btnItalic = new ImageButton();
    ImageButton btnBold = new ImageButton();
    JarImage imgUnderline = new JarImage();
    JarImage imgItalic = new JarImage();
    JarImage imgBold = new JarImage();
    Choice cFace = new Choice();
    Choice cSize = new Choice();

    /**
     * Builds and lays out the controls, packs the dialog, then fills both lists; any exception
     * during setup is printed and swallowed, leaving the dialog partly built.
     */
    public FontSelectDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try  {
            jbInit();
            add(panel1);
            pack();
            // A Choice selects its first item when that item is added, so a fresh dialog starts at
            // size 8 and face Dialog.
            cSize.addItem("8");
            cSize.addItem("9");
            cSize.addItem("10");
            cSize.addItem("11");
            cSize.addItem("12");
            cSize.addItem("14");
            cSize.addItem("16");
            cSize.addItem("18");
            cSize.addItem("20");
            cSize.addItem("22");
            cSize.addItem("24");
            cSize.addItem("26");
            cSize.addItem("28");
            cSize.addItem("36");
            cSize.addItem("48");
            cSize.addItem("72");
            cFace.addItem("Dialog");
            cFace.addItem("DialogInput");
            cFace.addItem("Monospaced");
            cFace.addItem("Serif");
            cFace.addItem("SansSerif");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public FontSelectDialog(Frame frame) {
        this(frame, "", false);
    }
    public FontSelectDialog(Frame frame, boolean modal) {
        this(frame, "", modal);
    }
    public FontSelectDialog(Frame frame, String title) {
        this(frame, title, false);
    }
    /**
     * Wires each control to its handler, gives the three buttons their classpath image paths, and
     * places the controls at fixed pixel positions in a 340 by 35 panel.
     */
    void jbInit() throws Exception {
        setFont(new Font("SansSerif", Font.PLAIN, 11));

        btnBold.setImage(imgBold);
        btnBold.setSelectedImage(imgBold);
        btnBold.setUnselectedImage(imgBold);
        btnBold.setHeight(20);
        btnBold.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnBold_actionPerformed(e);
            }
        });
        btnItalic.setImage(imgItalic);
        btnItalic.setSelectedImage(imgItalic);
        btnItalic.setUnselectedImage(imgItalic);
        btnItalic.setHeight(20);
        btnItalic.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnItalic_actionPerformed(e);
            }
        });

        // The underline button is hidden, and getWFont does not read its state, because the style
        // it builds combines only bold and italic.
        btnUnderline.setVisible(false);
        btnUnderline.setImage(imgUnderline);
        btnUnderline.setHeight(20);
        btnUnderline.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnUnderline_actionPerformed(e);
            }
        });

        panel1.setLayout(xYLayout1);
        xYLayout1.setWidth(340);
        xYLayout1.setHeight(35);
        imgUnderline.setPath("/com/ixberel/wp/wvfo/images/fontu.gif");
        imgItalic.setPath("/com/ixberel/wp/wvfo/images/fonti.gif");
        imgBold.setPath("/com/ixberel/wp/wvfo/images/fontb.gif");
        cFace.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                cFace_itemStateChanged(e);
            }
        });
        cSize.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                cSize_itemStateChanged(e);
            }
        });
        panel1.add(cFace, new XYConstraints(6, 4, 197, 27));
        panel1.add(cSize, new XYConstraints(212, 4, 53, 27));
        panel1.add(btnBold, new XYConstraints(279, 4, -1, -1));
        panel1.add(btnItalic, new XYConstraints(306, 4, -1, -1));
        panel1.add(btnUnderline, new XYConstraints(332, 7, -1, -1));
    }

    /**
     * Closing the window disposes the dialog before the default window handling runs.
     */
    protected void processWindowEvent(WindowEvent e) {
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }

    /**
     * A face or size change fires at once with a font rebuilt from all the current control states.
     */
    void cFace_itemStateChanged(ItemEvent e) {
        fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
    }

    void cSize_itemStateChanged(ItemEvent e) {
        fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
    }

    /**
     * The bold state is toggled before firing, so getWFont sees the new value; a plain font
     * becomes bold after one click and plain again after a second.
     */
    void btnBold_actionPerformed(ActionEvent e) {
        btnBold.setSelected(!btnBold.isSelected());
        fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
    }

    void btnItalic_actionPerformed(ActionEvent e) {
        btnItalic.setSelected(!btnItalic.isSelected());
        fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
    }

    void btnUnderline_actionPerformed(ActionEvent e) {
        btnUnderline.setSelected(!btnUnderline.isSelected());
        fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
    }

    /**
     * Last font built or set. getWFont replaces it on every call, and setWFont on every call; the
     * initial Arial 10 is not reflected in the controls.
     */
    Font wfont = new Font("Arial", Font.PLAIN, 10);
    /**
     * Copies the font into the controls: the size as its decimal text and the face by its name. A
     * size or name not in the lists, such as 13 or Arial, leaves that list's selection unchanged,
     * so a later getWFont would not return the same font.
     */
    public void setWFont(Font f) {
        wfont = f;
        cSize.select("" + wfont.getSize());
        cFace.select(wfont.getName());
        btnBold.setSelected(wfont.isBold());
        btnItalic.setSelected(wfont.isItalic());
    }

    /**
     * Reads the controls and replaces wfont with a new font. A null selection falls back to Serif
     * or 10. The style bits are ORed, so bold and italic together give Font.BOLD|Font.ITALIC = 3.
     * Every size item added here is an integer string, so parseInt succeeds.
     */
    public Font getWFont() {
        String cf = cFace.getSelectedItem();
        if(cf == null)cf = "Serif";
        String cs = cSize.getSelectedItem();
        if(cs == null)cs = "10";
        wfont = new Font(cf, (btnBold.isSelected()?Font.BOLD:0) | (btnItalic.isSelected()?Font.ITALIC:0), Integer.parseInt(cs));
        return(wfont);
    }

    /**
     * Copy-on-write listener list, null until the first add; transient, so listeners are not
     * serialized with the dialog.
     */
    private transient Vector fontSelectDialogListeners;

    /**
     * Removes by building a modified copy, so a fire already in progress keeps iterating its old
     * Vector. A listener that is not registered is ignored.
     */
    public synchronized void removeFontSelectDialogListener(FontSelectDialogListener l) {
        if(fontSelectDialogListeners != null && fontSelectDialogListeners.contains(l)) {
            Vector v = (Vector)fontSelectDialogListeners.clone();
            v.removeElement(l);
            fontSelectDialogListeners = v;
        }
    }

    /**
     * Adds through a copy that starts at capacity 2; a listener already present is not added
     * twice, and the field is then left as it was.
     */
    public synchronized void addFontSelectDialogListener(FontSelectDialogListener l) {
        Vector v = fontSelectDialogListeners == null ? new Vector(2) : (Vector)fontSelectDialogListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            fontSelectDialogListeners = v;
        }
    }

    /**
     * Reads the field once and walks that Vector, so listeners added or removed during
     * notification take effect on the next fire. Add and remove only replace the field and never
     * change a published Vector, so this works without synchronization. A listener that throws
     * stops delivery to the ones after it.
     */
    protected void fireFontChanged(FontSelectDialogEvent e) {
        if (fontSelectDialogListeners != null) {
            Vector listeners = fontSelectDialogListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((FontSelectDialogListener)listeners.elementAt(i)).fontChanged(e);
            }
        }
    }

}
