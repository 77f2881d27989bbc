/*
 * Renders a member list in which each row shows one Member's username, a single status icon on the
 * left and, optionally, a right-aligned strip of capability icons. The public role fields hold
 * user keys. The setters fill them from UserInfo objects, and a null clears a role. paint compares
 * each row's key against these fields to pick the left icon. setItems moves members with a raised
 * hand to the top before passing the Vector on to ListPane. All icons are loaded once in the
 * constructor.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.ListPane;
import com.ixberel.wp.util.LoadUtil;
import com.ixberel.wpcommon.ACLUtils;
import com.ixberel.wpcommon.MStateUtils;
import com.ixberel.wpcommon.UserInfo;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class MemberListPane extends ListPane {
    FontMetrics fm;
    
    /**
     * Key of the local user. It is checked last in paint's icon chain, so any role or state icon
     * overrides the self icon for that row.
     */
    public String self;
    /**
     * Each role field holds a user key or null. A null never matches a row because
     * key.equals(null) is false, so an unset role marks no one.
     */
    public String chairman;
    public String pushPresenter;
    public String pptPresenter;
    public String webtourPresenter;
    public String videoPresenter;
    public String whiteboardPresenter;
    public String graphPresenter;
    public String mAudioPresenter;
    public String sAudioPresenter;
    public String desktopPresenter;
    public String desktopController;
    
    Image imgSelf;
    Image imgMember;
    Image imgChairman;
    Image imgAudio;
    Image imgWebtour;
    Image imgVideo;
    Image imgWhiteboard;
    Image imgGraph;
    Image imgPresenter;
    Image imgPush;
    Image imgPPT;
    Image imgController;
    Image imgRaiseHand;
        
    /**
     * When false, paint skips the whole right-hand capability strip and draws only the name and
     * the status icon.
     */
    boolean drawCapabilities = true;
    
    public MemberListPane() { 
		imgSelf    = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/self.gif"); 
		imgMember  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/member.gif"); 
		
		imgWebtour  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/webtourflag.gif");
		imgVideo  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/videoflag.gif");
		imgWhiteboard  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/whiteboardflag.gif");
		imgGraph  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/graphflag.gif");
		imgAudio  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/audioflag.gif");
		imgPresenter  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/presentflag.gif");
		imgController  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/controlflag.gif");
		imgPush  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/pushflag.gif");
		imgPPT  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/pptflag.gif");
		imgChairman  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/chairmanflag.gif");
		imgRaiseHand  = LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/handflag.gif");
        
        // The metrics are a snapshot of the font held when the constructor runs, so a later change
        // to font does not update fm.
        fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
    }
    
    /**
     * Mutates the caller's Vector in place and then hands that same object to ListPane.
     */
    public void setItems(Vector items) {
        //move raised hand members to the top
        for (int i = 0; i < items.size(); i++) {
            Member m = (Member) items.elementAt(i);
            // Each element is checked once. Removing at i and inserting at 0 shifts the
            // already-checked elements up by one, so the next index holds an unchecked element.
            // Example: [A, B*, C, D*] becomes [B, A, C, D*] at i=1 and then [D, B, A, C] at i=3.
            // Later raised hands therefore end up above earlier ones, and the other members keep
            // their order.
            if (MStateUtils.isHandRaised(m.state)) {
                items.removeElementAt(i);
                items.insertElementAt(m, 0);
            }
        }
        super.setItems(items);
    }
    
    public void setDrawCapabilities(boolean drawCaps) {
        drawCapabilities = drawCaps;
    }
    
    /**
     * user must be non-null because getKey is called on it directly. Unlike the role setters, this
     * one does not call layoutComponents.
     */
    public void setThisUserInfo(UserInfo user) {
        this.self = user.getKey();
    }
    
    /**
     * Every role setter follows this pattern: it stores the user's key, or null to clear the role,
     * and then calls layoutComponents.
     */
    public void setChairman(UserInfo ui) {
        if (ui == null) {
            chairman = null;
        } else {
            chairman = ui.getKey();
        }
        layoutComponents();
    }
    
    public void setWebtourPresenter(UserInfo ui) {
        if (ui == null) {
            webtourPresenter = null;
        } else {
            webtourPresenter = ui.getKey();
        }
        layoutComponents();
    }
    
    public void setPPTPresenter(UserInfo ui) {
        if (ui == null) {
            pptPresenter = null;
        } else {
            pptPresenter = ui.getKey();
        }
        layoutComponents();
    }
    
    public void setPushPresenter(UserInfo ui) {
        if (ui == null) {
            pushPresenter = null;
        } else {
            pushPresenter = ui.getKey();
        }
        layoutComponents();
    }
    
    public void setVideoPresenter(UserInfo ui) {
        if (ui == null) {
            videoPresenter = null;
        } else {
            videoPresenter = ui.getKey();
        }
        layoutComponents();
    }
    
    public void setWhiteboardPresenter(UserInfo ui) {
        if (ui == null) {
            whiteboardPresenter = null;
        } else {
            whiteboardPresenter = ui.getKey();
        }
        layoutComponents();
    }
    
    /**
     * Fills graphPresenter, which paint draws with imgGraph.
     */
    public void setWB2Presenter(UserInfo ui) {
        if (ui == null) {
            graphPresenter = null;
        } else {
            graphPresenter = ui.getKey();
        }
        layoutComponents();
    }
    
    public void setMAudioPresenter(UserInfo user) {
        if (user == null) {
            mAudioPresenter = null;
        } else {
            mAudioPresenter = user.getKey();
        }
        layoutComponents();        
    }
    
    public void setSAudioPresenter(UserInfo user) {
        if (user == null) {
            sAudioPresenter = null;
        } else {
            sAudioPresenter = user.getKey();
        }
        layoutComponents();        
    }
    
    public void setDesktopPresenter(UserInfo user) {
        if (user == null) {
            desktopPresenter = null;
        } else {
            desktopPresenter = user.getKey();
        }
        layoutComponents();        
    }
    
    public void setDesktopController(UserInfo ui) {
        if (ui == null) {
            desktopController = null;
        } else {
            desktopController = ui.getKey();
        }
        layoutComponents();        
    }
	
	/**
	 * Fill colour of the selected row's highlight.
	 */
	Color sColor = new Color(102,153,255);
    
    /**
     * Paints every item in its own row of ITEMHEIGHT pixels: the highlight if the row is selected,
     * then the name, the status icon and the capability strip.
     */
    public void paint(Graphics g, ImageObserver observer) {
    	
        g.setFont(font);
        Color color = Color.black;

        for (int i = 0; i < getItemCount(); i++) {
        	// The highlight is filled first so the text and icons are drawn over it. It spans
        	// viewWidth + 4.
        	if (i == selectedIndex) {
        		g.setColor(sColor);
				g.fill3DRect(0, i * ITEMHEIGHT, viewWidth + 4, ITEMHEIGHT, true);
        	}
            Member m = (Member) getItem(i);
            String key = m.getKey();
            int pos;                
            // The name starts at x = 24, which leaves room for the status icon drawn at x = 4.
            drawUser(m, g, Color.black, 24, i);
            
            // Only the first matching branch draws, so the order sets the priority: the role icons
            // (audio first, chairman last), then raised hand, then sending audio or video, then
            // self, and otherwise the plain member icon. Example: a chairman who is also the PPT
            // presenter shows imgPPT.
            if (key.equals(mAudioPresenter) || key.equals(sAudioPresenter)) {
            	g.drawImage(imgAudio, 4, i * ITEMHEIGHT, null);
            } 
            else if (key.equals(webtourPresenter)) {
                g.drawImage(this.imgWebtour, 4, i * ITEMHEIGHT, null);
            }
            else if (key.equals(pptPresenter)) {
                g.drawImage(this.imgPPT, 4, i * ITEMHEIGHT, null);
            }
            else if (key.equals(pushPresenter)) {
                g.drawImage(this.imgPush, 4, i * ITEMHEIGHT, null);
            }
            else if (key.equals(videoPresenter)) {
                g.drawImage(this.imgVideo, 4, i * ITEMHEIGHT, null);
            }
            else if (key.equals(whiteboardPresenter)) {
                g.drawImage(this.imgWhiteboard, 4, i * ITEMHEIGHT, null);
            }
            else if (key.equals(graphPresenter)) {
                g.drawImage(this.imgGraph, 4, i * ITEMHEIGHT, null);
            }
			else if (key.equals(desktopPresenter)){
				g.drawImage(this.imgPresenter, 4, i * ITEMHEIGHT, null);
			}
			else if (key.equals(desktopController)){
				g.drawImage(this.imgController, 4, i * ITEMHEIGHT, null);
			}
			else if (key.equals(chairman)) {
				g.drawImage(this.imgChairman, 4, i * ITEMHEIGHT, null);
			}
			else if (MStateUtils.isHandRaised(m.state)) {
				g.drawImage(imgRaiseHand, 4, i * ITEMHEIGHT, null); 
			}
			else if (MStateUtils.isSendAudio(m.state)) {
				g.drawImage(imgAudio, 4, i * ITEMHEIGHT, null); 
			}
			else if (MStateUtils.isSendVideo(m.state)) {
				g.drawImage(imgVideo, 4, i * ITEMHEIGHT, null); 
			}
            else if (key.equals(self)) {
            	g.drawImage(imgSelf, 4, i * ITEMHEIGHT, null);
            }
			else g.drawImage(imgMember, 4, i * ITEMHEIGHT, null);
            
            // Capability icons are packed right to left, starting 16 px inside the component's
            // current width.
            int w = this.getSize().width;
            if (drawCapabilities) {
                pos = w - 16;
                // Each capability whose action value equals 2 takes the next slot, and pos moves
                // 16 px left. Example: with width 200 and only video and PPT at 2, video is drawn
                // at x=184 and PPT at x=168.
                if (ACLUtils.getVideoAction(m.cap) == 2) {
                    g.drawImage(this.imgVideo, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getAudioAction(m.cap) == 2) {
                	g.drawImage(this.imgAudio, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getDSCAction(m.cap) == 2) {
                    g.drawImage(this.imgController, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getDSSAction(m.cap) == 2) {
                    g.drawImage(this.imgPresenter, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getPPTAction(m.cap) == 2) {
                    g.drawImage(this.imgPPT, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getWhiteboardAction(m.cap) == 2) {
                    g.drawImage(this.imgWhiteboard, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getGraphAction(m.cap) == 2) {
                    g.drawImage(this.imgGraph, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getWebtourAction(m.cap) == 2) {
                    g.drawImage(this.imgWebtour, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
                if (ACLUtils.getPushSAction(m.cap) == 2) {
                    g.drawImage(this.imgPush, pos, i * ITEMHEIGHT, null);
                    pos -= 16;
                }
            }
            
        }
    }
    
    /**
     * Draws the username at x = pos with its baseline 13 px below the top of row index.
     */
    void drawUser(UserInfo m, Graphics g, Color color, int pos, int index) {
        g.setColor(color);
        g.drawString(m.getUsername(), pos, index * ITEMHEIGHT + 13);
    }   
}
