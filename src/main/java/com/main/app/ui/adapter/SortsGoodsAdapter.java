/*
 * Shows auction goods in a RecyclerView, one inflated row per item. onBindRealViewHolder loads the
 * photo, then styles the row by status. A running auction gets an active button and a live
 * countdown toward counttime, and an ended one gets a gray disabled button, a visible iv_src and a
 * zero timer. A running entity with isChanged set and more than nine seconds left also flashes the
 * tv_background overlay once. Taps on the button or the row pass the entity to
 * mOnItemClickListener.
 */
package com.main.app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.app.R;
import com.main.app.model.entity.SortsGoodsEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.AuctionTimerView;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;
import com.module.app.kit.ScreenKits;

import java.util.ArrayList;

public class SortsGoodsAdapter extends BaseRecyclerViewAdapter<SortsGoodsEntity> {

    /**
     * One Options object is shared by every photo load in this adapter, so the scale type set in
     * the constructor applies to all rows.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);

    public SortsGoodsAdapter(Context context, ArrayList<SortsGoodsEntity> list) {
        super(context, list);
        mOptions.scaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected boolean hasFooterView() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.listview_sort_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindRealViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof ViewHolder) {
            final SortsGoodsEntity entity = mDatas.get(position);

            // The photo is loaded on each bind, and the next line hides the overlay, so a recycled
            // holder never shows the flash of the item it held before; only the isChanged branch
            // below makes it visible again.
            ILFactory.getLoader().loadNet(((ViewHolder) viewholder).iv_image, entity.photos, mOptions);
            ((ViewHolder) viewholder).tv_background.setVisibility(View.GONE);
            // Statuses are compared with TextUtils.equals, which accepts null. A status that is
            // neither ING nor END leaves the button, iv_src and timer as the holder last had them.
            if (TextUtils.equals(SortsGoodsEntity.SORTS_STATUS_ING, entity.status)) {
                ((ViewHolder) viewholder).iv_src.setVisibility(View.GONE);
                ((ViewHolder) viewholder).tv_auction.setClickable(true);
                ((ViewHolder) viewholder).tv_auction.setText(AppManager.getString(R.string.sort_auction));
                ((ViewHolder) viewholder).tv_auction.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ((ViewHolder) viewholder).tv_auction.setBackgroundResource(R.drawable.selector_button_theme_recharge);
                ((ViewHolder) viewholder).tv_timer.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                ((ViewHolder) viewholder).tv_timer.setCountDownTimer(entity.counttime, 100);
                ((ViewHolder) viewholder).tv_timer.startTimer();
                // counttime is compared with the wall clock in milliseconds, so it acts as an
                // absolute end time. Ending 12000 ms from now gives a time of 12000, above the
                // 9000 limit, while 8000 ms left skips the flash.
                long time = entity.counttime - System.currentTimeMillis();
                if (entity.isChanged && time > 9000) {
                    // The flag is cleared before animating, so later rebinds of this entity while
                    // scrolling do not replay the flash. Any earlier animation is cleared and the
                    // view redrawn before it becomes visible.
                    entity.isChanged = false;
                    ((ViewHolder) viewholder).tv_background.clearAnimation();
                    ((ViewHolder) viewholder).tv_background.invalidate();
                    ((ViewHolder) viewholder).tv_background.setVisibility(View.VISIBLE);
                    setAnimation(((ViewHolder) viewholder).tv_background);
                }
            } else if (TextUtils.equals(SortsGoodsEntity.SORTS_STATUS_END, entity.status)) {
                ((ViewHolder) viewholder).iv_src.setVisibility(View.VISIBLE);
                ((ViewHolder) viewholder).tv_auction.setClickable(false);
                ((ViewHolder) viewholder).tv_auction.setText(AppManager.getString(R.string.sort_auction_end));
                ((ViewHolder) viewholder).tv_auction.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                ((ViewHolder) viewholder).tv_auction.setBackgroundResource(R.drawable.shape_gray_auction_normal);
                ((ViewHolder) viewholder).tv_timer.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                ((ViewHolder) viewholder).tv_timer.stopTimer();
                ((ViewHolder) viewholder).tv_timer.setCountDownTimer(0, 100);
                ((ViewHolder) viewholder).tv_timer.startTimer();
            }
            ((ViewHolder) viewholder).tv_auction.setPadding(ScreenKits.dip2px(10), ScreenKits.dip2px(5), ScreenKits.dip2px(10), ScreenKits.dip2px(5));
            ((ViewHolder) viewholder).tv_money.setText(TextUtils.concat(AppManager.getString(R.string.app_unit_rmb), entity.price));
            ((ViewHolder) viewholder).tv_name.setText(entity.nickname);

            ((ViewHolder) viewholder).tv_auction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still gets the tap; with none set, the tap is dropped. entity is this bind's
                    // final local, so the tap reports the item now shown.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });

            ((ViewHolder) viewholder).rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row reports the same entity as the auction button, so the receiver
                    // cannot tell which of the two was tapped.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }

    /**
     * Fades the view from fully transparent to 0.7 alpha over 500 ms. Fill-after is off, so the
     * view does not stay at 0.7 once the fade ends, and the end callback sets it GONE, leaving a
     * single short flash.
     */
    private void setAnimation(final View view) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 0.7f);
        animation.setDuration(500);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // This attaches the animation rather than starting it; with no start time set, it begins
        // on the view's next draw.
        view.setAnimation(animation);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_sort_container)
        RelativeLayout rl_container;
        @BindView(R.id.iv_sort_image)
        ImageView iv_image;
        @BindView(R.id.iv_sort_src)
        ImageView iv_src;
        @BindView(R.id.tv_sort_time)
        AuctionTimerView tv_timer;
        @BindView(R.id.tv_sort_background)
        TextView tv_background;
        @BindView(R.id.tv_sort_money)
        TextView tv_money;
        @BindView(R.id.tv_sort_name)
        TextView tv_name;
        @BindView(R.id.tv_sort_auction)
        TextView tv_auction;

        ViewHolder(View view) {
            super(view);
            // Binding happens in the constructor, so every field is set before
            // onBindRealViewHolder reads it.
            KnifeKits.bind(this, view);
        }
    }
}
