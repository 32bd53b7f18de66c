/*
 * Static helpers that turn the flash status stored by ShareUntil into a camera flash mode or its
 * matching icon, and step a countdown setting. Both flash helpers use the same mapping, so the
 * icon matches the mode.
 */
package com.zaldezo.photo.until;

import android.hardware.Camera;
import android.widget.ImageView;

import com.zaldezo.photo.R;
import com.zaldezo.photo.custom.MyCamera;

public class SetCamera {
   public static void setFlash(ShareUntil su, MyCamera camera){
       switch (su.getStatusFlash()){
           case 0:
               camera.setFlashLightMode(Camera.Parameters.FLASH_MODE_OFF);
               break;
           case 1:
               camera.setFlashLightMode(Camera.Parameters.FLASH_MODE_ON);
               break;
           // Any status other than 0 or 1, such as 2 from ShareUntil's cycle, means auto.
           default:
               camera.setFlashLightMode(Camera.Parameters.FLASH_MODE_AUTO);
               break;
       }
   }

   public static void setImFlash(ShareUntil su, ImageView im){
       switch (su.getStatusFlash()){
           case 0:
               im.setImageResource(R.drawable.ic_flash_off);
               break;
           case 1:
               im.setImageResource(R.drawable.ic_flash_on);
               break;
           default:
               im.setImageResource(R.drawable.ic_flash_auto);
               break;
       }
   }

    /**
     * Steps the countdown from 0 to 3 to 5 and back to 0, showing the icon for the new value; any
     * other input returns 0.
     */
    public static int setCount( int count, ImageView im){
        switch (count) {
            case 0:
                count = 3;
                im.setImageResource(R.drawable.ic_count_3);
                break;
            case 3:
                count = 5;
                im.setImageResource(R.drawable.ic_count_5);
                break;
            default:
                count = 0;
                im.setImageResource(R.drawable.ic_count_off);
                break;
        }
        return count;
    }


}
