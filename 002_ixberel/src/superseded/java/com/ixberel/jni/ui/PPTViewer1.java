package com.ixberel.jni.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * A Label whose text is a marker the native side uses to find this component's window, into which
 * a native control is placed.
 */
public class PPTViewer1 extends Label {
  String m_strURL = "http://www.google.com";
  String frameTitle = "Web Conferencing Client";
  public PPTViewer1() {
	super("WPPPTContainer");
  }


  /**
   * Native window handle; 0 means not yet found, and every native call below is skipped while it
   * is 0.
   */
  int m_hWnd=0;
  boolean peerIsWindow = true;
  boolean peerReady = false;
  // Creates a viewer for the given URL.
 public PPTViewer1(String url) {
    this();
		m_strURL = url;
  }

  // calls nSetUrl

  public void setURL(String url) {
    m_strURL = url;
    // Before addNotify there is no native window to find, so the URL is only stored and used by
    // the later fetchPeer.
    if ( !peerReady ) return;

    if ( m_hWnd == 0 ) this.fetchPeer();
    else nSetURL( m_hWnd, m_strURL );
  }


  public void close() {
    if ( m_hWnd != 0 ) nClose( m_hWnd );
  }

  /* JNI prototypes....
  */
  public native int nFindTitledWindow( String title, String text );

  public native int nFindFrameWindow( String wndTitleKeyword );

  public native void nOpen(int hWnd, String strURL );
  public native void nClose( int hWnd  );
  public native void nSetURL(int hWnd ,  String strURL);
  public native void nResizeControl(
	int hWnd ,
	int x, int y, int width, int height, int mode );


  /**
   * Marks that the AWT peer exists, which setURL waits for before searching for the native window.
   */
  public void addNotify() {
    super.addNotify();
    peerReady = true;
  }



  void fetchPeer() {
    // The label text is matched first; only if that fails is the whole frame used, in which case
    // getLocationOnPeer must add parent offsets.
    m_hWnd = nFindTitledWindow( frameTitle, this.getText() );
    if ( m_hWnd == 0 ) {
      peerIsWindow = false;
      m_hWnd = nFindFrameWindow( frameTitle );
    }

    if ( m_hWnd != 0 ) {
      this.nOpen( m_hWnd, this.m_strURL );

      // Repaints after 200 ms so the bounds are re-sent to the freshly opened control once it
      // exists.
      Thread thrUpdate = new Thread() {
        public void run() {
          try {
            Thread.sleep( 200 );
          } catch( Exception e ) {}
          repaint();
        }
      };
      thrUpdate.start();
    }
  }

  // repainting also re-applies the bounds so that the native control
  // is resized and moved along with this component
  public void repaint() {
    super.repaint();
    // Calling setBounds with the current bounds pushes position, size and mode to the native
    // control.
    this.setBounds( this.getBounds() );
  }


  static final int HIDE = 0;
  static final int SHOW = 1;
  /**
   * Passed as the last argument of nResizeControl; toBack hides the control without closing it.
   */
  int mode = SHOW;

  public void toFront() {
    mode = SHOW;
    repaint();
  }
  public void toBack() {
    mode = HIDE;
    repaint();
  }

  public void setSize( int nWidth, int nHeight ) {
    super.setSize(nWidth,nHeight);
    if ( m_hWnd == 0 ) return;
    this.setBounds( this.getBounds() ); // fire resize
  }
  public void setSize( Dimension size ) {
    super.setSize( size );
    if ( m_hWnd == 0 ) return;
    this.setBounds( this.getBounds() ); // fire resize
  }


  public void setBounds(
    int nX_inParent, int nY_inParent, int nWidth, int nHeight )
  {
    super.setBounds(nX_inParent,nY_inParent,nWidth,nHeight);
    if ( m_hWnd == 0 ) return;

    // if the peer is an MS JVM canvas rather than a window
    // then we have to walk the parent hierarchy
    // summing the bounds of parents until we hit a window
    // to get peer location

    Point pnt = getLocationOnPeer();

    this.nResizeControl( m_hWnd, pnt.x, pnt.y, nWidth, nHeight, mode );
  }

  public void setBounds(Rectangle r) {
    super.setBounds( r );
    if ( m_hWnd == 0 ) return;

    Point pnt = getLocationOnPeer();
    this.nResizeControl( m_hWnd, pnt.x, pnt.y, r.width, r.height, mode );
  }


  // resolves the AWT  or MSJVM component location to absolute coordinates
  // needed for calls to WinAPI
  // in other words if we want to resize the control beneath the peer
  // we must know where we are on the peer
  // when the peer is a window the location is (0, 0)
  public Point getLocationOnPeer() {
    // With a window found by label text, the control sits at that window's origin.
    if ( peerIsWindow ) return new Point( 0, 0 );

    {
      Point pnt = this.getLocation();
      Component cmp = this.getParent();
      // Throws NullPointerException if this component has no parent.
      Component cmpParent = cmp.getParent();
      // Sums parent offsets up to, not including, the Window. Example: label at (5,10) in a panel
      // at (20,30) directly in a frame gives (25,40).
      while(
        ( cmpParent != null )
        && !( cmpParent instanceof Window )  )
      {
        Point p = cmp.getLocation();
        cmp = cmpParent;
        pnt.x += p.x;
        pnt.y += p.y;
        cmpParent = cmp.getParent();
      }
      return pnt;
    }

  }


  public static void main( String argv[] ) {

		// The native methods of this class come from this library, so it must load before the
		// viewer is shown.
		java.lang.System.loadLibrary( "stwpui" );

	Frame f = null;
    {

      f = new Frame();
		f.setLayout( new BorderLayout() );
		f.setTitle("PPT inside Java Canvas");

	PPTViewer1 ie = new PPTViewer1();
		String m_strText = "URL:" + ie.m_strURL;
		f.add( ie, "Center" );
		f.add( new Label( m_strText ), "North" );
		f.setBounds( 300, 300, 500, 300 );
      f.setVisible( true );

		// Gives the frame time to become visible so addNotify has run and setURL can find the
		// window.
		try { Thread.sleep( 1000 ); } catch( Exception e ) {}

		ie.setURL( "http://www.yahoo.com" );
		try { Thread.sleep( 3000 ); } catch( Exception e ) {}
    ie.close();
		java.lang.System.exit(0);
	}

  }
public String getFrameTitle() {
	return frameTitle;
}

public void setFrameTitle(String string) {
	frameTitle = string;
}
}
