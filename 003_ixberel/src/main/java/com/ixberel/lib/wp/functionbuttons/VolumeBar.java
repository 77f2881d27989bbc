/*
 * A Swing panel that shows a volume label, a gain bar and an audio-properties button inside a
 * rounded panel, all tied to a meeting controller. The controller must be set with
 * setMeetingController before jbInit is called, because jbInit reads the arrow image and the
 * current volume level from it. The constructor builds nothing. Moving the gain bar sends the new
 * level to the controller, and the button runs Control.exe with mmsys.cpl.
 */
package com.ixberel.lib.wp.functionbuttons;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IVolumeBar;
import com.ixberel.wp.awt.GainBar;
import com.ixberel.wp.awt.GainBarEvent;
import com.ixberel.wp.awt.GainBarListener;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.RoundRectBluePanel;
import com.ixberel.wp.awt.TrLabel;
import com.ixberel.wp.awt.TrPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class VolumeBar extends JPanel implements IVolumeBar {
    /**
     * This is null until setMeetingController is called, and jbInit and gainBar1_levelChanged both
     * dereference it.
     */
    IMeetingController imc;

    RoundRectBluePanel rrvolumnPanel = new RoundRectBluePanel();
  JPanel volumnPanel=new TrPanel();
  FlowLayout flowLayout18 = new FlowLayout();
  JLabel label7 = new TrLabel();
  GainBar gainBar1 = new GainBar();
  ImageTextButton btnAudioProp = new ImageTextButton();
 
  /**
   * Returns the panel itself, so callers that hold only an IVolumeBar can still place it in a
   * layout.
   */
  public JComponent getJComponent()
    {
      return this;
    }


    public VolumeBar() {
      
    }

    public void setMeetingController(IMeetingController imc)
    {
      this.imc = imc;
    }


    public void jbInit() {
      this.setLayout(new BorderLayout());

      this.setBorder(new EmptyBorder(0, 2, 0, 2));
      btnAudioProp.setHeight(20);
      btnAudioProp.setTooltip(Resource.getString("Audio Properties"));
      btnAudioProp.setWidth(50);
      btnAudioProp.setImage(imc.getImgArrow());
      btnAudioProp.setTextPosition(4);
      this.add(rrvolumnPanel, BorderLayout.CENTER);
      volumnPanel.setLayout(flowLayout18);
      flowLayout18.setAlignment(FlowLayout.LEFT);
      flowLayout18.setHgap(0);
      flowLayout18.setVgap(0);
      rrvolumnPanel.add(volumnPanel, BorderLayout.CENTER);
      label7.setFont(new Font("SansSerif", 0, 11));
      label7.setText("  "+Resource.getString("Volume")+"   ");
      // The starting level is read from the controller only once, here; after this, only
      // setBufLevel or the user change what the bar shows.
      gainBar1.setLevel(imc.getVolumeLevel());
      volumnPanel.add(label7, null);
      volumnPanel.add(gainBar1, null);
      volumnPanel.add(btnAudioProp, null);
      
      gainBar1.addGainBarListener(new GainBarListener() {
                      public void levelChanged(GainBarEvent e)
                      {
                          gainBar1_levelChanged(e);
                      }
                      
                  });
      


      btnAudioProp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            btnAudioProp_actionPerformed(e);
          }
      });
    }

    /**
     * Each level change from the bar goes straight to the controller, with no range check in this
     * code.
     */
    void gainBar1_levelChanged(GainBarEvent e) {
        imc.setVolumeLevel(e.getLevel());
    }

    void btnAudioProp_actionPerformed(ActionEvent e) {
        showAudioProperties();
    }

    public void showAudioProperties() {
      try{
      String osname = System.getProperty("os.name", "Windows NT");
      String osversion = System.getProperty("os.version", "5.0");
      // The version test compares strings, not numbers. On 'Windows NT', version '5.1' is greater
      // than '5.0' and gives ',@0,2', while exactly '5.0' gives ',@0,1'. For other names, '4.10'
      // compares below '4.9' because '1' < '9', so it takes the ',@0,0' branch. Any failure to
      // launch is swallowed, and the button then does nothing.
      if(osname.equalsIgnoreCase("Windows NT") || osname.equalsIgnoreCase("Windows 2000")) {
          if(osversion.compareTo("5.0") > 0)
              Runtime.getRuntime().exec("Control.exe mmsys.cpl,@0,2");
          else
              Runtime.getRuntime().exec("Control.exe mmsys.cpl,@0,1");
      }
      else if (osversion.compareTo("4.9") >= 0)
          Runtime.getRuntime().exec("Control.exe mmsys.cpl,@0,1");
      else
          Runtime.getRuntime().exec("Control.exe mmsys.cpl,@0,0");
      }catch(Exception ex){
      }
    }

    /**
     * setBufLevel
     *
     * @param alevel float
     */
    public void setBufLevel(float alevel)
    {
        // Sets only the displayed level; this method does not call the controller.
        gainBar1.setLevel(alevel);
    }


}
