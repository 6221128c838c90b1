/*
 * Shows posts and their authors in a RecyclerView. onBindRealViewHolder loads the avatar with
 * Glide, writes the text fields, parses img as a JSON array and shows up to three of its images.
 * It then sets the review area by status: CHECK shows a green notice, FAIL shows a gray notice
 * plus the error message and a tv_modified button, and anything else hides all three. Taps set
 * entity.type to 1 for the row or 2 for tv_modified before the entity goes to
 * mOnItemClickListener.
 */
package com.main.app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.main.app.R;
import com.main.app.model.entity.SunEntity;
import com.module.app.AppManager;
import com.module.app.base.BaseRecyclerViewAdapter;
import com.module.app.cusom.CircleImageView;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.kit.KnifeKits;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SunAdapter extends BaseRecyclerViewAdapter<SunEntity> {

    /**
     * One Options object is reused for every post image, and the constructor sets its scale type,
     * so all three slots crop the same way.
     */
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_image_square, R.drawable.ic_default_image_square);

    public SunAdapter(Context context, ArrayList<SunEntity> list) {
        super(context, list);
        mOptions.scaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected boolean hasFooterView() {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.listview_sun_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    protected void onBindRealViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof ViewHolder) {
            final SunEntity entity = mDatas.get(position);

            // The avatar goes through Glide directly rather than ILoader. The square default
            // drawable shows while loading and on error, dontAnimate drops the cross-fade, and
            // fitCenter scales the whole image inside the circle view.
            Glide.with(mContext)
                    .load(entity.avatar)
                    .placeholder(R.drawable.ic_default_image_square)
                    .error(R.drawable.ic_default_image_square)
                    .dontAnimate()
                    .fitCenter()
                    .into(((ViewHolder) viewholder).cv_image);

            ((ViewHolder) viewholder).tv_nickname.setText(entity.nickname);
            ((ViewHolder) viewholder).tv_time.setText(entity.create_time);
            ((ViewHolder) viewholder).tv_title.setText(entity.title);
            ((ViewHolder) viewholder).tv_content.setText(entity.content);

            // img must be a JSON array of image strings. Holders are recycled, so all three slots
            // are hidden first; if parsing fails, the exception is only logged and no image shows.
            ((ViewHolder) viewholder).iv_image1.setVisibility(View.INVISIBLE);
            ((ViewHolder) viewholder).iv_image2.setVisibility(View.INVISIBLE);
            ((ViewHolder) viewholder).iv_image3.setVisibility(View.INVISIBLE);
            // TextUtils.isEmpty is true for both null and empty text, so a post without img skips
            // parsing and keeps all three slots invisible.
            if (!TextUtils.isEmpty(entity.img)) {
                try {
                    // new JSONArray throws JSONException for text that is not a JSON array, such
                    // as a single plain address, and control then lands in the catch below.
                    JSONArray ja = new JSONArray(entity.img);
                    // The array length picks how many slots to fill. An array of two strings fills
                    // slots one and two and leaves the third invisible, and an empty array matches
                    // no branch and shows nothing.
                    if (ja.length() == 1) {
                        ILFactory.getLoader().loadNet(((ViewHolder) viewholder).iv_image1, ja.optString(0), mOptions);
                        ((ViewHolder) viewholder).iv_image1.setVisibility(View.VISIBLE);
                        ((ViewHolder) viewholder).iv_image2.setVisibility(View.INVISIBLE);
                        ((ViewHolder) viewholder).iv_image3.setVisibility(View.INVISIBLE);
                    } else if (ja.length() == 2) {
                        ILFactory.getLoader().loadNet(((ViewHolder) viewholder).iv_image1, ja.optString(0), mOptions);
                        ((ViewHolder) viewholder).iv_image1.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadNet(((ViewHolder) viewholder).iv_image2, ja.optString(1), mOptions);
                        ((ViewHolder) viewholder).iv_image2.setVisibility(View.VISIBLE);
                        ((ViewHolder) viewholder).iv_image3.setVisibility(View.INVISIBLE);
                    } else if (ja.length() >= 3) {
                        // Only the first three entries are read, so an array of five shows three
                        // images.
                        ILFactory.getLoader().loadNet(((ViewHolder) viewholder).iv_image1, ja.optString(0), mOptions);
                        ((ViewHolder) viewholder).iv_image1.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadNet(((ViewHolder) viewholder).iv_image2, ja.optString(1), mOptions);
                        ILFactory.getLoader().loadNet(((ViewHolder) viewholder).iv_image3, ja.optString(2), mOptions);
                        ((ViewHolder) viewholder).iv_image2.setVisibility(View.VISIBLE);
                        ((ViewHolder) viewholder).iv_image3.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // equalsIgnoreCase makes the match case-insensitive, so check or Fail also match, and
            // a null status matches neither branch and falls to the else.
            if ("CHECK".equalsIgnoreCase(entity.status)) {
                ((ViewHolder) viewholder).tv_not_pass.setText(AppManager.getString(R.string.sun_check));
                ((ViewHolder) viewholder).tv_not_pass.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                ((ViewHolder) viewholder).tv_not_pass.setVisibility(View.VISIBLE);
                ((ViewHolder) viewholder).tv_not_pass_info.setVisibility(View.GONE);
                ((ViewHolder) viewholder).tv_modified.setVisibility(View.GONE);
            } else if ("FAIL".equalsIgnoreCase(entity.status)) {
                ((ViewHolder) viewholder).tv_not_pass.setText(AppManager.getString(R.string.sun_not_pass));
                ((ViewHolder) viewholder).tv_not_pass.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                ((ViewHolder) viewholder).tv_not_pass.setVisibility(View.VISIBLE);
                ((ViewHolder) viewholder).tv_not_pass_info.setText(entity.err_msg);
                ((ViewHolder) viewholder).tv_not_pass_info.setVisibility(View.VISIBLE);
                ((ViewHolder) viewholder).tv_modified.setVisibility(View.VISIBLE);
                ((ViewHolder) viewholder).tv_modified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // entity.type changes only when a listener exists, and it is written on
                        // the shared entity, so it keeps the last tapped value until the next tap.
                        if (mOnItemClickListener != null) {
                            // Type 2 marks a tap on tv_modified, as opposed to 1 for the row, so
                            // one listener can tell the two actions apart.
                            entity.type = 2;
                            mOnItemClickListener.onItemClick(entity);
                        }
                    }
                });
            } else {
                // A recycled row drops the review state of the post it showed before.
                ((ViewHolder) viewholder).tv_not_pass.setVisibility(View.GONE);
                ((ViewHolder) viewholder).tv_not_pass_info.setVisibility(View.GONE);
                ((ViewHolder) viewholder).tv_modified.setVisibility(View.GONE);
            }

            ((ViewHolder) viewholder).rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The row tap sets type 1 for every status, FAIL rows included, so the
                        // listener sees 2 only from the tv_modified button.
                        entity.type = 1;
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_sun_not_pass)
        TextView tv_not_pass;
        @BindView(R.id.tv_sun_not_pass_info)
        TextView tv_not_pass_info;
        @BindView(R.id.tv_sun_modified)
        TextView tv_modified;

        ViewHolder(View view) {
            super(view);
            // Binding runs in the constructor, before any bind call reads these fields.
            KnifeKits.bind(this, view);
        }
    }
}
