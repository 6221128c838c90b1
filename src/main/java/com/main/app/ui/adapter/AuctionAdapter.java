/*
 * Shows auction goods in a RecyclerView grid with one item layout and no footer. Each bind loads
 * the picture, sets the badge, price and nickname, and switches the row between a running state
 * and an ended state. The running state also starts a countdown and may flash an overlay. Taps on
 * the item or its auction button both pass the bound entity to the base adapter's item listener.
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
import com.main.app.model.entity.AuctionEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.AuctionTimerView;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;
import com.module.app.kit.ScreenKits;

import java.util.ArrayList;

public class AuctionAdapter extends BaseRecyclerViewAdapter<AuctionEntity.AuctionGoods> {

    /**
     * The same drawable is passed for both image slots, and the constructor then adds FIT_CENTER
     * scaling to these shared options.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);

    public AuctionAdapter(Context context, ArrayList<AuctionEntity.AuctionGoods> arrayList) {
        super(context, arrayList);
        mOptions.scaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected boolean hasFooterView() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the item keeps its layout params from
        // the grid.
        View view = getLayoutInflater().inflate(R.layout.gridview_home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are reused, so each bind resets the badge, overlay and price colour before the
        // status branches set the rest.
        if(holder instanceof ViewHolder) {
            final AuctionEntity.AuctionGoods entity = mDatas.get(position);
            ILFactory.getLoader().loadNet(((ViewHolder) holder).iv_image, entity.photos, mOptions);
            if(TextUtils.equals(AuctionEntity.AuctionGoods.AUCTION_CATE_TEN, entity.cate)) {
                ((ViewHolder) holder).iv_ten.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).iv_ten.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tv_background.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
            // Running auctions show the timer counting to entity.counttime and enable the auction
            // button. Ended auctions stop the timer, gray out the price and button, and make the
            // button unclickable.
            if(TextUtils.equals(AuctionEntity.AuctionGoods.ACUTION_STATUS_ING, entity.status)) {
                ((ViewHolder) holder).iv_concluded.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tv_end.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tv_timer.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_timer.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                ((ViewHolder) holder).tv_timer.setCountDownTimer(entity.counttime, 300L);
                ((ViewHolder) holder).tv_timer.startTimer();
                ((ViewHolder) holder).tv_auction.setClickable(true);
                ((ViewHolder) holder).tv_auction.setTextColor(ContextCompat.getColorStateList(mContext, R.color.color_auction_text));
                ((ViewHolder) holder).tv_auction.setBackgroundResource(R.drawable.selector_button_auction);
                // counttime is compared with System.currentTimeMillis(), so it is read as an
                // absolute end time in milliseconds.
                long time = entity.counttime - System.currentTimeMillis();
                // The overlay flashes only for changed items with more than 9000ms left. 12s left
                // flashes; 5s left does not, and isChanged then stays true.
                if(entity.isChanged && time > (10 * 1000 - 1000)) {
                    // Clearing the flag before animating keeps later rebinds of the same entity
                    // from flashing again.
                    entity.isChanged = false;
                    ((ViewHolder) holder).tv_background.clearAnimation();
                    ((ViewHolder) holder).tv_background.invalidate();
                    ((ViewHolder) holder).tv_background.setVisibility(View.VISIBLE);
                    // The earlier clearAnimation drops any fade still pending from a previous bind
                    // before the new one is set.
                    setAnimation(((ViewHolder) holder).tv_background);
                }
            } else if(TextUtils.equals(AuctionEntity.AuctionGoods.ACUTION_STATUS_END, entity.status)) {
                ((ViewHolder) holder).iv_concluded.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_end.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_timer.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tv_timer.stopTimer();
                ((ViewHolder) holder).tv_auction.setClickable(false);
                ((ViewHolder) holder).tv_auction.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                ((ViewHolder) holder).tv_auction.setBackgroundResource(R.drawable.shape_auction_pressed);
                ((ViewHolder) holder).tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
            }
            ((ViewHolder) holder).tv_auction.setPadding(ScreenKits.dip2px(12f), ScreenKits.dip2px(5f), ScreenKits.dip2px(12f), ScreenKits.dip2px(5f));
            ((ViewHolder) holder).tv_money.setText(TextUtils.concat(AppManager.getString(R.string.app_unit_rmb), entity.price));
            ((ViewHolder) holder).tv_nickname.setText(entity.nickname);
            ((ViewHolder) holder).tv_auction.setOnClickListener(new View.OnClickListener() {
                // Both this button and the container below hand the same entity to the listener,
                // so callers can't tell which one was tapped.
                @Override
                public void onClick(View view) {
                    if(null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
            ((ViewHolder) holder).rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }

    /**
     * Fades the view from transparent to 70% opaque over 500ms. With fillAfter off and the view
     * hidden on end, the overlay vanishes once the fade finishes. setAnimation only schedules the
     * fade for the view's next draw.
     */
    private void setAnimation(final View view) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 0.7f);
        animation.setDuration(500L);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        view.setAnimation(animation);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_home_container)
        RelativeLayout rl_container;
        @BindView(R.id.iv_home_image)
        ImageView iv_image;
        @BindView(R.id.iv_home_ten)
        ImageView iv_ten;
        @BindView(R.id.iv_home_concluded)
        ImageView iv_concluded;
        @BindView(R.id.tv_home_background)
        TextView tv_background;
        @BindView(R.id.tv_home_timer)
        AuctionTimerView tv_timer;
        @BindView(R.id.tv_home_end)
        TextView tv_end;
        @BindView(R.id.tv_home_money)
        TextView tv_money;
        @BindView(R.id.tv_home_name)
        TextView tv_nickname;
        @BindView(R.id.tv_home_auction)
        TextView tv_auction;

        /**
         * Binding in the constructor fills every field once per inflated view, before any bind
         * call reads them.
         */
        ViewHolder(View view) {
            super(view);
            KnifeKits.bind(this, view);
        }
    }
}
