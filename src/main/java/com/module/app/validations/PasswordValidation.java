/*
 * Rejects an empty password with the input-password toast and one under six characters with the
 * check-password toast; for example, five characters fail and six pass.
 */
package com.module.app.validations;

import android.text.TextUtils;

import com.module.app.R;
import com.module.app.toast.Notification;

public class PasswordValidation extends ValidationExecutor {

    public boolean doValidate(String data){
        boolean isValidate = false;
        if (TextUtils.isEmpty(data)){
            Notification.showToastMsg(R.string.str_please_input_pwd);
        }else if (data.length() < 6) {
            Notification.showToastMsg(R.string.str_please_check_pwd);
        }else {
            isValidate = true;
        }
        return  isValidate;
    }
}
