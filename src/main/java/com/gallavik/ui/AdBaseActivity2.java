/*
 * Android activity whose only behaviour is showing the activity_dialog layout when it is created.
 */
package com.gallavik.ui;

import android.app.Activity;
import android.os.Bundle;

import com.gallavik.R;

public class AdBaseActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which the framework requires first.
        setContentView(R.layout.activity_dialog);
    }
}
