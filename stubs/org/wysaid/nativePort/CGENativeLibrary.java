/*
 * Plain stand-in for the native port of the GPU filter library (org.wysaid), which no registry
 * serves here and whose native code cannot load on the JVM. Like the library's rule parser, it
 * asks the registered callback for each image file that a filter rule names.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /** Loads each image file named in the rule through the callback and hands it back. */
    public static void loadRuleImages(String rule) {
        if (loadImageCallback == null || rule == null) {
            return;
        }
        for (String word : rule.split("\\s+")) {
            if (word.matches("(?i).+\\.(png|jpe?g|webp)")) {
                Bitmap bmp = loadImageCallback.loadImage(word, callbackArg);
                if (bmp != null) {
                    // The bitmap is handed back at once without being used, whereas the library
                    // first turns it into a texture for the filter.
                    loadImageCallback.loadImageOK(bmp, callbackArg);
                }
            }
        }
    }
}
