/*
 * Tests the gallery against files written straight into the camera folder with set modification
 * times, so the newest-first order is known in advance. openGallery goes through the camera
 * screen's thumbnail so the real intent is used; open taps a grid cell and returns the viewer
 * page; page finds that page's fragment by its tag. The tests cover ordering, playing a video
 * page, showing a photo page, back handling, restoring the page after recreation and an empty
 * folder.
 */
package com.zaldezo.photo;

import static com.zaldezo.photo.MainActivityTest.folder;
import static com.zaldezo.photo.MainActivityTest.icon;
import static com.zaldezo.photo.MainActivityTest.idle;
import static com.zaldezo.photo.MainActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The gallery, opened from the camera screen's thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Only names ending in .jpg get real JPEG bytes, an 80 by 60 image; any other name, such as
     * the .mp4, stays a zero-byte file.
     */
    private static File save(String name, long modified) throws Exception {
        folder().mkdirs();
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".jpg")) {
                Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The time is set after the stream is closed, because writing the file would otherwise
        // change it.
        file.setLastModified(modified);
        return file;
    }

    private static GalleryActivity openGallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.im_gallery).performClick();
        return Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the grid item and returns the viewer's page that shows it. */
    private static View open(GalleryActivity gallery, int position) {
        GridView grid = gallery.findViewById(R.id.gv_gallery);
        // The position is passed as the item id as well.
        grid.performItemClick(null, position, position);
        idle();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.vp_show).getVisibility());
        return page(gallery, position);
    }

    /** The viewer's page for the position, found by the tag that the pager adapter gives it. */
    private static View page(GalleryActivity gallery, int position) {
        // The tag is built from the pager's view id and the position, so the pager must already
        // have created that page.
        Fragment page = gallery.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_show + ":" + position);
        return page.getView();
    }

    @Test
    public void gridListsNewestFirstAndViewerShowsPhotosAndVideos() throws Exception {
        File oldPhoto = save("iCamera1.jpg", 1000000);
        File video = save("rec_2.mp4", 2000000);
        File newPhoto = save("iCamera3.jpg", 3000000);
        GalleryActivity gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.gv_gallery);
        // The expected order comes from the set times: iCamera3 at 3000000, then rec_2 at 2000000,
        // then iCamera1 at 1000000.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(newPhoto.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(video.getAbsolutePath(), grid.getAdapter().getItem(1));
        assertEquals(oldPhoto.getAbsolutePath(), grid.getAdapter().getItem(2));

        // Position 1 is the mp4, so its page shows the play icon. The first click on view_click
        // starts playback and hides the icon; the second pauses it and shows the icon again.
        View page = open(gallery, 1);
        ImageView imPlay = page.findViewById(R.id.im_play);
        VideoView videoView = page.findViewById(R.id.video_view);
        assertEquals(R.drawable.ic_play, icon(imPlay));
        page.findViewById(R.id.view_click).performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(View.GONE, imPlay.getVisibility());
        page.findViewById(R.id.view_click).performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, imPlay.getVisibility());

        // Back first only hides the viewer, and the next tap opens it again on a different page.
        gallery.onBackPressed();
        assertEquals(View.GONE, gallery.findViewById(R.id.vp_show).getVisibility());
        page = open(gallery, 2);
        final ImageView imView = page.findViewById(R.id.im_view);
        // The photo is decoded in the background, so the test waits until the drawable is set; the
        // background image is also filled, and the play icon stays hidden for a photo.
        waitUntil(() -> imView.getDrawable() != null);
        assertNotNull(((ImageView) page.findViewById(R.id.im_bg)).getDrawable());
        assertEquals(View.GONE, page.findViewById(R.id.im_play).getVisibility());

        // With the viewer closed, the first back keeps the activity open only because the viewer
        // was still open before it; the second back finishes.
        gallery.onBackPressed();
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void viewerPageComesBackAfterRecreation() throws Exception {
        save("iCamera1.jpg", 1000000);
        // Built without an intent, because the gallery reads only the folder.
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        open(controller.get(), 0);

        // Recreation destroys and rebuilds the activity, and the fragment manager brings page 0
        // back under the same tag, where its image loads again.
        controller.recreate();

        final ImageView imView = page(controller.get(), 0).findViewById(R.id.im_view);
        waitUntil(() -> imView.getDrawable() != null);
    }

    @Test
    public void emptyFolderOpensAnEmptyGrid() {
        // No file is written, so the folder may not even exist, and the grid gets the empty list.
        GalleryActivity gallery = openGallery();
        assertEquals(0, ((GridView) gallery.findViewById(R.id.gv_gallery)).getAdapter().getCount());
    }
}
