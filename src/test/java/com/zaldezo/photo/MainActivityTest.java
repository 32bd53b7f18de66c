package com.zaldezo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.lib.service.ServiceLove;
import com.zaldezo.photo.until.ShareUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Idles the main looper until Glide's background load has reached the view. */
    static void waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void launchCreatesCameraAndShowsNewestFile() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "iCamera1.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView imFlash = activity.findViewById(R.id.im_flash);
        assertEquals(R.drawable.ic_flash_off, shadowOf(imFlash.getDrawable()).getCreatedFromResId());
        RecyclerView picker = activity.findViewById(R.id.picker);
        TextView photo = (TextView) picker.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Color.parseColor("#FF9940"), photo.getCurrentTextColor());
        assertEquals(ServiceLove.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        imFlash.performClick();
        assertEquals(1, new ShareUntil(activity).getStatusFlash());

        ImageView imGallery = activity.findViewById(R.id.im_gallery);
        waitForImage(imGallery);
        assertNotNull(imGallery.getDrawable());
    }
}
