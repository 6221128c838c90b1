/*
 * Fragment counterpart of BaseActivity. It caches its root view, binds views to it, creates
 * presenter and view delegate lazily, and runs bindEvent, initData and setListener once the host
 * activity is created. On attach it records and notifies a BaseActivity host. Broadcast
 * registration and onFinish go through that host, so they only work when the host is a
 * BaseActivity. Teardown is split: view-level state goes in onDestroyView, and bindings and the
 * receiver go in onDetach.
 */
package com.zenlenix.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.module.app.event.BusProvider;
import com.module.app.kit.KnifeKits;
import com.module.app.kit.NetworkKits;
import com.module.app.mvp.IPresenter;
import com.module.app.mvp.IView;
import com.module.app.mvp.VDelegate;
import com.module.app.mvp.VDelegateBase;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 文件名称：BaseFragment<br>
 * 文件描述：基础fragment<br>
 */
public abstract class BaseFragment<P extends IPresenter> extends RxFragment implements IView<P> {

    /**
     * Null when the host is not a BaseActivity, and again after onDetach.
     */
    protected BaseActivity mActivity=null;
    protected LayoutInflater mLayoutInflater;
    private View rootView=null;
    private Unbinder mUnBinder=null;
    private RxPermissions mRxPermissions=null;
    private P mP=null;
    private VDelegate mVDelegate=null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof BaseActivity){
            mActivity=(BaseActivity) context;
            //通知activity已经加载
            mActivity.onFragmentAttached();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        if (null == rootView) {
            // Inflated without a parent and kept across calls; the check below detaches a cached
            // view from any earlier parent before it is returned.
            rootView = inflater.inflate(getLayoutId(), null);
        }
        bindUI(rootView);
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // register with one unregister.
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        bindEvent();
        initData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        getVDelegate().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getVDelegate().onPause();
        if(getPresenter()!=null){
            getPresenter().onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if(useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if(getPresenter()!=null){
            getPresenter().detachV();
        }
        getVDelegate().onDestory();
        mP=null;
        mVDelegate=null;
        //下次onActivityCreated会再次执行initData，视图需重新创建，不能复用
        rootView=null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if(mUnBinder!=null){
            mUnBinder.unbind();
        }
        // The receiver was registered on the host activity, so it is unregistered there before
        // mActivity is cleared; a failure is logged rather than thrown.
        if(mInternalReceiver!=null){
            try {
                mActivity.unregisterReceiver(mInternalReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        mInternalReceiver=null;
        mActivity=null;
        super.onDetach();

    }

    @Override
    public VDelegate getVDelegate() {
        if(mVDelegate==null){
            // Built from the host activity, so before onAttach or after onDetach this passes null
            // to VDelegateBase.create.
            mVDelegate= VDelegateBase.create(mActivity);
        }
        return mVDelegate;
    }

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
            // Uses getActivity rather than mActivity, so any host works, not only a BaseActivity.
            mRxPermissions=new RxPermissions(getActivity());
            mRxPermissions.setLogging(true);
        }
        return mRxPermissions;
    }

    @Override
    public void bindUI(View rootView) {
        mUnBinder = KnifeKits.bind(this,rootView);
    }

    @Override public void bindEvent() {
    }

    /**
     * Finishing a fragment finishes its host activity; while detached, this does nothing.
     */
    @Override public void onFinish() {
        if(mActivity!=null){
            mActivity.onFinish();
        }
    }

    @Override public boolean isNetworkConnected() {
        return NetworkKits.isNetworkConnected();
    }

    private InternalReceiver mInternalReceiver=null;
    /**
     * 注册广播
     * @param actionArray 注册的广播组
     */
    protected final void registerReceiver(String[] actionArray) {
        // Works like the activity version, except registration goes through mActivity and is
        // skipped without a BaseActivity host. No lifecycle method here calls it, so subclasses
        // register, and the receiver lasts until onDetach.
        if (actionArray == null || actionArray.length == 0) return;

        IntentFilter intentfilter = new IntentFilter();
        for (String anActionArray : actionArray) {
            intentfilter.addAction(anActionArray);
        }

        if (null == mInternalReceiver) {
            mInternalReceiver = new InternalReceiver();
        }
        // Only senders holding the app's own signature permission reach it, so not other apps.
        if (mActivity != null) mActivity.registerReceiver(mInternalReceiver, intentfilter, mActivity.getPackageName() + ".permission.APP_BROADCAST", null);
    }


    /**
     * Empty by default; subclasses override it to act on the actions they registered.
     */
    protected void handleReceiver(@NonNull  Intent intent,String action){}

    /**广播接收者*/
    protected class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) return;
            handleReceiver(intent, intent.getAction());
        }
    }

    /**
     * BaseActivity implements it, and onAttach calls its onFragmentAttached on the host.
     */
    public interface onFragmentAttachedListener {
        public void onFragmentAttached();
    }
}
