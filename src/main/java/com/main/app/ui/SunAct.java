/*
 * Runs the screen where a user writes a short text about an order, attaches up to nine photos and
 * submits both through SunPresenter. initData reads the order id and edit flag from the intent,
 * builds the top bar with its submit button and seeds the photo grid with an "add" tile.
 * setListener must run after initData, because it uses the top bar built there. The shared list
 * mlist backs the grid, so every change to it is followed by a height update and
 * notifyDataSetChanged. Photo lists come back from the presenter through showSunImages, and delete
 * events arrive over the event bus.
 */
package com.main.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.main.app.R;
import com.main.app.bus.PhotoDeleteEvent;
import com.main.app.presenter.SunPresenter;
import com.main.app.ui.adapter.SunImagesAdapter;
import com.main.app.view.SunView;
import com.module.app.AppManager;
import com.module.app.cusom.TopBarView;
import com.module.app.event.BusProvider;
import com.module.app.kit.KeyboardKits;
import com.module.app.kit.ScreenKits;
import com.module.app.validations.EditTextValidator;
import com.module.app.validations.SunContentValidation;
import com.module.app.validations.ValidationModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 类描述：晒一晒界面
 */
@Router({"http://auction.com/sun/:order_id/:is_edit", "sun"})
public class SunAct extends BaseActivity<SunPresenter> implements View.OnClickListener, SunView {

    // These keys match the :order_id and :is_edit placeholders in the router path, so both routes
    // deliver their values as string extras.
    public final static String KEY_SUN_ORDER_ID = "order_id";
    public final static String KEY_SUN_EDIT = "is_edit";
    // Stays null when the extras lack order_id, and is then passed to onSumbit as null.
    private String mOrderId;
    private EditTextValidator mEditTextValidator;
    private TopBarView mtb_top;
    @BindView(R.id.et_sun_content)
    EditText met_content;
    @BindView(R.id.tv_sun_tips)
    TextView mtv_tips;
    @BindView(R.id.gv_sun_images)
    GridView mgv_images;
    @BindView(R.id.tv_sun_title)
    TextView mtv_title;
    @BindView(R.id.tv_sun_rule1)
    TextView mtv_rule1;
    @BindView(R.id.tv_sun_rule2)
    TextView mtv_rule2;
    // The grid's backing list, also held by mAdapter. Index 0 is the "add" placeholder whenever
    // fewer than nine photos are held, and photo entries follow it.
    private ArrayList<String> mlist = new ArrayList<>();
    private SunImagesAdapter mAdapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sun;
    }

    @Override
    public void initData() {
        setActivityName(SunAct.class.getSimpleName());
        // 初始化topbar
        mtb_top = new TopBarView(this);
        mtb_top.setTitle(R.string.sun_top_title);
        TextView textView = mtb_top.getRightTextView();
        textView.setBackgroundResource(R.drawable.selector_button_theme);
        // The right text view is restyled as a button: 8dp above and below and 10dp on the right.
        RelativeLayout.LayoutParams paramsTop = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        paramsTop.topMargin = ScreenKits.dip2px(8f);
        paramsTop.bottomMargin = ScreenKits.dip2px(8f);
        paramsTop.rightMargin = ScreenKits.dip2px(10f);
        mtb_top.setRightText(AppManager.getString(R.string.sun_top_submit), Color.WHITE, 14f);
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen closes, and the validator, adapter and delete subscription are
        // never created.
        if(null == bundle) {
            finish();
        } else {
            if(bundle.containsKey(KEY_SUN_ORDER_ID)) {
                mOrderId = bundle.getString(KEY_SUN_ORDER_ID);
            }
            if(bundle.containsKey(KEY_SUN_EDIT)) {
                // Only the exact string "1" turns on edit mode; any other value leaves the
                // presenter's default.
                if(TextUtils.equals("1", bundle.getString(KEY_SUN_EDIT))) {
                    getPresenter().setEdit(true);
                }
            }
            // 输入框校验器
            mEditTextValidator = new EditTextValidator(textView)
                    .add(new ValidationModel(met_content, new SunContentValidation()));

            // Starts the counter at the full 200, since the box is empty.
            showSunText(String.format(AppManager.getString(R.string.sun_tips), 200));
            mgv_images.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mlist.add("add");
            mAdapter = new SunImagesAdapter(this, mlist);
            mgv_images.setAdapter(mAdapter);
            // Bound to this activity's life, so a closed screen no longer takes delete events.
            BusProvider.getBus().toFlowable(PhotoDeleteEvent.class)
                    .compose(this.<PhotoDeleteEvent>bindToLifecycle())
                    .subscribe(new Consumer<PhotoDeleteEvent>() {
                        @Override
                        public void accept(@NonNull PhotoDeleteEvent photoDeleteEvent) throws Exception {
                            // The tag is read as an adapter position. With the placeholder at
                            // index 0, photo positions are one higher than in the presenter's
                            // list: tag 2 in ["add", a, b] becomes 1. With no placeholder the list
                            // held nine photos, so removing one frees a slot and "add" is put back
                            // at the front.
                            int postion = photoDeleteEvent.getTag();
                            if(mlist.size() > 0 && "add".equals(mlist.get(0))) {
                                postion -= 1;
                            } else {
                                mlist.add(0, "add");
                            }
                            // Sizes the grid from the list as it is right now, before the
                            // presenter removes the photo.
                            setHeight(mlist.size());
                            getPresenter().onDeletePhoto(postion);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void setListener() {
        mtb_top.setOnButtonClickListener(this);
        met_content.addTextChangedListener(mTextWatcher);
        mgv_images.setOnItemClickListener(mOnItemClickListener);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            int len = s.length();
            // Shows how many of 200 characters remain, for example 185 after 15 typed characters.
            showSunText(String.format(AppManager.getString(R.string.sun_tips), (200 - len)));
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the placeholder tile opens photo selection; taps on photos do nothing here.
            if ("add".equals(mAdapter.getItem(position))) {
                getPresenter().onSelectedPhoto();
            }
        }
    };

    @Override
    public SunPresenter newPresenter() {
        return new SunPresenter();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Back hides the soft keyboard before finishing.
        if(R.id.iv_actionbar_back == viewId){
            KeyboardKits.hideSoftInput(this);
            finish();
        } else if(R.id.tv_actionbar_right == viewId) {
            // Submits only when the validator on met_content passes.
            if(mEditTextValidator.validate()) {
                String content = met_content.getText().toString();
                getPresenter().onSumbit(mOrderId, content);
            }
        }
    }

    @Override
    public void showSunImages(ArrayList<String> list) {
        // Rebuilds the list from scratch. The placeholder goes first only below nine photos: 3
        // photos give 4 items, 9 photos give 9.
        mlist.clear();
        if(list.size() < 9) {
            mlist.add("add");
        }
        mlist.addAll(list);
        setHeight(mlist.size());
        mAdapter.notifyDataSetChanged();
    }

    private void setHeight(int size) {
        // One tile row is a quarter of (screen width minus 50dp). For 5 to 8 items it uses two
        // rows plus 10dp, and from 9 items three rows plus 20dp. Example: 1080px wide at density 3
        // gives (1080-150)/4 = 232, so 6 items give 232*2+30 = 494px.
        int height = (ScreenKits.getScreenWidth() - ScreenKits.dip2px(50f)) / 4;
        if(size > 4 && size < 9) {
            height = height * 2 + ScreenKits.dip2px(10f);
        } else if(size >= 9) {
            height = height * 3 + ScreenKits.dip2px(20f);
        }
        // The cast requires the grid's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mgv_images.getLayoutParams();
        params.height = height;
        mgv_images.setLayoutParams(params);
    }

    @Override
    public void showSunText(String string) {
        mtv_tips.setText(string);
    }

    @Override
    public void showSunRules(String... strings) {
        // Needs at least three strings, in the order title, rule one, rule two; more are ignored.
        mtv_title.setText(strings[0]);
        mtv_rule1.setText(strings[1]);
        mtv_rule2.setText(strings[2]);
    }
}
