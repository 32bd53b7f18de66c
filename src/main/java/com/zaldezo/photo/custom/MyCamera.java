/*
 * Camera preview view that focuses where it is touched. On each touch-down it converts the point
 * to fractions of the view size and asks the camera to focus there. If that focus fails, it
 * switches the camera to continuous video focus.
 */
package com.zaldezo.photo.custom;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.wysaid.view.CameraRecordGLSurfaceView;

public class MyCamera extends CameraRecordGLSurfaceView {
    public MyCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The touch point is divided by the view size. For example, a touch at (540, 960) on a
            // 1080×1920 view gives (0.5, 0.5).
            focusAtPoint(event.getX() / getWidth(), event.getY() / getHeight(), new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (!success) {
                        // tap focus failed: fall back to continuous focus
                        MyCamera.this.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    }
                }
            });
        }
        // Returning true claims every event, so this view receives the rest of each gesture. Only
        // the down event starts focusing.
        return true;

    }
}
