package com.module.app.data.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.module.app.AppConfig;
import com.module.app.AppManager;
import com.module.app.BuildConfig;
import com.module.app.base.BaseUserEntitiy;
import com.module.app.data.net.entity.HttpResponse;
import com.module.app.kit.Kits;
import com.module.app.kit.ScreenKits;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 描述：接口请求。请求在后台线程执行，结果回调在主线程；按tag取消的请求不会再回调
 */
public final class ApiHttpClient {

    private static final int TIMEOUT = 15000;
    private static final String BOUNDARY = "----AuctionFormBoundary";

    private static final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    // 未完成的请求，按tag分组（无tag的上传请求在null下）
    private static final HashMap<String, List<Call>> mCalls = new HashMap<>();

    private ApiHttpClient() {
    }

    public static void doGet(String api, Map<String, Object> params, RequestHandler handler, String tag) {
        enqueue(new Call(api, params, null, handler, tag));
    }

    public static void uploadImages(String api, Map<String, Object> params, String[] filePaths, RequestHandler handler) {
        enqueue(new Call(api, params, filePaths, handler, null));
    }

    public static void cancelRequestByTag(String tag) {
        synchronized (mCalls) {
            List<Call> list = mCalls.remove(tag);
            if (list != null) {
                for (Call call : list) {
                    call.cancel();
                }
            }
        }
    }

    public static void cancelAllRequest() {
        synchronized (mCalls) {
            for (List<Call> list : mCalls.values()) {
                for (Call call : list) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }
    }

    private static void enqueue(Call call) {
        synchronized (mCalls) {
            List<Call> list = mCalls.get(call.mTag);
            if (list == null) {
                list = new ArrayList<>();
                mCalls.put(call.mTag, list);
            }
            list.add(call);
            call.mFuture = mExecutor.submit(call);
        }
    }

    /**
     * 请求头User-Session：版本、平台、设备、屏幕、渠道、时间，登录后带uid和sid
     */
    private static String getUserSession() {
        JSONObject jb = new JSONObject();
        try {
            jb.put(AppConfig.HEADER_VERSION_KEY, Kits.Package.getVersionCode());
            jb.put(AppConfig.HEADER_TARGET_KEY, AppConfig.APP_TARGET_OS);
            jb.put(AppConfig.HEADER_DEVICE_KEY, Kits.Package.getDeviceId());
            jb.put(AppConfig.HEADER_SCREEN_KEY, ScreenKits.getUserScreen());
            jb.put(AppConfig.HEADER_CHANNEL_KEY, Kits.Package.getAppMetaData(AppConfig.KEY_META_DATA));
            jb.put(AppConfig.HEADER_TIME_KEY, System.currentTimeMillis() / 1000);
            if (BaseUserEntitiy.isLogin()) {
                BaseUserEntitiy user = BaseUserEntitiy.getCurUser();
                jb.put(AppConfig.HEADER_USER_UID, user.uid);
                jb.put(AppConfig.HEADER_USER_SID, user.sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb.toString();
    }

    private static final class Call implements Runnable {
        private final String mTag;
        private final String mUrl;
        private final String mSession;
        private final String[] mFiles;
        private final RequestHandler mRequestHandler;
        private volatile boolean isCanceled = false;
        private Future<?> mFuture;

        // 地址和请求头在调用线程生成，网络读写在后台线程
        Call(String api, Map<String, Object> params, String[] files, RequestHandler handler, String tag) {
            String url = AppManager.get(AppConfig.APP_API_URL, BuildConfig.API_URL) + BuildConfig.AIP_MOSAIC_URL + api;
            if (params != null) {
                try {
                    url += "&json=" + URLEncoder.encode(new JSONObject(params).toString(), AppConfig.APP_FORMAT_CODE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mUrl = url;
            mSession = getUserSession();
            mFiles = files;
            mRequestHandler = handler;
            mTag = tag;
        }

        void cancel() {
            isCanceled = true;
            if (mFuture != null) {
                mFuture.cancel(true);
            }
        }

        @Override
        public void run() {
            HttpResponse response = null;
            try {
                String body = execute();
                // 响应须为JSON对象，否则fromJson抛出JSONException
                if (!TextUtils.isEmpty(body)) {
                    response = new HttpResponse();
                    response.fromJson(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            final HttpResponse result = response;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mCalls) {
                        if (isCanceled) return;
                        List<Call> list = mCalls.get(mTag);
                        if (list != null) {
                            list.remove(Call.this);
                            if (list.isEmpty()) mCalls.remove(mTag);
                        }
                    }
                    if (result != null && !TextUtils.isEmpty(result.login_tips_box)) {
                        AppManager.putCacheMap(AppManager.KEY_WEB_URL, result.login_tips_box);
                        AppManager.sendBroadcast(AppManager.APP_ACTION_WEB);
                    }
                    if (result == null) {
                        mRequestHandler.onFailure();
                    } else if (result.status.errorCode == 0) {
                        mRequestHandler.onSucceed(result);
                    } else {
                        mRequestHandler.onError(result);
                    }
                }
            });
        }

        private String execute() throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestProperty(AppConfig.HEADER_LOGIN_KEY, mSession);
                if (mFiles != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    for (String path : mFiles) {
                        File file = new File(path);
                        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"");
                        out.write(file.getName().getBytes(AppConfig.APP_FORMAT_CODE));
                        out.writeBytes("\"\r\nContent-Type: image/jpeg\r\n\r\n");
                        InputStream in = new FileInputStream(file);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                        out.writeBytes("\r\n");
                    }
                    out.writeBytes("--" + BOUNDARY + "--\r\n");
                    out.close();
                }
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " " + mUrl);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = conn.getInputStream();
                try {
                    copy(in, body);
                } finally {
                    in.close();
                }
                return body.toString(AppConfig.APP_FORMAT_CODE);
            } finally {
                conn.disconnect();
            }
        }

        private static void copy(InputStream in, OutputStream out) throws IOException {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
