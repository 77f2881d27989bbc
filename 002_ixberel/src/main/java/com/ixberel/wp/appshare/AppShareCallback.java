/*
 * Empty listener interface extending EventListener, with no methods; SessionCallbackImpl is its
 * one implementation here.
 */
package com.ixberel.wp.appshare;

import java.util.EventListener;

public interface AppShareCallback extends EventListener 
{
}
