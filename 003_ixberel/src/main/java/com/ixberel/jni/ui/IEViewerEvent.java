package com.ixberel.jni.ui;

import java.util.EventObject;

@SuppressWarnings("serial")
public class IEViewerEvent extends EventObject{
	private String urlStr;
	private int hotkey;
	
	public IEViewerEvent(Object source) {
		super(source);
	}
	/**
	 * Used for location updates; hotkey stays 0.
	 */
	public IEViewerEvent(Object source,String urlStr) {
		super(source);
		this.setUrlStr(urlStr);
	}
	/**
	 * Used for hotkey presses; urlStr stays null.
	 */
	public IEViewerEvent(Object source,int hotkey) {
		super(source);
		this.setHotkey(hotkey);
	}
	/**
	 * @return Returns the url.
	 */
	public String getUrlStr() {
		return urlStr;
	}
	/**
	 * @param url The url to set.
	 */
	public void setUrlStr(String url) {
		this.urlStr = url;
	}
	/**
	 * @return Returns the hotkey.
	 */
	public int getHotkey() {
		return hotkey;
	}
	/**
	 * @param hotkey The hotkey to set.
	 */
	public void setHotkey(int hotkey) {
		this.hotkey = hotkey;
	}
}
