/*
 * Walks from the camera screen into settings: it clicks the settings button and builds
 * ActivitySetting from the intent MainActivity actually started, so the size list is the one
 * MainActivity sent. It picks the second supported size in the dialog and turns the sound off. It
 * then pauses and resumes the camera screen to check that the camera uses the stored size and that
 * a shot creates no media player.
 */
package com.zaldezo.photo;

import static com.zaldezo.photo.MainActivityTest.idle;
import static com.zaldezo.photo.MainActivityTest.waitForSavedShot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldezo.photo.until.ShareUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.wysaid.camera.CameraInstance;

import java.util.List;

/** Settings, opened from the camera screen: the photo size and the shutter sound. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    @Test
    public void pickedSizeIsUsedByTheCameraAndSoundCanBeTurnedOff() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.im_setting).performClick();
        // Building the activity from the started intent carries over its "data" extra.
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        TextView tvSize = setting.findViewById(R.id.tv_size);
        // Nothing is stored yet, so the label is empty.
        assertEquals("", tvSize.getText().toString());

        setting.findViewById(R.id.ll_size).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sizes = dialog.findViewById(R.id.lv_size);
        List<Camera.Size> supported = CameraInstance.getInstance().getParams().getSupportedPictureSizes();
        // One row per supported size shows that the whole list made the JSON round trip.
        assertEquals(supported.size(), sizes.getAdapter().getCount());
        Camera.Size second = supported.get(1);
        // Position 1 selects supported.get(1); the dialog closes itself and the settings screen
        // shows the new pair.
        sizes.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertArrayEquals(new int[]{second.width, second.height}, new ShareUntil(setting).getSizePhoto());
        assertEquals("(" + second.width + ":" + second.height + ")", tvSize.getText().toString());

        // Clicking the switch flips it and stores the new value; reading false afterwards means
        // the sound started out on.
        setting.findViewById(R.id.sw_sound).performClick();
        assertFalse(new ShareUntil(setting).isSound());

        // Pausing and resuming makes the camera screen set the camera up again, this time from the
        // stored settings.
        main.pause().resume();
        idle();
        Camera.Size size = CameraInstance.getInstance().getParams().getPictureSize();
        assertEquals(second.width, size.width);
        assertEquals(second.height, size.height);
        // From here on, creating any media player throws from the create listener, so a shot that
        // tried to play the shutter sound would fail.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            throw new AssertionError("shutter sound played");
        });
        main.get().findViewById(R.id.im_action).performClick();
        idle();
        // The saved shot shows that the photo was completed without a sound player.
        waitForSavedShot(main.get());
    }
}
