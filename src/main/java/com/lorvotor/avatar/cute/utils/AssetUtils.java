/*
 * Parses a JSON asset that maps list names to DataNode lists, copies each icon asset into a
 * directory once, and rewrites the node's icon to that file's absolute path. The parsed map is
 * returned to the caller. The process-wide map that activities read is whatever was last passed to
 * setImgInfoMap.
 */
package com.lorvotor.avatar.cute.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotor.avatar.cute.gson.DataNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取 assets 中的配置：列表名 -> 项目列表，图标复制到图标目录后以文件路径保存
 */
public class AssetUtils {
    private static ArrayMap<String, ArrayList<DataNode>> mImgInfoMap;
    private String mIconPath;

    public AssetUtils(Context context, String iconPath) {
        mIconPath = iconPath;
    }

    public static void setImgInfoMap(ArrayMap<String, ArrayList<DataNode>> imgInfoMap) {
        mImgInfoMap = imgInfoMap;
    }

    public static ArrayMap<String, ArrayList<DataNode>> getImgInfos() {
        return mImgInfoMap;
    }

    public ArrayMap<String, ArrayList<DataNode>> getArrayMapFromAssets(Context context, String fileName) throws IOException {
        AssetManager assets = context.getAssets();
        Map<String, ArrayList<DataNode>> lists;
        try (Reader reader = new InputStreamReader(assets.open(fileName), "UTF-8")) {
            // Parsing into a LinkedHashMap keeps file order during the loop, but ArrayMap then
            // stores keys by hash, so its index order can differ.
            lists = new Gson().fromJson(reader, new TypeToken<LinkedHashMap<String, ArrayList<DataNode>>>() {
            }.getType());
        }
        ArrayMap<String, ArrayList<DataNode>> map = new ArrayMap<>();
        for (Map.Entry<String, ArrayList<DataNode>> entry : lists.entrySet()) {
            for (DataNode node : entry.getValue()) {
                node.setIcon(copyIcon(assets, node.getIcon()));
            }
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    //图标只复制一次
    private String copyIcon(AssetManager assets, String icon) throws IOException {
        // Only the base name is kept: "img/bg1.png" becomes <iconPath>/bg1.png, so two assets with
        // the same name share one file and the first copy wins.
        File file = new File(mIconPath, new File(icon).getName());
        // An existing file is reused as it is, even if the asset has changed since.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = assets.open(icon); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
