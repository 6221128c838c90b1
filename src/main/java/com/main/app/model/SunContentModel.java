/*
 * Uploads order-sharing images one at a time, then submits the text along with the collected image
 * paths. Callers set the order id and text with setData and the edit flag with setIsEdit, then
 * call loadData with the local image paths. mPosition and mStringBuilder carry progress between
 * callbacks of mHandler_image, which calls uploadImage again after each success. A failure or
 * error stops the chain and reaches mListener.
 */
package com.main.app.model;

import com.zenlenix.app.model.api.ApiRequest;
import com.module.app.AppManager;
import com.module.app.R;
import com.module.app.base.BaseEntity;
import com.module.app.data.net.RequestHandler;
import com.module.app.data.net.entity.HttpResponse;
import com.module.app.mvp.XModelBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 上传晒单
 * 
 */
public class SunContentModel extends XModelBase {

	private String mContent;
	private String mOrderId;
	private String[] mUrls;
	/**
	 * Comma-joined server paths of the images uploaded so far, for example "a.jpg,b.jpg" after two
	 * successes.
	 */
	private StringBuilder mStringBuilder = new StringBuilder();
	/**
	 * Index in mUrls of the next image to upload.
	 */
	private int mPosition = 0;
	private boolean mIsEdit = false;//是否编辑
	
	@Override
	protected String getTag() {
		return SunContentModel.class.getSimpleName();
	}

	/**
	 * 设置上传晒单内容
	 * @param orderid 晒单ID
	 * @param content 晒单内容
	 */
	public void setData(String orderid,String content){
		mOrderId = orderid;
		mContent = content;
	}

	public void setIsEdit(boolean isEdit){
		mIsEdit = isEdit;
	}
	
	@Override
	protected void loadData(RequestHandler handler, String... strings) {
		// Resetting here lets the model be reused. With no paths, the content is submitted at once
		// with an empty image list.
		mUrls = strings;
		mPosition = 0;
		mStringBuilder.setLength(0);
		uploadImage();
	}

	@Override
	protected BaseEntity dealWithData(String data) throws JSONException {
		return null;
	}

	// 逐张上传图片，全部完成后提交晒单内容
	private void uploadImage(){
		int len = mUrls.length;
		if(mPosition < len){
			String url = mUrls[mPosition];
			// Only the current image is sent. The next upload starts from mHandler_image after
			// this one succeeds, so images go up in order.
			ApiRequest.uploadSunImage(mOrderId, url, mHandler_image);
		}else{
			// All images are done, so the final request goes through mHandler rather than
			// mHandler_image.
			ApiRequest.uploadSunContent(mOrderId, mContent, mStringBuilder.toString(), mIsEdit, mHandler, getTag());
		}
	}
	
	private RequestHandler mHandler_image = new RequestHandler() {
		
		@Override
		public void onSucceed(HttpResponse result) {// 成功加载数据
			int len = mUrls.length;
			if(mPosition < len){
				// The comma goes before every path except the first, so no separator leads or
				// trails.
				if(mPosition > 0){
					mStringBuilder.append(",");
				}
				// 处理返回的数据
				try {
					String url = new JSONObject(result.data).optString("path");
					mStringBuilder.append(url);
					// The index advances only after the path is stored, so the next call picks the
					// next image.
					mPosition++;
					uploadImage();
				} catch (JSONException e) {
					e.printStackTrace();
					// The chain stops here, so the listener is told, as for an upload error.
					if (mListener != null) {
						mListener.onError(AppManager.getString(R.string.str_app_json_error));
					}
				}
			}else{
				ApiRequest.uploadSunContent(mOrderId, mContent, mStringBuilder.toString(), mIsEdit, mHandler, getTag());
			}
		}
		
		@Override
		protected void onFailure() {// 加载数据失败
			super.onFailure();
			if (mListener != null) {
				mListener.onFailure();
			}
		}

		@Override
		public void onError(HttpResponse result) {// 返回错误
			if (mListener != null) {
				int code = result.status.errorCode;
				mListener.onError(result.status.errorDesc, String.valueOf(code));
			}
		}
	};
}
