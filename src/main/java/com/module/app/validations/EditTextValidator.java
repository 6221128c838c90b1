/*
 * Collects ValidationModels in the order they are added and checks them in that order. It stops at
 * the first failure.
 */
package com.module.app.validations;

import android.view.View;

import java.util.ArrayList;

/**
 * 输入框校验器：按添加顺序校验，遇到第一个不通过的即停止（校验器自己提示）
 */
public class EditTextValidator {

    private final ArrayList<ValidationModel> mModels = new ArrayList<>();

    /**
     * @param submit 提交按钮，其可点状态由界面自己管理
     */
    public EditTextValidator(View submit) {
    }

    /**
     * Returns this so calls can be chained, as in new EditTextValidator(btn).add(a).add(b).
     */
    public EditTextValidator add(ValidationModel model) {
        mModels.add(model);
        return this;
    }

    /**
     * An empty validator returns true, and models after the first failure are not run.
     */
    public boolean validate() {
        for (ValidationModel model : mModels) {
            if (!model.validate()) return false;
        }
        return true;
    }
}
