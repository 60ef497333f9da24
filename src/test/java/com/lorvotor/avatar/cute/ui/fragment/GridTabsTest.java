/*
 * Robolectric tests put each grid fragment into MainActivity's container and check what its
 * GridView holds. They cover column counts, tap reporting, path lookup, and replacing the data.
 * They also cover adding a background and deleting it with a long press, and reading a file back
 * through the app's FileProvider. The show helper commits the fragment at once and idles the main
 * looper before the grid is read.
 */
package com.lorvotor.avatar.cute.ui.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.gson.DataNode;
import com.lorvotor.avatar.cute.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridTabsTest {
    private MainActivity mActivity;
    private List<Integer> mTapped = new ArrayList<>();
    /**
     * Records the position of each tapped grid item.
     */
    private AdapterView.OnItemClickListener mListener = (parent, view, position, id) -> mTapped.add(position);

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds a DataNode with edit always true, so getEdit reflects only whether the list is empty.
     */
    private static DataNode node(String icon, String nextUrl, int tips) {
        DataNode node = new DataNode();
        node.setIcon(icon);
        node.setNextUrl(nextUrl);
        node.setEdit(true);
        node.setTips(tips);
        return node;
    }

    private static ArrayList<DataNode> list(DataNode... nodes) {
        return new ArrayList<>(Arrays.asList(nodes));
    }

    private GridView show(Fragment fragment) {
        // commitNow attaches the fragment at once, so getView below is not null; the idle runs any
        // work posted during setup.
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.gridView1);
    }

    @Test
    public void imageGridShowsItemsAndReportsTaps() {
        ImageViewFragment fragment = new ImageViewFragment(mActivity, mListener,
                list(node("/a.png", "", 3), node("/b.png", "", 0), node("/c.png", "", 0)), 0, 0);
        GridView grid = show(fragment);
        assertEquals(3, grid.getAdapter().getCount());
        // Four columns is the case when the first icon is not "/txt1.png" and its nextUrl is not
        // "addPeople".
        assertEquals(4, grid.getNumColumns());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList(1), mTapped);
        // Tips and edit are taken from the first entry: 3 and true here.
        assertEquals(3, fragment.getTips());
        assertTrue(fragment.getEdit());
        // getPos matches on icon path and gives the index, or -1 when no entry matches.
        assertEquals(2, fragment.getPos("/c.png"));
        assertEquals(-1, fragment.getPos("/d.png"));

        fragment.setDatas(list(node("/d.png", "", 0)));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, fragment.getPos("/d.png"));
        fragment.setDatas(new ArrayList<DataNode>());
        // With no entries, tips falls back to -1 and edit to false.
        assertEquals(-1, fragment.getTips());
        assertFalse(fragment.getEdit());
    }

    @Test
    public void firstItemDecidesTheColumns() {
        // The first entry alone sets the columns: "/txt1.png" gives 8, and "addPeople" as nextUrl
        // gives 3.
        assertEquals(8, show(new ImageViewFragment(mActivity, mListener, list(node("/txt1.png", "", 0)), 0, 0)).getNumColumns());
        assertEquals(3, show(new ImageViewFragment(mActivity, mListener, list(node("/p.png", "addPeople", 0)), 0, 0)).getNumColumns());
        assertEquals(8, show(new ImageViewBgFragment(mActivity, mListener, list(node("/txt1.png", "", 0)), 0, 0)).getNumColumns());
    }

    @Test
    public void addedBackgroundIsDeletedByLongPress() throws Exception {
        // No folder is made here, so writing the file needs myFace to exist under the files dir
        // already.
        File added = new File(mActivity.getFilesDir(), "myFace/added.png");
        new FileOutputStream(added).close();
        ImageViewBgFragment fragment = new ImageViewBgFragment(mActivity, mListener, list(node("/bg.png", "", 2)), 0, 0);
        GridView grid = show(fragment);
        // The added path is appended at the end with nextUrl "addBg" and the tips of the existing
        // entry, 2.
        fragment.addBgData(added.getAbsolutePath());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, fragment.getPos(added.getAbsolutePath()));
        DataNode entry = (DataNode) grid.getAdapter().getItem(1);
        assertEquals("addBg", entry.getNextUrl());
        assertEquals(2, entry.getTips());

        // A long press on the plain entry is not handled; only the added entry opens the delete
        // menu.
        assertFalse(fragment.onItemLongClick(grid, null, 0, 0));
        assertTrue(fragment.onItemLongClick(grid, null, 1, 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("delete", shadowOf(dialog).getItems()[0]);
        // Choosing delete removes the entry from the grid and deletes its file on disk.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(added.exists());

        // setDatas after a delete still replaces the whole list.
        fragment.setDatas(list(node("/c.png", "", 0), node("/d.png", "", 0)));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, fragment.getPos("/d.png"));
    }

    @Test
    public void fileProviderServesTheAppsFiles() throws Exception {
        File file = new File(mActivity.getFilesDir(), "myFace/face.png");
        byte[] bytes = {1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // getUriForFile throws IllegalArgumentException unless this authority matches a declared
        // provider whose paths cover the file.
        Uri uri = FileProvider.getUriForFile(mActivity, "com.lorvotor.avatar.cute.fileprovider", file);
        assertEquals("content", uri.getScheme());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            int b;
            // Reads one byte at a time until read returns -1 at the end of the stream.
            while ((b = in.read()) != -1) {
                read.write(b);
            }
        }
        assertArrayEquals(bytes, read.toByteArray());
    }
}
