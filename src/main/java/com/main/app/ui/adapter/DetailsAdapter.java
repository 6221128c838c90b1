/*
 * Feeds a RecyclerView with a mixed list of BaseEntity items, each drawn by one of four row
 * layouts. getItemViewType picks a type code from the runtime class of the item at a position.
 * onCreateRealViewHolder inflates the matching layout and holder. onBindRealViewHolder checks
 * which holder class it received, casts the item at the same position to the matching entity class
 * and fills the views. State shared across these calls is the data list mDatas, the context and
 * the optional item click listener from the base adapter, plus two image option sets prepared in
 * the constructor; clicks on SunEntity and AuctionDealEntity rows report the bound entity to that
 * listener.
 */
package com.main.app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.main.app.R;
import com.main.app.model.entity.AuctionDealEntity;
import com.main.app.model.entity.AuctionRuleEntity;
import com.main.app.model.entity.EmptyEntity;
import com.main.app.model.entity.SunEntity;
import com.module.app.base.BaseEntity;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.CircleImageView;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 拍卖详情adapter
 */
public class DetailsAdapter extends BaseRecyclerViewAdapter<BaseEntity> {

    /**
     * Prefixes for deal rows: TextUtils.concat joins each one with the entity value, putting the
     * label first and the value after it.
     */
    private static final String KEY_DEAL_PERSON = "成交人:";
    private static final String KEY_DEAL_MARKET = "市场价:";
    private static final String KEY_DEAL_PRICE = "成交价:";

    /**
     * View type codes returned by getItemViewType. TYPE_DETAILS_NORAML is returned for any
     * unmatched entity class, but it has no case in onCreateRealViewHolder, so it falls to the
     * default text layout.
     */
    private static final int TYPE_DETAILS_NORAML = 0;
    private static final int TYPE_DETAILS_SUN = 11;
    private static final int TYPE_DETAILS_DEAL = 12;
    private static final int TYPE_DETAILS_TEXT = 13;
    private static final int TYPE_DETAILS_WEB = 14;

    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);
    private ILoader.Options mOptions_head = new ILoader.Options(R.drawable.ic_default_head, R.drawable.ic_default_head);

    public DetailsAdapter(Context context, ArrayList<BaseEntity> datas) {
        super(context, datas);
        // Both option sets get CENTER_CROP as their scale type before any row is bound, so network
        // images in the slots are cropped to fill.
        mOptions.scaleType(ImageView.ScaleType.CENTER_CROP);
        mOptions_head.scaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected boolean hasFooterView() {
        // Answers false to the base adapter's footer query, so this list asks for no footer row.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's runtime class, checked in this order. For example, an
        // AuctionRuleEntity yields 14 and an EmptyEntity yields 13, while any other BaseEntity
        // yields 0. Binding later relies on this mapping when it casts.
        BaseEntity entity = mDatas.get(position);

        if (entity instanceof SunEntity) {
            return TYPE_DETAILS_SUN;
        } else if (entity instanceof AuctionDealEntity) {
            return TYPE_DETAILS_DEAL;
        } else if (entity instanceof AuctionRuleEntity) {
            return TYPE_DETAILS_WEB;
        } else if (entity instanceof EmptyEntity) {
            return TYPE_DETAILS_TEXT;
        } else {
            return TYPE_DETAILS_NORAML;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Each type code maps to one layout and holder class. TYPE_DETAILS_TEXT, type 0 and any
        // unknown code all get the text layout and ViewHolder3. Inflating with attachToRoot false
        // leaves attaching the row to the RecyclerView.
        switch (viewType) {
            case TYPE_DETAILS_SUN:
                View sunView = getLayoutInflater().inflate(R.layout.listview_sun_item, parent, false);
                holder = new ViewHolder1(sunView);
                break;
            case TYPE_DETAILS_DEAL:
                View dealView = getLayoutInflater().inflate(R.layout.listview_past_deal_item, parent, false);
                holder = new ViewHolder2(dealView);
                break;
            case TYPE_DETAILS_WEB:
                View webView = getLayoutInflater().inflate(R.layout.listview_web_item, parent, false);
                holder = new ViewHolder4(webView);
                break;
            case TYPE_DETAILS_TEXT:
            default:
                View textView = getLayoutInflater().inflate(R.layout.listview_text_item, parent, false);
                holder = new ViewHolder3(textView);
                break;
        }

        return holder;
    }

    @Override
    protected void onBindRealViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The holder class stands in for the view type: each branch casts the item at this
        // position to the entity class that getItemViewType mapped to that holder's layout.
        if (viewholder instanceof ViewHolder1) {
            // The cast relies on this position having been given TYPE_DETAILS_SUN. entity is final
            // so the click listener below can capture it. tv_line is hidden on every bind of this
            // row type.
            final SunEntity entity = (SunEntity) mDatas.get(position);

            ((ViewHolder1) viewholder).tv_line.setVisibility(View.GONE);

            // Glide puts the avatar into the round image view, showing the square default drawable
            // while loading and on failure. dontAnimate skips the fade-in.
            Glide.with(mContext)
                    .load(entity.avatar)
                    .placeholder(R.drawable.ic_default_image_square)
                    .error(R.drawable.ic_default_image_square)
                    .dontAnimate()
                    .fitCenter()
                    .into(((ViewHolder1) viewholder).cv_image);

            ((ViewHolder1) viewholder).tv_nickname.setText(entity.nickname);
            ((ViewHolder1) viewholder).tv_time.setText(entity.create_time);
            ((ViewHolder1) viewholder).tv_title.setText(entity.title);
            ((ViewHolder1) viewholder).tv_content.setText(entity.content);

            // img is a JSON array of image URLs, and at most the first three are shown. For
            // example, a two-element array fills slots 1 and 2 and makes slot 3 INVISIBLE, which
            // keeps its space. Holders are recycled, so all three slots are hidden first and each
            // branch shows its own again. No image data or an empty array shows no image.
            ((ViewHolder1) viewholder).iv_image1.setVisibility(View.INVISIBLE);
            ((ViewHolder1) viewholder).iv_image2.setVisibility(View.INVISIBLE);
            ((ViewHolder1) viewholder).iv_image3.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(entity.img)) {
                try {
                    // The parse throws JSONException for text that is not a JSON array, which
                    // jumps to the catch before any slot has been made visible.
                    JSONArray ja = new JSONArray(entity.img);

                    // Branches by element count. The indices read by optString are always below
                    // length(), and optString does not throw.
                    if (ja.length() == 1) {
                        ILFactory.getLoader().loadNet(((ViewHolder1) viewholder).iv_image1,
                                ja.optString(0), mOptions);
                        ((ViewHolder1) viewholder).iv_image1.setVisibility(View.VISIBLE);
                        ((ViewHolder1) viewholder).iv_image2.setVisibility(View.INVISIBLE);
                        ((ViewHolder1) viewholder).iv_image3.setVisibility(View.INVISIBLE);
                    } else if (ja.length() == 2) {
                        ILFactory.getLoader().loadNet(((ViewHolder1) viewholder).iv_image1,
                                ja.optString(0), mOptions);
                        ((ViewHolder1) viewholder).iv_image1.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadNet(((ViewHolder1) viewholder).iv_image2,
                                ja.optString(1), mOptions);
                        ((ViewHolder1) viewholder).iv_image2.setVisibility(View.VISIBLE);
                        ((ViewHolder1) viewholder).iv_image3.setVisibility(View.INVISIBLE);
                    } else if (ja.length() >= 3) {
                        // For example, five URLs load indices 0, 1 and 2 into slots 1 to 3, and
                        // indices 3 and 4 are never read.
                        ILFactory.getLoader().loadNet(((ViewHolder1) viewholder).iv_image1,
                                ja.optString(0), mOptions);
                        ((ViewHolder1) viewholder).iv_image1.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadNet(((ViewHolder1) viewholder).iv_image2,
                                ja.optString(1), mOptions);
                        ILFactory.getLoader().loadNet(((ViewHolder1) viewholder).iv_image3,
                                ja.optString(2), mOptions);
                        ((ViewHolder1) viewholder).iv_image2.setVisibility(View.VISIBLE);
                        ((ViewHolder1) viewholder).iv_image3.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the row shows no image.
                    e.printStackTrace();
                }
            }

            ((ViewHolder1) viewholder).rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding is
                    // still used. With none set, the click does nothing.
                    if (mOnItemClickListener != null) {
                        // Each bind sets a fresh listener on the container, so a recycled row
                        // reports the entity it currently shows.
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        } else if (viewholder instanceof ViewHolder2) {
            // The cast relies on TYPE_DETAILS_DEAL. The winner's avatar loads with the same Glide
            // settings as above, into a plain ImageView.
            final AuctionDealEntity entity = (AuctionDealEntity) mDatas.get(position);
            ((ViewHolder2) viewholder).tv_time.setText(entity.etime);
            Glide.with(mContext)
                    .load(entity.win_avatar)
                    .placeholder(R.drawable.ic_default_image_square)
                    .error(R.drawable.ic_default_image_square)
                    .dontAnimate()
                    .fitCenter()
                    .into(((ViewHolder2) viewholder).iv_image);
            ((ViewHolder2) viewholder).tv_man.setText(TextUtils.concat(KEY_DEAL_PERSON, entity.win_nickname));
            ((ViewHolder2) viewholder).tv_market.setText(TextUtils.concat(KEY_DEAL_MARKET, entity.money));

            // Only the price is tinted with the theme color: the span covers the whole price
            // string, from 0 to its length. concat keeps the span, so the plain label comes first
            // and the colored price follows. For example, price 100 shows the label and then 100
            // in the theme color.
            SpannableString span = new SpannableString(entity.price);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)),
                    0, entity.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((ViewHolder2) viewholder).tv_price.setText(TextUtils.concat(KEY_DEAL_PRICE, span));
            ((ViewHolder2) viewholder).tv_rate.setText(entity.savemoney);

            ((ViewHolder2) viewholder).rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        } else if (viewholder instanceof ViewHolder3) {
            // Text rows only show emptytext, and they get no click listener.
            EmptyEntity entity = (EmptyEntity) mDatas.get(position);
            ((ViewHolder3) viewholder).tv_text.setText(entity.emptytext);
        } else if (viewholder instanceof ViewHolder4) {
            AuctionRuleEntity entity = (AuctionRuleEntity) mDatas.get(position);
            String html = entity.rule_html;

            // An empty or null rule_html skips loadData entirely. The charset is passed inside the
            // MIME type string.
            if (!TextUtils.isEmpty(html)) {
                ((ViewHolder4) viewholder).wb_container.loadData(html, "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * Holder for SunEntity rows: container, avatar, nickname, time, title, content, three image
     * slots and tv_line. The fields are package-private, so the binding class in this package can
     * assign and clear them.
     */
    static class ViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_sun_container)
        RelativeLayout rl_container;
        @BindView(R.id.cv_sun_image)
        CircleImageView cv_image;
        @BindView(R.id.tv_sun_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_sun_time)
        TextView tv_time;
        @BindView(R.id.tv_sun_title)
        TextView tv_title;
        @BindView(R.id.tv_sun_content)
        TextView tv_content;
        @BindView(R.id.iv_sun_image1)
        ImageView iv_image1;
        @BindView(R.id.iv_sun_image2)
        ImageView iv_image2;
        @BindView(R.id.iv_sun_image3)
        ImageView iv_image3;
        @BindView(R.id.tv_sun_line2)
        TextView tv_line;

        ViewHolder1(View view) {
            super(view);

            // Runs once per holder at creation, with the row view whose ids match the @BindView
            // annotations. onBindRealViewHolder assumes these fields are already set.
            KnifeKits.bind(this, view);
        }
    }

    /**
     * Holder for AuctionDealEntity rows: time, winner image, winner name, market price, deal price
     * and tv_rate.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_pastdeal_container)
        RelativeLayout rl_container;
        @BindView(R.id.tv_pastdeal_time)
        TextView tv_time;
        @BindView(R.id.iv_pastdeal_image)
        ImageView iv_image;
        @BindView(R.id.tv_pastdeal_man)
        TextView tv_man;
        @BindView(R.id.tv_pastdeal_market)
        TextView tv_market;
        @BindView(R.id.tv_pastdeal_price)
        TextView tv_price;
        @BindView(R.id.tv_pastdeal_rate)
        TextView tv_rate;

        ViewHolder2(View view) {
            super(view);

            KnifeKits.bind(this, view);
        }
    }

    /**
     * Holder for text rows, including type 0 and any unknown type, with a single TextView.
     */
    static class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text_text)
        TextView tv_text;

        ViewHolder3(View view) {
            super(view);

            KnifeKits.bind(this, view);
        }
    }

    /**
     * Holder for AuctionRuleEntity rows, holding the WebView that renders rule_html.
     */
    static class ViewHolder4 extends RecyclerView.ViewHolder {
        @BindView(R.id.wb_web_container)
        WebView wb_container;

        ViewHolder4(View view) {
            super(view);

            KnifeKits.bind(this, view);
        }
    }
}
