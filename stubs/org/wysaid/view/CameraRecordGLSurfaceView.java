/*
 * Plain stand-in for the recording camera view of the GPU filter library (org.wysaid), which no
 * registry serves here: recording creates the file and closes it; no frames are encoded.
 */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    private FileOutputStream recording;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    public boolean isRecording() {
        return recording != null;
    }

    public void startRecording(String filename, StartRecordingCallback callback) {
        try {
            recording = new FileOutputStream(filename);
        } catch (IOException e) {
            recording = null;
        }
        callback.startRecordingOver(recording != null);
    }

    public void endRecording(EndRecordingCallback callback) {
        try {
            recording.close();
        } catch (IOException ignored) {
        }
        recording = null;
        callback.endRecordingOK();
    }
}
