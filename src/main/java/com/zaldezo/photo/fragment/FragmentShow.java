/*
 * Shows one media item named by a link. setLink runs first, onCreate reads the link from the
 * arguments, and onViewCreated binds the views and picks a branch by the text after the last dot.
 * Other links load through Glide as a sharp bitmap over a blurred copy while imPlay spins; ".mp4"
 * links play in the VideoView, which a full-size click layer starts or pauses through onClick.
 */
package com.zaldezo.photo.fragment;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zaldezo.photo.R;
import com.zaldezo.photo.until.OtherUntil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class FragmentShow extends Fragment implements View.OnClickListener {
    private VideoView vv;
    /**
     * imPlay has two jobs: the rotating loading mark for images and the play icon laid over the
     * video.
     */
    private ImageView imBg,imShow,imPlay;
    private String link;

    /**
     * Must be called before the fragment is added. The link is kept in the arguments too, so a
     * fragment that is recreated after rotation or a process restore gets it back in onCreate.
     */
    public void setLink(String link){
        this.link=link;
        Bundle args=new Bundle();
        args.putString("link",link);
        setArguments(args);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        link=getArguments().getString("link");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_show,container,false);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vv=view.findViewById(R.id.video_view);
        imBg=view.findViewById(R.id.im_bg);
        imShow=view.findViewById(R.id.im_view);
        imPlay=view.findViewById(R.id.im_play);
        View viewClick=view.findViewById(R.id.view_click);
        viewClick.setOnClickListener(this);
        // Takes the text from the last dot onward and compares it exactly, so "clip.mp4" gives the
        // video branch while "clip.MP4" or "pic.jpg" goes to the image branch.
        if(!link.substring(link.lastIndexOf(".")).equals(".mp4")) {
            vv.setVisibility(View.GONE);
            // Hiding the click layer in the image branch means onClick only fires for video.
            viewClick.setVisibility(View.GONE);
            imPlay.startAnimation(OtherUntil.animRotate(1000));
            Glide.with(getContext()).load(link).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    imPlay.clearAnimation();
                    imPlay.setVisibility(View.GONE);
                    imShow.setImageBitmap(resource);
                    // The blurred background comes from a copy scaled to 350 px wide with the
                    // height kept in ratio, e.g. 1000x800 becomes 350x280, so fastblur works on
                    // fewer pixels than the full image.
                    imBg.setImageBitmap(OtherUntil.fastblur(Bitmap.createScaledBitmap(resource, 350, (resource.getHeight() * 350) / resource.getWidth(), false), 25));

                }
            });
        }else{

            viewClick.setVisibility(View.VISIBLE);
            imBg.setVisibility(View.GONE);
            imShow.setVisibility(View.GONE);
            imPlay.setVisibility(View.VISIBLE);
            imPlay.setImageResource(R.drawable.ic_play);
            vv.setVisibility(View.VISIBLE);
            vv.setVideoPath(link);
            vv.seekTo(100);

            // When playback ends the play icon comes back, and the next click starts the video
            // again through onClick.
            vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                        imPlay.setVisibility(View.VISIBLE);
                        imPlay.setImageResource(R.drawable.ic_play);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Toggles playback: pausing shows the play icon, while starting fades it out and hides it.
        if(vv.isPlaying()){
            imPlay.setVisibility(View.VISIBLE);
            imPlay.setImageResource(R.drawable.ic_play);
            vv.pause();
        }else{
            vv.start();
            imPlay.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            imPlay.setVisibility(View.GONE);
            imPlay.setImageResource(R.drawable.ic_pause);
        }

    }
}
