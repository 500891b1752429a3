/*
 * Shows an image-based tip dialog with one confirm button, and picks one of two content images
 * from the message string. Set the message before the dialog is first shown, because onCreate
 * reads it only once, after finding the views and before wiring the click handler.
 */
package com.gallavik.ui.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallavik.R;

public class Tips01 extends Dialog {
    private FrameLayout yes;
    private onYesOnclickListener yesOnclickListener;
    private ImageView title;
    private ImageView content1;
    private ImageView content2;
    private String yesStr;
    private String titleStr;
    private String messageStr;

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    /**
     * A null label leaves any earlier label in place, but the listener is always replaced, so
     * passing a null listener makes the button do nothing.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public Tips01(Context context) {
        super(context, R.style.addialogstyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_ui_01);
        // Taps outside the window do not cancel the tip, and the click handler does not dismiss
        // it, so the listener has to close it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();

    }

    private void initEvent() {

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });


    }

    private void initData() {
        // With a null message, both images keep whatever visibility the layout gives them.
        if (messageStr != null) {
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            // For example, "2" shows only content2, while "1" or any other non-null text, such as
            // "3", shows only content1.
            if (messageStr.equals("1")){
                content1.setVisibility(View.VISIBLE);
            }else if (messageStr.equals("2")){
                content2.setVisibility(View.VISIBLE);
            }else {
                content1.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        yes = (FrameLayout) findViewById(R.id.but_ok);
        title = (ImageView) findViewById(R.id.title);
        content1 = (ImageView) findViewById(R.id.content1);
        content2 = (ImageView) findViewById(R.id.content2);
    }

    public void setTitle(String str) {
        titleStr = str;
    }

    public void setMessage(String str) {
        messageStr = str;
    }


}
