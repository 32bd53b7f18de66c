/*
 * Static helpers for the camera app: filter rules indexed like the filter thumbnails, folder
 * creation, listing a folder newest first, the gallery thumbnail, time formatting, a spinning
 * animation and a blur. setImageGallery builds on getFilesNewestFirst. fastblur runs boxBlur
 * twice, once along rows and once along columns, and boxBlur keeps a running sum per channel
 * through add.
 */
package com.zaldezo.photo.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class OtherUntil {
    /**
     * One filter rule per thumbnail in assets/image, in the order the assets are listed; index 0 is
     * no filter. Image files that a rule names are loaded from assets.
     */
    public static final String[] EFFECT_CONFIGS = {
            "",
            "@curve R(0,0)(128,160)(255,255) B(0,0)(128,100)(255,255)",
            "@adjust saturation 0",
            "@adjust lut lut_warm.png",
    };

    /**
     * Creates the folder together with any missing parents; the result of mkdirs is ignored, and
     * an existing path is left unchanged.
     */
    public static void checkFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** The files of the folder, newest first; empty when the folder is missing. */
    public static ArrayList<String> getFilesNewestFirst(String path) {
        File[] files = new File(path).listFiles();
        ArrayList<String> arr = new ArrayList<>();
        if (files == null) {
            return arr;
        }
        // Compares b to a, so larger lastModified values come first; times 1000, 3000 and 2000
        // come out as 3000, 2000, 1000.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            arr.add(file.getAbsolutePath());
        }
        return arr;
    }

    /** Shows the newest file of the folder as a 300x300 thumbnail; an empty folder leaves the view. */
    public static void setImageGallery(Context context, ImageView imageView, String path) {
        ArrayList<String> files = getFilesNewestFirst(path);
        if (!files.isEmpty()) {
            // Glide loads and scales the image in the background and sets it on the view later, so
            // the view does not yet show it when this method returns.
            Glide.with(context).load(files.get(0)).asBitmap().override(300, 300).fitCenter().into(imageView);
        }
    }

    /** Seconds as "mm:ss": 65 gives "01:05". */
    public static String longToString(long seconds) {
        // Minutes are not capped at 59, so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A full turn about the centre, each of the given length, repeated without end. */
    public static Animation animRotate(int duration) {
        // Both pivots at 0.5 relative to the view itself put the centre of rotation in the middle,
        // and the linear interpolator keeps the speed constant so one turn runs into the next
        // without pausing.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /** A new bitmap of the same size, each pixel the mean of the (2 radius + 1) square around it. */
    public static Bitmap fastblur(Bitmap source, int radius) {
        // The mutable ARGB_8888 copy is what allows setPixels, and it leaves the source bitmap
        // untouched.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // First pass over the rows: each line is w pixels long with step 1, and row l starts at
        // l*w. The second pass goes over the columns: each line is h long with step w, and column
        // l starts at l. Two one-dimensional means give the square mean, each rounded down by
        // integer division.
        boxBlur(pixels, w, h, radius, 1, w);
        boxBlur(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each of the lines over a window of 2 radius + 1 pixels, the ends repeated; pixel i
     * of a line is at start + i * step, and line l starts at l * lineStep.
     */
    private static void boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        // Each line is copied out before it is written, because the sliding window still needs the
        // original values behind and ahead of the pixels already overwritten.
        int[] line = new int[length];
        int window = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int[] sum = new int[4];
            // The window for pixel 0 has its ends clamped; with radius 2 and a line a, b, c, the
            // sum is a + a + a + b + c.
            for (int k = -radius; k <= radius; k++) {
                add(sum, line[Math.max(0, Math.min(length - 1, k))], 1);
            }
            for (int i = 0; i < length; i++) {
                // Each step writes the mean, then drops line[i - radius] and adds line[i + radius
                // + 1], both clamped. With radius 1 and one channel [30, 60, 90], the sums are
                // 120, 180 and 240, which gives 40, 60, 80. Channel 0 is alpha at bits 24 to 31
                // and channel 3 is blue.
                pixels[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16 | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, line[Math.max(0, i - radius)], -1);
                add(sum, line[Math.min(length - 1, i + radius + 1)], 1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            // The unsigned shift keeps the alpha byte from being sign-extended; sign is +1 to add
            // a pixel and -1 to remove one.
            sum[c] += sign * (color >>> (24 - 8 * c) & 0xff);
        }
    }
}
