/*
 * Shows a preview bitmap with a single save button in a borderless, transparent-backed dialog; a
 * click dismisses the dialog and then passes the clicked view to the caller's listener.
 * setResBitmap must be called before the first show, because the bitmap is applied only in
 * onCreate.
 */
package com.lorvotor.avatar.cute.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.avatar.cute.R;

public class Dia_UnLock_ADS extends Dialog implements View.OnClickListener {

    private ImageView res, save;
    private View.OnClickListener onClickListener;
    private Bitmap bitmap = null;

    public Dia_UnLock_ADS(Context context) {
        super(context);
        // The no-title feature has to be requested before content is set, and content is set later
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_from_watch_ds);

        res = findViewById(R.id.res);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        if (bitmap != null)
            res.setImageBitmap(bitmap);

        setBgTrans();
    }


    @Override
    public void onClick(View v) {
        // The same view is passed on, so the listener can identify the save button by its id.
        dismiss();
        if (onClickListener != null)
            onClickListener.onClick(v);

    }

    public void setResBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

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
