package com.ixberel.wp.whiteboard;

import com.ixberel.jni.ui.WinShell;
import com.ixberel.lib.wp.ppt.PPTIViewer;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.ft.FileDownloader;
import com.ixberel.wp.ft.FileEncoder;
import com.ixberel.wp.net.Serializer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Shared whiteboard: pages of drawings (one DrawingPanel per page, shown as tabs), drawing tools,
 * colours, fonts, pictures, slides from a library, preview and publish.
 * <p>
 * While writing is enabled (this user presents the whiteboard) every change made here goes out as
 * a packet through WhiteboardListener.objectAdded, and the whole state is posted through
 * packetReceived (all pages) and boardCleared (current page) so the server can hand it to late
 * joiners. Packets from the others come in through addWhiteboardPacket. A packet is one command
 * byte, the page index (int), then for some commands one Java-serialized object:
 * 'O' object added to the page (DrawingPanel.DrawnObject or wpcommon.WText), 'C' page cleared,
 * 'N' new empty page inserted at the index, 'R' page removed, 'G' page shown,
 * 'A' all pages (Vector of one Vector of objects per page) with the index of the page shown.
 */
public class Whiteboard extends TrPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  Panel pnlNorth = new Panel();
  BorderLayout borderLayout2 = new BorderLayout();
  Panel pnlTools = new Panel();
  FlowLayout flowLayout1 = new FlowLayout();
  Panel pnlPages = new Panel();
  FlowLayout flowLayout2 = new FlowLayout();
  Button btnPen = new Button();
  Button btnLine = new Button();
  Button btnRect = new Button();
  Button btnRect_Merge = new Button();
  Button btnRoundrect = new Button();
  Button btnOval = new Button();
  Button btnText = new Button();
  Button btnRubber = new Button();
  Button btnFont = new Button();
  Button btnImg = new Button();
  Button btnSnapshotDesktop = new Button();
  Button btnClear = new Button();
  ColorSelector colorSelector1 = new ColorSelector();
  Button btnFirst = new Button();
  Button btnBack = new Button();
  Choice cPage = new Choice();
  Button btnForward = new Button();
  Button btnLast = new Button();
  Button btnNewPage = new Button();
  Button btnRemovePage = new Button();
  Button btnLoad = new Button();
  Choice cPPTI = new Choice();
  Button btnPreview = new Button();
  Button btnPublish = new Button();
  WBTabbedPanel pnlDrawings = new WBTabbedPanel();
  FontSelectDialog fontDlg = null;

  /** Tool buttons, indexed by the DrawingPanel tool constants. */
  Button[] toolButtons = { btnPen, btnLine, btnRect, btnRect_Merge, btnRoundrect, btnOval, btnText, btnRubber };
  Color selectedColor = new Color(200, 200, 230);

  /** The pages (DrawingPanel) and their card names, in page order. */
  Vector vPages = new Vector();
  Vector vCards = new Vector();
  int curPage = 0;
  int cardSeq = 0;

  int tool = DrawingPanel.PEN;
  Color drawColor = Color.black;
  Color fillColor = Color.white;
  Font wfont = new Font("SansSerif", Font.PLAIN, 16);
  boolean writingEnabled = false;

  /** The slide library loaded into cPPTI, and the name prefix of its slide files. */
  File pptiFolder = null;
  String slideTag = "";

  public Whiteboard() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    this.setLayout(borderLayout1);
    pnlNorth.setLayout(borderLayout2);
    pnlNorth.setBackground(SystemColor.control);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    pnlTools.setLayout(flowLayout1);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setHgap(2);
    flowLayout2.setVgap(2);
    pnlPages.setLayout(flowLayout2);

    btnPen.setLabel(Resource.getString("Pen"));
    btnPen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnPen_actionPerformed(e);
      }
    });
    btnLine.setLabel(Resource.getString("Line"));
    btnLine.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnLine_actionPerformed(e);
      }
    });
    btnRect.setLabel(Resource.getString("Rectangle"));
    btnRect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnRect_actionPerformed(e);
      }
    });
    btnRect_Merge.setLabel(Resource.getString("Filled Rectangle"));
    btnRect_Merge.addActionListener(new RectMergeListener(this));
    btnRoundrect.setLabel(Resource.getString("Rounded Rectangle"));
    btnRoundrect.addActionListener(new RoundRectButtonListener(this));
    btnOval.setLabel(Resource.getString("Oval"));
    btnOval.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOval_actionPerformed(e);
      }
    });
    btnText.setLabel(Resource.getString("Text"));
    btnText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnText_actionPerformed(e);
      }
    });
    btnRubber.setLabel(Resource.getString("Eraser"));
    btnRubber.addActionListener(new RubberButtonListener(this));
    btnFont.setLabel(Resource.getString("Font"));
    btnFont.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnFont_actionPerformed(e);
      }
    });
    btnImg.setLabel(Resource.getString("Image"));
    btnImg.addActionListener(new ImageButtonListener(this));
    btnSnapshotDesktop.setLabel(Resource.getString("Snapshot"));
    btnSnapshotDesktop.addActionListener(new SnapshotListener(this));
    btnClear.setLabel(Resource.getString("Clear"));
    btnClear.addActionListener(new ClearButtonListener(this));
    colorSelector1.addColorSelectorListener(new WhiteboardColorListener(this));

    btnFirst.setLabel("|<");
    btnFirst.addActionListener(new Whiteboard_btnFirst_actionAdapter(this));
    btnBack.setLabel("<");
    btnBack.addActionListener(new Whiteboard_btnBack_actionAdapter(this));
    cPage.addItemListener(new Whiteboard_cPage_itemAdapter(this));
    btnForward.setLabel(">");
    btnForward.addActionListener(new Whiteboard_btnForward_actionAdapter(this));
    btnLast.setLabel(">|");
    btnLast.addActionListener(new Whiteboard_btnLast_actionAdapter(this));
    btnNewPage.setLabel(Resource.getString("New Page"));
    btnNewPage.addActionListener(new Whiteboard_btnNewPage_actionAdapter(this));
    btnRemovePage.setLabel(Resource.getString("Remove Page"));
    btnRemovePage.addActionListener(new Whiteboard_btnRemovePage_actionAdapter(this));
    btnLoad.setLabel(Resource.getString("Load From Library"));
    btnLoad.addActionListener(new Whiteboard_btnLoad_actionAdapter(this));
    cPPTI.addItemListener(new Whiteboard_cPPTI_itemAdapter(this));
    btnPreview.setLabel(Resource.getString("Preview"));
    btnPreview.addActionListener(new Whiteboard_btnPreview_actionAdapter(this));
    btnPublish.setLabel(Resource.getString("Publish"));
    btnPublish.addActionListener(new Whiteboard_btnPublish_actionAdapter(this));
    pnlDrawings.addActionListener(new Whiteboard_pnlDrawings_actionAdapter(this));

    this.add(pnlNorth, BorderLayout.NORTH);
    this.add(pnlDrawings, BorderLayout.CENTER);
    pnlNorth.add(pnlTools, BorderLayout.NORTH);
    pnlNorth.add(colorSelector1, BorderLayout.CENTER);
    pnlNorth.add(pnlPages, BorderLayout.SOUTH);
    pnlTools.add(btnPen, null);
    pnlTools.add(btnLine, null);
    pnlTools.add(btnRect, null);
    pnlTools.add(btnRect_Merge, null);
    pnlTools.add(btnRoundrect, null);
    pnlTools.add(btnOval, null);
    pnlTools.add(btnText, null);
    pnlTools.add(btnRubber, null);
    pnlTools.add(btnFont, null);
    pnlTools.add(btnImg, null);
    pnlTools.add(btnSnapshotDesktop, null);
    pnlTools.add(btnClear, null);
    pnlPages.add(btnFirst, null);
    pnlPages.add(btnBack, null);
    pnlPages.add(cPage, null);
    pnlPages.add(btnForward, null);
    pnlPages.add(btnLast, null);
    pnlPages.add(btnNewPage, null);
    pnlPages.add(btnRemovePage, null);
    pnlPages.add(btnLoad, null);
    pnlPages.add(cPPTI, null);
    pnlPages.add(btnPreview, null);
    pnlPages.add(btnPublish, null);

    resetPages();
    selectTool(DrawingPanel.PEN);
    setWritingEnabled(false);
  }

  //
  // Pages
  //
  DrawingPanel getPage(int i) {
    return (DrawingPanel) vPages.elementAt(i);
  }

  DrawingPanel getCurrentPage() {
    return getPage(curPage);
  }

  /**
   * Makes a page at pos with the current tool settings; the page shown stays the same card, the
   * caller shows another one if it wants.
   */
  DrawingPanel createPage(int pos, DrawingPanelListener relay) {
    DrawingPanel shown = vPages.size() > 0 ? getCurrentPage() : null;
    DrawingPanel dp = new DrawingPanel();
    dp.setTool(tool);
    dp.setDrawColor(drawColor);
    dp.setFillColor(fillColor);
    dp.setWFont(wfont);
    dp.setWritingEnabled(writingEnabled);
    dp.addDrawingPanelListener(relay);
    ScrollPane sp = new ScrollPane();
    sp.add(dp);
    String cardName = "page" + (cardSeq++);
    pnlDrawings.insertCardAt(pos, sp, cardName, "", null);
    vPages.insertElementAt(dp, pos);
    vCards.insertElementAt(cardName, pos);
    showPage(shown != null ? vPages.indexOf(shown) : pos);
    return dp;
  }

  /**
   * The last page is never removed.
   */
  void removePage(int pos) {
    if (pos < 0 || pos >= vPages.size() || vPages.size() < 2)
      return;
    DrawingPanel shown = getCurrentPage();
    if (pos == curPage) {
      // another card is shown first, so the card layout and the tabs agree after the removal
      shown = getPage(pos + 1 < vPages.size() ? pos + 1 : pos - 1);
      showPage(vPages.indexOf(shown));
    }
    pnlDrawings.removeCard((String) vCards.elementAt(pos));
    vPages.removeElementAt(pos);
    vCards.removeElementAt(pos);
    showPage(vPages.indexOf(shown));
  }

  void removeAllPages() {
    pnlDrawings.removeAllCards();
    vPages.removeAllElements();
    vCards.removeAllElements();
    curPage = 0;
  }

  boolean showPage(int i) {
    if (i < 0 || i >= vPages.size())
      return false;
    curPage = i;
    pnlDrawings.setSelectedCard((String) vCards.elementAt(i));
    updatePageChoice();
    return true;
  }

  void updatePageChoice() {
    if (cPage.getItemCount() != vPages.size()) {
      cPage.removeAll();
      for (int i = 0; i < vPages.size(); i++)
        cPage.add(Resource.getString("Page") + " " + (i + 1));
    }
    if (cPage.getSelectedIndex() != curPage)
      cPage.select(curPage);
  }

  /**
   * The user turns to page i; the others follow while this user presents.
   */
  void gotoPage(int i) {
    if (i == curPage || !showPage(i))
      return;
    send(makePacket('G', curPage, null));
    postIndex();
  }

  /**
   * Back to one empty page, without telling anybody (leaving a conference, whiteboard ended).
   */
  public void resetPages() {
    removeAllPages();
    createPage(0, new DrawnObjectRelay(this));
    cPPTI.removeAll();
    pptiFolder = null;
  }

  /**
   * A new page after the current one, shown, with the picture (if any) as its background.
   */
  void newPage(DrawingPanelListener relay, BufferedImage bk) {
    int pos = curPage + 1;
    createPage(pos, relay);
    showPage(pos);
    send(makePacket('N', pos, null));
    if (bk != null) {
      DrawingPanel.DrawnObject obj = imageObject(bk, DrawingPanel.BACKGROUND, 0, 0);
      if (obj != null) {
        getCurrentPage().addObject(obj);
        send(makePacket('O', pos, obj));
      }
    }
    send(makePacket('G', pos, null));
    postPages();
    postIndex();
  }

  /**
   * An object made here (picture, slide) goes on the current page and out to the others.
   */
  void addLocalObject(Object obj) {
    if (obj == null)
      return;
    getCurrentPage().addObject(obj);
    send(makePacket('O', curPage, obj));
    postPages();
  }

  //
  // Tools, colours, font
  //
  void selectTool(int t) {
    tool = t;
    for (int i = 0; i < toolButtons.length; i++)
      toolButtons[i].setBackground(i == t ? selectedColor : SystemColor.control);
    for (int i = 0; i < vPages.size(); i++)
      getPage(i).setTool(t);
  }

  void btnPen_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.PEN);
  }

  void btnLine_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.LINE);
  }

  void btnRect_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.RECT);
  }

  /**
   * Rectangle filled with the background colour and outlined with the foreground one.
   */
  void btnRect_Merge_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.FILLRECT);
  }

  void btnRoundrect_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.ROUNDRECT);
  }

  void btnOval_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.OVAL);
  }

  void btnText_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.TEXT);
  }

  void btnRubber_actionPerformed(ActionEvent e) {
    selectTool(DrawingPanel.RUBBER);
  }

  void colorSelector1_foregroundChanged(ColorSelectorEvent e) {
    drawColor = e.getColor();
    for (int i = 0; i < vPages.size(); i++)
      getPage(i).setDrawColor(drawColor);
  }

  void colorSelector1_backgroundChanged(ColorSelectorEvent e) {
    fillColor = e.getColor();
    for (int i = 0; i < vPages.size(); i++)
      getPage(i).setFillColor(fillColor);
  }

  void btnFont_actionPerformed(ActionEvent e) {
    if (fontDlg == null) {
      fontDlg = new FontSelectDialog(getFrame(), Resource.getString("Font"), false);
      fontDlg.addFontSelectDialogListener(new FontSelectDialogListener() {
        public void fontChanged(FontSelectDialogEvent e) {
          fontDlg_fontChanged(e);
        }
      });
    }
    fontDlg.setWFont(wfont);
    fontDlg.show();
    selectTool(DrawingPanel.TEXT);
  }

  void fontDlg_fontChanged(FontSelectDialogEvent e) {
    wfont = e.getFont();
    for (int i = 0; i < vPages.size(); i++)
      getPage(i).setWFont(wfont);
  }

  //
  // Buttons
  //
  void btnFirst_actionPerformed(ActionEvent e) {
    gotoPage(0);
  }

  void btnBack_actionPerformed(ActionEvent e) {
    gotoPage(curPage - 1);
  }

  void btnForward_actionPerformed(ActionEvent e) {
    gotoPage(curPage + 1);
  }

  void btnLast_actionPerformed(ActionEvent e) {
    gotoPage(vPages.size() - 1);
  }

  void cPage_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED)
      gotoPage(cPage.getSelectedIndex());
  }

  /**
   * A page tab was clicked; the tabbed panel has already shown its card.
   */
  void pnlDrawings_actionPerformed(ActionEvent e) {
    int i = vCards.indexOf(e.getActionCommand());
    if (i >= 0)
      gotoPage(i);
  }

  void btnNewPage_actionPerformed(ActionEvent e) {
    newPage(new DrawnObjectRelay(this), null);
  }

  /**
   * The only page is cleared instead of removed.
   */
  void btnRemovePage_actionPerformed(ActionEvent e) {
    if (vPages.size() < 2) {
      btnClear_actionPerformed(e);
      return;
    }
    int pos = curPage;
    removePage(pos);
    send(makePacket('R', pos, null));
    send(makePacket('G', curPage, null));
    postPages();
    postIndex();
  }

  void btnClear_actionPerformed(ActionEvent e) {
    getCurrentPage().clear();
    send(makePacket('C', curPage, null));
    postPages();
  }

  void btnImg_actionPerformed(ActionEvent e) {
    FileDialog fd = new FileDialog(getFrame(), Resource.getString("Insert Image"), FileDialog.LOAD);
    fd.show();
    if (fd.getFile() == null)
      return;
    BufferedImage img = readImage(new File(fd.getDirectory(), fd.getFile()));
    if (img != null)
      addLocalObject(imageObject(img, DrawingPanel.IMAGE, 10, 10));
  }

  /**
   * The whole screen becomes the background of a new page.
   */
  void btnSnapshotDesktop_actionPerformed(ActionEvent e) {
    try {
      Rectangle r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
      BufferedImage img = new Robot().createScreenCapture(r);
      newPage(new DrawnObjectRelay(this), img);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A new page with the picture in the file (bmp, jpg, png, gif) as background, e.g. a captured
   * browser view.
   */
  public void insertImage(File f) {
    BufferedImage img = readImage(f);
    if (img != null)
      newPage(new DrawnObjectRelay(this), img);
  }

  void btnLoad_actionPerformed(ActionEvent e) {
    PPTILoadDialog dlg = new PPTILoadDialog(getFrame());
    dlg.show();
    if (dlg.getAction() == PPTILoadDialog.OK)
      loadPPTI(dlg.getPPTIFolder());
  }

  /**
   * Lists the slides of a library folder ("...-ppti": slide images and ssinfo.txt with their
   * titles) in cPPTI and puts the first one on the current page.
   */
  public void loadPPTI(File dir) {
    if (dir == null || !dir.isDirectory())
      return;
    pptiFolder = dir;
    slideTag = PPTIViewer.getSlideTag(dir);
    String[] fns = dir.list();
    int total = 0;
    for (int i = 0; i < fns.length; i++) {
      if (fns[i].toLowerCase().endsWith(".jpg"))
        total++;
    }
    cPPTI.removeAll();
    BufferedReader r = null;
    try {
      r = new BufferedReader(new FileReader(new File(dir, "ssinfo.txt")));
    }
    catch (Exception ex) {
      r = null;
    }
    for (int i = 0; i < total; i++) {
      String s = null;
      try {
        if (r != null)
          s = r.readLine();
      }
      catch (Exception ex) {
        s = null;
      }
      if (s == null || s.length() == 0)
        s = Resource.getString("Slide") + " " + (i + 1);
      cPPTI.add(s);
    }
    try {
      if (r != null)
        r.close();
    }
    catch (Exception ex) {
    }
    pnlPages.validate();
    if (total > 0)
      setSlide(1);
  }

  void cPPTI_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED && pptiFolder != null)
      setSlide(cPPTI.getSelectedIndex() + 1);
  }

  /**
   * Slide i (from 1) of the loaded library becomes the background of the current page.
   */
  void setSlide(int i) {
    BufferedImage img = readImage(new File(pptiFolder, slideTag + i + ".jpg"));
    if (img != null)
      addLocalObject(imageObject(img, DrawingPanel.BACKGROUND, 0, 0));
  }

  void btnPreview_actionPerformed(ActionEvent e) {
    try {
      File f = File.createTempFile("wbpreview", ".jpg");
      f.deleteOnExit();
      ImageIO.write(getCurrentPage().getPageImage(), "jpg", f);
      PreviewDialog dlg = new PreviewDialog(getFrame(), Resource.getString("Preview"));
      dlg.setImageFile(f);
      dlg.show();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Saves the pages as a library folder in the shared folder (n.jpg and ssinfo.txt), which
   * "Load From Library" lists.
   */
  void btnPublish_actionPerformed(ActionEvent e) {
    try {
      File shared = FileDownloader.getSharedDir();
      if (shared == null)
        shared = new File(WinShell.getAppConfDir(), "shared");
      String name = Resource.getString("Whiteboard") + " "
          + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()) + "-ppti";
      File dir = new File(shared, FileEncoder.encode(name));
      dir.mkdirs();
      PrintWriter w = new PrintWriter(new FileWriter(new File(dir, "ssinfo.txt")));
      for (int i = 0; i < vPages.size(); i++) {
        ImageIO.write(getPage(i).getPageImage(), "jpg", new File(dir, (i + 1) + ".jpg"));
        w.println(Resource.getString("Page") + " " + (i + 1));
      }
      w.close();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * An object drawn on a page by this user goes out to the others.
   */
  void drawingPanel_objectDrawed(DrawingPanelEvent e) {
    int page = vPages.indexOf(e.getSource());
    if (page < 0)
      return;
    send(makePacket('O', page, e.getObject()));
    postPages();
  }

  //
  // Pictures
  //
  static BufferedImage readImage(File f) {
    try {
      return ImageIO.read(f);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * The picture shrunk to fit the page from (x,y), kept as JPEG data in a drawn object.
   */
  DrawingPanel.DrawnObject imageObject(BufferedImage img, int type, int x, int y) {
    DrawingPanel dp = getCurrentPage();
    int w = img.getWidth();
    int h = img.getHeight();
    double s = Math.min(1.0, Math.min((double) (dp.getCavasWidth() - x) / w, (double) (dp.getCavasHeight() - y) / h));
    int tw = Math.max(1, (int) (w * s));
    int th = Math.max(1, (int) (h * s));
    BufferedImage rgb = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = rgb.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, tw, th);
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(img, 0, 0, tw, th, null);
    g.dispose();
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ImageIO.write(rgb, "jpg", baos);
      DrawingPanel.DrawnObject obj = new DrawingPanel.DrawnObject(type, drawColor, fillColor);
      obj.x1 = x;
      obj.y1 = y;
      obj.x2 = x + tw;
      obj.y2 = y + th;
      obj.imageData = baos.toByteArray();
      return obj;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  Frame getFrame() {
    Component c = this;
    while (c != null && !(c instanceof Frame))
      c = c.getParent();
    return (Frame) c;
  }

  //
  // Conference
  //
  /**
   * Drawing and page editing are for the presenter of the whiteboard; when this user becomes
   * it, the others get the pages as they are here.
   */
  public void setWritingEnabled(boolean b) {
    boolean was = writingEnabled;
    writingEnabled = b;
    for (int i = 0; i < toolButtons.length; i++)
      toolButtons[i].setEnabled(b);
    btnFont.setEnabled(b);
    btnImg.setEnabled(b);
    btnSnapshotDesktop.setEnabled(b);
    btnClear.setEnabled(b);
    btnNewPage.setEnabled(b);
    btnRemovePage.setEnabled(b);
    btnLoad.setEnabled(b);
    cPPTI.setEnabled(b);
    for (int i = 0; i < vPages.size(); i++)
      getPage(i).setWritingEnabled(b);
    if (b && !was) {
      send(makePacket('A', curPage, getAllPages()));
      postPages();
      postIndex();
    }
  }

  public boolean isWritingEnabled() {
    return writingEnabled;
  }

  Vector getAllPages() {
    Vector v = new Vector();
    for (int i = 0; i < vPages.size(); i++)
      v.addElement(getPage(i).getObjects());
    return v;
  }

  /**
   * Pages parked on the server (CS_WBPages) for a member who joins late: the byte[] posted
   * through packetReceived.
   */
  public void setWBPages(Object pages) {
    if (pages instanceof byte[])
      addWhiteboardPacket((byte[]) pages);
  }

  /**
   * The page shown, parked on the server (CS_WBIndex): the byte[] posted through boardCleared.
   */
  public void setWBIndex(Object index) {
    if (index instanceof byte[])
      addWhiteboardPacket((byte[]) index);
  }

  static byte[] makePacket(char cmd, int page, Object obj) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      dos.writeByte(cmd);
      dos.writeInt(page);
      dos.flush();
      if (obj != null) {
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        oos.flush();
      }
      return baos.toByteArray();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * A whiteboard packet from the presenter (see the class comment); it is applied on the event
   * dispatch thread, in arrival order.
   */
  public void addWhiteboardPacket(final byte[] data) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        handlePacket(data);
      }
    });
  }

  void handlePacket(byte[] data) {
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(data);
      DataInputStream dis = new DataInputStream(bais);
      char cmd = (char) dis.readByte();
      int page = dis.readInt();
      Object obj = null;
      if (bais.available() > 0) {
        ObjectInputStream ois = new ObjectInputStream(bais);
        ois.setObjectInputFilter(Serializer.filter);
        obj = ois.readObject();
      }
      switch (cmd) {
        case 'O':
          if (page >= 0 && page < vPages.size() && obj != null)
            getPage(page).addObject(obj);
          break;
        case 'C':
          if (page >= 0 && page < vPages.size())
            getPage(page).clear();
          break;
        case 'N':
          if (page >= 0 && page <= vPages.size())
            createPage(page, new DrawnObjectRelay(this));
          break;
        case 'R':
          removePage(page);
          break;
        case 'G':
          showPage(page);
          break;
        case 'A':
          Vector pages = (Vector) obj;
          // The pages already there take the objects: page components made while the board is
          // being shown at the same time may never show (heavyweight peers).
          while (vPages.size() > Math.max(pages.size(), 1))
            removePage(vPages.size() - 1);
          for (int i = 0; i < Math.max(pages.size(), 1); i++) {
            if (i == vPages.size())
              createPage(i, new DrawnObjectRelay(this));
            getPage(i).setObjects(i < pages.size() ? (Vector) pages.elementAt(i) : new Vector());
          }
          showPage(page);
          break;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A change made here goes out while this user presents.
   */
  void send(byte[] packet) {
    if (writingEnabled && packet != null)
      fireObjectAdded(new WhiteboardEvent(this, packet));
  }

  void postPages() {
    if (writingEnabled)
      firePacketReceived(new WhiteboardEvent(this, makePacket('A', curPage, getAllPages())));
  }

  void postIndex() {
    if (writingEnabled)
      fireBoardCleared(new WhiteboardEvent(this, makePacket('G', curPage, null)));
  }

  private transient Vector whiteboardListeners;

  public synchronized void removeWhiteboardListener(WhiteboardListener l) {
    if (whiteboardListeners != null && whiteboardListeners.contains(l)) {
      Vector v = (Vector) whiteboardListeners.clone();
      v.removeElement(l);
      whiteboardListeners = v;
    }
  }

  public synchronized void addWhiteboardListener(WhiteboardListener l) {
    Vector v = whiteboardListeners == null ? new Vector(2) : (Vector) whiteboardListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      whiteboardListeners = v;
    }
  }

  /**
   * A packet for the others (see the class comment).
   */
  protected void fireObjectAdded(WhiteboardEvent e) {
    if (whiteboardListeners != null) {
      Vector listeners = whiteboardListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((WhiteboardListener) listeners.elementAt(i)).objectAdded(e);
      }
    }
  }

  /**
   * All pages, to be parked on the server (an 'A' packet).
   */
  protected void firePacketReceived(WhiteboardEvent e) {
    if (whiteboardListeners != null) {
      Vector listeners = whiteboardListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((WhiteboardListener) listeners.elementAt(i)).packetReceived(e);
      }
    }
  }

  /**
   * The page shown, to be parked on the server (a 'G' packet).
   */
  protected void fireBoardCleared(WhiteboardEvent e) {
    if (whiteboardListeners != null) {
      Vector listeners = whiteboardListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((WhiteboardListener) listeners.elementAt(i)).boardCleared(e);
      }
    }
  }
}
