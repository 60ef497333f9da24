/*
 * Shows DataNode items in a GridView through a PuzzleViewAdapter and passes item clicks to the
 * caller's listener. The full constructor builds the adapter and chooses the column count and cell
 * size from the first item. The no-argument constructor leaves the adapter null, so the view and
 * the adapter-based methods need the full constructor. The lifecycle callbacks only log, tagged
 * with the tab position.
 */
package com.lorvotor.avatar.cute.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.gson.DataNode;
import com.lorvotor.avatar.cute.ui.adapter.PuzzleViewAdapter;
import com.lorvotor.avatar.cute.utils.L;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImageViewFragment extends Fragment {
    private PuzzleViewAdapter chooseAdapter;

    private Context context;
    private AdapterView.OnItemClickListener onItemClick;
    private GridView gridView;
    private int Type = 0;
    private int TabPos = 0;
    /**
     * Held by reference: the constructor and setLoadImageList store the caller's list, so setDatas
     * changes that caller's list in place.
     */
    private ArrayList<DataNode> nameList = new ArrayList<DataNode>();
    private Boolean isTxt = false;
    private int txtNumColumns = 4;

    public ImageViewFragment() {

    }


    @SuppressWarnings("deprecation")
    public ImageViewFragment(Context context, AdapterView.OnItemClickListener onItemClick, ArrayList<DataNode> data, int type, int pos) {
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
            } else if (nameList.get(0).getNextUrl().equals("addPeople")) {
                isTxt = true;
                txtNumColumns = 3;
                chooseAdapter.setChildWidth(480 / txtNumColumns, 480 / txtNumColumns);
            } else
                chooseAdapter.setChildWidth(96, 96);
        } else
            chooseAdapter.setChildWidth(96, 96);
    }

    public void setContext(Context context) {
        this.context = context;

    }

    /**
     * If data is the same list as nameList, clear() empties it first and addAll adds nothing,
     * leaving the list empty.
     */
    public void setDatas(ArrayList<DataNode> data) {
        nameList.clear();
        nameList.addAll(data);
        notifyDataSetChanged();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(this.getClass().toString(), "onCreate:" + TabPos);

    }

    public int getNumbers() {
        return nameList.size();
    }

    /**
     * Unlike setDatas, this swaps the reference and passes the new list to the adapter.
     */
    public void setLoadImageList(ArrayList<DataNode> list) {
        nameList = list;
        chooseAdapter.setLoadImageList(nameList);
    }

    public int getTips() {
        // Stays -1 when the list is empty or its first item is null; the catch absorbs the index
        // error.
        int tips = -1;
        try {
            DataNode data = nameList.get(0);
            if (data != null)
                tips = data.getTips();
        } catch (Exception e) {

        }
        return tips;

    }

    public Boolean getEdit() {
        // Stays false when the list is empty or its first item is null.
        Boolean temp = false;
        try {
            DataNode data = nameList.get(0);
            if (data != null)
                temp = data.getEdit();

        } catch (Exception e) {

        }
        return temp;

    }

    public PuzzleViewAdapter getAdapter() {
        return chooseAdapter;
    }


    public int getPos(String url) {
        // A linear scan by icon: the first match wins, -1 means none, and a null url throws.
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
        // Otherwise the column count comes from the layout.
        if (isTxt)
            gridView.setNumColumns(txtNumColumns);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        L.e(this.getClass().toString(), "onActivityCreated:" + TabPos);
        super.onActivityCreated(savedInstanceState);

    }


    public void notifyDataSetChanged(){
        chooseAdapter.notifyDataSetChanged();
    }
}
