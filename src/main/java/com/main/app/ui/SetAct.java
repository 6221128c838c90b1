/*
 * Settings screen that shows the app version, clears Glide's disk cache, opens the app's store
 * listing and starts logout through SetPresenter. The presenter sets the cache text through
 * showCache and decides whether the logout button appears through showExit and hideExit.
 */
package com.main.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.main.app.R;
import com.main.app.presenter.SetPresenter;
import com.main.app.view.SetView;
import com.module.app.AppManager;
import com.module.app.cusom.TopBarView;
import com.module.app.imageloader.GlideCacheUtils;
import com.module.app.kit.Kits;

@Router({"http://auction.com/set", "set"})
public class SetAct extends BaseActivity<SetPresenter> implements View.OnClickListener, SetView {
    private TopBarView mtb_top;
    @BindView(R.id.tv_set_version)
    TextView mtv_version;
    @BindView(R.id.ll_set_cache)
    LinearLayout mll_cache;
    @BindView(R.id.tv_set_cache)
    TextView mtv_cache;
    @BindView(R.id.ll_set_score)
    LinearLayout mll_score;
    @BindView(R.id.tv_set_loginout)
    TextView mtv_loginout;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initData() {
        setActivityName(SetAct.class.getSimpleName());
        this.mtb_top = new TopBarView(this);
        this.mtb_top.setTitle(R.string.set_app_title);
        // The version from Kits.Package is put into the set_app_version format string.
        mtv_version.setText(String.format(AppManager.getString(R.string.set_app_version), Kits.Package.getVersion()));
        getPresenter();
    }

    @Override
    public void setListener() {
        mtb_top.setOnButtonClickListener(this);
        mll_cache.setOnClickListener(this);
        mll_score.setOnClickListener(this);
        mtv_loginout.setOnClickListener(this);
    }

    @Override
    public SetPresenter newPresenter() {
        return new SetPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_actionbar_back == id) {
            this.onFinish();
        } else if (R.id.ll_set_cache == id) {
            // Clearing runs directly in the activity; the presenter is not involved.
            clearCache();
        } else if (R.id.ll_set_score == id) {
            onScore();
        } else if (R.id.tv_set_loginout == id) {
            getPresenter().onExit();
        }
    }

    @Override
    public void showCache(String cahce) {
        mtv_cache.setText(cahce);
    }

    @Override
    public void clearCache() {
        GlideCacheUtils.getInstance().cleanCatchDisk();
        // The size label is blanked rather than recomputed after the disk cache is cleaned.
        mtv_cache.setText("");
    }

    @Override
    public void onScore() {
        try {
            // A market: URI built from this app's own package name.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the store view in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called by the presenter to show or hide logout.
    @Override
    public void showExit() {
        mtv_loginout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExit() {
        mtv_loginout.setVisibility(View.GONE);
    }

}
