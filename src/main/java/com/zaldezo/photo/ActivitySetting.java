/*
 * Shows and edits two stored camera settings: the chosen photo size and whether the shutter sound
 * plays. onCreate reads the size list handed over by the launching screen, shows the stored size,
 * and wires the size row and the sound switch. Both controls write straight through ShareUntil,
 * which is where other screens read these settings back.
 */
package com.zaldezo.photo;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldezo.photo.dialog.DialogSizePhoto;
import com.zaldezo.photo.until.ShareUntil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The photo size, picked from the camera's sizes that come as JSON under "data", and the shutter
 * sound switch.
 */
public class ActivitySetting extends AppCompatActivity implements View.OnClickListener {
    private ShareUntil shareUntil;
    private TextView tvSize;
    private List<Camera.Size> sizes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        shareUntil = new ShareUntil(this);
        // The list is only passed on to the size dialog; if the "data" extra is missing, Gson
        // returns null and sizes stays null.
        sizes = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<List<Camera.Size>>() {
        }.getType());
        tvSize = findViewById(R.id.tv_size);
        showSize();
        findViewById(R.id.ll_size).setOnClickListener(this);
        Switch swSound = findViewById(R.id.sw_sound);
        // The switch is set from the stored value before the listener is attached, so this initial
        // setChecked does not write the value back.
        swSound.setChecked(shareUntil.isSound());
        swSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                shareUntil.putSound(b);
            }
        });
    }

    /**
     * Reads the stored pair again on every call, so it reflects the latest putSizePhoto; a stored
     * 1920 by 1080 shows "(1920:1080)".
     */
    private void showSize() {
        int[] size = shareUntil.getSizePhoto();
        // -1 means no size has been stored yet.
        tvSize.setText(size[0] == -1 ? "" : "(" + size[0] + ":" + size[1] + ")");
    }

    @Override
    public void onClick(View view) {
        // Only ll_size registers this listener, so every click opens a new size dialog; a pick
        // stores the size first and then refreshes the label from storage.
        new DialogSizePhoto(this, sizes, new DialogSizePhoto.OnClickDialog() {
            @Override
            public void onItemClick(int width, int height) {
                shareUntil.putSizePhoto(width, height);
                showSize();
            }
        }).show();
    }
}
