/*
 * Shows a window of machine and network facts read once through the native SysInfo wrapper, plus
 * CPU, memory, network-rate rows and an elapsed clock that are refreshed each time actionPerformed
 * receives a tick from the inner Timer thread. The constructor runs jbInit, which builds every
 * label, takes the first network byte counters as a baseline and shows the frame. The Timer is
 * created in jbInit but only ticks after startTest. Each tick reads fresh counters and subtracts
 * the values kept from the previous read. Closing the window calls JNIFinalize before dispose.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.net.SysInfo;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Locale;

public class SysInfoFrame extends Frame implements ActionListener {

	/**
	 * Item indexes passed to JNIGetSysInfo to choose which fact the native side returns as a
	 * string.
	 */
	private static final int COMPUTER_NAME = 0;
	private static final int USER_NAME = 1;
	private static final int WORK_AREA = 2;
	private static final int SCREEN_SIZE = 3;
	private static final int ADAPTER_DESCRIPTION = 4;
	private static final int NET_MASK = 5;
	private static final int IP_ADDRESS = 6;
	private static final int GATEWAY_ADDRESS = 7;
	private static final int HOST_NAME = 8;
	private static final int DOMAIN_NAME = 9;
	private static final int DNS_SERVER = 10;
	
	/**
	 * Epoch milliseconds at which jbInit made the frame visible; getElapseTime measures from here.
	 */
	private long starttime=0;
	private Label labelTime = new Label();
	/**
	 * jbInit replaces valueCPU through valueNetOut with new labels, and those replacements are the
	 * ones placed in the panel and updated on each tick.
	 */
	private Label valueCPU = new Label();
	private Label valueTtlMem = new Label();
	private Label valueAvlMem = new Label();	
	private Label valueNetIn = new Label();
	private Label valueNetOut = new Label();	
	
	/**
	 * Raw network counters from the previous read (argument 0 for in, 1 for out); each tick
	 * reports the difference, then stores the new value here.
	 */
	private long netIn = 0;
	private long netOut = 0;
	
    Button buttonGo = new Button();
    Button buttonStop = new Button();

	SysInfo sysInfo = new SysInfo();
	
	/**
	 * Each JNI* method forwards to the single SysInfo instance held in sysInfo.
	 */
	public String JNIGetSysInfo(int id) {
		return sysInfo.JNIGetSysInfo(id);
	}
	
	public void JNIFinalize() {
		sysInfo.JNIFinalize();
	}
	
	public int JNIGetCPU() {
		return sysInfo.JNIGetCPU();
	}
	
	public int[] JNIGetMemory() {
		return sysInfo.JNIGetMemory();
	}
	
	public int JNIGetNET(int net) {
		return sysInfo.JNIGetNET(net);
	}
	
	private Timer timer;
    
    /**
     * Begins the periodic ticks by starting the Timer thread; timer is null until jbInit has run,
     * so this needs a constructed frame.
     */
    public void startTest() {
        timer.start();
    }

    /**
     * Clears the Timer's self reference so its loop ends; if the thread is mid-sleep, one more
     * tick still fires before the loop sees the null.
     */
    public void stopTest() {
        timer._stop();
    }
    
	public void actionPerformed(ActionEvent e) { 
        // Only ticks whose source is this frame's Timer update the rows; the Timer passes itself
        // as the event source.
        if (e.getSource()==timer) {       	
    		labelTime.setText(getElapseTime());
    		
    		valueCPU.setText(JNIGetCPU() + "%");
    		
    		int[] memory = JNIGetMemory();
    		// Memory values are bytes turned into whole MB by integer division, e.g. 536870912 /
    		// 1024 / 1024 = 512 MB.
    		valueTtlMem.setText(memory[0] / 1024 / 1024 + " MB");
    		valueAvlMem.setText(memory[1] / 1024 / 1024 + " MB");
    		
    		// The rate is the byte difference since the previous tick times 8 bits over 1024,
    		// which is kbps for a one-second tick: 128000 new bytes gives 128000 * 8 / 1024 = 1000
    		// kbps.
    		long temp = JNIGetNET(0);
    		Math.round((temp - netIn) / 1024);
			valueNetIn.setText(String.valueOf((temp - netIn) * 8 / 1024) + " kbps");
			netIn = temp;
    		
    		temp = JNIGetNET(1);
    		valueNetOut.setText(String.valueOf((temp - netOut) * 8 / 1024) + " kbps");
    		netOut = temp;
        }
		
    }
	
	/**
	 * Formats whole seconds since starttime as H:MM:SS, building from the right: 3725 s gives
	 * seconds 5 as "05", minutes 62 % 60 = 2 as "02:05", then hours 1 as "1:02:05". Hours are
	 * neither padded nor wrapped.
	 */
	private String getElapseTime() {
		long utime=(new Date().getTime()-starttime)/1000;
		int t=0;
		t=(int)utime%60;
		StringBuffer sb=new StringBuffer(String.valueOf(t));
		if (t<10)
			sb.insert(0,'0');
		utime/=60;
		t=(int)utime%60;
		sb.insert(0,String.valueOf(t) + ":");
		if (t<10)
			sb.insert(0,'0');
		utime/=60;
		t=(int)utime;
		sb.insert(0,String.valueOf(t) + ":");
		return sb.toString();
	}
	
	/**
	 * Constructing the frame is enough to build and show it, because jbInit calls setVisible.
	 */
	public static void main(String[] args) {
		new SysInfoFrame();
    }
    
	
    /**
     * Thread that sleeps ms milliseconds, then calls al.actionPerformed with itself as the source,
     * repeating until _stop clears t. The callback runs on this thread, not the AWT event thread.
     */
    class Timer extends Thread  {

        long ms = 0;
        ActionListener al = null;
        /**
         * Set to this Timer by run and cleared by _stop; the loop checks it once per cycle.
         */
        Timer t = null;

        public Timer(long ms, ActionListener al)  {

            this.ms = ms;
            this.al = al;
        }

        public void _stop() {
        	t = null;
        }
        
        public void run() {

            t = this;
            while (t!=null) {

                // An interrupted sleep is ignored, so that cycle's tick simply fires early.
                try { sleep(ms); } catch (Exception ex) {}
                al.actionPerformed(new ActionEvent(this, 0, ""));
            }
        }
    }    
 
	/**Construct the frame*/
	public SysInfoFrame() {
		// A failure while building is printed and not rethrown; centering runs only if jbInit
		// returned normally.
		try
		{
			jbInit();
			AWTUtils.moveWindowToCenter(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**Component initialization*/
	private void jbInit() throws Exception  {
		setFont(new Font("SansSerif", Font.PLAIN, 11));
		setTitle(Resource.getString("System Information"));
		Image img = Resource.getFrameImage(this);
		setIconImage(img);
		addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					this_windowClosing(e);
				}
			}
		);
		setSize(500, 450);
		
		// Ticks every 1000 ms; the kbps arithmetic in actionPerformed relies on this one-second
		// period.
		timer = new Timer(1000, this);
		
		labelTime.setAlignment(Label.RIGHT);
		labelTime.setBackground(SystemColor.control);
	   	labelTime.setText(" ");
   	
		// Name labels are created from resource keys; for the first eight rows the text is set
		// again below from a caption key, and that later text is what the frame shows.
		Label nameCmpNm = new Label(Resource.getString("COMPUTER_NAME"));
		Label nameUsrNm = new Label(Resource.getString("USER_NAME"));
		Label nameScrnSze = new Label(Resource.getString("SCREEN_SIZE"));
		Label nameAdpt = new Label(Resource.getString("ADAPTER_DESCRIPTION"));
		Label nameNtmsk = new Label(Resource.getString("NET_MASK"));		
		Label nameIP = new Label(Resource.getString("IP_ADDRESS"));
		Label nameGtw = new Label(Resource.getString("GATEWAY_ADDRESS"));
		Label nameDNS = new Label(Resource.getString("DNS_SERVER"));
		Label nameCPU = new Label(Resource.getString("CPU Usage:"));
		Label nameTtlMem = new Label(Resource.getString("Total Memory:"));
		Label nameAvlMem = new Label(Resource.getString("Available Memory:"));
		Label nameNetIn = new Label(Resource.getString("Net In:"));
		Label nameNetOut = new Label(Resource.getString("Net Out:"));
 
		// Static facts are read once here and never refreshed.
		Label valueCmpNm = new Label(JNIGetSysInfo(COMPUTER_NAME));
		Label valueUsrNm = new Label(JNIGetSysInfo(USER_NAME));
		Label valueScrnSze = new Label(JNIGetSysInfo(SCREEN_SIZE));
		Label valueAdpt = new Label(JNIGetSysInfo(ADAPTER_DESCRIPTION));
		Label valueNtmsk = new Label(JNIGetSysInfo(NET_MASK));
		Label valueIP = new Label(JNIGetSysInfo(IP_ADDRESS));
		Label valueGtw = new Label(JNIGetSysInfo(GATEWAY_ADDRESS));
		Label valueDNS = new Label(JNIGetSysInfo(DNS_SERVER));
		
		// First CPU and memory readings, so these rows show values before the first tick arrives.
		valueCPU = new Label(JNIGetCPU()+"%");
		
		int[] memory = JNIGetMemory();
		valueTtlMem = new Label(memory[0] / 1024 / 1024 + " MB");
		valueAvlMem = new Label(memory[1] / 1024 / 1024 + " MB");
		
		// Baseline counters; without them netIn and netOut stay 0 and the first tick would report
		// the whole counter as one second of traffic.
		netIn = JNIGetNET(0);
		netOut = JNIGetNET(1);
		valueNetIn = new Label("0");
		valueNetOut = new Label("0");
		
		// Thirteen rows of two columns, one row per name/value pair, filled in the order they are
		// added below.
		Panel panel = new Panel(new GridLayout(13, 2));
		
	    buttonGo.setVisible(false);
	    buttonStop.setVisible(false);
		  
		nameCmpNm.setLocale(Locale.getDefault());
		nameCmpNm.setText(Resource.getString("Computer Name:"));
		
		nameUsrNm.setText(Resource.getString("User Name:"));
		nameScrnSze.setText(Resource.getString("Screen Size:"));
		
		nameAdpt.setLocale(Locale.getDefault());
		nameAdpt.setText(Resource.getString("Network Adapter:"));
		nameNtmsk.setText(Resource.getString("Net Mask:"));
		nameIP.setText(Resource.getString("IP Address:"));
		nameGtw.setText(Resource.getString("Gateway Address:"));
		nameDNS.setText(Resource.getString("DNS Server:"));
		
		panel.setBackground(SystemColor.control);

		panel.add(nameCmpNm);
		panel.add(valueCmpNm);

		panel.add(nameUsrNm);
		panel.add(valueUsrNm);

		panel.add(nameScrnSze);
		panel.add(valueScrnSze);

		panel.add(nameAdpt);
		panel.add(valueAdpt);
	
		panel.add(nameNtmsk);
		panel.add(valueNtmsk);
		
		panel.add(nameIP);
		panel.add(valueIP);
	
		panel.add(nameGtw);
		panel.add(valueGtw);
	
		panel.add(nameDNS);
		panel.add(valueDNS);
	
		panel.add(nameCPU);
		panel.add(valueCPU);
		
		panel.add(nameTtlMem);
		panel.add(valueTtlMem);
		
		panel.add(nameAvlMem);
		panel.add(valueAvlMem);
		
		panel.add(nameNetIn);
		panel.add(valueNetIn);
		
		panel.add(nameNetOut);
		panel.add(valueNetOut);

        Panel panelButton = new Panel(new FlowLayout());
        buttonGo.setLabel(Resource.getString("Start"));
        buttonGo.addActionListener(new ActionListener() {
       		public void actionPerformed(ActionEvent e)  {
       			startTest();
       		}
       	});
		buttonStop.setLabel(Resource.getString("Stop"));
		buttonStop.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e)  {
		  	stopTest();
		  }
		});
        
		panelButton.add(buttonGo);
		panelButton.add(buttonStop);
		
        setLayout(new BorderLayout());
        add(labelTime, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
        setVisible(true);
        // Set last, so the clock counts from the moment the frame is shown.
        starttime=new Date().getTime();
	}
	
	/**Releases the native resources and closes the frame*/
	void this_windowClosing(WindowEvent e)
	{
		// Native resources are released before the window is disposed.
		JNIFinalize();
		dispose();
	}
	
}
