/*
 * Accepts any non-empty account name; null or empty input shows the enter-account toast and
 * returns false.
 */
package com.module.app.validations;

import android.text.TextUtils;

import com.module.app.R;
import com.module.app.toast.Notification;

public class UserNameValidation extends ValidationExecutor {

    public boolean doValidate(String data){
        boolean isValidate = false;
        if (TextUtils.isEmpty(data)) {
            Notification.showToastMsg(R.string.str_please_enter_account);
        }else {
            isValidate = true;
        }
        return  isValidate;
    }
}
