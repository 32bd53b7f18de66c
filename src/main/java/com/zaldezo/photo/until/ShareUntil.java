/*
 * Keeps camera settings in the private preferences file "preferences", and each getter gives a
 * default when its key is missing. The two toggles read the current value and write the next one,
 * so they depend on that getter's default.
 */
package com.zaldezo.photo.until;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

public class ShareUntil {
    private SharedPreferences preferences;


    public ShareUntil(Context context){
        preferences = context.getSharedPreferences("preferences",Context.MODE_PRIVATE);
    }

    public void putSwitchCamera(){
        // The default is true, so the first call stores false and later calls flip it.
        preferences.edit().putBoolean("sw_camera",!isSwitchCamera()).apply();
    }

    public boolean isSwitchCamera(){
        return preferences.getBoolean("sw_camera",true);
    }

    public void putStatusFlash(){
        // Cycles 0, 1, 2 and back to 0, the values SetCamera maps to off, on and auto.
        int i=getStatusFlash()+1;
        preferences.edit().putInt("flash",i%3).apply();

    }

    public int getStatusFlash(){
        return preferences.getInt("flash",0);
    }

    public void putSizePhoto(int width,int height){
        preferences.edit().putInt("width_photo",width).apply();
        preferences.edit().putInt("height_photo",height).apply();
    }

    public void putSizePhoto(Camera.Size size){
        preferences.edit().putInt("width_photo", size.width).apply();
        preferences.edit().putInt("height_photo",size.height).apply();
    }

    public int[] getSizePhoto(){
        // Each dimension is -1 until putSizePhoto has stored it.
        return new int[]{preferences.getInt("width_photo",-1),preferences.getInt("height_photo",-1)};
    }

    public void putSound(boolean sound){
        preferences.edit().putBoolean("ena_sound",sound).apply();
    }
    public boolean isSound(){
        return preferences.getBoolean("ena_sound",true);
    }

    public void putRated(){
        preferences.edit().putBoolean("rated",true).apply();
    }
    public boolean isRated(){
        return preferences.getBoolean("rated",false);
    }

}
