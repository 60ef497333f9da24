/*
 * Robolectric tests drive each dialog the way a user would: fill it, show it, check the images it
 * shows, then click its buttons. A shared click listener records each reported view id in order.
 * Each test checks that some buttons dismiss the dialog and that every click reaches the listener.
 * The colour dialog test also touches the picker and presses back to check which colour lists it
 * reports.
 */
package com.lorvotor.avatar.cute.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.interfaces.OnSelectColorChange;
import com.lorvotor.avatar.cute.ui.activity.MainActivity;
import com.lorvotor.avatar.cute.ui.view.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity mActivity;
    private List<Integer> mClicked = new ArrayList<>();
    /**
     * JUnit builds a new test instance for each test, so this id log starts empty every time and
     * gathers the clicks of all dialogs within one test.
     */
    private View.OnClickListener mListener = v -> mClicked.add(v.getId());

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the resource id that Robolectric's shadow recorded when the drawable was built, so it
     * works only for drawables created from a resource id.
     */
    private static int resId(Dialog dialog, int viewId) {
        return shadowOf(((ImageView) dialog.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unlockSelectShowsStatesAndReportsEachButton() throws InterruptedException {
        mActivity.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putFloat("Coins", 0.5f).commit();
        Dia_UnLock_Select poor = new Dia_UnLock_Select(mActivity, false);
        poor.setOnClickListener(mListener);
        poor.show();
        assertEquals(R.mipmap.dialog_unlock_select_key_no, resId(poor, R.id.key));
        assertEquals(R.mipmap.dialog_unlock_select_ads_no, resId(poor, R.id.ads));
        poor.findViewById(R.id.close).performClick();
        // Close dismisses the dialog and is still reported, which is why R.id.close heads the
        // expected list.
        assertFalse(poor.isShowing());

        mActivity.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putFloat("Coins", 1f).commit();
        Dia_UnLock_Select rich = new Dia_UnLock_Select(mActivity, true);
        rich.setOnClickListener(mListener);
        rich.show();
        // within a second of the last show
        assertFalse(rich.isShowing());
        // Sleeping past the one-second window lets the second show go through.
        Thread.sleep(1100);
        rich.show();
        assertEquals(R.mipmap.dialog_unlock_select_key, resId(rich, R.id.key));
        assertEquals(R.mipmap.dialog_unlock_select_ads, resId(rich, R.id.ads));
        rich.findViewById(R.id.ads).performClick();
        assertFalse(rich.isShowing());
        // The dialog is already dismissed, yet its views can still be found and clicked, and the
        // click is still reported.
        rich.findViewById(R.id.key).performClick();
        // Ids arrive in click order across both dialogs; the poor dialog's close comes first.
        assertEquals(Arrays.asList(R.id.close, R.id.ads, R.id.key), mClicked);
    }

    @Test
    public void unlockAdsShowsTheBitmapAndSaves() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Dia_UnLock_ADS dialog = new Dia_UnLock_ADS(mActivity);
        // The bitmap is set before show, and the assertion below expects the very same Bitmap
        // object in the image view.
        dialog.setResBitmap(bitmap);
        dialog.setOnClickListener(mListener);
        dialog.show();
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.res)).getDrawable()).getBitmap());
        dialog.findViewById(R.id.save).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(R.id.save), mClicked);
    }

    @Test
    public void saveShowsTheTopImageAndReportsSaveAndCancel() {
        Dia_save dialog = new Dia_save(mActivity);
        // The top image is set by resource id before show and read back through resId.
        dialog.setTopSrc(R.mipmap.ic_launcher);
        dialog.setOnClickListener(mListener);
        dialog.show();
        assertEquals(R.mipmap.ic_launcher, resId(dialog, R.id.top));
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        dialog.findViewById(R.id.save).performClick();
        assertEquals(Arrays.asList(R.id.cancel, R.id.save), mClicked);
    }

    @Test
    public void colourTouchChangesColoursAndBackRestores() {
        final List<Integer> colors = Arrays.asList(1, 2, 3);
        final List<Integer> scenes = Arrays.asList(7);
        final List<List<Integer>> changes = new ArrayList<>();
        Dia_col dialog = new Dia_col(mActivity, 0);
        dialog.setOnSelectColorChange(new OnSelectColorChange() {
            @Override
            public List<Integer> getColorValue() {
                return colors;
            }

            @Override
            public List<Integer> getSenceValue() {
                return scenes;
            }

            @Override
            public void setColorChange(List<Integer> color, List<Integer> sence) {
                // The scene list is handed back as the same object each time; only the colours
                // change.
                assertSame(scenes, sence);
                changes.add(color);
            }
        });
        dialog.show();
        // Runs pending main-thread work so the picker is measured before its width is read.
        shadowOf(getMainLooper()).idle();
        ColorPickerView picker = (ColorPickerView) ((LinearLayout) dialog.findViewById(R.id.colorLayout01)).getChildAt(0);
        // The width is split into six swatch columns; for a 600 px picker, cell is 100, and a
        // touch at x 350, y 50 lands in column index 3 of the first row.
        int cell = picker.getMeasuredWidth() / 6;
        assertTrue(cell > 0);
        // the fourth swatch of the first row is black
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell * 3.5f, cell / 2f, 0));
        // One touch sets every entry of the three-entry colour list to the picked colour.
        assertEquals(Arrays.asList(Color.BLACK, Color.BLACK, Color.BLACK), changes.get(0));

        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back reports the original list object from getColorValue, undoing the touch.
        assertSame(colors, changes.get(1));
        dialog.show();
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
