/*
 * Carries the limits for one opening of the picker: how many photos may be chosen and which ones
 * start out chosen. PhotoSelectActivity reads both when it is created.
 */
package com.bradazo.app;

import com.bradazo.app.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能配置: 多选上限 (默认 9) 和已选图片
 */
public class FunctionConfig {
    private int mMaxSize;
    private ArrayList<PhotoInfo> mSelected;

    private FunctionConfig(Builder builder) {
        mMaxSize = builder.mMaxSize;
        // The list is the builder's own, so two configs built from one Builder share it.
        mSelected = builder.mSelected;
    }

    int getMaxSize() {
        return mMaxSize;
    }

    List<PhotoInfo> getSelected() {
        return mSelected;
    }

    public static class Builder {
        /**
         * There is no range check here. With 0 or less the picker refuses every pick, because it
         * blocks a new one once the count reaches this value.
         */
        private int mMaxSize = 9;
        private ArrayList<PhotoInfo> mSelected = new ArrayList<>();

        // The picker has neither camera nor editor, so these two switches have no effect.
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            mMaxSize = maxSize;
            return this;
        }

        /**
         * Copies the list, so later changes by the caller do not reach the picker.
         */
        public Builder setSelected(List<PhotoInfo> selected) {
            mSelected = new ArrayList<>(selected);
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
