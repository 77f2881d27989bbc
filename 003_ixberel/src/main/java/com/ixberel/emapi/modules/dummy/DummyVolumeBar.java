/*
 * Implements IVolumeBar as an empty Swing panel; setters discard their input and getJComponent
 * returns the panel itself.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IVolumeBar;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DummyVolumeBar extends JPanel implements IVolumeBar
{
    public DummyVolumeBar() {
    }

    public void setMeetingController(IMeetingController mc) {
    }

    public void setBufLevel(float alevel) {
    }

    /**
     * Fixed at zero, even right after setBufLevel.
     */
    public float getBufLevel() {
        return 0.0f;
    }

    public JComponent getJComponent() {
        return this;
    }

    public void showAudioProperties() {
    }

    public void jbInit() {
    }
}
