/*
 * Shows a text dialog with a title, a message and confirm and cancel buttons, and passes each
 * click to its own listener supplied by the caller. The setters only store texts, and onCreate
 * applies them once, so they must be set before the first show. Listeners are read at click time
 * and can change later. The cancel button is shown only when it has been given a label.
 */
package com.gallavik.ui.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallavik.Config;
import com.gallavik.R;
import com.gallavik.Xlab;

public class TipsDialog extends Dialog {
    private Button yes;
    private Button no;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private TextView titleTv;
    private TextView messageTv;
    private String yesStr;
    private String noStr;
    private String titleStr;
    private String messageStr;

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    /**
     * For example, setNoOnclickListener(null, l) with no earlier label leaves noStr null, so
     * initData hides the cancel button and l cannot be triggered by a click.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public TipsDialog(Context context) {
        super(context, R.style.addialogstyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_ui);
        // Taps outside the window do not cancel the dialog, and neither button handler dismisses
        // it, so the listeners have to close it.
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
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

    }

    private void initData() {
        // The font is loaded from the application's assets at Config.FONTS_POSITION and is applied
        // only to views whose text was supplied, while the other views keep the layout's font and
        // text.
        Typeface typeface = Typeface.createFromAsset(Xlab.getContext().getAssets(), Config.FONTS_POSITION);
        if (titleStr != null) {
            titleTv.setTypeface(typeface);
            titleTv.setText(titleStr);
        }

        if (messageStr != null) {
            messageTv.setTypeface(typeface);
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setTypeface(typeface);
            yes.setText(yesStr);
        }
        // Both branches set the visibility, so the cancel button's visibility in the layout has no
        // effect once the dialog is created.
        if (noStr != null) {
            no.setTypeface(typeface);
            no.setVisibility(View.VISIBLE);
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
        }
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
    }

    public void setTitle(String str) {
        titleStr = str;
    }

    public void setMessage(String str) {
        messageStr = str;
    }

}
