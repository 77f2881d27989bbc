/*
 * Gives a support plugin panel that either shows a representative login form or a browser page,
 * depending on the plugin style. open reads the init parameters and builds both panels, so it must
 * run before start or any message handling. start announces this user to the server, and server
 * replies drive the screen: the participant list, the switch from login to switchboard, a login
 * error, or a room chooser. Choosing a room sends the selected customer a conference-switch
 * request and reports that customer to the server as in processing.
 */
package com.ixberel.pluginsample;

import com.ixberel.cscommon.CSMember;
import com.ixberel.wpapi.PluginManager;
import com.ixberel.wpapi.WPPanel;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

public class CSHome extends WPPanel {

	public CSHome() {
		try {
			jbInit();
		} catch (Exception e) {
		}
	}
	/**
	 * Every custom message this class sends or receives is tagged with this four-character ID.
	 */
	public char[] getProgramID() {
		return new char[] {'S', 'T', 'C', 'S'};
	}
	public String getProgramName() {
		return "Home";
	}
	public String getProgramIconPath() {
		return "/com/ixberel/wp/wvfo/images/fileflag.gif";
	}
	LoginPanel loginPanel;
	SwitchboardPanel switchboardPanel;
	/**
	 * The representative style shows the login panel; any other style fills the panel with the
	 * plugin browser and loads param as its URL.
	 */
	public void open(String param) {

	    PluginManager pm = getPluginManager();
	    Hashtable h = pm.getInitParameters();
	    language = (String)h.get("language");
	    roomSID = (String)h.get("roomSID");
	    Resource.setLanguage(language);
		loginPanel = new LoginPanel();
		switchboardPanel = new SwitchboardPanel();
		switchboardPanel.addActionListener(new CSHome_switchboardPanel_actionAdapter(this));
		loginPanel.addActionListener(new CSHome_loginPanel_actionAdapter(this));
	    String style = super.getStyle();
	    if (style.equalsIgnoreCase("representative")) {
	    	super.setVisibleStatus(1);
			setLayout(new BorderLayout());
	    	add(loginPanel, BorderLayout.CENTER);
	    } else {
			super.setVisibleStatus(1);
			setLayout(new BorderLayout());
			add(pm.getBrowser(), BorderLayout.CENTER);
			pm.setBrowserURL(param);
	    }
	}
	/**
	 * The member record carries conferenceSID in msg and goes out as type 1; representatives also
	 * send username and conferenceSID as a type 3 name/password pair, the same form the login
	 * panel sends.
	 */
	public void start() {
	    String style = super.getStyle();
		PluginManager pm = getPluginManager();		
	    Hashtable h = pm.getInitParameters();
		UserInfo ui = pm.getThisUserInfo();
		CSMember m = new CSMember();
		m.ui = ui;
		m.style = style;
		m.time = System.currentTimeMillis();
		m.msg = (String)h.get("conferenceSID");
	    getCommunicationManager().sendCustomMessageToServer(getProgramID(), (byte)1, getBytes(m));
	    if (style.equalsIgnoreCase("representative")) {
	    	modname = (String)h.get("username");
	    	modpass = (String)h.get("conferenceSID");
		    Vector v0 = new Vector();
		    v0.addElement(modname);
		    v0.addElement(modpass);
			getCommunicationManager().sendCustomMessageToServer(getProgramID(), (byte)3, getBytes(v0));
	    }
	}
	public void close() {
	}
	/**
	 * Types not listed here are ignored.
	 */
	public void serverMessageReceived(byte type, byte[] data) {
	    switch (type) {
	    case 1: {
	    	Vector v = (Vector)getObject(data);
			switchboardPanel.setParticipants(v);
			break;
	    } 
	    case 3: {
	    	// Type 3 accepts the login: the switchboard replaces the login panel, and validate
	    	// lays out the new child.
	    	remove(loginPanel);
			add(switchboardPanel, BorderLayout.CENTER);
			validate();
			break;
	    }
	    case 4: {
			MsgDlg mdlg = new MsgDlg(new Frame(), "eSupport", true, Resource.getString("The name or password is incorrect."));
			mdlg.show();
	    	break;
	    }
	    case 5: {
	    	Vector vRoomList = (Vector)getObject(data);
	    	selectRoomAndService(vRoomList);
		    break;
	    }
	    }
	}

	/**
	 * Credentials from the login panel or init parameters, reused for the type 4 message and for
	 * launchClient.
	 */
	String modname;
	String modpass;
	/**
	 * A type 2 message from another member carries a SwConfReq, and this client switches to its
	 * conference with its password.
	 */
	public void messageReceived(short src, byte type, byte[] data) {
		switch (type) {
		case 2: {
			SwConfReq screq = (SwConfReq)getObject(data);
			getPluginManager().switchConference(screq.conf, screq.pass);
			break;
		}
		}
	}
	public void memberListReceived(Hashtable h) {
	}
	void loginPanel_actionPerformed(ActionEvent e) {
		modname = loginPanel.getUser();
		modpass = loginPanel.getPassword();
		Vector v = new Vector();
		v.addElement(modname);
		v.addElement(modpass);
		getCommunicationManager().sendCustomMessageToServer(getProgramID(), (byte)3, getBytes(v));
	}
	private void jbInit() throws Exception {
	}
	CSMember selectedMember = null;
	/**
	 * Only event ID 0 acts; the chosen participant stays in selectedMember for
	 * selectRoomAndService, and only modname goes to the server as type 4.
	 */
	void switchboardPanel_actionPerformed(ActionEvent e) {
		if (e.getID() == 0) {
			selectedMember = switchboardPanel.getSelectedParticipant();
			if (selectedMember == null) {
				new MsgDlg(new Frame(), "eSupport", true, Resource.getString("Please choose a customer.")).show();
				return;
			}
		    getCommunicationManager().sendCustomMessageToServer(getProgramID(), (byte)4, getBytes(modname));
		}

	}
	/**
	 * The modal dialog blocks until closed, and nothing happens unless OK was pressed with a room
	 * chosen.
	 */
	void selectRoomAndService(Vector vRoomList) {
    	ConfListDialog cdlg = new ConfListDialog(new Frame(), "eSupport", true);
    	cdlg.setRooms(vRoomList);
    	cdlg.show();
    	if (cdlg.getAction() == ConfListDialog.OK) {
    		Hashtable h = cdlg.getSelectedRoom();
    		if (h == null) return;
    		String conf = (String)h.get("roomID");
    		int userCnt = ((Integer)h.get("memberCnt")).intValue();
    		// An empty room first gets a representative client, named modname plus "(R)", so "ann"
    		// becomes "ann(R)".
    		if (userCnt == 0) {
    			getPluginManager().launchClient("representative", conf, roomSID, modname + "(R)", modname, modpass, language);
    		}
		    SwConfReq screq = new SwConfReq();
		    screq.conf = conf;
		    screq.pass = roomSID;
			getCommunicationManager().sendCustomMessage(getProgramID(), selectedMember.ui, (byte)2, getBytes(screq));
			// The member record is marked InProcessing before it is sent to the server as type 2.
			selectedMember.style = "InProcessing";
			getCommunicationManager().sendCustomMessageToServer(getProgramID(), (byte)2, getBytes(selectedMember));    		
    	}
	}
	String language;
	/** The password of the support rooms, from the roomSID parameter. */
	String roomSID;
}
