/*
 * Sink for timestamped traffic: outgoing packets or request objects, and incoming packets or
 * objects together with their size.
 */
package com.ixberel.wp.recording;

import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.ReqObj;

public interface IRecording {

    public void recordOutgoing(long now, Packet packet);
    public void recordOutgoing(long now, ReqObj ro);
    public void recordIncoming(long now, int size, Packet packet);
    public void recordIncoming(long now, int size, Object obj);

}
