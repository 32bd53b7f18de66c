/*
 * Plain stand-in for the camera view of the GPU filter library (org.wysaid), which no registry
 * serves here and whose native renderer cannot load on the JVM. It is a GLSurfaceView with no
 * renderer: it opens the camera through CameraInstance when it resumes, keeps the filter rule and
 * intensity, and hands pictures of the camera's picture size with nothing drawn into them.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceView extends GLSurfaceView {
    private boolean isCameraBackForward = true;
    private int pictureWidth, pictureHeight;
    private boolean pictureBigger;
    private OnCreateCallback onCreateCallback;
    private String filterConfig = "";
    private float filterIntensity = 1.0f;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void presetCameraForward(boolean isBackForward) {
        isCameraBackForward = isBackForward;
    }

    /**
     * The size is ignored here, while the library applies it to the frames it records.
     */
    public void presetRecordingSize(int width, int height) {
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    /**
     * Sets the supported picture size nearest the one asked: of the two around it, the larger one
     * when isBigger, else the smaller one. It is applied again whenever the camera opens.
     */
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
        pictureBigger = isBigger;
        Camera.Parameters params = cameraInstance().getParams();
        if (params == null) {
            return;
        }
        long asked = (long) width * height;
        Camera.Size above = null, below = null;
        for (Camera.Size size : params.getSupportedPictureSizes()) {
            long area = (long) size.width * size.height;
            if (area >= asked && (above == null || area < (long) above.width * above.height)) {
                above = size;
            }
            if (area <= asked && (below == null || area > (long) below.width * below.height)) {
                below = size;
            }
        }
        Camera.Size size = isBigger ? (above != null ? above : below) : (below != null ? below : above);
        if (size != null) {
            params.setPictureSize(size.width, size.height);
            cameraInstance().setParams(params);
        }
    }

    /** Opens the camera; no GL thread runs, so GLSurfaceView's own resume and pause are not called. */
    @Override
    public void onResume() {
        openCamera();
    }

    /**
     * Does nothing, so the camera stays open until release or the next open, whereas the library's
     * onPause stops the camera.
     */
    @Override
    public void onPause() {
    }

    public void switchCamera() {
        isCameraBackForward = !isCameraBackForward;
        openCamera();
    }

    private void openCamera() {
        final boolean opened = cameraInstance().tryOpenCamera(isCameraBackForward
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (opened) {
            setPictureSize(pictureWidth, pictureHeight, pictureBigger);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onCreateCallback != null) {
                    onCreateCallback.createOver(opened);
                }
            }
        });
    }

    /** Closes the camera and drops the filter, as the renderer frees it. */
    public void release(ReleaseOKCallback callback) {
        cameraInstance().stopCamera();
        filterConfig = "";
        if (callback != null) {
            callback.releaseOK();
        }
    }

    public void setFlashLightMode(String mode) {
        Camera.Parameters params = cameraInstance().getParams();
        if (params != null) {
            params.setFlashMode(mode);
            cameraInstance().setParams(params);
        }
    }

    /**
     * The point is ignored and only a plain autofocus runs, whereas the library focuses on an area
     * around the point.
     */
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
        Camera camera = cameraInstance().getCameraDevice();
        if (camera != null) {
            camera.autoFocus(callback);
        }
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        CGENativeLibrary.loadRuleImages(config);
    }

    /**
     * The value is only stored and no frame is drawn with it, unlike the library's renderer, which
     * applies it to the preview.
     */
    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** No renderer clears the frame here. */
    public void setClearColor(float r, float g, float b, float a) {
    }

    /** Hands a frame of the camera's picture size, built with the given filter rule. */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback,
                            String config, float intensity, boolean isFrontMirror) {
        Camera.Parameters params = cameraInstance().getParams();
        if (params == null) {
            callback.takePictureOK(null);
            return;
        }
        CGENativeLibrary.loadRuleImages(config);
        Camera.Size size = params.getPictureSize();
        // The bitmap is blank, and the shutter callback, intensity and mirror flag go unused,
        // whereas the library hands back the camera frame with the filter drawn into it.
        callback.takePictureOK(Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888));
    }
}
