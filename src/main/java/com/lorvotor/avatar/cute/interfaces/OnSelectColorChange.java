/*
 * Lets a colour picker read the current colour and scene lists and replace both together.
 */
package com.lorvotor.avatar.cute.interfaces;

import java.util.List;

/**
 * 颜色选择变化
 */
public interface OnSelectColorChange {
    List<Integer> getColorValue();

    List<Integer> getSenceValue();

    void setColorChange(List<Integer> color, List<Integer> sence);
}
