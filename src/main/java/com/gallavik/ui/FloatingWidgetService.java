/*
 * Inflates a floating widget straight into the current activity's decor view, so it draws over
 * that activity's content instead of in a separate window. Tapping half_icon hides it and reveals
 * ll01, tapping all_icon reverses that, and tapping tv01 finishes the activity captured at
 * creation. onBind returns null, so the service can only be started, never bound.
 */
package com.gallavik.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavik.R;
import com.gallavik.internal.ActivityLifecycleTracker;

public class FloatingWidgetService extends Service {
    private ViewGroup decorView;
    private View floatingView;

    @Override
    public void onCreate() {
        super.onCreate();
        final Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        // With a non-null root, inflate attaches the layout and returns the root itself.
        // floatingView is therefore the decor view, and each findViewById below searches the whole
        // window.
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_widget_layout, decorView);
        final ImageView half_icon = floatingView.findViewById(R.id.half_icon);
        final ImageView all_icon = floatingView.findViewById(R.id.all_icon);
        final TextView exit_tv = floatingView.findViewById(R.id.tv01);
        final LinearLayout ll01 = floatingView.findViewById(R.id.ll01);

        half_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                half_icon.setVisibility(View.GONE);
                ll01.setVisibility(View.VISIBLE);

            }
        });
        all_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                half_icon.setVisibility(View.VISIBLE);
                ll01.setVisibility(View.GONE);

            }
        });
        exit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes the activity captured in onCreate, which may not be the one in front
                // when the tap happens.
                activity.finish();

            }
        });
    }
    @Override

    public void onDestroy() {

        super.onDestroy();

    }

    @Override

    public IBinder onBind(Intent intent) {

        return null;

    }
}
