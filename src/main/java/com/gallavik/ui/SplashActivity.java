/*
 * Launch screen that turns off the title bar and goes full screen, gives itself to Xlab as
 * context, and initialises Xlab. It then picks a layout by AdUtils.isOutChannel(), shows the app
 * icon and records the launch time. It keeps a static reference to itself for getSplashActivity,
 * plus a public flag that is false while resumed and true after destroy or after the user chooses
 * to exit. Back press asks for confirmation, in English or Chinese depending on the channel.
 */
package com.gallavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unity.rw.r;
import com.gallavik.R;
import com.gallavik.Xlab;
import com.gallavik.ad.AdUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private static Activity mActivity;
    public static boolean SPLASH_ACTIVITY_IS_GAMEOVER =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        //set it to be no title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set it to be full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        r.r(SplashActivity.this);
        super.onCreate(savedInstanceState);
        // The context is set before init so that init runs with this activity as Xlab's context.
        Xlab.setContext(mActivity);


        Xlab.init(mActivity);


        if (AdUtils.isOutChannel()) {
            setContentView(R.layout.activity_splash_huawei);
        } else {
            setContentView(R.layout.activity_splash_xlab);
        }


        //软件自己的图标，不是广告
        try {
            // Uses the application's own icon resource id. If this fails, for example because the
            // chosen layout has no iv_icon, the error is logged and the splash continues without
            // an icon.
            int mipmap = mActivity.getApplicationContext().getApplicationInfo().icon;
            ImageView mImageView = (ImageView) findViewById(R.id.iv_icon);
            mImageView.setImageResource(mipmap);
        } catch (Exception e) {
            LogUtils.e("SplashActivityset icon error，e=" + e);
        }
        // Stores the current epoch time in milliseconds under "app_launch".
        SPUtils.put("app_launch",System.currentTimeMillis());

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d( "SplashActivity onResume");
        SPLASH_ACTIVITY_IS_GAMEOVER = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d( "SplashActivity onDestroy");
        SPLASH_ACTIVITY_IS_GAMEOVER = true;
    }

    public static Activity getSplashActivity() {
        return mActivity;
    }

    @Override
    public void onBackPressed() {
        String title = "";
        String content = "";
        String btn1 = "";
        String btn2 = "";
        if (AdUtils.isOutChannel()) {
            title = "Tips";
            content = "Press the return key again to exit the game.";
            btn1 = "Continue the game.";
            btn2 = "Exit the game.";
        } else {
            title = "温馨提示";
            content = "再按一次返回键将退出游戏。";
            btn1 = "手滑了，继续游戏。";
            btn2 = "退出游戏。";
        }
        new AlertDialog.Builder(mActivity).setTitle(title).setMessage(content)
                .setPositiveButton(btn1, new DialogInterface.OnClickListener() {
            // Empty handler: AlertDialog dismisses itself on any button click, so this choice just
            // closes the dialog.
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton(btn2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The flag is set before finish, so it is already true before onDestroy sets it
                // again.
                SplashActivity.SPLASH_ACTIVITY_IS_GAMEOVER = true;
                mActivity.finish();
            }
        }).show();
    }


}
