/*
 * Declares the callbacks a listener implements to receive gestures from a video view: taps, a long
 * press, flings, scrolls and two-finger scaling, plus PTZ fling and display-mode requests. Some
 * get the VideoView itself, others only an index or mode and the raw MotionEvent.
 */
package com.beldevo.ui;

import android.view.MotionEvent;

public interface VideoViewInterface {
	
    public void VideoViewInterface_SingleTap(VideoView videoView);
    public void VideoViewInterface_DoubleTap(VideoView videoView);
    public void VideoViweInterface_FlingEx(VideoView videoView, MotionEvent event);
    public void VideoViewInterface_LongPress(int i);
    public void VideoViewInterface_Fling(int iLoc, int iDirection, MotionEvent event);
    public void VideoViewInterface_Scroll(VideoView videoView, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    public void VideoViewInterface_FlingPTZ(int iDirection, int iMode, boolean bAction);
    public void VideoViewInterface_SetupDisplayMode(int iMode);
    public void VideoViewInterface_ScaleWithTwoFinger(VideoView videoView, MotionEvent event);
}
