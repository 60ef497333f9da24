/*
 * A single callback run once an interstitial has closed or was skipped.
 */
package com.lorvotor.avatar.cute.interfaces;

/**
 * 插页广告关闭（或不展示）后回调
 */
public interface MyAdListener {
    void onAdClosed();
}
