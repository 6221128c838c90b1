/*
 * Accepts content of 8 to 200 characters inclusive. Null, empty or shorter text shows the
 * less-than toast, and longer text the more-than toast; for example, 7 fails, 200 passes and 201
 * fails.
 */
package com.module.app.validations;

import android.text.TextUtils;

import com.module.app.R;
import com.module.app.toast.Notification;

public class SunContentValidation extends ValidationExecutor {

    public boolean doValidate(String data){
        boolean isValidate = false;
        if (TextUtils.isEmpty(data) || data.length() < 8) {
            Notification.showToastMsg(R.string.str_please_less_than);
        }else {
            if (data.length() > 200) {
                Notification.showToastMsg(R.string.str_please_more_than);
            }else{
                isValidate = true;
            }
        }
        return  isValidate;
    }
}
