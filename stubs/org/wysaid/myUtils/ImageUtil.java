/*
 * Stand-in for the image helper of the GPU filter library (org.wysaid), which no registry serves
 * here: it really writes the JPEG.
 */
package org.wysaid.myUtils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /** Writes the bitmap as a JPEG and returns the path written, or null when it fails. */
    public static String saveBitmap(Bitmap bmp, String filename) {
        try (FileOutputStream out = new FileOutputStream(filename)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return filename;
        } catch (IOException e) {
            return null;
        }
    }
}
