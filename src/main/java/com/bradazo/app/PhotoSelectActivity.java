/*
 * Multi-select grid that lists the device's images and returns the chosen paths to GalleryFinal.
 * onCreate registers itself in Global, reads the loader and FunctionConfig from GalleryFinal and
 * computes the cell size. It then loads the images, either directly or after the storage grant.
 * Taps toggle paths in an ordered selection list capped at the max size. Done, back and every
 * failure all end through finishWith, so GalleryFinal.deliver is the single exit for results.
 */
package com.bradazo.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradazo.app.model.PhotoInfo;
import com.bradazo.app.widget.GFImageView;

import java.util.ArrayList;

/**
 * 多选图片界面: 设备图片按时间倒序排成网格, 点击切换选中, "完成"经 GalleryFinal 回调返回所选
 */
public class PhotoSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int REQUEST_CODE_READ = 1;

    private TextView mtv_done;
    private ImageLoader mImageLoader;
    private Drawable mDefaultDrawable;
    private int mMaxSize;
    private int mItemSize;
    private ArrayList<PhotoInfo> mlist_photo = new ArrayList<>();
    /** 已选图片路径, 按选择顺序 */
    private ArrayList<String> mlist_selected = new ArrayList<>();
    private PhotoAdapter mAdapter = new PhotoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets GalleryFinal.openGalleryMuti find and finish this screen when a new picker is
        // opened.
        Global.mPhotoSelectActivity = this;
        setContentView(R.layout.gf_activity_photo_select);

        GridView gv_photo = (GridView) findViewById(R.id.gf_gv_photo);
        mtv_done = (TextView) findViewById(R.id.gf_tv_done);
        findViewById(R.id.gf_tv_back).setOnClickListener(this);
        mtv_done.setOnClickListener(this);
        gv_photo.setOnItemClickListener(this);
        gv_photo.setAdapter(mAdapter);

        mImageLoader = GalleryFinal.getCoreConfig().getImageLoader();
        mDefaultDrawable = new ColorDrawable(getResources().getColor(R.color.gf_photo_default));
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        mMaxSize = config.getMaxSize();
        // Preselected paths keep the order they had in the config, and Done returns them in that
        // same order.
        for (PhotoInfo info : config.getSelected()) {
            mlist_selected.add(info.getPhotoPath());
        }
        int columns = getResources().getInteger(R.integer.gf_columns);
        int space = getResources().getDimensionPixelSize(R.dimen.gf_grid_space);
        // Cells are square and fill the width between the column gaps. With 1080 px, 3 columns and
        // a 6 px gap, (1080 - 12) / 3 = 356 px.
        mItemSize = (getResources().getDisplayMetrics().widthPixels - space * (columns - 1)) / columns;

        // From API 23 reading the images needs the runtime grant first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ);
        } else {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since one permission is requested. An empty result, as
        // from a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            finishWith(null, getString(R.string.gf_no_permission));
        }
    }

    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // paths holds the same entries as mlist_photo, as plain strings, for the retainAll below.
        ArrayList<String> paths = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                    mlist_photo.add(new PhotoInfo(path));
                }
            }
            cursor.close();
        }
        // With no images the screen closes at once and the callback gets a failure.
        if (mlist_photo.isEmpty()) {
            finishWith(null, getString(R.string.gf_no_photo));
            return;
        }
        // Preselected photos no longer on the device could not be unselected, so they are dropped.
        mlist_selected.retainAll(paths);
        // The grid was attached empty in onCreate, so it is refreshed once the list is filled.
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mtv_done.setText(getString(R.string.gf_done, mlist_selected.size(), mMaxSize));
    }

    /**
     * deliver runs before finish, so the callback already has the result while this activity is
     * finishing. deliver ignores every call after the first.
     */
    private void finishWith(ArrayList<PhotoInfo> resultList, String errorMsg) {
        GalleryFinal.deliver(resultList, errorMsg);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mlist_photo.get(position).getPhotoPath();
        // A path that was selected is removed; otherwise it is added unless the limit is reached.
        // With a max of 9 and 9 selected, a tap on a new photo only shows a toast and changes
        // nothing.
        if (!mlist_selected.remove(path)) {
            if (mlist_selected.size() >= mMaxSize) {
                Toast.makeText(this, getString(R.string.gf_select_max, mMaxSize), Toast.LENGTH_SHORT).show();
                return;
            }
            mlist_selected.add(path);
        }
        // Only the tapped cell's check mark is updated here; other cells take their state when
        // getView binds them.
        view.findViewById(R.id.gf_v_check).setSelected(mlist_selected.contains(path));
        updateDone();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gf_tv_done) {
            // The results are new PhotoInfo objects built from the paths in selection order, not
            // the caller's preselected instances.
            ArrayList<PhotoInfo> list = new ArrayList<>();
            for (String path : mlist_selected) {
                list.add(new PhotoInfo(path));
            }
            finishWith(list, null);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back cancels: the callback gets a failure with the cancel message instead of a list.
        finishWith(null, getString(R.string.gf_cancel));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer picker may already have registered itself before this one's onDestroy runs, so
        // only this activity's own entry is cleared.
        if (Global.mPhotoSelectActivity == this) {
            Global.mPhotoSelectActivity = null;
        }
        mImageLoader.clearMemoryCache();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlist_photo.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist_photo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gf_item_photo, parent, false);
                // The size is set only on fresh views; reused views keep the square cell layout.
                convertView.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
            }
            String path = mlist_photo.get(position).getPhotoPath();
            GFImageView iv_photo = (GFImageView) convertView.findViewById(R.id.gf_iv_photo);
            // Loads at cell size and passes the default color drawable for the state before the
            // image arrives.
            mImageLoader.displayImage(PhotoSelectActivity.this, path, iv_photo, mDefaultDrawable, mItemSize, mItemSize);
            // Reused views always get their check state set again here, so a recycled cell never
            // keeps the previous photo's mark.
            convertView.findViewById(R.id.gf_v_check).setSelected(mlist_selected.contains(path));
            return convertView;
        }
    }
}
