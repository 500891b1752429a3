/*
 * Shows a fixed tip dialog from its own layout, with a single confirm button that passes clicks to
 * a listener the caller supplies. The click handler reads the listener field at click time, so the
 * listener can be set or replaced before or after the dialog is shown.
 */
package com.gallavik.ui.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.gallavik.R;

public class Tips02 extends Dialog {
    private FrameLayout yes;
    private onYesOnclickListener yesOnclickListener;
    private String yesStr;
    private String titleStr;
    private String messageStr;

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public Tips02(Context context) {
        super(context, R.style.addialogstyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_ui_02);

        // Taps outside the window do not cancel the dialog, and the button handler does not
        // dismiss it, so the listener has to close it.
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
    }

    private void initView() {
        yes = (FrameLayout) findViewById(R.id.but_ok);

    }

    /**
     * This overloads Dialog.setTitle with a String parameter and only stores the text, so calls
     * with a String argument do not change the window title.
     */
    public void setTitle(String str) {
        titleStr = str;
    }

    public void setMessage(String str) {
        messageStr = str;
    }

}
