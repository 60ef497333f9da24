/*
 * Grid adapter that shows each DataNode's icon path as an image loaded by Glide, with the cell
 * size given by setChildWidth. setLoadImageList replaces the whole list and redraws the grid;
 * before that call the count is 0.
 */
package com.lorvotor.avatar.cute.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.gson.DataNode;

import java.util.ArrayList;

/**
 * 网格中的图标，用 Glide 按路径加载
 */
public class PuzzleViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DataNode> mList = new ArrayList<DataNode>();
    private int mChildWidth;
    private int mChildHeight;

    public PuzzleViewAdapter(Context context, int type, int tabPos) {
        mContext = context;
    }

    public void setLoadImageList(ArrayList<DataNode> list) {
        // The list is kept by reference, so later changes to it appear after the next notify;
        // passing null makes getCount throw.
        mList = list;
        notifyDataSetChanged();
    }

    public void setChildWidth(int width, int height) {
        mChildWidth = width;
        mChildHeight = height;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.puzzle_item, parent, false);
            // The size applies only to newly inflated cells, so setChildWidth must come before the
            // first getView; recycled cells keep their old size.
            imageView.setLayoutParams(new AbsListView.LayoutParams(mChildWidth, mChildHeight));
        }
        Glide.with(mContext).load(mList.get(position).getIcon()).into(imageView);
        return imageView;
    }
}
