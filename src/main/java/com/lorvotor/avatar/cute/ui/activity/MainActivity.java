/*
 * Main screen that puts an ImageViewFragment for one configuration list into the container and
 * starts the banner ad.
 */
package com.lorvotor.avatar.cute.ui.activity;

import android.os.Bundle;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.base.BaseActivity;
import com.lorvotor.avatar.cute.ui.fragment.ImageViewFragment;
import com.lorvotor.avatar.cute.utils.AssetUtils;

/**
 * 主界面：配置中的第一组图标和横幅广告
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView; ad reports carry this value as OP_ACT.
        mSonActivityName = "MainActivity";
        setContentView(R.layout.activity_main);

        // valueAt(0) follows ArrayMap's hash-sorted key order, not file order, and the shared map
        // must already be set and non-empty.
        ImageViewFragment fragment = new ImageViewFragment(this, null, AssetUtils.getImgInfos().valueAt(0), 0, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        loadBinnerAd(this);
    }
}
