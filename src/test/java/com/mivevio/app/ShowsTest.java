/*
 * Robolectric tests of user posts. They cover the all-posts and own-posts lists in MySunAct,
 * editing and resubmitting a rejected post, refusal of a second post for the same order, posting
 * with photos picked in PhotoSelectActivity, the content length limits, and the failed-load view
 * with retry. Screens are opened and searched by text through helpers shared from MyAuctionTest,
 * and the test server changes a post's review state through reviewShow. The local helpers fill and
 * submit SunAct, read the current AppToast text, and install a Media provider with generated JPEG
 * files so the picker has photos to list.
 */
package com.mivevio.app;

import static com.mivevio.app.MyAuctionTest.click;
import static com.mivevio.app.MyAuctionTest.find;
import static com.mivevio.app.MyAuctionTest.open;
import static com.mivevio.app.MyAuctionTest.page;
import static com.mivevio.app.MyAuctionTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.bradazo.app.PhotoSelectActivity;
import com.main.app.R;
import com.main.app.model.entity.SunEntity;
import com.main.app.ui.MyAuctionAct;
import com.main.app.ui.MySunAct;
import com.main.app.ui.SunAct;
import com.main.app.ui.adapter.SunAdapter;
import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.toast.AppToast;
import com.zenlenix.app.ui.WebAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * A 2400dp-tall screen lets the lists lay out more rows at once, so lookups by text reach rows
 * further down.
 */
@Config(qualifiers = "h2400dp")
public class ShowsTest extends AppTestBase {

    @Test
    public void allShowsMyShowsRowTapAndModifyAFailedShow() throws Exception {
        login("alice", "alice123");
        MySunAct all = open("http://auction.com/mysun/0", MySunAct.class);
        waitFor(() -> find(all, "Bob") != null);
        ((View) find(all, "屏幕很清晰，孩子很喜欢用。").getParent()).performClick();
        Intent web = started(WebAct.class);
        assertEquals("晒单详情", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        // The post id is the last path segment of the detail url; reviewing it with a reason turns
        // that post into a rejected one.
        server.reviewShow(url.substring(url.lastIndexOf('/') + 1), "图片不清晰");

        // Route 1 lists only the logged-in user's posts: the rejected post shows its reason and
        // failed state, and Bob's post from the route-0 list is absent.
        MySunAct mine = open("http://auction.com/mysun/1", MySunAct.class);
        waitFor(() -> find(mine, "图片不清晰") != null);
        assertNotNull(find(mine, "审核未通过"));
        assertNull(find(mine, "Bob"));
        click(mine, "修改晒单");
        // Editing reopens SunAct with is_edit set to 1; after resubmitting, the post is pending
        // again and the old reason is gone.
        SunAct edit = nextStarted(SunAct.class);
        assertEquals("1", edit.getIntent().getStringExtra("is_edit"));
        submit(edit, "平板很好用，重新晒一下。");
        waitFor(edit::isFinishing);
        MySunAct again = open("http://auction.com/mysun/1", MySunAct.class);
        waitFor(() -> find(again, "平板很好用，重新晒一下。") != null);
        assertNotNull(find(again, "审核中"));
        assertNull(find(again, "图片不清晰"));

        // Reusing the edited post's order id ends in a duplicate toast, and the screen stays open.
        SunAct twice = open("http://auction.com/sun/" + edit.getIntent().getStringExtra("order_id") + "/0", SunAct.class);
        submit(twice, "同一订单再晒一次单。");
        waitFor(() -> "该商品已晒单".equals(toast()));
        assertFalse(twice.isFinishing());

        // A holder that showed a failed post with photos, bound again to a passed post without any.
        ArrayList<SunEntity> rows = new ArrayList<>();
        // Row 0 is a failed post with three image names in a JSON array, and row 1 a passed post
        // with none. Binding one holder to each in turn checks that the failure views and all
        // three image slots show for row 0 and are hidden again for row 1, so a reused holder
        // keeps nothing of row 0. The assert message names the row and the view id.
        for (String status : new String[]{"FAIL", "PASS"}) {
            rows.add(new SunEntity());
            rows.get(rows.size() - 1).status = status;
        }
        rows.get(0).img = "[\"a.jpg\",\"b.jpg\",\"c.jpg\"]";
        SunAdapter adapter = new SunAdapter(again, rows);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(again), 0);
        int[] ids = {R.id.tv_sun_not_pass, R.id.tv_sun_not_pass_info, R.id.tv_sun_modified, R.id.iv_sun_image1, R.id.iv_sun_image2, R.id.iv_sun_image3};
        for (int i = 0; i < 2; i++) {
            adapter.onBindViewHolder(holder, i);
            for (int id : ids) assertEquals(i + ":" + id, i == 0, holder.itemView.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void postAShowWithPickedPhotosDeleteOneAndTheLengthRule() throws Exception {
        // Errors that reach RxJava with nowhere else to go are collected here, so the final
        // assertion can require none; reset restores the default handler.
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        RxJavaPlugins.setErrorHandler(errors::add);
        media();
        for (int color : new int[]{0xffe53935, 0xff43a047, 0xff1e88e5}) photo(color);
        login("alice", "alice123");
        MyAuctionAct act = open("http://auction.com/myauction/4", MyAuctionAct.class);
        View noShow = page(act, 4);
        waitFor(() -> find(noShow, "去晒单") != null);
        click(noShow, "去晒单");
        Intent intent = started(SunAct.class);
        // The first SunAct is built and destroyed, so the one under test must set itself up from
        // the same intent alone.
        Robolectric.buildActivity(SunAct.class, intent).setup().destroy();
        SunAct sun = Robolectric.buildActivity(SunAct.class, intent).setup().get();
        GridView grid = (GridView) sun.findViewById(R.id.gv_sun_images);
        // The grid starts with a single cell that opens the picker; after three photos it has four
        // cells, so that cell stays beside the photos.
        waitFor(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        PhotoSelectActivity pick = nextStarted(PhotoSelectActivity.class);
        GridView photos = (GridView) pick.findViewById(com.bradazo.app.R.id.gf_gv_photo);
        waitFor(() -> photos.getChildCount() == 3);
        for (int i = 0; i < 3; i++) photos.performItemClick(photos.getChildAt(i), i, i);
        click(pick, "完成(3/9)");
        waitFor(() -> grid.getChildCount() == 4);
        // Clearing the photo in cell 2 brings the grid from four cells back to three.
        grid.getChildAt(2).findViewById(R.id.iv_images_clear).performClick();
        waitFor(() -> grid.getChildCount() == 3);

        submit(sun, "太短了");
        waitFor(() -> "内容不能少于8个字".equals(toast()));
        // 201 characters leave -1 of the 200 allowed, and submitting shows the over-length toast;
        // the screen stays open until valid content goes through.
        submit(sun, String.join("", Collections.nCopies(201, "好")));
        assertEquals("还可以输入-1字", ((TextView) sun.findViewById(R.id.tv_sun_tips)).getText().toString());
        waitFor(() -> "内容不能超过200个字".equals(toast()));
        assertFalse(sun.isFinishing());
        submit(sun, "收到了，质量很好，非常满意");
        waitFor(sun::isFinishing);

        MySunAct mine = open("http://auction.com/mysun/1", MySunAct.class);
        waitFor(() -> find(mine, "收到了，质量很好，非常满意") != null);
        View row = (View) find(mine, "收到了，质量很好，非常满意").getParent();
        assertNotNull(find(row, "审核中"));
        row.performClick();
        // The \A delimiter reads the detail page as one token; pieces minus one counts the
        // upload-prefixed links, two for the photos left after the deletion.
        try (Scanner page = new Scanner(new URL(started(WebAct.class).getStringExtra("url")).openStream(), "UTF-8")) {
            assertEquals(2, page.useDelimiter("\\A").next().split(server.baseUrl() + "/files/u").length - 1);
        }
        RxJavaPlugins.reset();
        // An empty list prints as [], so any collected error shows up in the failure message.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void myShowsWithoutServerThenRetryShowsTheEmptyView() throws Exception {
        login("test", "123456");
        // With the API pointed at an unreachable address the list shows the network error;
        // restoring the server url and tapping retry then reaches the empty view.
        AppManager.set(AppConfig.APP_API_URL, MyAuctionTest.deadUrl());
        MySunAct mine = open("http://auction.com/mysun/1", MySunAct.class);
        waitFor(() -> find(mine, "网络连接失败，请检查网络") != null);
        AppManager.set(AppConfig.APP_API_URL, server.baseUrl());
        click(mine, "点击重试");
        waitFor(() -> find(mine, "暂无数据") != null);
    }

    static void submit(SunAct sun, String content) {
        ((EditText) sun.findViewById(R.id.et_sun_content)).setText(content);
        // The action bar's right view is the submit button on SunAct.
        sun.findViewById(R.id.tv_actionbar_right).performClick();
    }

    /**
     * Reflection reads AppToast's static mText field, which is null until a toast has been made;
     * it gives only the latest text, so callers poll it with waitFor.
     */
    static String toast() throws Exception {
        Field text = AppToast.class.getDeclaredField("mText");
        text.setAccessible(true);
        return text.get(null) == null ? null : ((TextView) text.get(null)).getText().toString();
    }

    static void media() {
        // Registered under the authority media, the provider answers MediaStore's image URIs; the
        // granted permissions let storage and camera checks pass.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A photo on the device: a JPEG file listed in the MediaStore images table. */
    static Uri photo(int color) throws IOException {
        // The file is named after the colour in hex, so each colour gets its own file in the app's
        // external files directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), Integer.toHexString(color) + ".jpg");
        image(file, color);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    static void image(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The host's MediaStore images table: rows of _data paths, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Paths in insertion order; a row's id is its 1-based position.
         */
        private final List<String> mPaths = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Walks from the newest path to the oldest. A uri ending in media, such as the
            // external images uri, gets every row; one ending in a number gets just that row, so
            // with three paths an id of 2 returns the second path; any other uri gets an empty
            // cursor.
            for (int i = mPaths.size(); i > 0; i--) {
                if ("media".equals(uri.getLastPathSegment()) || String.valueOf(i).equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{mPaths.get(i - 1)});
                }
            }
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            mPaths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned id is the new list size, so the first insert gives id 1, which query
            // then resolves.
            return ContentUris.withAppendedId(uri, mPaths.size());
        }

        public String getType(Uri uri) { return "image/jpeg"; }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
