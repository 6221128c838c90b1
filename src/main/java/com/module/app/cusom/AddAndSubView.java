/*
 * A quantity stepper: a numeric field between a plus button and a minus button, inflated into this
 * LinearLayout and kept within 1 to 5000. The starting value comes from the app setting stored
 * under PRE_DEFAULT_NUM, or 5 if there is none. Button clicks, the keyboard's Done action and each
 * text change reparse the field and clamp it. getNumber therefore reads the field as typed or as
 * clamped.
 */
package com.module.app.cusom;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.app.AppManager;
import com.module.app.R;

/**
 * 数量相加和相减
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {
	private static final String TAG_NUMBER_ADD = "+";
	private static final String TAG_NUMBER_SUB = "-";
	/**
	 * The click handler, the Done handler and the text watcher all clamp to NUMBER_MIN and
	 * NUMBER_MAX.
	 */
	private static final int NUMBER_MIN = 1;
    private static final int NUMBER_MAX = 5000;

    private EditText met_number;
	private TextView mtv_add;
	private TextView mtv_sub;

    /**
     * Preference key read by initView for the starting quantity. It is public, so other classes
     * can use the same key.
     */
    public static final String PRE_DEFAULT_NUM = "default_num";
    private static final String DEFAULT_NUM = "5";

	public AddAndSubView(Context context) {
		super(context);
		initView();
		setListener();
	}

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		setListener();
	}

	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children to this view, so the
		// lookups below find them inside it.
		View view = layoutInflater.inflate(R.layout.view_add_sub, this);

		mtv_add = (TextView) view.findViewById(R.id.tv_addsub_add);
		mtv_sub = (TextView) view.findViewById(R.id.tv_addsub_sub);
		met_number = (EditText) view.findViewById(R.id.et_addsub_number);

        mtv_add.setTag(TAG_NUMBER_ADD);
		mtv_sub.setTag(TAG_NUMBER_SUB);

        String num = AppManager.get(PRE_DEFAULT_NUM, DEFAULT_NUM);
        // A stored value that exists but is empty also falls back to 5.
        num = TextUtils.isEmpty(num) ? DEFAULT_NUM : num;
		met_number.setText(num);

        met_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The number input type limits the keyboard to digits. Turning off long-click blocks the
        // selection and paste menu.
        met_number.setLongClickable(false);
        met_number.clearFocus();
	}

	private void setListener() {
		mtv_add.setOnClickListener(this);
		mtv_sub.setOnClickListener(this);

		met_number.addTextChangedListener(mTextWatcher);
		met_number.setOnEditorActionListener(mOnEditorAction);
	}

	@Override
	public void onClick(View v) {
		String numString = met_number.getText().toString();
		// An empty field counts as 1. For example, "5000" plus add gives 5001, clamped to 5000,
		// and "1" plus sub gives 0, clamped to 1.
		int num = TextUtils.isEmpty(numString) ? 1 : Integer.valueOf(numString);

		int id = v.getId();
		if (id == R.id.tv_addsub_add) {
			num++;
			num = num > NUMBER_MAX ? NUMBER_MAX : num;

		} else if (id == R.id.tv_addsub_sub) {
			num--;
			num = num < NUMBER_MIN ? NUMBER_MIN : num;
		}
		numString = String.valueOf(num);
		// setText also fires mTextWatcher, which moves the cursor to the end of the text.
		met_number.setText(numString);
	}

    private TextView.OnEditorActionListener mOnEditorAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled here. Returning false lets the default editor
            // handling, such as closing the keyboard, still run.
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                String numString = met_number.getText().toString();
                int num = TextUtils.isEmpty(numString) ? 1 : Integer.valueOf(numString);
                if (num < NUMBER_MIN) {
                    num = NUMBER_MIN;
                } else if (num > NUMBER_MAX) {
                    num = NUMBER_MAX;
                }
                met_number.setText(String.valueOf(num));
            }
            return false;
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An out-of-range value is replaced, and that setText re-enters this watcher with the
            // clamped text, which then takes the else branch. For example, typing "0" becomes "1"
            // and "6000" becomes "5000". An empty field parses as 1 and stays empty, with the
            // cursor at position 0.
            String numString = s.toString();
            int num = TextUtils.isEmpty(numString) ? 1 : Integer.valueOf(numString);
            if (num < NUMBER_MIN) {
                num = NUMBER_MIN;
                met_number.setText(String.valueOf(num));
            } else if (num > NUMBER_MAX) {
                num = NUMBER_MAX;
                met_number.setText(String.valueOf(num));
            } else {
                met_number.setSelection(numString.length());
            }
        }
    };

    /**
     * Null or empty input is ignored and the current value stays. Other text still passes through
     * the watcher's clamp.
     */
    public void setNumber(String num) {
        if(!TextUtils.isEmpty(num)) {
            met_number.setText(num);
        }
    }

    public String getNumber() {
        return met_number.getText().toString().trim();
    }

    /**
     * Focus listeners go to the inner field rather than to this container.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        met_number.setOnFocusChangeListener(l);
    }
}
