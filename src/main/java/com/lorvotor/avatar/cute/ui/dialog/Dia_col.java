/*
 * Hosts a ColorPickerView in a dialog placed at an offset and closed only by the OK button or
 * Back. setOnSelectColorChange must run before the first show. It stores the listener that
 * onCreate hands to the picker and snapshots the listener's color and scene lists. Back passes
 * that snapshot to setColorChange before closing, while OK only dismisses.
 */
package com.lorvotor.avatar.cute.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.interfaces.OnSelectColorChange;
import com.lorvotor.avatar.cute.ui.view.ColorPickerView;
import com.lorvotor.avatar.cute.utils.AdaptScreenUtils;

import java.util.List;

public class Dia_col extends Dialog implements View.OnClickListener {
    private ColorPickerView cpv;
    private AdaptScreenUtils adaptScreenUtils;
    private LinearLayout layout;
    private ImageView ok;
    private Context context;
    private OnSelectColorChange onSelectColorChange;
    /**
     * These are the lists the listener returned when it was set; Back hands these same references
     * back through setColorChange.
     */
    private List<Integer> color;
    private List<Integer> sences;


    public void setOnSelectColorChange(OnSelectColorChange onSelectColorChange) {
        this.onSelectColorChange = onSelectColorChange;
        color = onSelectColorChange.getColorValue();
        sences = onSelectColorChange.getSenceValue();
    }

    public Dia_col(Context context, int theme) {
        super(context, R.style.DialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;

        adaptScreenUtils = new AdaptScreenUtils(context);

        // Touches outside the window are ignored, so only OK or Back close the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The offsets of 0 and 300 are converted through adaptScreenUtils before being written to
        // the window attributes.
        params.x = adaptScreenUtils.screenTransformW(0);
        params.y = adaptScreenUtils.screenTransformH(300);
        window.setAttributes(params);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.set_file);

        layout = findViewById(R.id.colorLayout01);
        ok = findViewById(R.id.ok);

        // The picker starts on white, at a scale of 1.1 times adaptScreenUtils.ZoomW(1).
        cpv = new ColorPickerView(context, Color.parseColor("#FFFFFF"), 1.1 * adaptScreenUtils.ZoomW(1), null, onSelectColorChange);
        layout.addView(cpv);
        ok.setOnClickListener(this);

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no listener there is nothing to restore, so Back gets only the default
            // handling.
            if (onSelectColorChange == null)
                return super.onKeyUp(keyCode, event);

            // Runs before super, whose Back handling then closes the dialog.
            onSelectColorChange.setColorChange(color, sences);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Every id only dismisses; the switch adds no behaviour for OK.
        dismiss();
        switch (v.getId()) {
            case R.id.ok:

                break;
            default:
                break;
        }
    }


}
