/*
 * Plain stand-in for the camera holder of the GPU filter library (org.wysaid), which no registry
 * serves here and whose native code cannot load on the JVM. It opens the device through
 * android.hardware.Camera.
 */
package org.wysaid.camera;

import android.hardware.Camera;

public class CameraInstance {
    private static CameraInstance instance;
    private Camera camera;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    /**
     * Opens the first camera with the given facing, or Camera.open() when none has it; false when
     * the camera can't be opened.
     */
    public boolean tryOpenCamera(int facing) {
        stopCamera();
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    camera = Camera.open(i);
                }
            }
            if (camera == null) {
                camera = Camera.open();
            }
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera != null;
    }

    public Camera getCameraDevice() {
        return camera;
    }

    public void stopCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public Camera.Parameters getParams() {
        return camera == null ? null : camera.getParameters();
    }

    public void setParams(Camera.Parameters params) {
        if (camera != null) {
            camera.setParameters(params);
        }
    }

    public void setFocusMode(String focusMode) {
        Camera.Parameters params = getParams();
        if (params != null) {
            params.setFocusMode(focusMode);
            setParams(params);
        }
    }
}
