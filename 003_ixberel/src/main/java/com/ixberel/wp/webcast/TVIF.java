/*
 * Device hooks that TVStation.addControlPacket calls for power and channel packets.
 */
package com.ixberel.wp.webcast;

public interface TVIF {

	void powerTVOn();
    void powerTVOff();

	void setTVChannel(int ch);
}
