/*
 * Shows a top image with save and cancel buttons in a borderless, transparent-backed dialog.
 * Either button dismisses the dialog and passes the clicked view to the caller's listener, which
 * tells the buttons apart by id. setTopSrc must be called before the first show, since onCreate
 * applies it once.
 */
package com.lorvotor.avatar.cute.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.avatar.cute.R;

public class Dia_save extends Dialog implements View.OnClickListener {

    private ImageView top, save, cancel;
    private View.OnClickListener onClickListener;
    /**
     * -1 means no image was chosen, so the layout's own top image is kept.
     */
    private int topResId = -1;


    public Dia_save(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_save);

        top = findViewById(R.id.top);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        if (topResId != -1)
            top.setImageResource(topResId);

        setBgTrans();
    }


    @Override
    public void onClick(View v) {
        // The dialog is dismissed first and the click passed on after; with no listener, a click
        // only closes it.
        dismiss();
        if (onClickListener != null)
            onClickListener.onClick(v);

    }

    public void setTopSrc(int resId) {
        this.topResId = resId;

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    /**
     * Makes the window background transparent; the attributes are read and written back unchanged.
     */
    private void setBgTrans() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

}
