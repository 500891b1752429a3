/*
 * A full-screen, semi-transparent dialog with two clickable areas, a confirm button and a play
 * button, each forwarding to its own optional listener. Views are looked up and click handlers
 * attached in onCreate, which runs when the dialog is first shown. The handlers read the listener
 * fields at click time, so listeners can be set before or after show(). Touching outside the
 * dialog does not cancel it.
 */
package com.gallavik.ui.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gallavik.R;

public class Tips03 extends Dialog {
    private FrameLayout yes;
    private FrameLayout bofang;
    private onYesOnclickListener yesOnclickListener;
    private onPlayOnclickListener playOnclickListener;
    private String yesStr;
    private String titleStr;
    private String messageStr;
    private LinearLayout beijing;

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onPlayOnclickListener {
        public void onPlayClick();
    }

    public Tips03(Context context) {
        super(context, R.style.addialogstyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_ui_03);

        // initView must run after setContentView, because findViewById only finds views in the
        // layout that has been set; initEvent then needs the fields that initView filled.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();

    }

    /**
     * The button text argument is not stored; only the listener is kept, and a null listener makes
     * clicks do nothing.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setPlayOnclickListener(String str, onPlayOnclickListener playOnclickListener) {
        this.playOnclickListener = playOnclickListener;
    }

    private void initEvent() {

        // Each handler checks for null on every click, so leaving a listener unset is allowed.
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });

        bofang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (playOnclickListener != null) {
                    playOnclickListener.onPlayClick();
                }
            }
        });
    }

    private void initData() {

    }


    /**
     * The background alpha of 220 out of 255 leaves the backdrop about 86% opaque; this requires
     * the layout's root to have a background drawable.
     */
    private void initView() {
        yes = (FrameLayout) findViewById(R.id.but_ok);
        bofang = (FrameLayout) findViewById(R.id.but_bf);
        beijing = (LinearLayout) findViewById(R.id.beijing);
//设置透明度
        beijing.getBackground().setAlpha(220);

    }

    public void setTitle(String str) {
        titleStr = str;
    }

    public void setMessage(String str) {
        messageStr = str;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), once onCreate has run and the
        // window is laid out. Zeroing the decor padding lets MATCH_PARENT truly fill the screen
        // edge to edge.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
//让dialog的宽度和高度占满屏幕
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);

    }
}
