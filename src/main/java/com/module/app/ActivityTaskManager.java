/*
 * Process-wide registry of live activities keyed by name, reached through an eagerly created
 * singleton. Screens register with putActivity. closeActivity and closeAllActivity remove entries
 * and finish any activity that is not already finishing.
 */
package com.module.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：按名称登记存活的界面，可按名称或全部关闭
 */
public final class ActivityTaskManager {

    private static final ActivityTaskManager mInstance = new ActivityTaskManager();

    private final HashMap<String, Activity> mActivities = new HashMap<>();

    private ActivityTaskManager() {
    }

    public static ActivityTaskManager getInstance() {
        return mInstance;
    }

    public boolean containsName(String name) {
        return mActivities.containsKey(name);
    }

    public void putActivity(String name, Activity activity) {
        // Putting the same name twice replaces the earlier activity without finishing it.
        mActivities.put(name, activity);
    }

    /**
     * 关闭并移除指定界面；名称不存在时不做处理（界面自己的onDestroy也会调用）
     */
    public void closeActivity(String name) {
        // The entry is removed first, so a repeated call for the same name finds nothing and does
        // nothing.
        Activity activity = mActivities.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void closeAllActivity() {
        // 先复制再清空，finish触发的onDestroy再调用closeActivity时已无此项
        ArrayList<Activity> list = new ArrayList<>(mActivities.values());
        mActivities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
