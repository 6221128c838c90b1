/*
 * Base activity that sets up shared lifecycle handling for MVP screens. This covers lazy presenter
 * and view-delegate creation, view binding, optional event-bus registration, analytics and push
 * hooks, and tracking in ActivityTaskManager. onCreate inflates the subclass layout, runs initData
 * and setListener, then registers the activity under the name given to setActivityName. While
 * resumed, it listens for two app broadcasts that open a web dialog or an auction-win dialog. The
 * receiver is removed on pause, so only the foreground screen shows them. onDestroy releases
 * presenter, delegate, bindings and task entry.
 */
package com.zenlenix.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import butterknife.Unbinder;

import com.zenlenix.app.ui.dialog.AuctionSuccessDialog;
import com.zenlenix.app.ui.dialog.WebDialog;
import com.module.app.ActivityTaskManager;
import com.module.app.AppManager;
import com.module.app.base.BaseApplication;
import com.module.app.event.BusProvider;
import com.module.app.imageloader.ILFactory;
import com.module.app.kit.KnifeKits;
import com.module.app.kit.NetworkKits;
import com.module.app.mvp.IPresenter;
import com.module.app.mvp.IView;
import com.module.app.mvp.VDelegate;
import com.module.app.mvp.VDelegateBase;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 文件名称：BaseActivity<br>
 * 文件描述：基础类<br>
 */
public abstract class BaseActivity<P extends IPresenter> extends RxAppCompatActivity
        implements IView<P> ,BaseFragment.onFragmentAttachedListener {
    /**
     * Set to this in onCreate; getVDelegate builds the delegate from it, so the delegate should
     * not be requested before onCreate.
     */
    protected Context mContext=null;
    private Unbinder mUnBinder=null;

    private InternalReceiver mInternalReceiver=null;
    private RxPermissions mRxPermissions=null;
    private P mP=null;
    private VDelegate mVDelegate=null;
    /**
     * Key in ActivityTaskManager. If it is still empty when addActivity runs at the end of
     * onCreate, the activity is never tracked or closed through the manager.
     */
    private String mClassName=null;
    protected ActivityTaskManager mTaskManager=null;

    @Override
    public void onFragmentAttached() {}

    @Override
    protected void onStart() {
        super.onStart();
        // 绑定EventBus
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getVDelegate().onResume();
        ILFactory.getLoader().onResume(this);
        MobclickAgent.onResume(this);
        BaseApplication.getInstance().appAppear();
        // Registered on every resume and undone in onPause, so only the visible activity reacts to
        // these two actions.
        registerReceiver(new String[]{"APP_ACTION_WEB","APP_ACTION_WIN"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(getPresenter()!=null){
            getPresenter().onPause();
        }
        getVDelegate().onPause();
        ILFactory.getLoader().onPause(this);
        MobclickAgent.onPause(this);
        BaseApplication.getInstance().appDisappear();
        // Unregistering can throw if the receiver is not registered, so the failure is caught and
        // logged instead of crashing the pause.
        if(mInternalReceiver!=null){
            try {
                unregisterReceiver(mInternalReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        // Window features must be requested before setContentView, which is why this comes ahead
        // of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext=this;
        int layoutId=getLayoutId();
        // A layout id of 0 or less skips inflation and view binding, but initData and setListener
        // still run.
        if (layoutId > 0) {
            setContentView(layoutId);
            bindUI(null);
            bindEvent();
        }
        initData();
        setListener();
        if(mTaskManager==null){
            mTaskManager = ActivityTaskManager.getInstance();
        }
        addActivity();
    }

    /**新增界面*/
    protected void addActivity(){
        // For example, if Main is already registered, this activity is stored as Main followed by
        // the current time in milliseconds, so both stay tracked. mClassName keeps the new key so
        // onDestroy closes the right entry.
        if(mTaskManager==null||TextUtils.isEmpty(mClassName)) return;
        if(mTaskManager.containsName(mClassName)){
            mClassName=mClassName+System.currentTimeMillis();
        }
        mTaskManager.putActivity(mClassName,this);
    }

    @Override
    protected void onDestroy() {
        if(mUnBinder!=null){
            KnifeKits.unbind(mUnBinder);
        }
        // 解绑EventBus
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if(getPresenter()!=null){
            getPresenter().detachV();
        }
        // Only a named activity was added to the manager, so only then is it closed there.
        if(mTaskManager!=null&&!TextUtils.isEmpty(mClassName)){
            //关闭界面
            mTaskManager.closeActivity(mClassName);
        }
        //空间解绑
        getVDelegate().onDestory();
        // Clearing these drops references to the destroyed activity; the getters would rebuild
        // them if called again.
        mP=null;
        mVDelegate=null;
        mInternalReceiver=null;
        super.onDestroy();
    }

    public void setActivityName(String name){
        mClassName=name;
    }

    /**
     * Created on first use from newPresenter and attached to this view. If newPresenter returns
     * null, every call retries and returns null, which is why callers check for null.
     */
    protected P getPresenter() {
        if (mP == null) {
            mP = newPresenter();
            if(mP!=null){
                mP.attachV(this);
            }
        }
        return mP;
    }

    @Override
    public RxPermissions getRxPermissions() {
        if(mRxPermissions==null){
            mRxPermissions=new RxPermissions(this);
            mRxPermissions.setLogging(true);
        }
        return mRxPermissions;
    }

    @Override
    public VDelegate getVDelegate() {
        if(mVDelegate==null){
            mVDelegate= VDelegateBase.create(mContext);
        }
        return mVDelegate;
    }

    @Override
    public void bindUI(View rootView) {
        mUnBinder = KnifeKits.bind(this);
    }

    @Override public void bindEvent() {}

    @Override
    public void onFinish() {
        if(!isFinishing())
            finish();
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkKits.isNetworkConnected();
    }

    /**
     * 注册广播
     * @param actionArray 注册的广播组
     */
    protected final void registerReceiver(String[] actionArray) {
        // A null or empty array registers nothing. One InternalReceiver is created on first use
        // and reused for later calls.
        if (actionArray == null || actionArray.length == 0) return;
        IntentFilter intentfilter = new IntentFilter();
        for (String anActionArray : actionArray) {
            intentfilter.addAction(anActionArray);
        }
        if (null == mInternalReceiver) {
            mInternalReceiver = new InternalReceiver();
        }
        // Only senders holding the app's own signature permission reach it, so not other apps.
        registerReceiver(mInternalReceiver, intentfilter, getPackageName() + ".permission.APP_BROADCAST", null);
    }

    /**广播接收者*/
    protected class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a context, intent or action are dropped before dispatch.
            if (context == null || intent == null || intent.getAction() == null) return;
            handleReceiver(intent, intent.getAction());
        }
    }

    protected void handleReceiver(@NonNull  Intent intent,String action){
        if("APP_ACTION_WEB".equals(action)){
            // The URL comes from the app cache rather than the intent, and it is removed once
            // read, so one broadcast shows it at most once.
            String web_url=(String) AppManager.getCacheMap("web.url");
            AppManager.removeCacheMap("web.url");
            createWeb(web_url);
        }else if("APP_ACTION_WIN".equals(action)){
            Bundle bundle=intent.getExtras();
            // A win broadcast without extras is ignored; missing keys reach createWin as null.
            if(bundle!=null){
                String  good_id=bundle.getString("good_id");
                String  good_ywid=bundle.getString("good_ywid");
                String  good_name=bundle.getString("good_name");
                String  good_price=bundle.getString("good_price");
                createWin(good_id,good_ywid,good_name,good_price);
            }
        }
    }

    private WebDialog mDialog_web;
    /**
     * closeWeb always leaves mDialog_web null, so each call builds a new WebDialog with the given
     * content; a finishing activity shows nothing.
     */
    public void createWeb(String html5){
        closeWeb();
        if(isFinishing()) return;
        if(mDialog_web==null){
            mDialog_web=new WebDialog(this);
        }else if(mDialog_web.isShowing()){
            return;
        }
        mDialog_web.setLoadData(html5);
        if(!mDialog_web.isShowing()){
            mDialog_web.showDialog();
        }
    }

    public void closeWeb(){
        // Dismissal is skipped while finishing, but the reference is cleared in every case.
        if(mDialog_web!=null&&!isFinishing()&&mDialog_web.isShowing()){
            mDialog_web.dismissDialog();
        }
        mDialog_web=null;
    }

    /**竞拍成功创建弹窗*/
    private AuctionSuccessDialog mDialog_win;
    /**
     * Mirrors createWeb: the previous dialog is closed and cleared, so a new AuctionSuccessDialog
     * is built with the item details unless the activity is finishing.
     */
    private void createWin(String id,String ywid,String name,String price){
        closeWin();
        if(isFinishing()) return;
        if(mDialog_win==null){
            mDialog_win=new AuctionSuccessDialog(this);
        }else if(mDialog_win.isShowing()){
            return;
        }
        mDialog_win.setContent(id,ywid,name,price);
        if(!mDialog_win.isShowing()){
            mDialog_win.showDialog();
        }
    }

    public void closeWin(){
        if(mDialog_win!=null&&!isFinishing()&&mDialog_win.isShowing()){
            mDialog_win.dismissDialog();
        }
        mDialog_win=null;
    }
}
