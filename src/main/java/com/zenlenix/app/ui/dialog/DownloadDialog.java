/*
 * Upgrade prompt: setDownloadContent parses a JSON string into a DownloadEntity, shows its version
 * and update text, and keeps its upgrade url. Confirming starts DownloadService with that url and
 * removes the stored system_config entry; cancel only closes the dialog. setDownloadContent writes
 * into views found in initView, so it must be called after initView.
 */
package com.zenlenix.app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenlenix.app.R;
import com.zenlenix.app.model.entity.DownloadEntity;
import com.zenlenix.app.service.DownloadService;
import com.module.app.AppManager;
import com.module.app.base.dialog.BaseDialog;
import com.module.app.kit.Kits;
import com.module.app.kit.ScreenKits;

import org.json.JSONException;

public class DownloadDialog extends BaseDialog implements View.OnClickListener {

    private String mUrl;
    private TextView mtv_version;
    private TextView mtv_content;
    private TextView mtv_cancel;
    private TextView mtv_sure;

    public DownloadDialog(Context context) {
        super(context);
    }

    @Override
    protected void initDialog() {

        // The dialog takes 80% of the screen width, and tapping outside does not close it.
        int width = (int) (ScreenKits.getScreenWidth() * 0.8);
        setWidth(width);
        setContentView(R.layout.view_dialog_download);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        mtv_version = (TextView) mDialog.findViewById(R.id.tv_download_version);
        mtv_content = (TextView) mDialog.findViewById(R.id.tv_download_content);
        mtv_cancel = (TextView) mDialog.findViewById(R.id.tv_download_cancel);
        mtv_sure = (TextView) mDialog.findViewById(R.id.tv_download_sure);
    }

    @Override
    public void setListener() {
        mtv_cancel.setOnClickListener(this);
        mtv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int res_id = v.getId();
        if (res_id == R.id.tv_download_cancel) {
            dismissDialog();

        } else if (res_id == R.id.tv_download_sure) {
            // The service receives the url under the "url" extra. It is null if setDownloadContent
            // never ran or its parsing failed.
            Intent intent = new Intent(mContext, DownloadService.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", mUrl);
            intent.putExtras(bundle);
            intent.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
            mContext.startService(intent);

            // The cached system_config entry is removed once the download has been started.
            AppManager.remove("system_config");
            dismissDialog();
        }
    }

    public void setDownloadContent(String content) {
        try {
            DownloadEntity entity = new DownloadEntity();
            entity.fromJson(content);
            // mUrl is assigned only after fromJson succeeds, so on a JSONException the url and
            // both texts keep their earlier values.
            mUrl = entity.upgradeUrl;

            // The version follows the label directly, for example the label then "2.1".
            mtv_version.setText(TextUtils.concat(AppManager.getString(R.string.app_download_version), entity.version));
            mtv_content.setText(Kits.Currency.StringFilter(entity.updateContent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
