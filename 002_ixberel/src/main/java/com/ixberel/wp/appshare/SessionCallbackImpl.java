/*
 * Keeps a reference to the owning AppShareSession2 and adds no callback methods.
 */
package com.ixberel.wp.appshare;

class SessionCallbackImpl implements AppShareCallback {
 final AppShareSession2 session;
 SessionCallbackImpl(AppShareSession2 session){
   this.session = session;

 }

}
