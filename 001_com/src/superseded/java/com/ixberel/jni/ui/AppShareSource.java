package com.ixberel.jni.ui;

import java.util.Vector;

/**
 * <p>Title: AppShare UI for JNI</p>
 * <p>Description: This is AppShare User Interface for JNI</p>
 */
public class AppShareSource {

	/**
	 * Guards start and stop so each native transition runs at most once.
	 */
	private   boolean started = false;; 

	/**
	 * <p>This method is used to start the app sharing source</p>
	 * <p>by setting started flag to true</p>
	 * @parm mode: int mode
	 */
	public synchronized void start( int mode ) 
	{
		//Don't call start twice
		if( started ) return; 

		
		// Set before the native call, so if startSharing throws, the flag still reads started and
		// a later stop will call stopSharing.
		started = true;
		sstartSharing( mode );
	}


	/**
	 * <p> This method is call to stop application sharing </p>
	 */
	public synchronized void stop() 
	{
		//Don't call stop twice
		if( started == false ) return;

		started = false;		
		
		sstopSharing(); 
		
	}

	/**
	 * <p> This method is call to check whether it is stopped  </p>
	 * 
	 */
	public   boolean isStoped() 
	{
		// Reads the flag without taking the lock.
		if(started == false ) return true;
		return false;
	}
	////////////////////////////////////////////////////////////////
	public synchronized void sstartSharing( int startCommand )
	{
		this.startSharing( startCommand );
	}

	public synchronized void sstopSharing()
	{
		this.stopSharing();
	}

	public synchronized void snewClient()
	{
		this.newClient();
	}

	public synchronized void sremoveClient()
	{
		this.removeClient();
	}

	public synchronized byte[] sgetSendBuffer()
	{
		return this.ngetSendBuffer();
	}

	public synchronized void sputRequest( byte[] buffer, int bufferSize)
	{
		this.nputRequest(buffer, bufferSize);
	}
	
	
	/**
	 * Listeners run while this object's lock is held; another thread calling a synchronized method
	 * here waits until they return.
	 */
	public synchronized void sendBuffer( byte[] dataBuffer )
	{
		this.fireSendBuffer(new AppShareSourceEvent(this, dataBuffer)); 
	}
	
	public native void startSharing( int startCommand );

	public native void stopSharing(); 

	public native void newClient();

	public native void removeClient();

	public native byte[] ngetSendBuffer ();

	public native void nputRequest( byte[] requestBuffer, int bufferSize );

	public native boolean nisBigEndian();
	///////////////////////////////////////////////////////////

	private   transient Vector listeners;

	  /**
	   * Listener handling matches the other classes: absent removals and duplicate adds are
	   * ignored.
	   */
	  public synchronized void removeAppShareSourceListener(AppShareSourceListener l) {
	    if (listeners != null && listeners.contains(l)) {
	      Vector v = (Vector) listeners.clone();
	      v.removeElement(l);
	      listeners = v;
	    }
	  }

	  public synchronized void addAppShareSourceListener(AppShareSourceListener l) {
	    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
	    if (!v.contains(l)) {
	      v.addElement(l);
	      listeners = v;
	    }
	  }

	  protected void fireSendBuffer(AppShareSourceEvent a) {
	    if (listeners != null) {
	      Vector listeners = this.listeners;
	      int count = listeners.size();
	      for (int i = 0; i < count; i++) {
	       ( (AppShareSourceListener) listeners.elementAt(i)).sendBuffer(a);
	      }
	    }
	  }
}
