/*
 * Pairs an EditText with a ValidationExecutor. The field's text is read at validation time, not
 * when the model is built.
 */
package com.module.app.validations;

import android.widget.EditText;

public class ValidationModel {

    private final EditText mEditText;
    private final ValidationExecutor mExecutor;

    public ValidationModel(EditText editText, ValidationExecutor executor) {
        mEditText = editText;
        mExecutor = executor;
    }

    boolean validate() {
        // getText().toString() takes the current contents, so edits made after add() are what get
        // checked.
        return mExecutor.doValidate(mEditText.getText().toString());
    }
}
