/*
 * Profile screen that shows the nickname, user id, phone and avatar supplied by PersonPresenter,
 * which is asked to reload on every onResume. The head row goes to the presenter's avatar editing,
 * the nickname row opens EditNicknameAct, and the phone row goes to the presenter's phone binding,
 * but only while no phone is shown. The presenter starts activities through
 * startIntentActivityForResult and receives their results back through onActivityResult.
 */
package com.main.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.ui.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.main.app.R;
import com.main.app.presenter.PersonPresenter;
import com.main.app.view.PersonView;
import com.module.app.cusom.CircleImageView;
import com.module.app.cusom.TopBarView;
import com.module.app.imageloader.ILFactory;
import com.module.app.imageloader.ILoader;
import com.module.app.imageloader.LoadCallback;

@Router({"http://auction.com/person", "person"})
public class PersonAct extends BaseActivity<PersonPresenter> implements View.OnClickListener, PersonView {
    private TopBarView mtb_top;
    @BindView(R.id.rl_person_head)
    RelativeLayout mrl_head;
    @BindView(R.id.cv_person_image)
    CircleImageView miv_image;
    @BindView(R.id.rl_person_nickname)
    RelativeLayout mrl_nickname;
    @BindView(R.id.tv_person_nickname)
    TextView mtv_nickname;
    @BindView(R.id.tv_preson_userid)
    TextView mtv_userid;
    @BindView(R.id.rl_preson_phone)
    RelativeLayout mrl_phone;
    @BindView(R.id.tv_person_phone)
    TextView mtv_phone;
    @BindView(R.id.iv_person_msg3)
    ImageView miv_msg3;
    // The same default head drawable is given for both arguments; initData later adds a FIT_XY
    // scale type.
    private ILoader.Options mOptions = new ILoader.Options(R.drawable.ic_default_head, R.drawable.ic_default_head);

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made in EditNicknameAct or in result activities
        // appear on return.
        getPresenter().onResume();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    public void initData() {
        setActivityName(PersonAct.class.getSimpleName());
        this.mtb_top = new TopBarView(this);
        this.mtb_top.setTitle(R.string.person_title);
        mOptions.scaleType(ImageView.ScaleType.FIT_XY);
        getPresenter();
    }

    @Override
    public void setListener() {
        // The phone row is not wired here, because showPersonInfo turns its listener on or off
        // depending on whether a phone is bound.
        mtb_top.setOnButtonClickListener(this);
        mrl_head.setOnClickListener(this);
        mrl_nickname.setOnClickListener(this);
    }

    @Override
    public PersonPresenter newPresenter() {
        return new PersonPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_actionbar_back) {
            onFinish();
        } else if (id == R.id.rl_person_head) {
            getPresenter().onEditAvatar();
        } else if (id == R.id.rl_person_nickname) {
            getVDelegate().startIntent(EditNicknameAct.class);
        } else if (id == R.id.rl_preson_phone) {
            getPresenter().onBindPhone();
        }
    }

    @Override
    public void showPersonInfo(String nickname, String userid, String phone) {
        // Empty values leave the current text unchanged rather than blanking it.
        if (!TextUtils.isEmpty(nickname))
            mtv_nickname.setText(nickname);
        if (!TextUtils.isEmpty(userid))
            mtv_userid.setText(userid);
        // With phone "138..." set, the arrow hides and taps are ignored; with an empty phone, the
        // arrow shows and taps reach onBindPhone.
        if (!TextUtils.isEmpty(phone)) {
            mtv_phone.setText(phone);
            miv_msg3.setVisibility(View.GONE);
            mrl_phone.setOnClickListener(null);
        } else {
            // Phone row is only clickable while no phone is bound
            miv_msg3.setVisibility(View.VISIBLE);
            mrl_phone.setOnClickListener(this);
        }
    }

    @Override
    public void showPersonAvatar(String imgurl) {
        // The bitmap is applied only in the load callback, using mOptions for the defaults and
        // scale type.
        ILFactory.getLoader().loadNet(this, imgurl, mOptions, new LoadCallback() {
            @Override
            public void onLoadReady(Bitmap bitmap) {
                miv_image.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void startIntentActivityForResult(Intent intent, int requestCode) {
        // Gives the presenter a way to start activities whose results come back through
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is forwarded to the presenter.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }
}
