/*
 * Shows a feedback dialog with four checkboxes, a confirm button and a close icon, and outside
 * touches do not cancel it. onCreate inflates the layout, binds the views into fields and then
 * attaches the click handlers. Confirm shows a thank-you toast, notifies the optional listener and
 * dismisses the dialog, while close only dismisses.
 */
package com.gallavik.sdk.TouSu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.gallavik.R;
import com.gallavik.internal.ActivityLifecycleTracker;

public class TouSuDialog extends Dialog {

    private Button yes;

    private ImageView close;

    private CheckBox checkBox01;
    private CheckBox checkBox02;
    private CheckBox checkBox03;
    private CheckBox checkBox04;

    // 声明接口
    private onYesOnclickListener yesOnclickListener;

    /**
     * Only the listener is kept, and a later call replaces the earlier one.
     */
    public void setYesOnclickListener(String positionName, onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    // 自定义接口
    public interface onYesOnclickListener {
        /**
         * Runs on confirm, before the dialog is dismissed.
         */
        public void onYesClick();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = "感谢您的反馈！";
                // The toast is shown on the activity reported by ActivityLifecycleTracker, not on
                // the dialog's own context.
                Toast.makeText(ActivityLifecycleTracker.getCurrentActivity(), s, Toast.LENGTH_LONG).show();
                // A listener is optional, so confirm still works when none was set.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
                // Dismissing after the callback means the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public TouSuDialog(Context context) {
        // Applies the R.style.addialogstyle theme to the dialog window.
        super(context, R.style.addialogstyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tousu);
        setCanceledOnTouchOutside(false);//设置外部点击不取消

        // initView must come first, because initEvent sets listeners on the fields it fills.
        // Reversing the order would dereference null views.
        initView();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.but_ok);
        close = findViewById(R.id.close);
        checkBox01 = findViewById(R.id.checkBox01);
        checkBox02 = findViewById(R.id.checkBox02);
        checkBox03 = findViewById(R.id.checkBox03);
        checkBox04 = findViewById(R.id.checkBox04);
    }

}
