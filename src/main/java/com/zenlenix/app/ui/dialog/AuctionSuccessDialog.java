/*
 * Dialog for a won auction: it shows the goods name and a price with part of it colored. Tapping
 * its pay image opens a payment-confirm route built from the goods id and ywid, then closes the
 * dialog. setContent writes into views found in initView, so it must be called after initView. It
 * also stores the ids that the pay click reads.
 */
package com.zenlenix.app.ui.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.app.R;
import com.github.mzule.activityrouter.router.Routers;
import com.module.app.AppManager;
import com.module.app.base.dialog.BaseDialog;
import com.module.app.kit.ScreenKits;

public class AuctionSuccessDialog extends BaseDialog implements View.OnClickListener {

    public static final String KEY_GOOD_PRICE = "good_price";
    public static final String KEY_GOOD_NAME = "good_name";
    public static final String KEY_GOOD_YWID = "good_ywid";
    public static final String KEY_GOOD_ID = "good_id";

    private String mGoods_ywid;
    private String mGoods_id;

    private TextView mtv_price;
    private TextView mtv_name;
    private ImageView miv_pay;

    public AuctionSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void initDialog() {

        // The dialog takes 90% of the screen width, for example 972 px on a 1080 px screen.
        // Touches outside do not close it.
        int width = (int) (ScreenKits.getScreenWidth() * 0.9);
        setWidth(width);
        setContentView(R.layout.view_dialog_auction_success);
        setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        mtv_price = (TextView) mDialog.findViewById(R.id.tv_dialog_auction_price);
        mtv_name = (TextView) mDialog.findViewById(R.id.tv_dialog_auction_name);
        miv_pay = (ImageView) mDialog.findViewById(R.id.iv_dialog_auction_pay);
    }

    @Override
    public void setListener() {
        miv_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int res_id = v.getId();
        if (res_id == R.id.iv_dialog_auction_pay) {
            // The route is the fixed path, then "/" and the id, then "/" and the ywid, as stored
            // by setContent; Routers resolves it.
            String url = TextUtils.concat("http://auction.com/payconfirm", "/", mGoods_id, "/", mGoods_ywid).toString();
            Routers.open(mContext, url);
            dismissDialog();
        }
    }

    public void setContent(String id, String ywid, String name, String price) {
        this.mGoods_id = id;
        this.mGoods_ywid = ywid;

        // An empty name or price leaves that view's previous text.
        if (!TextUtils.isEmpty(name)) {
            mtv_name.setText(name);
        }
        if (!TextUtils.isEmpty(price)) {
            String priceText = String.format(AppManager.getString(R.string.auction_success_price), price);
            SpannableString span = new SpannableString(priceText);
            // The span offsets depend on where the auction_success_price format puts the price.
            // For example, price "12.5" (length 4) colors characters 4 to 8, with end index 9
            // exclusive.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), 4, price.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mtv_price.setText(span);
        }
    }
}
