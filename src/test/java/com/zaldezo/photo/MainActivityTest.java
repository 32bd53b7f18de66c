/*
 * Robolectric tests of the camera screen. Each test drives the screen through clicks and checks
 * the stored settings in ShareUntil, the camera parameters held by CameraInstance, the files in
 * the Pictures/Photo folder, started intents and broadcasts, and the media players created. setUp
 * registers the shutter sound with the shadow media player and keeps every player created. launch
 * must run before clicks so the camera exists. The static helpers idle, waitUntil,
 * waitForSavedShot, folder and icon are shared with the other test classes.
 */
package com.zaldezo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.home.lib.service.ServiceLove;
import com.zaldezo.photo.until.OtherUntil;
import com.zaldezo.photo.until.ShareUntil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraRecordGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the camera screen does, each part from its click to its result. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that tests can pause, resume or recreate the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * JUnit creates a new test instance for each test, so this list starts empty every time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The host's media player knows the shutter sound, and each player made is kept. */
    @Before
    public void setUp() {
        // The shutter sound is addressed by an android.resource URI built from the package name
        // and the R.raw.take id; MediaInfo gives it a 150 ms duration and a preparation delay of
        // 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.zaldezo.photo/" + R.raw.take), new ShadowMediaPlayer.MediaInfo(150, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    static void idle() {
        // Runs every task already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for background work such as Glide's. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of idling followed by 10 ms of sleep; if the condition never holds,
        // the final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until a shot's save thread is done and the thumbnail shows the photo again. */
    static void waitForSavedShot(MainActivity activity) throws InterruptedException {
        final View imGallery = activity.findViewById(R.id.im_gallery);
        waitUntil(() -> imGallery.getAlpha() == 1f);
    }

    static File folder() {
        // The camera's save folder, fixed here as "Photo" under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo");
    }

    static int icon(View view) {
        // Returns the resource id the drawable was created from, so tests can compare it with
        // R.drawable ids; the view must be an ImageView.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling runs the tasks posted during setup, so the camera is ready before the test
        // clicks.
        idle();
        return activity;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private View item(int listId, int position) {
        RecyclerView list = view(listId);
        // The position must already be laid out, or no view holder is found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pickMode(int position) {
        item(R.id.picker, position).performClick();
        idle();
    }

    private void pickFilter(int position) {
        // A filter is picked by clicking the item's inner im_item_filter view, not the row itself.
        item(R.id.rv_filter, position).findViewById(R.id.im_item_filter).performClick();
        idle();
    }

    /** Takes a shot and waits until it is saved and shown as the thumbnail; returns the JPEG. */
    private File shoot() throws InterruptedException {
        // Moves the clock forward 1 ms, so consecutive shots run at different clock times.
        SystemClock.sleep(1);
        // The names present before the shot are recorded so that the new file can be found by
        // difference; before the first shot the folder may not exist.
        List<String> before = Arrays.asList(folder().list() == null ? new String[0] : folder().list());
        click(R.id.im_action);
        waitForSavedShot(activity);
        for (File file : folder().listFiles()) {
            if (!before.contains(file.getName())) {
                return file;
            }
        }
        throw new AssertionError("no photo saved");
    }

    private String previewRule() {
        // Reads the private filterConfig field of the GL view, which holds the rule the preview
        // currently uses.
        return ReflectionHelpers.getField(view(R.id.myGLSurfaceView), "filterConfig");
    }

    /** Records the image names that filter rules ask for, handing the requests on to the app. */
    private List<String> recordImageRequests() {
        final List<String> asked = new ArrayList<>();
        // Records each image name a filter rule asks for, then passes the request on to the
        // activity's own callback so loading still works; a null bitmap fails the test.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                asked.add(name);
                Bitmap bmp = activity.mLoadImageCallback.loadImage(name, arg);
                assertNotNull(bmp);
                return bmp;
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                activity.mLoadImageCallback.loadImageOK(bmp, arg);
            }
        }, null);
        return asked;
    }

    @Test
    public void launchCreatesCameraAndShowsNewestFile() throws Exception {
        // A 40 by 30 JPEG is written before launch so that the thumbnail has a file to show.
        folder().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder(), "iCamera1.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        launch();

        // Launch defaults: the flash icon shows off, mode item 1 is highlighted in #FF9940, and
        // ServiceLove has been started.
        assertEquals(R.drawable.ic_flash_off, icon(view(R.id.im_flash)));
        assertEquals(Color.parseColor("#FF9940"), ((TextView) item(R.id.picker, 1)).getCurrentTextColor());
        assertEquals(ServiceLove.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        click(R.id.im_flash);
        // One click on the flash button stores status 1.
        assertEquals(1, new ShareUntil(activity).getStatusFlash());
        final ImageView imGallery = view(R.id.im_gallery);
        // The thumbnail is loaded in the background, so the test waits for its drawable.
        waitUntil(() -> imGallery.getDrawable() != null);
    }

    @Test
    public void photoIsSavedWithSoundScannedAndShown() throws Exception {
        launch();

        File photo = shoot();

        // The file name must match iCamera followed by digits, and the decoded photo must have the
        // camera's picture size.
        assertTrue(photo.getName().matches("iCamera\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        Camera.Size size = CameraInstance.getInstance().getParams().getPictureSize();
        assertEquals(size.width, saved.getWidth());
        assertEquals(size.height, saved.getHeight());
        // The first player must have moved on from PREPARED, which shows that the sound was used.
        assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(players.get(0)).getState());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + photo.getPath(), scan.getDataString());
        shoot();
        // A second shot creates a second player: one player per shot.
        assertEquals(2, players.size());
    }

    @Test
    public void squarePhotoIsTheCentreSquare() throws Exception {
        launch();
        // Mode 2 shows the top and bottom masks, and the saved photo is the smaller side squared;
        // for example, 640 by 480 gives 480 by 480.
        pickMode(2);
        assertEquals(View.VISIBLE, view(R.id.view_t).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.view_b).getVisibility());

        Bitmap saved = BitmapFactory.decodeFile(shoot().getPath());

        Camera.Size size = CameraInstance.getInstance().getParams().getPictureSize();
        assertEquals(Math.min(size.width, size.height), saved.getWidth());
        assertEquals(Math.min(size.width, size.height), saved.getHeight());
    }

    @Test
    public void selfTimerCyclesAndCountsDown() throws Exception {
        launch();
        // Each press cycles the timer through 3 s, 5 s and off, so the fourth press is back at 3
        // s.
        int[] icons = {R.drawable.ic_count_3, R.drawable.ic_count_5, R.drawable.ic_count_off, R.drawable.ic_count_3};
        for (int expected : icons) {
            click(R.id.im_count);
            assertEquals(expected, icon(view(R.id.im_count)));
        }
        TextView tvCount = view(R.id.tv_count);

        click(R.id.im_action);
        // During each second, the label shows 3, then 2, then 1, and no file exists yet; idleFor
        // advances the looper clock by one second and runs what falls due.
        for (String expected : new String[]{"3", "2", "1"}) {
            assertEquals(View.VISIBLE, tvCount.getVisibility());
            assertEquals(expected, tvCount.getText().toString());
            assertEquals(0, folder().exists() ? folder().list().length : 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.GONE, tvCount.getVisibility());
        waitForSavedShot(activity);
        assertEquals(1, folder().list().length);
    }

    @Test
    public void videoRecordsAndStops() throws Exception {
        launch();
        // Mode 0 is video: it shows the time label, hides the thumbnail as INVISIBLE and switches
        // to the video shutter icon.
        pickMode(0);
        TextView tvTime = view(R.id.tv_time_video);
        assertEquals(View.VISIBLE, tvTime.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.im_gallery).getVisibility());
        assertEquals(R.drawable.sel_im_action_video, icon(view(R.id.im_action)));

        click(R.id.im_action);
        // The recording's path is read from lastVideoPath.txt, which sits in the Pictures
        // directory next to the Photo folder.
        File lastVideoPath = new File(folder().getParentFile(), "lastVideoPath.txt");
        String video = new String(Files.readAllBytes(lastVideoPath.toPath()));
        assertTrue(new File(video).getName().matches("rec_\\d+\\.mp4"));
        assertTrue(new File(video).exists());
        // The label is in mm:ss form and advances by one every second of looper time.
        assertEquals("00:00", tvTime.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", tvTime.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", tvTime.getText().toString());

        // The second click stops recording and resets the label to 00:00; two more seconds leave
        // it at 00:00, so the ticking has stopped.
        click(R.id.im_action);
        assertEquals("00:00", tvTime.getText().toString());
        assertFalse(((CameraRecordGLSurfaceView) view(R.id.myGLSurfaceView)).isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00", tvTime.getText().toString());

        // A new recording is started and then mode 1 is picked; after a second the recording has
        // stopped and the thumbnail is visible again.
        click(R.id.im_action);
        pickMode(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((CameraRecordGLSurfaceView) view(R.id.myGLSurfaceView)).isRecording());
        assertEquals(View.VISIBLE, view(R.id.im_gallery).getVisibility());
    }

    @Test
    public void modePickerHighlightsAndSwitches() {
        launch();
        pickMode(2);
        // The highlight colour moves to the picked item, and the previous item turns white.
        assertEquals(Color.parseColor("#FF9940"), ((TextView) item(R.id.picker, 2)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) item(R.id.picker, 1)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.view_t).getVisibility());

        pickMode(1);
        // Back in mode 1, the masks are INVISIBLE, which keeps their layout space, while the time
        // label is GONE.
        assertEquals(View.INVISIBLE, view(R.id.view_t).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.view_b).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_time_video).getVisibility());
        assertEquals(R.drawable.sel_im_action, icon(view(R.id.im_action)));
    }

    @Test
    public void filtersApplyToPreviewAndShots() throws Exception {
        launch();
        List<String> asked = recordImageRequests();
        click(R.id.im_filter);
        assertEquals(View.VISIBLE, view(R.id.rl_filter).getVisibility());
        RecyclerView rvFilter = view(R.id.rv_filter);
        // There is one filter item for each file under assets/image.
        assertEquals(activity.getAssets().list("image").length, rvFilter.getAdapter().getItemCount());

        // Picking item 3 sets EFFECT_CONFIGS[3] on the preview and loads lut_warm.png once; the
        // shot loads it a second time, so the shot applies the rule on its own.
        pickFilter(3);
        assertEquals(OtherUntil.EFFECT_CONFIGS[3], previewRule());
        assertEquals(Arrays.asList("lut_warm.png"), asked);
        shoot();
        assertEquals(Arrays.asList("lut_warm.png", "lut_warm.png"), asked);

        // Picking the already chosen filter again shows the intensity bar and the done button; a
        // progress of 50 gives an intensity of exactly 0.5.
        pickFilter(3);
        assertEquals(View.VISIBLE, view(R.id.sb_filter).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.im_done).getVisibility());
        ((SeekBar) view(R.id.sb_filter)).setProgress(50);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(view(R.id.myGLSurfaceView), "filterIntensity"), 0f);
        // Done brings back the filter list and hides the bar.
        click(R.id.im_done);
        assertEquals(View.VISIBLE, rvFilter.getVisibility());
        assertEquals(View.GONE, view(R.id.sb_filter).getVisibility());

        // The filter button toggles the whole panel, so a second click hides it.
        click(R.id.im_filter);
        assertEquals(View.GONE, view(R.id.rl_filter).getVisibility());
    }

    @Test
    public void flashCyclesOffOnAuto() {
        launch();
        // Each click moves the stored status by one modulo 3, giving 1, 2 and 0 for i equal to 0,
        // 1 and 2, together with the on, auto and off icons and camera modes.
        String[] modes = {Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_OFF};
        int[] icons = {R.drawable.ic_flash_on, R.drawable.ic_flash_auto, R.drawable.ic_flash_off};
        for (int i = 0; i < 3; i++) {
            click(R.id.im_flash);
            assertEquals((i + 1) % 3, new ShareUntil(activity).getStatusFlash());
            assertEquals(icons[i], icon(view(R.id.im_flash)));
            assertEquals(modes[i], CameraInstance.getInstance().getParams().getFlashMode());
        }
    }

    @Test
    public void switchCameraOpensTheOtherOne() {
        // Registers camera 0 as back-facing and camera 1 as front-facing; launch opens camera 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        launch();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        click(R.id.im_sw_camera);

        // After the switch the flag reads false, camera 1 is open and the flash is off. A relaunch
        // opens camera 1 again, so the choice is stored, and switching once more returns to camera
        // 0.
        assertFalse(new ShareUntil(activity).isSwitchCamera());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraInstance.getInstance().getParams().getFlashMode());
        launch();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.im_sw_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void dynamicEffectTogglesThePreviewOnly() throws Exception {
        launch();
        List<String> asked = recordImageRequests();
        click(R.id.im_filter);
        pickFilter(3);
        click(R.id.im_dynamic);
        // The dynamic button replaces the preview rule with a fixed dynamic rule. The shot still
        // asks for lut_warm.png, so shots keep the chosen filter, and a second click restores that
        // filter's rule on the preview.
        assertEquals("#unpack @dynamic mf 10 0", previewRule());
        shoot();
        assertEquals(Arrays.asList("lut_warm.png", "lut_warm.png"), asked);
        click(R.id.im_dynamic);
        assertEquals(OtherUntil.EFFECT_CONFIGS[3], previewRule());
    }

    @Test
    public void tapFocusesAndFallsBackToContinuous() {
        launch();
        View cameraView = view(R.id.myGLSurfaceView);
        // A touch down at (10, 10) requests autofocus; when focus fails, the camera's focus mode
        // is "continuous-video".
        cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Camera camera = CameraInstance.getInstance().getCameraDevice();
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        shadowOf(camera).invokeAutoFocusCallback(false, camera);

        assertEquals("continuous-video", CameraInstance.getInstance().getParams().getFocusMode());
    }

    @Test
    public void pauseReleasesAndResumeCreatesAgain() {
        launch();
        click(R.id.im_flash);
        click(R.id.im_filter);
        pickFilter(2);
        Camera camera = CameraInstance.getInstance().getCameraDevice();

        // Pause releases the camera and clears the device held by CameraInstance. Resume opens a
        // new camera with the stored flash status 1, which is on, and filter 2; the next flash
        // click goes from 1 to 2, so the state carries over.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(null, CameraInstance.getInstance().getCameraDevice());

        controller.resume();
        idle();
        assertNotEquals(camera, CameraInstance.getInstance().getCameraDevice());
        assertEquals(Camera.Parameters.FLASH_MODE_ON, CameraInstance.getInstance().getParams().getFlashMode());
        assertEquals(OtherUntil.EFFECT_CONFIGS[2], previewRule());
        click(R.id.im_flash);
        assertEquals(2, new ShareUntil(activity).getStatusFlash());
    }

    @Test
    public void clicksIgnoredBeforeCameraIsCreatedAndWhilePhotoIsSaved() throws Exception {
        // With only create(), the camera does not exist yet, so the flash click leaves status 0.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        click(R.id.im_flash);
        assertEquals(0, new ShareUntil(activity).getStatusFlash());

        launch();
        // The flash click is made while the shot is still being saved and changes nothing; once
        // the save has finished, the same click stores 1.
        view(R.id.im_action).performClick();
        view(R.id.im_flash).performClick();
        assertEquals(0, new ShareUntil(activity).getStatusFlash());
        idle();
        waitForSavedShot(activity);
        click(R.id.im_flash);
        assertEquals(1, new ShareUntil(activity).getStatusFlash());

        // The shutter click is made with the camera stopped; afterwards the timer button still
        // moves from off to 3 s.
        CameraInstance.getInstance().stopCamera();
        click(R.id.im_action);
        click(R.id.im_count);
        assertEquals(R.drawable.ic_count_3, icon(view(R.id.im_count)));
    }

    @Test
    public void filterChoiceMarksOneAndNeverTheFirst() {
        launch();
        click(R.id.im_filter);
        // Item 0, no filter, picked twice never shows the intensity bar or its marker. Picking 1
        // marks it; picking 2 moves the mark, and a first pick of a new item leaves the bar
        // hidden.
        pickFilter(0);
        pickFilter(0);
        assertEquals(View.GONE, view(R.id.sb_filter).getVisibility());
        assertEquals(View.GONE, item(R.id.rv_filter, 0).findViewById(R.id.im_item_sb).getVisibility());

        pickFilter(1);
        assertEquals(View.VISIBLE, item(R.id.rv_filter, 1).findViewById(R.id.im_item_sb).getVisibility());
        pickFilter(2);
        assertEquals(View.GONE, item(R.id.rv_filter, 1).findViewById(R.id.im_item_sb).getVisibility());
        assertEquals(View.VISIBLE, item(R.id.rv_filter, 2).findViewById(R.id.im_item_sb).getVisibility());
        assertEquals(View.GONE, view(R.id.sb_filter).getVisibility());
    }
}
