/*
 * Runs a sticky started service whose only state is a static running flag; startService skips
 * starting when the flag is set or the config string lacks "true".
 */
package com.gallavik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gallavik.Config;
import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermanentService  extends Service {
    public static AtomicBoolean alive = new AtomicBoolean();

    public static void startService(Context context){
        LogUtils.d("startService");
        // The flag is set only in onStartCommand, so a second request before the first start
        // command arrives still goes through.
        if(alive.get()){
            return;
        }
        if(!Config.IS_NEED_SERVICE.contains("true"))return;
        context.startService(new Intent(context,PermanentService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(!Config.IS_NEED_SERVICE.contains("true"))return;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        alive.set(true);
        // START_STICKY asks the system to recreate the service after it is killed, which sets the
        // flag again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alive.set(false);
    }
}
