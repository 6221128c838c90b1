/*
 * Collects up to nine photos from a gallery picker, plus a text, and submits them for an order.
 * The selected PhotoInfo list in mlist is the shared state. The picker result replaces it,
 * onDeletePhoto removes from it, and onSumbit turns it into the path array sent with the order id
 * and content. Submission shows a loading state, which the outcomes hide while the view is
 * attached, and only success closes the screen.
 */
package com.main.app.presenter;

import com.main.app.model.SunContentModel;
import com.main.app.view.SunView;
import com.module.app.base.BaseEntity;
import com.module.app.mvp.IModel;
import com.module.app.mvp.XPresenterBase;
import com.module.app.toast.Notification;
import com.bradazo.app.FunctionConfig;
import com.bradazo.app.GalleryFinal;
import com.bradazo.app.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class SunPresenter extends XPresenterBase<SunView> {
    private final static int REQUEST_CODE_GALLERY = 10011;
    private SunContentModel mModel;
    private ArrayList<PhotoInfo> mlist = new ArrayList<>();

    @Override
    public void attachV(SunView view) {
        super.attachV(view);
        mModel = new SunContentModel();
    }

    public void setEdit(boolean is) {
        mModel.setIsEdit(is);
    }

    public void onSelectedPhoto() {
        // Passing the current list as preselected lets the picker reopen with the earlier choice,
        // and its result then replaces the whole selection.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9)
                .setSelected(mlist)
                .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    public void onDeletePhoto(int position) {
        // Out-of-range positions, including -1, are ignored instead of throwing.
        if (position >= 0 && position < mlist.size()) {
            mlist.remove(position);
        }
    }

    public void onSumbit(String order_id, String content) {
        getView().getVDelegate().showLoading();
        int len = mlist.size();
        // Paths keep the selection order, and with no photos the array is empty and the request is
        // still sent.
        String[] urls = new String[len];
        for (int i = 0; i < len; i++) {
            urls[i] = mlist.get(i).getPhotoPath();
        }
        // Order id and content are set on the model before the load is started.
        mModel.setData(order_id, content);
        mModel.onLoadData(mOnDataChangeListener, urls);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (!isDetach) {
                // The old selection is dropped, so mlist ends up holding exactly the picked photos
                // in the order returned.
                mlist.clear();
                int len = resultList.size();
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    mlist.add(resultList.get(i));
                    list.add(resultList.get(i).getPhotoPath());
                }
                getView().showSunImages(list);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Notification.showToastMsg(errorMsg);
        }
    };

    private IModel.OnDataChangeListener mOnDataChangeListener = new IModel.OnDataChangeListener() {
        @Override
        public void onSuccess(BaseEntity entity) {
            if(!isDetach) {
                getView().getVDelegate().hideLoading();
                getView().onFinish();
            }
        }

        @Override
        public void onError(String... strings) {
            if(!isDetach) {
                Notification.showToastMsg(strings[0]);
                getView().getVDelegate().hideLoading();
            }
        }

        @Override
        public void onFailure() {
            if(!isDetach) {
                getView().getVDelegate().hideLoading();
            }
        }
    };
}
