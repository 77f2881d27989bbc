/*
 * Hosts a slide-show viewer with a toolbar for slide navigation, annotation pen color and size,
 * full-screen display and page sync, and connects three parties: the toolbar, the SlideShow that
 * runs the deck, and the shared AnnotationWindow that draws over it. Toolbar events and
 * AnnotationWindow callbacks are turned into numeric SlideShow.gotoSlide or
 * AnnotationWindow.setCommand calls. Packets that SlideShow or the annotation window emit are sent
 * on through the meeting controller, and incoming packets are routed back to them.
 * setMeetingController must run before jbInit and open, because both read images, window handles
 * or the frame from the controller.
 */
package com.ixberel.lib.wp.ppt;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IPPT;
import com.ixberel.jni.ui.AWinEvent;
import com.ixberel.jni.ui.AnnotationWindow;
import com.ixberel.jni.ui.PPTViewer;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.Seperator;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.net.Packet;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class PPTPanel extends TrPanel implements IPPT{
    private PPTNativeViewer pptNativeViewer = new PPTNativeViewer();
    private ImageTextButton btnPPTFirst = new ImageTextButton();
    private ImageTextButton btnPPTLast = new ImageTextButton();
    private ImageTextButton btnPPTErase = new ImageTextButton();
    private ImageTextButton btnPPTBack = new ImageTextButton();
    private ImageTextButton btnPPTForward = new ImageTextButton();
    private ImageTextButton btnPPTFullScreen = new ImageTextButton();
    private Choice cPPTColor = new Choice();
    private Choice cPPTSize = new Choice();
    private Seperator seperator1 = new Seperator();
    private Choice cPPTTitle = new Choice();
    private ImageTextButton btnSyncTab4 = new ImageTextButton();
    private FlowLayout flowLayout15 = new FlowLayout();
    private BorderLayout borderLayout17 = new BorderLayout();
    private FlowLayout flowLayout16 = new FlowLayout();
    /**
     * Holds the full-screen and sync buttons, placed on the right of the toolbar row.
     */
    private JPanel panel20 = new TrPanel();
    /**
     * Toolbar row placed above the viewer. It holds the navigation group on its west side and the
     * full-screen group on its east side.
     */
    private JPanel panel19 = new TrPanel();
    /**
     * Left toolbar group: navigation buttons, slide title list, separator, erase button, color
     * list, and size list.
     */
    private JPanel panel10 = new TrPanel();
    IMeetingController imc;
    /**
     * Full-screen window. It is null whenever the slides are shown inside the panel, and
     * stopShowPPTInFullScreen resets it to null so the next full-screen request builds a new
     * window.
     */
    Window pptWin = null;
    /**
     * Separate viewer used only by the non-WJView full-screen path, so the in-panel viewer stays
     * where it is on that path.
     */
    PPTNativeViewer pptFullScreenViewer = new PPTNativeViewer();
    
    /**
     * A static field, so every PPTPanel registers listeners on, and sends commands to, this one
     * AnnotationWindow.
     */
    public static AnnotationWindow awin = new AnnotationWindow();
    public SlideShow slideShow = new SlideShow();

    public PPTPanel(){
        this.setOpaque(false);

    }

    public JComponent getJComponent() {
        return this;
    }

    public void setMeetingController(IMeetingController imc){
        this.imc = imc;
    }

    public void setSyncButtonVisible(boolean b){
        btnSyncTab4.setVisible(b);
    }

    public PPTNativeViewer getPPTNativeViewer(){
        return pptNativeViewer;
    }

    public void setPptNativeViewerBack(){
        pptNativeViewer.toBack();
    }

    public void setPptNativeViewerFront(){
        pptNativeViewer.toFront();
    }
    
    public void setFrameHWND_pptNativeViewer(int hwndFrame){
    	pptNativeViewer.setFrameHWND(hwndFrame);
    }

    /**
     * Points the in-panel viewer at the frame handle, the annotation window and both viewer
     * back-ends. open uses it once SlideShow is open.
     */
    public void setPPTNativeViewer(int hwndFrame,
                                 AnnotationWindow awin,
                                 PPTViewer pptViewer,
                                 PPTIViewer pptiViewer){
        pptNativeViewer.setFrameHWND(hwndFrame);
        pptNativeViewer.setAnnotationWindow(awin);
        pptNativeViewer.setPPTViewer(pptViewer);
        pptNativeViewer.setPPTIViewer(pptiViewer);
    }

    /**
     * Builds the layout and wires every listener. It reads button images from imc, so it fails
     * with a NullPointerException if setMeetingController has not been called first.
     */
    public void jbInit() {
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(2,2,2,2));
        this.setBackground(Color.white);
        this.add(panel19, BorderLayout.NORTH);
        this.add(pptNativeViewer, BorderLayout.CENTER);
        panel19.setLayout(borderLayout17);
        panel19.setBackground(SystemColor.control);
        panel19.add(panel10, BorderLayout.WEST);
        panel10.setLayout(flowLayout15);
        panel10.setBackground(SystemColor.control);
        panel10.add(btnPPTFirst, null);
        panel10.add(btnPPTBack, null);
        panel10.add(btnPPTForward, null);
        panel10.add(btnPPTLast, null);
        panel10.add(cPPTTitle, null);
        panel10.add(seperator1, null);
        panel10.add(btnPPTErase, null);
        panel10.add(cPPTColor, null);
        panel19.add(panel20, BorderLayout.EAST);
        panel20.setLayout(flowLayout16);
        panel20.add(btnPPTFullScreen, null);
        panel20.add(btnSyncTab4, null);
        pptNativeViewer.setBackground(Color.white);


        btnPPTFirst.setVisible(true);
        btnPPTFirst.setImage(imc.getImgPPTFirst());
        btnPPTFirst.setHeight(20);
        btnPPTFirst.setTooltip(Resource.getString("To first slide"));
        btnPPTFirst.addActionListener(new PPTPanelFirstListener(this));
        btnPPTLast.setImage(imc.getImgPPTLast());
        btnPPTLast.setHeight(20);
        btnPPTLast.setTooltip(Resource.getString("To last slide"));
        btnPPTLast.addActionListener(new PPTPanelLastListener(this));
        btnPPTErase.setHeight(20);
        btnPPTErase.setTooltip(Resource.getString("Erase annotation"));

        btnPPTErase.setImage(imc.getImgPPTErase());
        btnPPTErase.addActionListener(new PPTPanelEraseListener(this));
        btnPPTBack.setHeight(20);
        btnPPTBack.setTooltip(Resource.getString("To previous slide"));

        btnPPTBack.setImage(imc.getImgPPTPrevious());
        btnPPTBack.setTextPosition(SwingConstants.CENTER);
        btnPPTBack.addActionListener(new PPTPanelBackListener(this));
        btnPPTForward.setHeight(20);
        btnPPTForward.setTooltip(Resource.getString("To next slide"));
        btnPPTForward.setImage(imc.getImgPPTNext());
        btnPPTForward.setTextPosition(SwingConstants.CENTER);
        btnPPTForward.addActionListener(new PPTPanelForwardListener(this));
        btnSyncTab4.setHeight(20);
        btnSyncTab4.setTooltip(Resource.getString("Force everyone to view this page"));
        btnSyncTab4.setTextPosition(6);
        btnSyncTab4.setWidth(20);
        btnSyncTab4.setImage(imc.getImgSyncTab());
        btnSyncTab4.addActionListener(new PPTPanelSyncListener(this));
        flowLayout15.setAlignment(FlowLayout.LEFT);
        flowLayout15.setHgap(0);
        flowLayout15.setVgap(0);
        btnPPTFullScreen.setImage(imc.getImgToFullScreen());
        btnPPTFullScreen.setTextPosition(1);
        btnPPTFullScreen.setWidth( -1);
        btnPPTFullScreen.setHeight( -1);
        btnPPTFullScreen.setText(Resource.getString("To Full Screen"));
        btnPPTFullScreen.setTooltip(Resource.getString("To Full Screen"));
        btnPPTFullScreen.addActionListener(new PPTPanelFullScreenListener(this));
        flowLayout16.setAlignment(FlowLayout.RIGHT);
        flowLayout16.setHgap(0);
        flowLayout16.setVgap(0);

        // Added after the color list, so the size list sits last in the left toolbar group.
        panel10.add(cPPTSize, null);
        cPPTColor.setFont(new java.awt.Font("SansSerif", 0, 11));
        cPPTColor.add(Resource.getString("Black"));
        cPPTColor.add(Resource.getString("White"));
        cPPTColor.add(Resource.getString("Red"));
        cPPTColor.add(Resource.getString("Green"));
        cPPTColor.add(Resource.getString("Blue"));

        cPPTColor.addItemListener(new PPTPanelColorListener(this));

        // Item index 0 to 4 maps through changePPTSize to annotation commands 1 to 5, which
        // matches the labels shown.
        cPPTSize.add("1");
        cPPTSize.add("2");
        cPPTSize.add("3");
        cPPTSize.add("4");
        cPPTSize.add("5");

        cPPTSize.addItemListener(new PPTPanelSizeListener(this));

        // A single placeholder item, shown until slideInfoReady replaces it with real slide
        // titles.
        cPPTTitle.add(Resource.getString("------------Slide Page------------"));

        cPPTTitle.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                cPPTTitle_itemStateChanged(e);
            }
        });

        slideShow.addSlideShowListener(new PPTPanelSlideShowListener(this));
        
        awin.addAWinListener(new PPTPanelAWinListener(this));
    }

    void cPPTSize_itemStateChanged(ItemEvent e) {
        changePPTSize(cPPTSize.getSelectedIndex());
    }

    void cPPTTitle_itemStateChanged(ItemEvent e) {
        gotoPPTSlide(cPPTTitle.getSelectedIndex());
    }

    /**
     * Disables every navigation and annotation control. The full-screen and sync buttons stay
     * enabled.
     */
    public void clearPPTPanel() {
        btnPPTFirst.setEnabled(false);
        btnPPTLast.setEnabled(false);
        btnPPTBack.setEnabled(false);
        btnPPTForward.setEnabled(false);
        btnPPTErase.setEnabled(false);
        cPPTTitle.setEnabled(false);
        cPPTColor.setEnabled(false);
        cPPTSize.setEnabled(false);
        panel10.validate();
    }

    public void startPPTPanel() {
        btnPPTFirst.setEnabled(true);
        btnPPTLast.setEnabled(true);
        btnPPTBack.setEnabled(true);
        btnPPTForward.setEnabled(true);
        btnPPTErase.setEnabled(true);
        cPPTTitle.setEnabled(true);
        cPPTColor.setEnabled(true);
        cPPTSize.setEnabled(true);
        panel10.validate();

    }
    
    /**
     * Restores the title list to its single placeholder entry. slideShow_showEnded calls this.
     */
    public void clearPPTTitle(){
        cPPTTitle.removeAll();
        cPPTTitle.add(Resource.getString("------------Slide Page------------"));
    }

    /**
     * Replaces the title list with one numbered entry per slide. For example, ["Intro","Agenda"]
     * becomes "1 Intro" and "2 Agenda". An empty vector leaves the list with no items, and a
     * non-String element throws ClassCastException.
     */
    public void slideInfoReady(Vector slideInfo) {
        cPPTTitle.removeAll();
        for (int i = 0; i < slideInfo.size(); i++) {
            String title = (String) slideInfo.elementAt(i);
            cPPTTitle.add("" + (i + 1) + " " +title);
        }
        cPPTTitle.repaint();
        panel10.validate();
        panel19.validate();
        panel19.repaint();
        this.validate();

    }

    void btnPPTForward_actionPerformed(ActionEvent e) {
        requestMoveSlideForward();
    }

    void btnPPTBack_actionPerformed(ActionEvent e) {
        requestMoveSlideBack();
    }

    void btnPPTFirst_actionPerformed(ActionEvent e) {
        requestMoveSlideToFirst();
    }

    void btnPPTLast_actionPerformed(ActionEvent e) {
        requestMoveSlideToLast();
    }

    void btnPPTFullScreen_actionPerformed(ActionEvent e) {
        showPPTInFullScreen();
    }

    void btnPPTErase_actionPerformed(ActionEvent e) {
        eraseComments();
    }

    void btnSyncTab4_actionPerformed(ActionEvent e) {
        imc.syncTab();
    }

    public void cPPTColor_itemStateChanged(ItemEvent e) {
        setPPTColor(cPPTColor.getSelectedIndex());
    }

    /**
     * true brings the native viewer to the front, and false sends it behind other windows.
     */
    @Override
    public void toFront(boolean b){
        if (b)
            pptNativeViewer.toFront();
        else
            pptNativeViewer.toBack();
    }
    
    /**
     * Moves display back from the full-screen window to the panel. It re-targets the in-panel
     * viewer at the main frame handle and at whichever back-end SlideShow is using, then hides the
     * window and drops the reference. If pptWin is already null, nothing happens.
     */
    public void stopShowPPTInFullScreen(){
        if (pptNativeViewer.isWJView()){
            // This check makes repeated calls harmless, for example when the annotation window's
            // exit request and the end of the show both arrive.
            if (pptWin != null) {
                this.add(pptNativeViewer, BorderLayout.CENTER);
                this.validate();
                pptNativeViewer.setFrameHWND(imc.getHwndFrame());
                if (slideShow.isPPT()){
                    pptNativeViewer.setPPTViewer(slideShow.pptViewer);
                }
                else{
                    pptNativeViewer.setPPTIViewer(slideShow.pptiViewer);
                }                
                pptNativeViewer.setAnnotationWindow(awin);
                pptNativeViewer.toFront();
                pptWin.setVisible(false);
                pptWin.remove(pptNativeViewer);
                pptWin = null;
            }
        }
        else{
            if (pptWin != null) {
                pptWin.remove(pptNativeViewer);
                this.add(pptNativeViewer, BorderLayout.CENTER);
                this.revalidate();
                pptWin.setVisible(false);
                pptNativeViewer.setFrameHWND(imc.getHwndFrame());
                if (slideShow.isPPT()){
                    pptNativeViewer.setPPTViewer(slideShow.pptViewer);
                }
                else{
                    pptNativeViewer.setPPTIViewer(slideShow.pptiViewer);
                    this.revalidate();
                }
                pptNativeViewer.setAnnotationWindow(awin);
                pptNativeViewer.toFront();
                pptWin.setVisible(false);
                pptWin = null;
            }
        }        
    }

    /**
     * The WJView path moves the in-panel viewer itself into a screen-sized Window and sets no
     * back-end again. The other path shows the separate full-screen viewer and points it at the
     * current back-end and annotation window.
     */
    public void showPPTInFullScreen() {
        if (pptNativeViewer.isWJView()){
            pptWin = new Window(imc.getFrame());
            pptWin.setEnabled(true);
            pptWin.setLayout(new BorderLayout());
            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension d = kit.getScreenSize();
            pptWin.setSize(d.width, d.height);
            pptWin.add(pptNativeViewer, BorderLayout.CENTER);        
            pptWin.setVisible(true);
            // The handle is looked up only after setVisible(true), because the new window is
            // queried as the first popup child of the main frame.
            int hwndWin = WinShell.nGetFirstPopupChild(imc.getHwndFrame());
            pptNativeViewer.setFrameHWND(hwndWin);
        }
        else{
            // This path reuses an existing full-screen window and only creates one when none is
            // open.
            if (pptWin == null){
                pptWin = new Window(imc.getFrame());
                pptWin.setLayout(new BorderLayout());
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension d = kit.getScreenSize();
                pptWin.setSize(d.width, d.height);
            }
            pptWin.add(pptFullScreenViewer, BorderLayout.CENTER);        
            pptWin.setVisible(true);
            int hwndWin = WinShell.nGetFirstPopupChild(imc.getHwndFrame());
            pptFullScreenViewer.setFrameHWND(hwndWin);
            // The back-end is chosen by SlideShow.isPPT: the PPTViewer path when it is true, and
            // the PPTIViewer path otherwise.
            if (slideShow.isPPT()){
                pptFullScreenViewer.setPPTViewer(slideShow.pptViewer);
                pptFullScreenViewer.setUsePPT(true);
            }
            else{
                pptFullScreenViewer.setPPTIViewer(slideShow.pptiViewer);
                pptFullScreenViewer.setUsePPT(false);
            }
            pptFullScreenViewer.setAnnotationWindow(awin);
            pptFullScreenViewer.toFront();
            pptWin.validate();
        }
    }

    /**
     * The four relative moves pass negative codes to gotoSlide: -4 forward, -3 back, -2 first and
     * -1 last. Zero and positive values are used for absolute slide positions.
     */
    public void requestMoveSlideForward() {
        slideShow.gotoSlide(-4);
    }

    public void requestMoveSlideBack() {
        slideShow.gotoSlide(-3);
    }

    public void requestMoveSlideToFirst() {
        slideShow.gotoSlide(-2);
    }

    public void requestMoveSlideToLast() {
        slideShow.gotoSlide(-1);
    }

    public PPTViewer getPPTViewer(){
        return slideShow.pptViewer;
    }

    /**
     * Color commands start at 11, so the list order Black, White, Red, Green, Blue gives commands
     * 11 to 15. For example, Red at index 2 sends 13.
     */
    public void setPPTColor(int colorIndex) {
        awin.setCommand(colorIndex+11);
    }

    /**
     * Size list index 0 to 4 becomes commands 1 to 5, which keeps sizes apart from the erase
     * command 0 and the color commands 11 to 15.
     */
    public void changePPTSize(int index) {
        awin.setCommand(index + 1);
    }

    /**
     * Title entries are numbered from 1, so index 0 ("1 ...") asks for slide 1. The placeholder
     * entry is also index 0, so picking it asks for slide 1 as well.
     */
    public void gotoPPTSlide(int index) {
        slideShow.gotoSlide(index + 1);
    }

    /**
     * Command 0 is the erase command, separate from the size range 1 to 5 and the color range 11
     * to 15.
     */
    public void eraseComments() {
        awin.setCommand(0);
    }

    public void convertToImageFile(String path, String destDir){
        slideShow.convertToImage1(path, destDir);
    }

    void awin_endPresentation(AWinEvent e){
        slideShow.endShow();
    }
    
    void awin_exitFullScreenMode(AWinEvent e){
        stopShowPPTInFullScreen();
    }
    
    /**
     * The position is passed straight to gotoSlide, with no +1 offset, unlike gotoPPTSlide.
     */
    void awin_gotoPage(AWinEvent e){
        int pos = e.getPosition();
        slideShow.gotoSlide(pos);
    }
    
    /**
     * Wraps the raw annotation data in a packet of type 'K' with dest 0 before sending it through
     * the controller. Incoming annotation packets come back through addAnnotationPacket.
     */
    void awin_sendData(AWinEvent e){
        Packet p = new Packet(e.getData());
        p.type = 'K';
        p.dest = 0;
        imc.sendP2PDataToServer(p);
    }

    /**
     * Action 1 toggles audio and action 2 toggles video through the controller. Any other action
     * value is ignored.
     */
    void awin_performAction(AWinEvent e){
        int action = e.getAction();
        switch(action){
            case 1:
                imc.turnMAudio();
                break;
            case 2:
                imc.turnVideo();
                break;
        }        
    }
    
    /**
     * Opens SlideShow and the annotation window first, and only then reads SlideShow's viewer
     * references into the in-panel viewer.
     */
    public void open(){
        slideShow.open();
        awin.open();
        setPPTNativeViewer(imc.getHwndFrame(), awin, slideShow.pptViewer, slideShow.pptiViewer);
    }

    /**
     * Ends any running show before closing SlideShow and the annotation window.
     */
    public void close(){
        slideShow.endShow();
        slideShow.close();
        awin.close();
    }

    public void endShow(){
        slideShow.endShow();
    }
    
    public void addPPTPacket(Packet p){
        slideShow.receivePPTPacket(p);
    }
    
    public void addAnnotationPacket(Packet p){
        awin.receiveData(p.data);
    }
    
    public void setPresenting(boolean b){
        slideShow.setPresenting(b);
    }

    public boolean isPPTSupported(){
        return slideShow.isPPTSupported();
    }

    public String getPath(){
        return slideShow.getPath();
    }

    public void setPath(String path){
        slideShow.setPath(path);
    }

    public void gotoSlide(int index){
        slideShow.gotoSlide(index);
    }

    /**
     * After the show starts, the viewer is told which back-end to draw from, based on
     * SlideShow.isPPT.
     */
    public void startShow(){
        slideShow.startShow();
        pptNativeViewer.setUsePPT(slideShow.isPPT());
    }

    /**
     * Lets the user pick a .ppt or .pptx file and hands it to the controller with code 3. Nothing
     * is sent if the dialog is cancelled.
     */
    public void prepareShow(){
        String path = _openFile("*.ppt;*.pptx");
        if (path!=null)
            imc.pushFile(path, 3);
    }

    public void pauseShow() {
        slideShow.pauseShow();
    }
    
    public void resumeShow(){
        slideShow.resumeShow();
    }
   
    /**
     * Sets only the destination to 0 and keeps the packet type that SlideShow assigned.
     */
    void slideShow_sendPPTPacket(SlideShowEvent e){
        Packet p = e.getPacket();
        p.dest = 0;
        imc.sendP2PDataToServer(p);
    }        
    
    /**
     * Only the presenter asks the controller to end the presentation, with code 4. Every
     * participant leaves full-screen, returns annotation to passive, and resets the title list.
     */
    void slideShow_showEnded(SlideShowEvent e){
        if (slideShow.isPresenting())
            imc.requestPresentEnd(4);
        stopShowPPTInFullScreen();
        awin.setPassive(true);
        clearPPTTitle();
    }
    
    void slideShow_slideInfoReady(SlideShowEvent e){
        slideInfoReady(e.getSlideInfo());
    }
    
    /**
     * Annotation input stays active only for the presenter. Viewers are set passive.
     */
    void slideShow_showStarted(SlideShowEvent e){
        awin.setPassive(!slideShow.isPresenting());
    }
    
    /**
     * Directory of the last accepted file choice, so later dialogs open there. It is null until a
     * choice is made.
     */
    String curDir = null;

    public String _openFile() {
        return _openFile(null);
    }

    /**
     * The extension pattern is set as the dialog's initial file name, not as a filter. The dialog
     * is modal, so show() returns only after it closes. The result is null if either the file or
     * the directory is null, which includes a cancelled dialog. Otherwise it is the directory and
     * file name joined, and the directory is remembered.
     */
    public String _openFile(String ext) {
        FileDialog dlg = new FileDialog(imc.getFrame(), Resource.getString("Open File"), FileDialog.LOAD);
        if (curDir != null) {
            dlg.setDirectory(curDir);
        }
        if (ext != null) {
            dlg.setFile(ext);
        }
        dlg.show();
        String f = dlg.getFile(), d = dlg.getDirectory();
        if (d != null && f != null) {
            curDir = d;
            return d + f;
        }
        return null;
    }

}
