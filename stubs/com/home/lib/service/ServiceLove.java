/*
 * Plain stand-in for ServiceLove, an outside service that the app starts; its library is not
 * served here.
 */
package com.home.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceLove extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
