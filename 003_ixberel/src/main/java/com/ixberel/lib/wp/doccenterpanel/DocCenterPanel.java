/*
 * A transparent Swing panel implementing IDocCenter that lists shared documents in a scrolling
 * FileListPane and offers a column of action buttons for them. setMeetingController must be called
 * before jbInit, because jbInit takes images and the upload bar from the controller. jbInit must
 * run before the other methods, since it creates every button, the list and the scroll pane. Each
 * button listener forwards to a small handler that either calls the controller directly or first
 * reads the selected SharedFile and returns when nothing is selected. The list is filled from
 * FileInfo entries by updateSharedFilesInfo, or re-marked by updateFileList; both set each file's
 * status by checking whether the controller's download file exists.
 */
package com.ixberel.lib.wp.doccenterpanel;

import com.ui.awt.layout.ColumnFlowLayout;
import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IDocCenter;
import com.ixberel.wp.awt.DoubleLine;
import com.ixberel.wp.awt.ImageLabel;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TButton;
import com.ixberel.wp.awt.TrLabel;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.awt.VScrollPane;
import com.ixberel.wp.wvfo.SharedFile;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.TextMessage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DocCenterPanel extends JPanel implements IDocCenter{
	private ImageTextButton btnSyncTab5;
	private TButton btnsfWB;
	private TButton btnsfPPT;
	private TButton btnsfDownload;
	private TButton btnsfOpen;
	private TButton btnsfPush;
	private TButton btnsfRefresh;
	private TButton btnsfUpload;
	private TButton btnfsDelete;
	private VScrollPane sharedFilesSP;
	private FileListPane fileListPane;
	private IMeetingController imc;
	/**
	 * Upload status values for updateUploadFileButtons; only ON is compared there, so NA, OFF or
	 * any other value are all handled the same way.
	 */
	public static int NA = 0;
	public static int ON = 1;
	public static int OFF = 2;
    
    /**
     * Created at field initialisation rather than in jbInit, so the overridden validate() can
     * reach it even before jbInit has run.
     */
    JPanel eastPanel = new TrPanel();

	/**
	 * No children are built here; the whole layout comes from jbInit.
	 */
	public DocCenterPanel() {
		super();
		setOpaque(false);
	}
	public void setMeetingController(IMeetingController imc){
		this.imc = imc;
	}
	public JComponent getJComponent(){
		return this;
	}

	/**
	 * Lays out the north strip (title label, file-flag image, sync button), the scrolling file
	 * list in the centre, the button column on the east and the controller's upload bar in the
	 * south. Calling this with no controller set fails at the first imc call.
	 */
	public void jbInit() {
		this.setBorder(new EmptyBorder(2,2,2,2));
		JPanel southPanel = new TrPanel();
		JPanel northPanel = new TrPanel();
		JPanel westPanel = new TrPanel();
		JPanel northWestPanel = new TrPanel();
		JPanel northEastPanel = new TrPanel();
		JLabel sharedLabel = new TrLabel();
		
		sharedLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		sharedLabel.setText(Resource.getString("Document Shared By All Participants"));

		sharedFilesSP = new VScrollPane();
		fileListPane = new FileListPane();
		sharedFilesSP.setScrollComponent(fileListPane);

  btnSyncTab5 = new ImageTextButton();
  btnSyncTab5.setHeight(20);
  btnSyncTab5.setTooltip(Resource.getString("Force everyone to view this page"));
  btnSyncTab5.setTextPosition(6);
  btnSyncTab5.setWidth(20);
  btnSyncTab5.setImage(imc.getImgSyncTab());
  btnSyncTab5.addActionListener(new java.awt.event.ActionListener() {

   public void actionPerformed(ActionEvent e) {
    btnSyncTab5_actionPerformed(e);
   }
  });
		btnsfWB = new TButton();
		btnsfPPT = new TButton();
		btnsfDownload = new TButton();
		btnsfOpen = new TButton();
		btnsfPush = new TButton();
		btnsfRefresh = new TButton();
		btnsfUpload = new TButton();
		btnfsDelete = new TButton();
		// The alignment and gaps are set after the layout is installed on southPanel; FlowLayout
		// reads them each time it lays out, so the order still works.
		FlowLayout flowLayout = new FlowLayout();
		ImageLabel fileFlagLabel = new ImageLabel();

		this.setLayout(new BorderLayout());
		this.add(southPanel, BorderLayout.SOUTH);
		this.add(westPanel, BorderLayout.WEST);
		this.add(northPanel, BorderLayout.NORTH);
		this.add(sharedFilesSP, BorderLayout.CENTER);
  this.add(eastPanel, BorderLayout.EAST);
		southPanel.setLayout(flowLayout);
		flowLayout.setAlignment(FlowLayout.RIGHT);
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		southPanel.setBackground(SystemColor.control);
		// The upload bar is owned by the controller; this panel only hosts it, right-aligned in
		// the south strip.
		southPanel.add(imc.getUploadBar(), null);
		westPanel.setBackground(SystemColor.control);
		northPanel.setLayout(new BorderLayout());
		northPanel.setBackground(SystemColor.control);
		northPanel.setFont(new java.awt.Font("SansSerif", 1, 12));
		northPanel.add(northEastPanel, BorderLayout.EAST);
		northEastPanel.add(btnSyncTab5, null);
		northPanel.add(northWestPanel, BorderLayout.WEST);
		northWestPanel.add(sharedLabel, null);
		northWestPanel.add(fileFlagLabel, null);
		fileFlagLabel.setImage(imc.getImgFileFlag());
		fileFlagLabel.setWidth(20);
		fileFlagLabel.setHeight(20);
  eastPanel.setLayout(new ColumnFlowLayout());
  eastPanel.add(btnsfWB, null);
  btnsfWB.setText(Resource.getString("To Whiteboard"));
  btnsfWB.setTooltip(Resource.getString("Open the selected PPTI file in Whiteboard panel"));
  btnsfWB.addActionListener(new java.awt.event.ActionListener() {

   public void actionPerformed(ActionEvent e) {
    btnsfWB_actionPerformed(e);
   }
  });
  eastPanel.add(btnsfPPT, null);
  btnsfPPT.setText(Resource.getString("To Slide Show"));
  btnsfPPT.setTooltip(Resource.getString("Start slide show using the selected file"));
  btnsfPPT.addActionListener(new java.awt.event.ActionListener() {

   public void actionPerformed(ActionEvent e) {
    btnsfPPT_actionPerformed(e);
   }
  });
  eastPanel.add(btnsfDownload, null);
  btnsfDownload.setText(Resource.getString("To Library"));
  btnsfDownload.setTooltip(Resource.getString("Download the shared file from server for later processing"));
  btnsfDownload.addActionListener(new java.awt.event.ActionListener() {

   public void actionPerformed(ActionEvent e) {
    btnsfDownload_actionPerformed(e);
   }
  });
  eastPanel.add(btnsfOpen, null);
  btnsfOpen.setText(Resource.getString("View"));
  btnsfOpen.setTooltip(Resource.getString("Open the selected file at document viewer panel"));
  btnsfOpen.addActionListener(new java.awt.event.ActionListener() {

   public void actionPerformed(ActionEvent e) {
    btnsfOpen_actionPerformed(e);
   }
  });
  eastPanel.add(btnsfPush, null);
  btnsfPush.setText(Resource.getString("Push"));
  btnsfPush.setTooltip(Resource.getString("Push the selected file to all the participants"));
  btnsfPush.addActionListener(new java.awt.event.ActionListener() {

   public void actionPerformed(ActionEvent e) {
    btnsfPush_actionPerformed(e);
   }
  });
  eastPanel.add(btnsfRefresh, null);
  btnsfRefresh.setText(Resource.getString("Refresh"));
  btnsfRefresh.setTooltip(Resource.getString("Refresh the file list"));
  btnsfRefresh.addActionListener(new java.awt.event.ActionListener() {

   public void actionPerformed(ActionEvent e) {
    btnsfRefresh_actionPerformed(e);
   }
  });
  eastPanel.add(new DoubleLine(), null);
  eastPanel.add(btnsfUpload, null);
		// Upload and Delete start disabled. setChairmanButtons, setUploadButtonEnabled or
		// updateUploadFileButtons enable them later.
		btnsfUpload.setEnabled(false);
		btnsfUpload.setText(Resource.getString("Upload"));
		btnsfUpload.setTooltip(Resource.getString("Upload a local file to shared document center on server"));
		btnsfUpload.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnsfUpload_actionPerformed(e);
			}
		});
  eastPanel.add(btnfsDelete, null);
  eastPanel.setBackground(SystemColor.control);
  btnfsDelete.setEnabled(false);
		btnfsDelete.setText(Resource.getString("Delete"));
		btnfsDelete.setTooltip(Resource.getString("Delete the selected file from the server"));
		btnfsDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnfsDelete_actionPerformed(e);
			}
		});
	}

    void btnSyncTab5_actionPerformed(ActionEvent e) {
        imc.syncTab();
    }

	/**
	 * Only the children are painted; the panel's own background and border painting is skipped,
	 * matching setOpaque(false) in the constructor.
	 */
	public void paint(Graphics g) {
		paintChildren(g);
	}

	public void update(Graphics g) {
		paint(g);
	}

	void btnsfRefresh_actionPerformed(ActionEvent e) {
	    imc.getSharedFileList();
	}

	void btnsfUpload_actionPerformed(ActionEvent e) {
	    imc.turnUpload();
	}

	void btnfsDelete_actionPerformed(ActionEvent e) {
    // getSelectedItem yields null when no row is selected, and then the handler does nothing.
    SharedFile sf = (SharedFile) fileListPane.getSelectedItem();
    if (sf == null)
      return;
	  imc.deleteSharedFileFromServer(sf.name);
	}

	void btnsfPush_actionPerformed(ActionEvent e) {
    SharedFile sf = (SharedFile) fileListPane.getSelectedItem();
    if (sf == null)
      return;
		String path = "shared://" + sf.name;
		TextMessage msg = new TextMessage(imc.getUsername(), path, 'U');
		imc.sendMessageToServer(msg);
	}

	/**
	 * Unlike delete, push and download, this handler and the slide-show and whiteboard handlers
	 * below do not read this panel's selection; they leave it to the controller.
	 */
	void btnsfOpen_actionPerformed(ActionEvent e) {
		imc.openSelectedFileInBrowser();
	}

	void btnsfDownload_actionPerformed(ActionEvent e) {
    SharedFile sf = (SharedFile) fileListPane.getSelectedItem();
    if (sf == null)
      return;
		imc.getSharedFileFromServer(new FileInfo(sf.name, 0L, 2));
	}

	void btnsfPPT_actionPerformed(ActionEvent e) {
		imc.makeSlideShow();
	}

	void btnsfWB_actionPerformed(ActionEvent e) {
		imc.ppti2WB();
	}

	public Vector getAllFilesFromDC() {
		return fileListPane.getComponents();
	}

	/**
	 * Keeps the current entries but recomputes each one's status: 1 when the controller's download
	 * file exists, 0 otherwise. The SharedFile objects are re-added rather than recreated.
	 */
	public void updateFileList() {
		Vector v = fileListPane.getComponents();
		fileListPane.removeAll();
		for (int i = 0; i < v.size(); i++) {
			SharedFile sf = (SharedFile) v.elementAt(i);
			// 1: downloaded copy exists locally, 0: only on server
			if (imc.getDownloadFile(sf.name).exists())
				sf.status = 1;
			else
				sf.status = 0;
			fileListPane.add(sf);
		}
		// Positions are recomputed once, after all rows are added.
		fileListPane.layoutComponents();
	}

  /**
   * Replaces the list with a new SharedFile for each FileInfo, keeping its name and length. For
   * example, two entries, one of them already downloaded, give statuses 1 and 0 and draw with the
   * local and server icons. The scroll pane is then validated so its scrolling matches the new row
   * count, and the same vector goes to clearLocalFiles.
   */
  public void updateSharedFilesInfo(Vector v) {
    fileListPane.removeAll();
    for (int i = 0; i < v.size(); i++) {
      FileInfo fi = (FileInfo) v.elementAt(i);
      SharedFile sf = new SharedFile(fi.name, fi.len);
      if (imc.getDownloadFile(sf.name).exists())
        sf.status = 1;
      else
        sf.status = 0;
      fileListPane.add(sf);
    }
    fileListPane.layoutComponents();
    sharedFilesSP.validate();
    imc.clearLocalFiles(v);
  }

	public void setSyncButtonVisible(boolean b) {
        btnSyncTab5.setVisible(b);
	}

  /**
   * While isUpload is true the button stays disabled whatever the status. Otherwise it is enabled
   * and labelled by status: (ON, false) shows "Stop Upload"; (OFF, false) shows "Upload" and also
   * resets the upload bar.
   */
  public void updateUploadFileButtons(int uploadStatus, boolean isUpload) {
    if (isUpload)
      btnsfUpload.setEnabled(false);
    else {
      btnsfUpload.setEnabled(true);
      if (uploadStatus == ON)
        btnsfUpload.setText(Resource.getString("Stop Upload"));
      else {
        btnsfUpload.setText(Resource.getString("Upload"));
        imc.resetUploadBar();
      }
    }
  }



	/**
	 * Shows the sync button and enables Upload and Delete, which jbInit leaves disabled.
	 */
	public void setChairmanButtons() {
    btnSyncTab5.setVisible(true);
    btnsfUpload.setEnabled(true);
    btnfsDelete.setEnabled(true);
	}

	public void setAllWhiteBoardButtonsVisible(boolean b) {
		btnsfWB.setVisible(b);
	}

	public boolean isUploadButtonEnabled() {
		return btnsfUpload.isEnabled();
	}

  /**
   * Returns null when no row is selected.
   */
  public SharedFile getSelectedFiles(){
    return (SharedFile)fileListPane.getSelectedItem();
  }

  public void setBtnPushVisible(boolean b){
		btnsfPush.setVisible(b);
	}

  public void setBtnToPPTVisible(boolean b){
    btnsfPPT.setVisible(b);
  }
  
  public void setUploadButtonEnabled(boolean b){
    btnsfUpload.setEnabled(b);
  }
  /**
   * Revalidates only the east button column, for example after buttons are shown, hidden or
   * relabelled.
   */
  public void validate(){
    eastPanel.validate();
  }
}
