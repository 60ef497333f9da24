/*
 * A pair of callbacks that show and hide a loading indicator around an ad.
 */
package com.lorvotor.avatar.cute.interfaces;

/**
 * 广告展示时显示/隐藏加载中
 */
public interface MyActLoadingListener {
    void onShowLoading();

    void onHiddenLoading();
}
