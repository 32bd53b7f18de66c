/*
 * Runs a full-screen camera screen that shows a filtered GL preview, takes photos (optionally
 * after a countdown and cropped square) or records video, and refreshes a gallery thumbnail
 * afterwards. onCreate calls setup before initView because initView reads path and shareUntil. One
 * main-thread Handler carries both the one-second runnable tick, which drives the photo countdown
 * or the video timer, and messages whose obj is a saved file path to show as the thumbnail. The
 * visibility of tvTime is the mode flag every part reads: visible means video mode, gone means
 * photo mode. isOk gates clicks and isValid keeps recording start and stop from overlapping.
 */
package com.zaldezo.photo;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldezo.photo.adapter.AdapterFilter;
import com.zaldezo.photo.adapter.AdapterMode;
import com.zaldezo.photo.custom.MyCamera;
import com.zaldezo.photo.dialog.DialogRate;
import com.zaldezo.photo.until.OtherUntil;
import com.zaldezo.photo.until.SetCamera;
import com.zaldezo.photo.until.ShareUntil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.home.lib.service.ServiceLove;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rlFilter;
    private DiscreteScrollView scrollView;
    private View vTop;
    private ImageView imFlash, imAction, im_filter, imCount, imDone;
    private TextView tvCount;
    private ImageView imGallery;
    private Handler handler;
    /**
     * count is the number of countdown ticks already shown; countTotle is the countdown length in
     * seconds chosen with the count button, and 0 shoots on the first tick.
     */
    private int count = 0, countTotle = 0;
    /**
     * isOk is false until the camera reports creation and again while a photo is being taken and
     * saved; isDynamic records whether the dynamic preview effect is on.
     */
    private boolean isOk = false, isDynamic=false;
    /**
     * Filter config string from OtherUntil.EFFECT_CONFIGS, empty until a filter is picked; it is
     * reapplied when the camera is created and passed to takePicture.
     */
    private String mCurrentConfig = "";

    /**
     * Builds the save folder under the public Pictures directory and the thumbnail handler; must
     * run before initView.
     */
    private void setup() {
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getResources().getString(R.string.app_name);
        shareUntil = new ShareUntil(this);
        // Created on the main thread, so the callback runs there and may touch views; the message
        // obj is a file path decoded by Glide to at most 300x300, replacing the half-transparent
        // loading spinner.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String content = (String) message.obj;
                Glide.with(MainActivity.this).load(content).asBitmap().override(300, 300).fitCenter().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imGallery.clearAnimation();
                        imGallery.setAlpha(1.0f);
                        imGallery.setImageBitmap(bitmap);
                    }
                });
                return true;
            }
        });
        // Lets the native filter library fetch images that filter configs refer to through
        // mLoadImageCallback, which reads them from assets.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);

    }

    /**
     * name is the last saved file's name, recordFile the full path of the current video.
     */
    private String path, name, recordFile;
    private ShareUntil shareUntil;
    private MyCamera mCameraView;

    private void initView() {
        mCameraView = findViewById(R.id.myGLSurfaceView);
        mCameraView.presetCameraForward(shareUntil.isSwitchCamera());
        mCameraView.presetRecordingSize(720, 1280);
        int[] sizePhoto = shareUntil.getSizePhoto();
        // A first entry of -1 means no picture size is saved yet, so a 2048x2048 request is used.
        if (sizePhoto[0] == -1) {
            mCameraView.setPictureSize(2048, 2048, true);
        }
        else {
            mCameraView.setPictureSize(sizePhoto[0], sizePhoto[1], true);
        }
        mCameraView.setPictureSize(2048, 2048, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.presetCameraForward(shareUntil.isSwitchCamera());
        mCameraView.setZOrderMediaOverlay(true);
        // createOver runs when the camera surface is ready; if b is false isOk stays false and
        // every click is ignored.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean b) {
                if (b) {
                    isOk = true;
                    int[] sizePhoto = shareUntil.getSizePhoto();
                    // Reapplies the saved size only when its width differs from the camera's
                    // current one, e.g. a saved width of 1920 against a current 2048 triggers
                    // setPictureSize.
                    if (sizePhoto[0] != -1 &&  sizePhoto[0] != mCameraView.cameraInstance().getParams().getPictureSize().width ){
                        mCameraView.setPictureSize(sizePhoto[0], sizePhoto[1], true);
                    }
                    mCameraView.setFilterWithConfig(mCurrentConfig);
                    SetCamera.setFlash(shareUntil, mCameraView);
                }
            }
        });
        imFlash = findViewById(R.id.im_flash);
        View imSetting = findViewById(R.id.im_setting);
        View imSw_cam = findViewById(R.id.im_sw_camera);
        imCount = findViewById(R.id.im_count);
        imAction = findViewById(R.id.im_action);
        imGallery = findViewById(R.id.im_gallery);
        View imDynamic = findViewById(R.id.im_dynamic);
        imFlash.setOnClickListener(this);
        imCount.setOnClickListener(this);
        imAction.setOnClickListener(this);
        imGallery.setOnClickListener(this);
        imSetting.setOnClickListener(this);
        imSw_cam.setOnClickListener(this);
        imDynamic.setOnClickListener(this);
        tvCount = findViewById(R.id.tv_count);

        OtherUntil.setImageGallery(this, imGallery, path);
        SetCamera.setImFlash(shareUntil, imFlash);

        tvTime=findViewById(R.id.tv_time_video);




        //filter
        im_filter = findViewById(R.id.im_filter);
        im_filter.setOnClickListener(this);
        rlFilter = findViewById(R.id.rl_filter);

        scrollView = findViewById(R.id.picker);
        // Tapping a mode only scrolls the picker; the mode change itself happens in the scroll
        // listener.
        adapterMode = new AdapterMode(this, new AdapterMode.OnClickCallBack() {
            @Override
            public void onItemClick(int i) {
                scrollView.smoothScrollToPosition(i);
            }
        });
        scrollView.setAdapter(adapterMode);
        // Starts on item 1, the full-frame photo mode.
        scrollView.smoothScrollToPosition(1);
        // Runs on every scroll state change of a swipe, so the branches below check visibility
        // before animating to avoid replaying animations.
        scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                adapterMode.setPos(scrollView.getCurrentItem());
                // Item 0 is video mode; making tvTime visible is what switches the runnable and
                // click handlers to video behaviour.
                if (scrollView.getCurrentItem() == 0) {
                    OtherUntil.checkFile(path);
                    imAction.setImageResource(R.drawable.sel_im_action_video);
                    tvTime.setVisibility(View.VISIBLE);
                    imGallery.setVisibility(View.INVISIBLE);

                } else {
                    // Leaving video mode stops a recording, so the timer cannot shoot a photo.
                    if (mCameraView.isRecording()) {
                        videoRecording();
                    }
                    imGallery.setVisibility(View.VISIBLE);
                    imAction.setImageResource(R.drawable.sel_im_action);
                    tvTime.setVisibility(View.GONE);
                    // Item 2 is square mode: the top and bottom bars slide in to mask the preview,
                    // and the photo path crops whenever vTop is visible.
                    if (scrollView.getCurrentItem() == 2) {
                        if (vTop.getVisibility() == View.INVISIBLE) {
                            vTop.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_top_t_b));
                            vBottom.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_bot_b_t));
                            vTop.setVisibility(View.VISIBLE);
                            vBottom.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if (vTop.getVisibility() == View.VISIBLE) {
                            vTop.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_top_b_t));
                            vBottom.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_bot_t_b));

                            vTop.setVisibility(View.INVISIBLE);
                            vBottom.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
        // Sizes the middle view to a square of the shorter screen side, e.g. a 1080x1920 screen
        // gives 1080x1080, the window left between the bars.
        View v = findViewById(R.id.view_c);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams params = w < h ? new LinearLayout.LayoutParams(w, w) : new LinearLayout.LayoutParams(h, h);
        v.setLayoutParams(params);
        vTop = findViewById(R.id.view_t);
        vBottom = findViewById(R.id.view_b);
        sbFilter = findViewById(R.id.sb_filter);
        imDone = findViewById(R.id.im_done);
        imDone.setOnClickListener(this);
        sbFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is divided by 100, e.g. 75 sets intensity 0.75.
                mCameraView.setFilterIntensity(i / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rvFilter = findViewById(R.id.rv_filter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        AdapterFilter adapterFilter = new AdapterFilter(this, new AdapterFilter.FilterOnClick() {
            @Override
            public void onItemClick(int i, boolean isAdjust) {
                // The adjust item swaps the filter list for the intensity seekbar and done button;
                // any other item i picks EFFECT_CONFIGS[i] for preview and later captures.
                if (isAdjust) {
                    rvFilter.setVisibility(View.GONE);
                    rvFilter.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out));
                    sbFilter.setVisibility(View.VISIBLE);
                    imDone.setVisibility(View.VISIBLE);
                    sbFilter.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in));
                    imDone.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in));
                }
                else {
                    mCameraView.setFilterWithConfig(OtherUntil.EFFECT_CONFIGS[i]);
                    mCurrentConfig = OtherUntil.EFFECT_CONFIGS[i];

                }


            }
        });
        rvFilter.setAdapter(adapterFilter);
    }

    private SeekBar sbFilter;
    private AdapterMode adapterMode;
    private RecyclerView rvFilter;
    /**
     * False between a start or end request and its callback, so repeated taps cannot start or stop
     * a recording twice.
     */
    private boolean isValid = true;
    /**
     * Seconds recorded so far, shown in tvTime.
     */
    private int time=0;
    private View vBottom;
    /**
     * Toggles recording: starting tints the preview red and begins the one-second tick; stopping
     * resets the timer and clears the tint. Called from the action button in video mode and when
     * the picker leaves video mode.
     */
    private void videoRecording() {
        if (!isValid) {
            return;
        }
        isValid = false;
        if (!mCameraView.isRecording()) {
            // The first tick comes after one second; because tvTime is visible in video mode the
            // runnable counts time instead of a countdown.
            handler.postDelayed(runnable, 1000);
            tvTime.setText(OtherUntil.longToString(time));

            mCameraView.setClearColor(1.0f, 0.0f, 0.0f, 0.3f);
            // Each recording gets a new name from the current milliseconds.
            name = "rec_" + System.currentTimeMillis() + ".mp4";
            recordFile = path + "/" + name;

            mCameraView.startRecording(recordFile, new CameraRecordGLSurfaceView.StartRecordingCallback() {
                @Override
                public void startRecordingOver(boolean b) {
                    if (b) {
                        // On success the recorded path is written to lastVideoPath.txt in the
                        // Pictures directory.
                        FileUtil.saveTextContent(recordFile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/lastVideoPath.txt");
                    }
                    else {
                        // Nothing records, so the timer and the red tint stop again.
                        handler.removeCallbacks(runnable);
                        mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                    // Reached on success and failure alike, so the next toggle is allowed.
                    isValid = true;
                }
            });
        }
        else {


            // The tick is removed before ending so time cannot grow after the reset to 0.
            handler.removeCallbacks(runnable);
            time=0;
            tvTime.setText(OtherUntil.longToString(time));
            mCameraView.setClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
                @Override
                public void endRecordingOK() {
                    // Once the file is finalized, a message with its path makes the handler show
                    // it as the thumbnail.
                    isValid = true;
                    Message message = new Message();
                    message.obj = path + "/" + name;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Shared one-second tick. In photo mode it counts down and then shoots; in video mode it adds
     * a second to the timer and reschedules itself.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(tvTime.getVisibility()==View.GONE){
                // With countTotle 3: runs one to three show 3, 2 and 1 and raise count to 3, and
                // run four shoots; with countTotle 0 the first run shoots.
                if (count >= countTotle) {
                    // countdown finished; reset it for the next shot
                    count = 0;
                    tvCount.setVisibility(View.GONE);
                    if (imGallery.getVisibility() != View.VISIBLE) {
                        imGallery.setVisibility(View.VISIBLE);
                    }
                    // Shows a rotating spinner at half opacity until the handler replaces it with
                    // the new photo.
                    imGallery.setImageResource(R.drawable.ic_loading);
                    imGallery.setAlpha(0.5f);
                    imGallery.startAnimation(OtherUntil.animRotate(1000));
                    if (shareUntil.isSound()) {
                        // Shutter sound only when enabled; each player is released after it
                        // finishes.
                        MediaPlayer player = MediaPlayer.create(MainActivity.this, R.raw.take);
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.release();
                            }
                        });
                        player.start();
                    }
                    OtherUntil.checkFile(path);
                    // The photo name is built before capture so the save thread and the thumbnail
                    // message use the same path.
                    name = "iCamera" + System.currentTimeMillis() + ".jpg";
                    // Passes mCurrentConfig and 1.0f so the saved picture is filtered like the
                    // preview was before any dynamic effect.
                    mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                        @Override
                        public void takePictureOK(final Bitmap bmp) {
                            // A null bitmap saves nothing; the thumbnail comes back and clicks
                            // work again.
                            if (bmp != null) {
                                // Cropping and writing the file happen off the main thread; the
                                // handler message brings the result back for the thumbnail.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bx = null;
                                        String f="";
                                        // Square mode keeps the centred square of the shorter
                                        // side, e.g. 1536x2048 gives a 1536x1536 crop starting at
                                        // y = (2048 - 1536) / 2 = 256.
                                        if (vTop.getVisibility() == View.VISIBLE) {
                                            Bitmap b = Bitmap.createBitmap(bmp);
                                            if (b.getWidth() < b.getHeight()) {
                                                bx = Bitmap.createBitmap(b, 0, (b.getHeight() - b.getWidth()) / 2, b.getWidth(), b.getWidth());

                                            }
                                            else {
                                                bx = Bitmap.createBitmap(b, (b.getWidth() - b.getHeight()) / 2, 0, b.getHeight(), b.getHeight());

                                            }
                                             f=ImageUtil.saveBitmap(bx, path + "/" + name);
                                        }
                                        else {
                                             f=ImageUtil.saveBitmap(bmp, path + "/" + name);
                                        }
                                        // The captured bitmap is freed once written.
                                        bmp.recycle();
                                        // Asks the media scanner to index the new file so other
                                        // gallery apps list it.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f)));
                                        // Re-enables clicks before the thumbnail message is sent.
                                        isOk = true;
                                        Message message = new Message();
                                        message.obj = path + "/" + name;
                                        handler.sendMessage(message);
                                    }
                                }).start();

                            }
                            else {
                                // View changes are posted to the main thread; the thumbnail is
                                // reloaded from the folder instead of a new file.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imGallery.clearAnimation();
                                        imGallery.setAlpha(1.0f);
                                        OtherUntil.setImageGallery(MainActivity.this, imGallery, path);
                                        isOk = true;
                                    }
                                });
                            }

                        }
                    }, null, mCurrentConfig, 1.0f, true);
                }
                else {
                    // Countdown not finished: shows the seconds left, e.g. "3" when count is 0 and
                    // countTotle is 3, fades it and schedules the next tick.
                    if (tvCount.getVisibility() == View.GONE) {
                        tvCount.setVisibility(View.VISIBLE);
                    }
                    handler.postDelayed(this, 1000);
                    tvCount.setText(String.valueOf(countTotle - count));
                    tvCount.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out));
                    count++;
                }
            }
            else {
                // Video timer: each tick adds one second, formatted by longToString.
                handler.postDelayed(this, 1000);
                time++;
                tvTime.setText(OtherUntil.longToString(time));
            }

        }
    };


    private TextView tvTime;


    @Override
    public void onClick(View view) {
        // Every button, including filter and settings, does nothing until the camera is ready and
        // while a photo is being saved.
        if (isOk) {
            switch (view.getId()) {
                case R.id.im_filter:
                    if (rlFilter.getVisibility() == View.GONE) {
                        rlFilter.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in));
                        rlFilter.setVisibility(View.VISIBLE);
                    }
                    else {
                        rlFilter.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out));
                        rlFilter.setVisibility(View.GONE);

                    }
                    break;
                case R.id.im_flash:
                    shareUntil.putStatusFlash();
                    SetCamera.setFlash(shareUntil, mCameraView);
                    SetCamera.setImFlash(shareUntil, imFlash);
                    break;
                case R.id.im_gallery:
                    if (imGallery.getVisibility() == View.VISIBLE) {
                        startActivity(new Intent(this, GalleryActivity.class));
                    }
                    break;
                case R.id.im_sw_camera:
                    shareUntil.putSwitchCamera();
                    mCameraView.switchCamera();
                    break;
                case R.id.im_count:
                    // The countdown length can only change in photo mode.
                    if(tvTime.getVisibility()==View.GONE){
                        countTotle = SetCamera.setCount(countTotle, imCount);

                    }
                    break;
                case R.id.im_action:
                    // Photo mode: isOk is cleared so no second shot starts, and the runnable is
                    // posted at once to begin the countdown.
                    if(tvTime.getVisibility()==View.GONE){
                        if (isOk) {
                            isOk = false;
                            handler.post(runnable);
                        }
                    }
                    else {
                        videoRecording();
                    }


                    break;
                case R.id.im_done:
                    rvFilter.setVisibility(View.VISIBLE);
                    rvFilter.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in));

                    sbFilter.setVisibility(View.GONE);
                    imDone.setVisibility(View.GONE);
                    sbFilter.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out));
                    imDone.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out));
                    break;
                case R.id.im_setting:
                    if(tvTime.getVisibility()==View.GONE){
                        // The camera's supported picture sizes go to the settings screen as a JSON
                        // string in the "data" extra.
                        List<Camera.Size> pictureSizes = mCameraView.cameraInstance().getParams().getSupportedPictureSizes();
                        Intent intent = new Intent(this, ActivitySetting.class);
                        intent.putExtra("data", new Gson().toJson(pictureSizes));
                        startActivity(intent);
                    }

                    break;
                case R.id.im_dynamic:
                    if (!isDynamic) {
                        // The dynamic effect replaces the preview filter only; captures still use
                        // mCurrentConfig, and turning the effect off brings it back to the preview.
                        mCameraView.setFilterWithConfig("#unpack @dynamic mf 10 0");
                    }
                    else {
                        mCameraView.setFilterWithConfig(mCurrentConfig);
                    }
                    isDynamic = !isDynamic;
                    break;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the camera and releases the view; onResume only hands back to
        // the view's own onResume.
        CameraInstance.getInstance().stopCamera();
        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    @Override
    public void onBackPressed() {
        // The dialog's callback finishes the activity; if the user has already rated, the activity
        // finishes without showing it.
        DialogRate dialogRate = new DialogRate(this, new DialogRate.DialogCallBack() {
            @Override
            public void callBack() {
                finish();
            }
        });
        if (dialogRate.checkRated()) {
            finish();
        }
        else {
            dialogRate.show();
        }
    }

    /**
     * The native library asks for an asset by name; a missing asset returns null, and loadImageOK
     * recycles the bitmap once the library reports it loaded.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            AssetManager am = getAssets();
            InputStream is = null;
            try {
                is = am.open(name);
            } catch (IOException e) {
                return null;
            }
            Bitmap bmp = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException ignored) {
            }
            return bmp;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and setup must precede
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        setup();
        initView();
        startService(new Intent(this, ServiceLove.class));
    }
}
