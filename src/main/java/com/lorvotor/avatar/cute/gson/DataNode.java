/*
 * One entry of a configuration list, filled field by field by Gson from the JSON keys. AssetUtils
 * later replaces icon with the absolute path of a copied file, and the grid adapter loads that
 * path.
 */
package com.lorvotor.avatar.cute.gson;

/**
 * 配置文件中的一项（Gson 解析）
 */
public class DataNode {
    private String icon;
    private String nextUrl;
    /**
     * Boxed, so a missing key leaves it null rather than false.
     */
    private Boolean edit;
    private int tips;
    private boolean delete;
    private int type;
    private String log;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
