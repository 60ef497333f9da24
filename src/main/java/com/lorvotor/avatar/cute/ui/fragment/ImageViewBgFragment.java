/*
 * Extends the grid fragment with user-added background entries. addBgData appends an item tagged
 * "addBg". A long press on such an item offers a delete that removes both its file and its list
 * entry. The class declares its own private copies of the parent's fields, and the parent's copies
 * stay at their initial values, so every method that reads the list or adapter is overridden here;
 * any new one must be too.
 */
package com.lorvotor.avatar.cute.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.gson.DataNode;
import com.lorvotor.avatar.cute.ui.adapter.PuzzleViewAdapter;
import com.lorvotor.avatar.cute.utils.L;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImageViewBgFragment extends ImageViewFragment implements AdapterView.OnItemLongClickListener  {
    private PuzzleViewAdapter chooseAdapter;

    private Context context;
    private AdapterView.OnItemClickListener onItemClick;
    private GridView gridView;
    private int Type = 0;
    private int TabPos = 0;
    private ArrayList<DataNode> nameList = new ArrayList<DataNode>();
    private Boolean isTxt = false;
    private int txtNumColumns = 4;

    public ImageViewBgFragment() {

    }


    @SuppressWarnings("deprecation")
    public ImageViewBgFragment(Context context, AdapterView.OnItemClickListener onItemClick, ArrayList<DataNode> data, int type, int pos) {
        this.context = context;
        this.nameList = data;
        this.onItemClick = onItemClick;
        this.Type = type;
        this.TabPos = pos;
        chooseAdapter = new PuzzleViewAdapter(context, Type, TabPos);
        chooseAdapter.setLoadImageList(nameList);

        if (nameList.size() > 0) {
            if (nameList.get(0).getIcon().contains("txt")) {
                isTxt = true;
                txtNumColumns = 8;
                chooseAdapter.setChildWidth(480 / txtNumColumns, 480 / txtNumColumns);
            } else {
                chooseAdapter.setChildWidth(96, 96);
            }
        } else
            chooseAdapter.setChildWidth(96, 96);
    }

    @Override
    public void setLoadImageList(ArrayList<DataNode> list) {
        nameList = list;
        chooseAdapter.setLoadImageList(nameList);
    }

    @Override
    public void setDatas(ArrayList<DataNode> data) {
        nameList.clear();
        nameList.addAll(data);
        notifyDataSetChanged();
    }

    public void addBgData(String path) {
        DataNode data = new DataNode();
        // Edit and tips are copied from the first item, so the list must not be empty, or get(0)
        // throws.
        data.setNextUrl(nameList.get(0).getNextUrl());
        data.setEdit(nameList.get(0).getEdit());
        data.setTips(nameList.get(0).getTips());
        data.setDelete(false);
        data.setType(1);
        data.setLog(path);
        // The icon holds the file path, which getPos and delBgData look up.
        data.setIcon(path);
        // Replaces the nextUrl copied above; "addBg" is the tag onItemLongClick checks before
        // offering delete.
        data.setNextUrl("addBg");
        nameList.add(data);
        chooseAdapter.notifyDataSetChanged();
    }

    public void delBgData(DataNode data) {
        String path = data.getIcon();
        // The delete result is only logged; the entry is removed from the list even if the file
        // stays.
        boolean del = new File(path).delete();
        Log.e("delBgData", "del: " + del);
        nameList.remove(data);
        chooseAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(this.getClass().toString(), "onCreate:" + TabPos);

    }

    @Override
    public int getNumbers() {
        return nameList.size();
    }

    @Override
    public int getTips() {
        // Reads the first item without a guard, so an empty list throws IndexOutOfBoundsException;
        // the parent's version returns -1 instead.
        return nameList.get(0).getTips();

    }

    @Override
    public Boolean getEdit() {
        return nameList.get(0).getEdit();

    }

    public PuzzleViewAdapter getAdapter() {
        return chooseAdapter;
    }


    @Override
    public int getPos(String url) {
        // Returns the index of the first item whose icon equals url, or -1; a null url throws on
        // equals.
        int res = -1;
        for (int i = 0; i < nameList.size(); i++) {
            String urlTemp = nameList.get(i).getIcon();
            if (url.equals(urlTemp))
                return i;
        }
        return res;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e(this.getClass().toString(), "onDestroy:" + TabPos);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.e(this.getClass().toString(), "onDestroyView:" + TabPos);
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e(this.getClass().toString(), "onPause:" + TabPos);

    }

    @Override
    public void onResume() {
        super.onResume();
        L.e(this.getClass().toString(), "onResume:" + TabPos);
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e(this.getClass().toString(), "onStart:" + TabPos);

    }

    @Override
    public void onStop() {
        super.onStop();
        L.e(this.getClass().toString(), "onStop:" + TabPos);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.e(this.getClass().toString(), "onCreateView:" + TabPos);
        View view = inflater.inflate(R.layout.gridview_item, container, false);
        gridView = view.findViewById(R.id.gridView1);
        // The adapter built in the constructor is reused each time the view is recreated.
        gridView.setAdapter(chooseAdapter);
        gridView.setOnItemClickListener(onItemClick);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Long presses come to this fragment, while plain clicks go to the caller's listener.
        gridView.setOnItemLongClickListener(this);
        if (isTxt)
            gridView.setNumColumns(txtNumColumns);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        L.e(this.getClass().toString(), "onActivityCreated:" + TabPos);
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DataNode data = nameList.get(position);
        // Only entries added through addBgData can be deleted. Returning true marks the long press
        // as handled; false leaves it to default handling.
        if (data.getNextUrl().equals("addBg")) {
            showDel(data);
            return true;
        }
        return false;
    }

    private void showDel(final DataNode data) {
        // Uses the context from the constructor; after the no-argument constructor it is null.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(null);
        //    指定下拉列表的显示数据
        final String[] items = {"delete"};
        //    设置一个下拉的列表选择项
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is ignored because the list holds a single item.
                delBgData(data);
            }
        });
        builder.show();
    }

    public void notifyDataSetChanged() {
        chooseAdapter.notifyDataSetChanged();
    }
}
