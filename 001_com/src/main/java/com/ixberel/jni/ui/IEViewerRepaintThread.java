/*
 * One-shot thread that waits 200 ms, ignoring any interruption, then calls the viewer's repaint,
 * which re-sends its bounds to the native control.
 */
package com.ixberel.jni.ui;

class IEViewerRepaintThread extends Thread {

    private IEViewer viewer;

    IEViewerRepaintThread(IEViewer newViewer){
        viewer = newViewer;
    }

    public void run(){
        try{
            sleep(200);
        }catch(Exception e){
            //Do nothing here
        }
        viewer.repaint();
    }
}
