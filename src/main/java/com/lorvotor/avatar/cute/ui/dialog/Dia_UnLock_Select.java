/*
 * Offers three unlock choices: close, watch an ad, or use a key. Each choice dismisses the dialog
 * and passes the clicked view to the caller's listener. The coin balance is read once in the
 * constructor. In onCreate, that balance and the ad-loaded flag decide whether the key and ad
 * buttons show their unavailable images. show() is throttled by a timestamp that every instance
 * shares.
 */
package com.lorvotor.avatar.cute.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvotor.avatar.cute.R;

public class Dia_UnLock_Select extends Dialog implements View.OnClickListener {

    private ImageView res, close, ads, key;
    private View.OnClickListener onClickListener;
    private float coinNum = 0;
    private boolean rewardedVideoAdIsLoaded = false;
    private Bitmap bitmap = null;

    public Dia_UnLock_Select(Context context, boolean rewardedVideoAdIsLoaded) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rewardedVideoAdIsLoaded = rewardedVideoAdIsLoaded;
        SharedPreferences data = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
        // Stored as a float under "Coins", defaulting to 0; later balance changes are not seen by
        // this instance.
        coinNum = data.getFloat("Coins", 0);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_unlock_select);


        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        res = findViewById(R.id.res);

        ads = findViewById(R.id.ads);
        ads.setOnClickListener(this);

        key = findViewById(R.id.key);
        key.setOnClickListener(this);

        // Any balance below one, e.g. 0.5, counts as no key; only the image changes, and the click
        // listener stays attached.
        if (coinNum < 1)
            key.setImageResource(R.mipmap.dialog_unlock_select_key_no);

        if (!rewardedVideoAdIsLoaded)
            ads.setImageResource(R.mipmap.dialog_unlock_select_ads_no);

        if (bitmap != null)
            res.setImageBitmap(bitmap);

        setBgTrans();

    }


    @Override
    public void onClick(View v) {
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

    private void setBgTrans() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    /**
     * Static, so a show on any instance blocks shows on all other instances for the next second.
     */
    private static long preClickShow = 0;

    @Override
    public void show() {
        long timeClick = System.currentTimeMillis();
        // Example: after a show at 5000 ms, a call at 5800 gives 800 and is ignored without moving
        // the timestamp; a call at 6001 gives 1001 and shows.
        if (timeClick - preClickShow > 1000) {
            preClickShow = timeClick;
            super.show();
        }
    }


}
