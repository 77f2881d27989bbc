package com.ixberel.wp.webcast;

import java.util.Vector;

/**
 * This class broadcast URL to a registered WebtourEventListener.
 */
public class WebtourSource
{
  /**
   * Stores the current URL
   */
  String url = "http://www.google.com";

  /**
   * stores whether this broadcaster is started. If this is true, change in url
   * should be implicitly broadcast to listeners
   */
  boolean started = false;

  /**
   * used to store all registered WebtourEventListener
   */
  private transient Vector listeners;


  /**
   * Start this broacaster
   */
  public void start()
  {
    // Sends the current URL at once so listeners match it from the start.
    started = true;

    // send url to listeners
    fireSendPacket(new WebtourEvent(this, url.getBytes()));
  }

  /**
   * Stop this broadcaster
   */
  public void stop()
  {
    started = false;
  }

  /**
   * If the broadcaster is started, implicity broadcast the url event.
   */
  public void setUrl(String url)
  {
    // The URL is kept even while stopped, so the next start sends it.
    this.url = url;

    if (started)
    {
      // send url to listeners
      fireSendPacket(new WebtourEvent(this, url.getBytes()));
    }
  }

  /**
   * Function for receiving a byte string from the data sink
   */
  public void receiveData(byte[] string)
  {
    // fire url changed event to listeners
    WebtourEvent ue = new WebtourEvent(this, new String(string));
    // Incoming bytes are decoded with the platform default charset, as outgoing URLs are encoded.
    fireUrlChanged(ue);
  }

  public synchronized void addListener(WebtourEventListener l)
  {
    // Copy-on-write: a fire loop keeps iterating the old Vector, so adding a listener never
    // changes a running broadcast.
    Vector v = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
    // A listener already registered is not added twice.
    if (!v.contains(l))
    {
      v.addElement(l);
      listeners = v;
    }
  }

  protected void fireSendPacket(WebtourEvent upe)
  {
    if (listeners != null)
    {
      // Takes one snapshot of the list; it is replaced, never modified, once published.
      Vector v = listeners;
      int count = v.size();

      for (int i = 0; i < count; i++)
        ( (WebtourEventListener) v.elementAt(i)).sendPacket(upe);
    }
  }

  protected void fireUrlChanged(WebtourEvent upe)
  {
    if (listeners != null)
    {
      Vector v = listeners;
      int count = v.size();

      for (int i = 0; i < count; i++)
        ( (WebtourEventListener) v.elementAt(i)).urlChanged(upe);
    }
  }
}
