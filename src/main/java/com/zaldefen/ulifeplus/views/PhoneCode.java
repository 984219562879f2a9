/*
 * Wraps one numeric, single-line EditText limited to six characters and reports every text change
 * to the listener from setOnInputListener. A full code goes to onSucess and any shorter text to
 * onInput; with no listener nothing is reported.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry for a six-digit verification code. The listener hears onSucess with the code once all six
 * digits are in, and onInput on any other change.
 */
public class PhoneCode extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }

    private final EditText mEtCode;
    private OnInputListener mOnInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEtCode = new EditText(context);
        mEtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter drops input past six characters, so the text never grows beyond
        // CODE_LENGTH.
        mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEtCode.setGravity(Gravity.CENTER);
        mEtCode.setSingleLine(true);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including clear() and text set in code.
                if (mOnInputListener == null) {
                    return;
                }
                // onSucess fires each time the text becomes full: deleting a digit calls onInput,
                // and typing it again calls onSucess again.
                if (s.length() == CODE_LENGTH) {
                    mOnInputListener.onSucess(s.toString());
                } else {
                    mOnInputListener.onInput();
                }
            }
        });
        addView(mEtCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    /** the digits entered so far */
    public String getPhoneCode() {
        return mEtCode.getText().toString();
    }

    public void clear() {
        // Emptying the text also runs the watcher, so the listener hears onInput.
        mEtCode.setText("");
    }
}
