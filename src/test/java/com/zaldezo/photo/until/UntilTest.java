/*
 * Robolectric tests for the app's helpers: a timer value that falls back to zero with the off
 * icon, a stored picture size that reads as -1 by -1 until saved, minutes-and-seconds text for a
 * count of seconds, and a blur that keeps a flat colour and spreads an edge only across its
 * radius. Each test builds its own view, ShareUntil or bitmaps on the Robolectric application, so
 * no test relies on another's state.
 */
package com.zaldezo.photo.until;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.zaldezo.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the camera screen and the gallery rest on. */
@RunWith(RobolectricTestRunner.class)
public class UntilTest {

    @Test
    public void unknownTimerValueResetsToOff() {
        ImageView im = new ImageView(RuntimeEnvironment.getApplication());
        assertEquals(0, SetCamera.setCount(7, im));
        // The shadow records the resource id the drawable was created from, so the icon is checked
        // without comparing pixels.
        assertEquals(R.drawable.ic_count_off, shadowOf(im.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pictureSizeIsMinusOneUntilStored() {
        ShareUntil shareUntil = new ShareUntil(RuntimeEnvironment.getApplication());
        // A new ShareUntil on the fresh test application has no size stored, so both dimensions
        // read as -1.
        assertArrayEquals(new int[]{-1, -1}, shareUntil.getSizePhoto());
        shareUntil.putSizePhoto(640, 480);
        assertArrayEquals(new int[]{640, 480}, shareUntil.getSizePhoto());
    }

    @Test
    public void secondsShowAsMinutesAndSeconds() {
        assertEquals("00:00", OtherUntil.longToString(0));
        // 65 seconds is 1 minute and 5 seconds, each part padded to two digits, and 600 seconds
        // gives a two-digit minute count.
        assertEquals("01:05", OtherUntil.longToString(65));
        assertEquals("10:00", OtherUntil.longToString(600));
    }

    @Test
    public void blurKeepsUniformColourAndSpreadsEdgeOverRadius() {
        Bitmap uniform = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        uniform.eraseColor(Color.rgb(200, 100, 50));
        Bitmap blurred = OtherUntil.fastblur(uniform, 3);
        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        // (10, 5) is the centre, and an average over identical pixels gives back the same colour,
        // so the match must be exact.
        assertEquals(Color.rgb(200, 100, 50), blurred.getPixel(10, 5));

        Bitmap edge = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        // Columns 0 to 9 stay black and columns 10 to 19 turn white, which puts the edge between x
        // = 9 and x = 10.
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        blurred = OtherUntil.fastblur(edge, 3);
        // A radius-3 window around x = 6 covers only columns 3 to 9, all black, and one around x =
        // 13 covers only columns 10 to 16, all white.
        assertEquals(Color.BLACK, blurred.getPixel(6, 5));
        assertEquals(Color.WHITE, blurred.getPixel(13, 5));
        // Columns 7, 9 and 11 each have the edge within 3 columns, so their red values must rise
        // from left to right and stay strictly between 0 and 255.
        int[] rising = {Color.red(blurred.getPixel(7, 5)), Color.red(blurred.getPixel(9, 5)), Color.red(blurred.getPixel(11, 5))};
        assertEquals(true, 0 < rising[0] && rising[0] < rising[1] && rising[1] < rising[2] && rising[2] < 255);
    }
}
