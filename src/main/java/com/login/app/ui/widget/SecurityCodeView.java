/*
 * Four-box code input. The visible boxes are TextViews, and every change to the hidden EditText
 * redraws them through showCode. showCode also compares the new length with the previous one to
 * tell a deletion from an addition, then reports to the listener, which is set after construction.
 * getEditText and getEditContent expose the real field and its text.
 */
package com.login.app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.login.app.R;

/**
 * 短信验证码输入框：4个格子显示，由一个盖在上面的透明EditText接收输入
 */
public class SecurityCodeView extends RelativeLayout {
    private static final int CODE_LENGTH = 4;
    private EditText met_code;
    private TextView[] mtv_codes = new TextView[CODE_LENGTH];
    private InputCompleteListener mInputCompleteListener;
    private int mLength;

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.security_code_view, this);
        ViewGroup boxes = findViewById(R.id.security_code_ll_boxes);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // The layout must give the box container at least four TextView children, in display
            // order.
            mtv_codes[i] = (TextView) boxes.getChildAt(i);
        }
        met_code = findViewById(R.id.security_code_et_input);
        met_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        // Draws the empty state. The listener is still null here, so nothing is reported.
        showCode("");
    }

    private void showCode(String code) {
        int length = code.length();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Characters after the fourth are not shown.
            mtv_codes[i].setText(i < length ? String.valueOf(code.charAt(i)) : "");
            // 高亮下一个待输入的格子
            mtv_codes[i].setSelected(i == Math.min(length, CODE_LENGTH - 1));
        }
        // Compared with the last length: going from 3 characters to 2 reports isDelete true, and
        // going from 2 to 3 reports false.
        boolean isDelete = length < mLength;
        mLength = length;
        if (mInputCompleteListener == null) return;
        // Fires on every change while four or more characters are present, not only once.
        if (length >= CODE_LENGTH) {
            mInputCompleteListener.inputComplete();
        } else {
            mInputCompleteListener.deleteContent(isDelete);
        }
    }

    public EditText getEditText() {
        return met_code;
    }

    public String getEditContent() {
        return met_code.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        // 未输满时内容变化，isDelete 表示是否为删除
        void deleteContent(boolean isDelete);
    }
}
